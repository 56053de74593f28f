/*
 * Carries one immutable int through EventBus, so subscribers can switch on getType. The class
 * comment lists the values.
 */
package analytics;

/**
 * EventBus message between the step screens. Types: 0 guide done (tabs unblocked), 1 start the
 * step flow, 2 guide reward, 3 refresh the bonus text, 4 refresh the money text, 5 scratch-card
 * cooldown over, 6 go to the mini-game page, 7 go to the step page.
 */
public class StepEvent {

    private final int type;

    public StepEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

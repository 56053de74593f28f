package app.money.event;

/** EventBus message: the money feature was switched on or off. */
public class MoneySwitchEvent {
}

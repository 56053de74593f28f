package ui.click;

public interface AnimationListener {
  /**
   * Reports the new money total alongside the steps exchanged today (0 for bubbles).
   */
  void onUpdate(int total, int exchangedToday);

  void onStart();

  void onEnd();
}

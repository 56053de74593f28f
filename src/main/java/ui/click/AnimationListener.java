package ui.click;

public interface AnimationListener {
  /**
   * Reports the current repeat alongside the total repeat count.
   */
  void onUpdate(int repeatCount, int totalRepeatCount);

  void onStart();

  void onEnd();
}

package ui.click;

/**
 * attachListener keeps no reference to its argument.
 */
public final class ListenerUtils {
  /**
   * Does nothing with the given listener.
   *
   * @param listener   The animation listener.
   */
  public static void attachListener(final AnimationListener listener) {
  }
}

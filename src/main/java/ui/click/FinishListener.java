/*
 * Single-method callback used to signal that something has finished.
 */
package ui.click;

public interface FinishListener {
  void finish();
}

/*
 * Stand-in for the shrunk status-bar helper's bar-hiding option (a library not available here):
 * which system bars to hide.
 */
package e.l.a;

public enum b {
    /** Hide the status bar and the navigation bar. */
    FLAG_HIDE_BAR,
    /** Hide the navigation bar only. */
    FLAG_HIDE_NAVIGATION_BAR
}

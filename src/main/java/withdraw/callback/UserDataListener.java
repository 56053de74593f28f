/*
 * Receives whether the user data request succeeded.
 */
package withdraw.callback;

public interface UserDataListener {
    /**
     * True when the user data arrived and was stored.
     */
    void onResult(boolean success);
}

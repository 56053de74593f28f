/*
 * Receives whether today's sign-in request was accepted.
 */
package withdraw.callback;

public interface SignInListener {
    /**
     * True when the server accepted today's sign-in.
     */
    void onResult(boolean isSuccess);
}

/*
 * Single-method callback that hands a text message to its receiver.
 */
package withdraw.callback;

/**
 * 消息回调
 */
public interface MessageCallback {
    void onMessage(String message);
}

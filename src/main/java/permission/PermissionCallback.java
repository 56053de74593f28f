/*
 * Carries the outcome of a permission request: onGranted when every asked permission is held,
 * onDenied with the refused ones, which does nothing unless overridden.
 */
package permission;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionCallback {

    void onGranted();

    /**
     * The permissions the user refused.
     */
    default void onDenied(List<String> denied) {
    }
}

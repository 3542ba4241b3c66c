/*
 * Result callback for a permission request: either success, or the denied permissions and whether
 * the denial is permanent.
 */
package com.cybetra.yami.common.listener;

import java.util.List;

public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedPermissions, boolean isPermanentDeny);
}

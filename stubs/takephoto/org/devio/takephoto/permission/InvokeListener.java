// Stand-in for TakePhoto (org.devio.takephoto), not served by the registry: asked before each TakePhoto call whether
// its permissions are there (WAIT holds the call back).
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

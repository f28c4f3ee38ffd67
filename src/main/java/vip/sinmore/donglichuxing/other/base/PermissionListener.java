/*
 * Declares callbacks for the result of a permission request, reporting success with or without the
 * granted names and failure with the denied names.
 */
package vip.sinmore.donglichuxing.other.base;

import java.util.List;

public interface PermissionListener {

    //    申请权限成功
    void onGranted();

    //    申请权限成功,
    void onGranted(List<String> grantedPermission);

    //    权限申请失败
    void onDenied(List<String> deniedPermission);
}

// Replacement of AndPermission's RationaleListener: called when the user has already refused a permission once.
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}

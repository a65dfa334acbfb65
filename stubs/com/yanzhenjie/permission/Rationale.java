// Replacement of AndPermission's Rationale: lets the app go on with or give up a request after explaining it.
package com.yanzhenjie.permission;

public interface Rationale {

    /** Asks the system for the permissions. */
    void resume();

    /** Gives up: the PermissionNo method gets the permissions not granted. */
    void cancel();
}

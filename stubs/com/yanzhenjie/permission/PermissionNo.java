// Replacement of AndPermission's PermissionNo: marks the method that gets the denied permissions of a request code.
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a method of the activity taking List&lt;String&gt;; value is the request code. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {

    int value();
}

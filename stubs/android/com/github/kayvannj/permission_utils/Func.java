// Stand-in for the permission helper library (not served): a callback run when a permission
// request is granted or denied.
package com.github.kayvannj.permission_utils;

public abstract class Func {
    protected abstract void call();
}

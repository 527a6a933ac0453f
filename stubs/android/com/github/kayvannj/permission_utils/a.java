// Stand-in for the permission helper library (not served under these names): a callback run
// when a permission request is granted or denied.
package com.github.kayvannj.permission_utils;

public abstract class a {
    protected abstract void a();
}

// Stand-in for the permission helper library: one pending request, answered from the activity's
// onRequestPermissionsResult.
package com.github.kayvannj.permission_utils;

import android.content.pm.PackageManager;

public class f {
    private final int requestCode;
    private final a granted;
    private final a denied;

    f(int requestCode, a granted, a denied) {
        this.requestCode = requestCode;
        this.granted = granted;
        this.denied = denied;
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        done(all);
    }

    void done(boolean allGranted) {
        a callback = allGranted ? granted : denied;
        if (callback != null) {
            callback.a();
        }
    }
}

// Stand-in for the permission helper library: builds a runtime permission request.
// PermissionUtil.with(activity).request(permission).onAllGranted(granted).onAnyDenied(denied)
// .ask(requestCode) asks through ActivityCompat.requestPermissions, or runs the granted callback at
// once when already held. The activity's onRequestPermissionsResult answers the pending request.
package com.github.kayvannj.permission_utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static PermissionRequestObject with(Activity activity) {
        return new PermissionRequestObject(activity);
    }

    public static class PermissionRequestObject {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private Func granted;
        private Func denied;
        private int requestCode;

        private PermissionRequestObject(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequestObject request(String permission) {
            permissions.add(permission);
            return this;
        }

        public PermissionRequestObject onAllGranted(Func grantedCallback) {
            this.granted = grantedCallback;
            return this;
        }

        public PermissionRequestObject onAnyDenied(Func deniedCallback) {
            this.denied = deniedCallback;
            return this;
        }

        public PermissionRequestObject ask(int requestCode) {
            this.requestCode = requestCode;
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                done(true);
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            }
            return this;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != this.requestCode) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            done(all);
        }

        private void done(boolean allGranted) {
            Func callback = allGranted ? granted : denied;
            if (callback != null) {
                callback.call();
            }
        }
    }
}

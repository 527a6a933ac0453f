// Stand-in for the permission helper library: builds a runtime permission request.
// d.a(activity).a(permission).a(granted).b(denied).a(requestCode) asks through
// ActivityCompat.requestPermissions, or runs the granted callback at once when already held.
package com.github.kayvannj.permission_utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private a granted;
    private a denied;

    private d(Activity activity) {
        this.activity = activity;
    }

    public static d a(Activity activity) {
        return new d(activity);
    }

    public d a(String permission) {
        permissions.add(permission);
        return this;
    }

    public d a(a grantedCallback) {
        this.granted = grantedCallback;
        return this;
    }

    public d b(a deniedCallback) {
        this.denied = deniedCallback;
        return this;
    }

    public f a(int requestCode) {
        f request = new f(requestCode, granted, denied);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.done(true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return request;
    }
}

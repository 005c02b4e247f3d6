// Stand-in for MPermissions: asks for runtime permissions from a support Fragment and hands the
// outcome to the target's generated "<class>$$PermissionProxy".
package com.zhy.m.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Grants through the proxy at once when every permission is held; otherwise the Fragment requests
 * them all.
 */
public class MPermissions {

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, requestCode);
                return;
            }
        }
        PermissionProxy<Object> proxy = findProxy(fragment);
        if (proxy != null) {
            proxy.grant(fragment, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(target);
        if (proxy == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            proxy.grant(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        try {
            Class<?> cls = Class.forName(target.getClass().getName() + "$$PermissionProxy");
            return (PermissionProxy<Object>) cls.newInstance();
        } catch (Exception e) {
            Log.e("MPermissions", "no permission proxy for " + target.getClass().getName(), e);
            return null;
        }
    }
}

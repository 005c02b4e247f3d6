// Stand-in for MPermissions' PermissionProxy: the per-class handler that routes request codes
// to the @PermissionGrant/@PermissionDenied methods (the app commits one per class).
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}

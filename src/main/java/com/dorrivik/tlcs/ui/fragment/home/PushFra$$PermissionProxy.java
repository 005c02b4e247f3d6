package com.dorrivik.tlcs.ui.fragment.home;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes a grant for request code 1003 to pmsMediaSuccess; any other code and every denial is
 * ignored.
 */
public class PushFra$$PermissionProxy implements PermissionProxy<PushFra> {

    @Override
    public void grant(PushFra target, int requestCode) {
        if (requestCode == 1003) {
            target.pmsMediaSuccess();
        }
    }

    @Override
    public void denied(PushFra target, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(PushFra target, int requestCode) {

    }

}

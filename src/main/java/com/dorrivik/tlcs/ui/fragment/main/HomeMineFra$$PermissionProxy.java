/*
 * Routes permission results for HomeMineFra: request code 1003 goes to pmsPhoneSuccess when
 * granted and to pmsPhoneError when denied, matching that fragment's annotations; any other code
 * is ignored.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import com.zhy.m.permission.PermissionProxy;

public class HomeMineFra$$PermissionProxy implements PermissionProxy<HomeMineFra> {
    @Override
    public void grant(HomeMineFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsPhoneSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(HomeMineFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsPhoneError();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Returning false for every code means no rationale step is asked for.
        return false;
    }

    @Override
    public void rationale(HomeMineFra target, int requestCode) {
    }
}

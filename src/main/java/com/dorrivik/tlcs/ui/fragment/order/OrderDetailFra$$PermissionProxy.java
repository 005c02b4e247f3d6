/*
 * Routes permission results for request code 1003 to OrderDetailFra: a grant calls pmsPhoneSuccess
 * and a denial calls pmsPhoneError. No rationale is ever asked for, and any other request code is
 * ignored.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import com.zhy.m.permission.PermissionProxy;

public class OrderDetailFra$$PermissionProxy implements PermissionProxy<OrderDetailFra>{
    @Override
    public void grant(OrderDetailFra target, int requestCode) {
        switch(requestCode){
            case 1003:
                target.pmsPhoneSuccess();
                break;
        }
    }
    @Override
    public void denied(OrderDetailFra target, int requestCode) {
        switch(requestCode){
            case 1003:
                target.pmsPhoneError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode){
            case 1003:
                return false;
        }
        return false;
    }

    @Override
    public void rationale(OrderDetailFra target, int requestCode) {

    }
}

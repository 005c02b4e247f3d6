/*
 * Routes permission results for EditHtmlFra by request code: a grant for code 1003 calls
 * pmsMediaSuccess, a denial of 1003 does nothing, and no request code asks for a rationale.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import com.zhy.m.permission.PermissionProxy;

public class EditHtmlFra$$PermissionProxy implements PermissionProxy<EditHtmlFra> {


  @Override
  public void grant(EditHtmlFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsMediaSuccess();
        break;
    }
  }

  @Override
  public void denied(EditHtmlFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        break;
    }
  }

  @Override
  public void rationale(EditHtmlFra target, int requestCode) {
    switch (requestCode) {
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
    }
    // The switch has no cases, so every request code gets false.
    return false;
  }
}

/*
 * Connects a RegisterFra's eight view fields to the views with matching ids in its layout and
 * clears them again on unbind. The constructor assigns every field or throws, and unbind() nulls
 * the same fields and the target reference.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

public class RegisterFra_ViewBinding<T extends RegisterFra> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterFra_ViewBinding(T target, View view) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view is not the expected
    // widget type, which aborts binding for every later field.
    target.etAccount = Utils.findRequiredViewAsType(view, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(view, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(view, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.cbCheckPass = Utils.findRequiredViewAsType(view, R.id.cb_check_pass, "field 'cbCheckPass'", CheckBox.class);
    target.tvConfirm = Utils.findRequiredViewAsType(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(view, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target has been cleared, a repeated unbind() throws here rather than nulling fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAccount = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPsw = null;
    target.cbCheckPass = null;
    target.tvConfirm = null;
    target.tvAgree = null;
    target.cbAgree = null;

    this.target = null;
  }
}

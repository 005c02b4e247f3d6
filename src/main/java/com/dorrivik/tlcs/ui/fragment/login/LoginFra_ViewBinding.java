/*
 * Connects a LoginFra's view fields to views in its inflated layout and later clears them. The
 * constructor looks up twelve views by id and assigns each one, cast to its widget type, into a
 * field of the target. unbind() sets those same fields back to null and drops the target
 * reference, so it can run only once per binding.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

public class LoginFra_ViewBinding<T extends LoginFra> implements Unbinder {
  /**
   * The bound fragment. It stays non-null from construction until unbind(), and null afterwards
   * marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public LoginFra_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout lacking any of these ids makes the whole constructor fail before the later
    // fields are set.
    target.etAccount = Utils.findRequiredViewAsType(view, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(view, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.cbCheckPass = Utils.findRequiredViewAsType(view, R.id.cb_check_pass, "field 'cbCheckPass'", CheckBox.class);
    target.llPsw = Utils.findRequiredViewAsType(view, R.id.llPsw, "field 'llPsw'", LinearLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvForgetPsw = Utils.findRequiredViewAsType(view, R.id.tvForgetPsw, "field 'tvForgetPsw'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(view, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.cbAgree = Utils.findRequiredViewAsType(view, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.ivWx = Utils.findRequiredViewAsType(view, R.id.ivWx, "field 'ivWx'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(view, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this check with a null target and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAccount = null;
    target.etPsw = null;
    target.cbCheckPass = null;
    target.llPsw = null;
    target.tvRegister = null;
    target.tvForgetPsw = null;
    target.tvLogin = null;
    target.tvAgree = null;
    target.llBottom = null;
    target.cbAgree = null;
    target.ivWx = null;
    target.ivQQ = null;

    // Clearing the reference lets the check above detect a repeated unbind().
    this.target = null;
  }
}

/*
 * Fills each bound view field of a PushFra from its root view by id when the fragment binds, and
 * sets those fields back to null on unbind.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

public class PushFra_ViewBinding<T extends PushFra> implements Unbinder {
  protected T target;

  @UiThread
  public PushFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so a mismatch fails at bind time.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.iv_vedio, "field 'ivVedio'", ImageView.class);
    target.ivDeleteVedio = Utils.findRequiredViewAsType(source, R.id.iv_delete_vedio, "field 'ivDeleteVedio'", ImageView.class);
    target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_vedio, "field 'flVedio'", FrameLayout.class);
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.ivSelectImage, "field 'ivSelectImage'", ImageView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMessage = null;
    target.etContent = null;
    target.ivVedio = null;
    target.ivDeleteVedio = null;
    target.flVedio = null;
    target.ivSelectImage = null;
    target.tvPush = null;

    this.target = null;
  }
}

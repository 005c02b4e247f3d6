/*
 * Wires CancelOrderFra's reason list and confirm button from an inflated view and later releases
 * them. The constructor looks each view up by id in source and stores it in the target's fields.
 * unbind clears those fields and its own target reference, so it can succeed only once.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

/**
 * Binds CancelOrderFra's reason list and confirm button.
 */
public class CancelOrderFra_ViewBinding<T extends CancelOrderFra> implements Unbinder {
  protected T target;

  @UiThread
  public CancelOrderFra_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvConfirm = null;
  }
}

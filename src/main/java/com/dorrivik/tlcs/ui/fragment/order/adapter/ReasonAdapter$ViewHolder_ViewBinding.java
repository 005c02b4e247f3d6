/*
 * Assigns ReasonAdapter.ViewHolder's title text and check icon from a reason row by id, failing if
 * either is missing or of another type. unbind clears both fields and the target, so calling
 * unbind twice throws.
 */
package com.dorrivik.tlcs.ui.fragment.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

public class ReasonAdapter$ViewHolder_ViewBinding<T extends ReasonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReasonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivCheck = null;

    this.target = null;
  }
}

/*
 * Binds and clears EditHtmlFra's two views. The constructor looks up richEditor and tvAddImage by
 * ID and type in the given root. unbind nulls both fields and drops the target, so calling unbind
 * a second time throws IllegalStateException.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

import jp.wasabeef.richeditor.RichEditor;

public class EditHtmlFra_ViewBinding<T extends EditHtmlFra> implements Unbinder {
  protected T target;

  @UiThread
  public EditHtmlFra_ViewBinding(T target, View source) {
    this.target = target;

    target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", RichEditor.class);
    target.tvAddImage = Utils.findRequiredViewAsType(source, R.id.tvAddImage, "field 'tvAddImage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.richEditor = null;
    target.tvAddImage = null;

    this.target = null;
  }
}

/*
 * Fills the four bound view fields of a PushHtmlFra from its root view by id, and sets each of
 * them back to null on unbind.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

public class PushHtmlFra_ViewBinding<T extends PushHtmlFra> implements Unbinder {
  protected T target;

  @UiThread
  public PushHtmlFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    // The layout must contain a WebView with this id, or binding throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tvPush, "field 'tvPush'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMessage = null;
    target.tvEdit = null;
    target.webView = null;
    target.tvPush = null;

    this.target = null;
  }
}

/*
 * Wires HearthDetailFra's views from an inflated layout into its fields and clears them again on
 * unbind. The constructor and unbind touch the same set of fields, so the two lists must stay in
 * step.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.view.MyWebView;

/**
 * Binds HearthDetailFra's fifteen view fields. myWebView comes from the id webView, so the field
 * name and the id differ.
 */
public class HearthDetailFra_ViewBinding<T extends HearthDetailFra> implements Unbinder {
  /**
   * Holds the fragment whose fields are set; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public HearthDetailFra_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind can later reach the same fragment.
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so a layout change that drops one of these ids fails here rather than later. The quoted
    // string names the field in that error.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    // videoPlayer binds to the player class JzvdStd, so the layout view with this id must be that
    // class or a subclass.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JzvdStd.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rvPic, "field 'rvPic'", RecyclerView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
    target.ivIsLike = Utils.findRequiredViewAsType(source, R.id.ivIsLike, "field 'ivIsLike'", ImageView.class);
    target.ivIsCollect = Utils.findRequiredViewAsType(source, R.id.ivIsCollect, "field 'ivIsCollect'", ImageView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. After unbind these fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above trips on any later call.
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other.
    target.tvMessage = null;
    target.tvTime = null;
    target.tvLikeNumber = null;
    target.tvCommentNumber = null;
    target.videoPlayer = null;
    target.tvContent = null;
    target.rvPic = null;
    target.myWebView = null;
    target.ivIsLike = null;
    target.ivIsCollect = null;
    target.llInfo = null;
    target.llVideo = null;
    target.llCollect = null;
    target.llComment = null;
    target.llLike = null;
  }
}

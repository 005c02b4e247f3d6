/*
 * Connects the order-detail fragment's view fields to views in its layout, and later disconnects
 * them. The constructor looks up each view by id under the given root and stores it on the target.
 * It fails at once if a view is missing or has another type. unbind() is meant to run once
 * afterwards and sets every one of those fields back to null, so the fragment keeps no views after
 * its layout is gone. Both methods cover the same 40 fields, so a field added to one must be added
 * to the other.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generic in T so a subclass of OrderDetailFra can be bound by the same code. The bound type must
 * declare every field assigned below, with a type the looked-up view can be cast to.
 */
public class OrderDetailFra_ViewBinding<T extends OrderDetailFra> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind(), and is null afterwards. That null is how
   * unbind() detects a second call.
   */
  protected T target;

  /**
   * Reads the view hierarchy, so it must run on the UI thread. source is the root view that must
   * contain every id used below.
   */
  @UiThread
  public OrderDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view cannot be cast
    // to the given class. The quoted field name only labels that error message. Each lookup is
    // independent, so their order does not matter.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    // ivLogo is cast to RoundedImageView, so the layout must use that view class for this id; a
    // plain ImageView would fail the cast here.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.llPayTime, "field 'llPayTime'", LinearLayout.class);
    target.tvUseDate = Utils.findRequiredViewAsType(source, R.id.tvUseDate, "field 'tvUseDate'", TextView.class);
    target.llUseDate = Utils.findRequiredViewAsType(source, R.id.llUseDate, "field 'llUseDate'", LinearLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.llEndDate, "field 'llEndDate'", LinearLayout.class);
    target.ivOrderState2 = Utils.findRequiredViewAsType(source, R.id.ivOrderState2, "field 'ivOrderState2'", ImageView.class);
    target.ivOrderState3 = Utils.findRequiredViewAsType(source, R.id.ivOrderState3, "field 'ivOrderState3'", ImageView.class);
    target.ivOrderState4 = Utils.findRequiredViewAsType(source, R.id.ivOrderState4, "field 'ivOrderState4'", ImageView.class);
    target.tvOrderTime1 = Utils.findRequiredViewAsType(source, R.id.tvOrderTime1, "field 'tvOrderTime1'", TextView.class);
    target.tvOrderTime2 = Utils.findRequiredViewAsType(source, R.id.tvOrderTime2, "field 'tvOrderTime2'", TextView.class);
    target.tvOrderTime3 = Utils.findRequiredViewAsType(source, R.id.tvOrderTime3, "field 'tvOrderTime3'", TextView.class);
    target.tvOrderTime4 = Utils.findRequiredViewAsType(source, R.id.tvOrderTime4, "field 'tvOrderTime4'", TextView.class);
    target.tvCancelOrderTime1 = Utils.findRequiredViewAsType(source, R.id.tvCancelOrderTime1, "field 'tvCancelOrderTime1'", TextView.class);
    target.tvCancelOrderTime2 = Utils.findRequiredViewAsType(source, R.id.tvCancelOrderTime2, "field 'tvCancelOrderTime2'", TextView.class);
    target.llCancelOrderState = Utils.findRequiredViewAsType(source, R.id.llCancelOrderState, "field 'llCancelOrderState'", LinearLayout.class);
    target.tvRefundTime1 = Utils.findRequiredViewAsType(source, R.id.tvRefundTime1, "field 'tvRefundTime1'", TextView.class);
    target.tvRefundTime2 = Utils.findRequiredViewAsType(source, R.id.tvRefundTime2, "field 'tvRefundTime2'", TextView.class);
    target.llRefundOrderState = Utils.findRequiredViewAsType(source, R.id.llRefundOrderState, "field 'llRefundOrderState'", LinearLayout.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tvApplyName, "field 'tvApplyName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llOrderState = Utils.findRequiredViewAsType(source, R.id.llOrderState, "field 'llOrderState'", LinearLayout.class);
    target.ivShopOrderState2 = Utils.findRequiredViewAsType(source, R.id.ivShopOrderState2, "field 'ivShopOrderState2'", ImageView.class);
    target.tvShopOrderTime1 = Utils.findRequiredViewAsType(source, R.id.tvShopOrderTime1, "field 'tvShopOrderTime1'", TextView.class);
    target.tvShopOrderTime2 = Utils.findRequiredViewAsType(source, R.id.tvShopOrderTime2, "field 'tvShopOrderTime2'", TextView.class);
    target.llShopOrderState = Utils.findRequiredViewAsType(source, R.id.llShopOrderState, "field 'llShopOrderState'", LinearLayout.class);
    target.ivRefundOrderState2 = Utils.findRequiredViewAsType(source, R.id.ivRefundOrderState2, "field 'ivRefundOrderState2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the field can be cleared before the views are released.
    // A second call finds null and throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the view tree be reclaimed even if the fragment object outlives
    // its layout. The set of fields here mirrors the constructor one for one.
    target.tvOrderType = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvOrderMoney = null;
    target.llMoney = null;
    target.tvContent = null;
    target.tvState = null;
    target.ivState = null;
    target.tvOrderId = null;
    target.tvCreateDate = null;
    target.tvPayTime = null;
    target.llPayTime = null;
    target.tvUseDate = null;
    target.llUseDate = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.ivOrderState2 = null;
    target.ivOrderState3 = null;
    target.ivOrderState4 = null;
    target.tvOrderTime1 = null;
    target.tvOrderTime2 = null;
    target.tvOrderTime3 = null;
    target.tvOrderTime4 = null;
    target.tvCancelOrderTime1 = null;
    target.tvCancelOrderTime2 = null;
    target.llCancelOrderState = null;
    target.tvRefundTime1 = null;
    target.tvRefundTime2 = null;
    target.llRefundOrderState = null;
    target.tvApplyName = null;
    target.tvPhone = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llBottom = null;
    target.llOrderState = null;
    target.ivShopOrderState2 = null;
    target.tvShopOrderTime1 = null;
    target.tvShopOrderTime2 = null;
    target.llShopOrderState = null;
    target.ivRefundOrderState2 = null;
  }
}

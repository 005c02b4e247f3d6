/*
 * Wires UserOrderFra's SlidingTabLayout and ViewPager from an inflated view and later releases
 * them. Both lookups are required, so a layout that lacks either id, or holds another view type
 * there, fails in the constructor. unbind nulls the fields and the target reference.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds UserOrderFra's tab strip and the pager it drives.
 */
public class UserOrderFra_ViewBinding<T extends UserOrderFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserOrderFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

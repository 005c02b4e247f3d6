/*
 * Connects each of HomeMineFra's bound view fields to its view in the inflated layout by resource
 * id, and unbind sets them back to null. The fragment gets this binder from ButterKnife.bind in
 * onCreateView and keeps it as unbinder, to release in onDestroyView.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeMineFra_ViewBinding<T extends HomeMineFra> implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind; null means the bindings have already been
	 * released.
	 */
	protected T target;

	@UiThread
	public HomeMineFra_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required, and the description string names the field in the error raised
		// when the id is not found or the view has another type.
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", CircleImageView.class);
		target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
		target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tvUserInfo, "field 'tvUserInfo'", TextView.class);
		target.tvUserOrder = Utils.findRequiredViewAsType(source, R.id.tvUserOrder, "field 'tvUserOrder'", TextView.class);
		target.tvDfk = Utils.findRequiredViewAsType(source, R.id.tvDfk, "field 'tvDfk'", TextView.class);
		target.tvYyy = Utils.findRequiredViewAsType(source, R.id.tvYyy, "field 'tvYyy'", TextView.class);
		target.tvDsy = Utils.findRequiredViewAsType(source, R.id.tvDsy, "field 'tvDsy'", TextView.class);
		target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
		target.tvUserComment = Utils.findRequiredViewAsType(source, R.id.tvUserComment, "field 'tvUserComment'", TextView.class);
		target.tvUserCollect = Utils.findRequiredViewAsType(source, R.id.tvUserCollect, "field 'tvUserCollect'", TextView.class);
		target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
		target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
		target.tvYhsz = Utils.findRequiredViewAsType(source, R.id.tvYhsz, "field 'tvYhsz'", TextView.class);
		target.tvSet = Utils.findRequiredViewAsType(source, R.id.tvSet, "field 'tvSet'", TextView.class);
		// Fields are bound in a slightly different order from their declarations in HomeMineFra;
		// the order has no effect, since each lookup stands alone.
		target.tvYsy = Utils.findRequiredViewAsType(source, R.id.tvYsy, "field 'tvYsy'", TextView.class);
		target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A binder can be unbound only once; after that the target is dropped and another call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivIcon = null;
		target.tvNickName = null;
		target.tvUserInfo = null;
		target.tvUserOrder = null;
		target.tvDfk = null;
		target.tvYyy = null;
		target.tvDsy = null;
		target.tvMessage = null;
		target.tvUserComment = null;
		target.tvUserCollect = null;
		target.tvShare = null;
		target.tvAboutUs = null;
		target.tvYhsz = null;
		target.tvSet = null;
		target.tvYsy = null;
		target.llUserInfo = null;

		// Dropping the target lets the fragment be collected and marks this binder as spent.
		this.target = null;
	}
}

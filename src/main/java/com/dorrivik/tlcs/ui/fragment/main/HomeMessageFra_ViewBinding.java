/*
 * Connects HomeMessageFra's conversationLayout field to the R.id.conversation_layout view in the
 * inflated layout, and clears it again on unbind.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tlcs.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class HomeMessageFra_ViewBinding<T extends HomeMessageFra> implements Unbinder {
	protected T target;

	@UiThread
	public HomeMessageFra_ViewBinding(T target, View source) {
		this.target = target;

		target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A binder is single-use: after one unbind the target is dropped, so a second call throws
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.conversationLayout = null;

		this.target = null;
	}
}

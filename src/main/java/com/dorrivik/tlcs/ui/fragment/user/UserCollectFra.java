/*
 * Lists the user's collections through TextListFra with the command userCollectList, and opens the
 * detail screen for a tapped entry.
 */
package com.dorrivik.tlcs.ui.fragment.user;

import android.os.Bundle;

import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.ui.fragment.TextListFra;
import com.dorrivik.tlcs.ui.fragment.home.HearthDetailFra;

public class UserCollectFra extends TextListFra {

    @Override
    protected String cmd() {
        return "userCollectList";
    }

    @Override
    public void onItemClick(DataListBean item) {
        // Only the item's id is passed to HearthDetailFra, under "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", item.id);
        ActivitySwitcher.startFragment(act, HearthDetailFra.class, bundle);
    }

    @Override
    public String getTitleName() {
        return "我的收藏";
    }
}

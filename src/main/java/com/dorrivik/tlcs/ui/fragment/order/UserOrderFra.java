/*
 * Shows the user's orders as five swipeable tabs, each an OrderListFra page that receives a
 * different "state" argument from "0" to "4". onCreateView inflates the layout, binds the tab
 * strip and pager, and then calls initView. initView builds the pages, connects adapter, pager and
 * tabs, and jumps to the tab index given in the "position" argument. onDestroyView releases the
 * view bindings made in onCreateView.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderFra extends TitleFragment {

    /**
     * Pages in tab order. The list is kept as a field and cleared before each fill, so a second
     * onCreateView on the same instance does not append another five pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int position;

    Unbinder unbinder;

    @BindView(R.id.tabLayout) SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_order,container,false);
        unbinder = ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The caller picks the starting tab by index: 0 is the all-orders tab and 4 the last. The
        // value is applied only at the end of initView, once the pager has its adapter.
        position = bundle.getInt("position");

        // Titles and the state strings below line up by index, so titles[i] labels the page whose
        // state is String.valueOf(i); for example, titles[1] goes with state "1".
        String[] titles = new String[]{"全部","待付款","已预约","待使用","已使用"};
        OrderListFra allOrderFra = new OrderListFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state","0");
        allOrderFra.setArguments(bundle1);

        OrderListFra unpaidOrderFra = new OrderListFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state","1");
        unpaidOrderFra.setArguments(bundle2);

        OrderListFra bookedOrderFra = new OrderListFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("state","2");
        bookedOrderFra.setArguments(bundle3);

        OrderListFra unusedOrderFra = new OrderListFra();
        Bundle bundle4 = new Bundle();
        bundle4.putString("state","3");
        unusedOrderFra.setArguments(bundle4);

        OrderListFra usedOrderFra = new OrderListFra();
        Bundle bundle5 = new Bundle();
        bundle5.putString("state","4");
        usedOrderFra.setArguments(bundle5);

        fragments.clear();
        fragments.add(allOrderFra);
        fragments.add(unpaidOrderFra);
        fragments.add(bookedOrderFra);
        fragments.add(unusedOrderFra);
        fragments.add(usedOrderFra);
        // The child fragment manager keeps the pages inside this fragment rather than the
        // activity. The titles are handed over alongside the fragments, index for index.
        MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // Passing false switches tabs without the scroll animation, so the chosen tab shows at
        // once.
        viewPager.setCurrentItem(position,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的订单";
    }
}

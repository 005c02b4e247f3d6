/*
 * Tests the My orders screen, whose view pager holds order lists, and the order screens its rows
 * lead to: detail, cancel, pay, refund and verifying with a shop code. setUp logs in user 1 with
 * an empty token against the test backend; each test changes orders in the backend's state, then
 * waits on the UI with until, which moves the main looper's clock so animated refreshes can end.
 * tab opens the screen at a pager position and waits for its list, row scrolls a list to an order
 * and returns one view of its row, and screen opens an order screen with a single string argument.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.ui.fragment.dialog.InputPswDialogFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.BackendState;
import backend.OrderCommands;
import payment.PayService;

import static com.dorrivik.tlcs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** My orders and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderFraTest {

    /**
     * The backend's state, read and changed directly by the tests.
     */
    private BackendState st;
    /**
     * Set by tab to the last screen it opened; tests take started intents from it.
     */
    private NaviActivity activity;

    @Before
    public void setUp() {
        st = backend().state();
        login("1", "");
    }

    /** Waits with the clock running (refreshes animate). */
    static void until(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll first moves the clock 50 ms so delayed work on the main thread runs;
            // without it, scheduled refresh steps would never fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
        // One more second lets animations that outlast the condition finish before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The last match is clicked; a text with no match throws IndexOutOfBoundsException.
        found.get(found.size() - 1).performClick();
    }

    /** My orders at tab position: that tab's list, loaded. */
    private OrderListFra tab(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        activity = open(UserOrderFra.class, args).get();
        UserOrderFra frg = fragment(activity);
        // The list fragment for the current pager page is taken from the adapter's getItem.
        OrderListFra list = (OrderListFra) ((FragmentStatePagerAdapter) frg.viewPager.getAdapter()).getItem(frg.viewPager.getCurrentItem());
        // Loaded means the list is hidden, the no-orders state, or it holds rows.
        until(() -> list.recyclerView.getVisibility() != View.VISIBLE || list.listBeans.size() > 0);
        return list;
    }

    private static <T extends Fragment> T screen(Class<T> frg, String key, String orderId) {
        Bundle args = new Bundle();
        args.putString(key, orderId);
        return fragment(open(frg, args).get());
    }

    private static View row(OrderListFra list, String orderId, int id) {
        // Linear search by order id; an id not in the list runs past the end and throws.
        int i = 0;
        while (!list.listBeans.get(i).orderId.equals(orderId)) i++;
        // Scrolling and idling make RecyclerView bind a holder for that position;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.recyclerView.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void tabFiltersAndPages() {
        // With the order already there, tab 1 ends up with 13 rows: 10 on the first page and 3
        // from load-more.
        for (int i = 0; i < 12; i++) st.orders.add(st.order("2001"));
        OrderListFra list = tab(1);
        assertEquals(10, list.listBeans.size());
        // A load-more that fails is asked for again by the next one.
        BackendServer server = BackendServer.get();
        // orderList is replaced by a handler that always throws, so the next load-more fails and
        // shows that message as a toast.
        server.register("orderList", p -> {
            throw new BackendServer.BadInput("服务器繁忙");
        });
        list.refreshLayout.autoLoadMore();
        until(() -> "服务器繁忙".equals(getTextOfLatestToast()));
        // Puts the real order handlers back.
        OrderCommands.register(server);
        // The second round must still leave 13, so a load-more past the end adds no duplicates.
        for (int n = 0; n < 2; n++) {
            list.refreshLayout.autoLoadMore();
            until(() -> list.listBeans.size() == 13);
        }

        OrderListFra used = tab(4);
        // Tab 4 holds orders 1002 and 2003, in that order.
        assertEquals(2, used.listBeans.size());
        assertEquals("10022003", used.listBeans.get(0).orderId + used.listBeans.get(1).orderId);
        login("2", "");
        // User 2 has no orders, so tab 0 hides its list.
        assertEquals(View.GONE, tab(0).recyclerView.getVisibility());
    }

    @Test
    public void pageThatComesBackReloadsAndCoversNoDataText() {
        OrderListFra all = tab(0);
        // The rows' list is opaque over "暂时没有订单", which shows only while the list is GONE.
        assertEquals(255, ((ColorDrawable) all.recyclerView.getBackground()).getAlpha());
        UserOrderFra frg = fragment(activity);
        // Moving through pages 1, 2, 1 and back to 0 makes tab 0's page leave and return; all, the
        // list first taken, must still be the one that updates.
        for (int position : new int[]{1, 2, 1, 0}) {
            frg.viewPager.setCurrentItem(position, false);
            settle();
        }
        st.order("2001").order_status = "6";
        // EVT_DOORDER makes the lists reload, picking up status 6 for order 2001.
        EventCenter.getInstance().sendType(EventCenter.EventType.EVT_DOORDER);
        until(() -> all.listBeans.stream().anyMatch(b -> b.orderId.equals("2001") && b.order_status.equals("6")));
        // Visible again after the reload, covering the no-data text.
        assertEquals(View.VISIBLE, all.recyclerView.getVisibility());

        // Its view made anew, the screen keeps five pages.
        activity.getSupportFragmentManager().beginTransaction().detach(frg).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(frg).commitNow();
        assertEquals(5, frg.viewPager.getAdapter().getCount());
    }

    @Test
    public void rowButtons() {
        OrderListFra list = tab(0);
        // In tab 0 order 2001 offers cancel on the left and pay on the right; a click on the row
        // body opens the detail with orderNum.
        row(list, "2001", R.id.tvLeft).performClick();
        assertEquals(CancelOrderFra.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(NaviActivity.FRAGMENT));
        row(list, "2001", R.id.tvRight).performClick();
        assertEquals(PayOrderFra.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(NaviActivity.FRAGMENT));
        row(list, "2002", R.id.ll_item).performClick();
        assertEquals("2002", shadowOf(activity).getNextStartedActivity().getBundleExtra(NaviActivity.ARGS).getString("orderNum"));

        // Order 1001's right button opens a confirm dialog.
        row(list, "1001", R.id.tvRight).performClick();
        // The list reloads while the dialog is open, another order now first.
        st.orders.add(0, st.order("2002"));
        EventCenter.getInstance().sendType(EventCenter.EventType.EVT_DOORDER);
        until(() -> list.listBeans.get(0).orderId.equals("2002"));
        // Confirming after the reload must still act on 1001, not on whatever row now sits at its
        // old position.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> list.listBeans.stream().anyMatch(b -> b.orderId.equals("1001") && b.merchant_status.equals("2")));
        assertEquals("2", st.order("1001").merchant_status);
    }

    @Test
    public void verifyNeedsTheShopsCode() {
        OrderListFra list = tab(3);
        // Three tries on order 2002 in tab 3: an empty code gives a toast and the dialog is closed
        // by hand, 1234 is rejected, and 8888 verifies the order.
        for (String code : new String[]{"", "1234", "8888"}) {
            row(list, "2002", R.id.tvRight).performClick();
            settle();
            // The code dialog is a fragment tagged Menu; its first child is the input.
            InputPswDialogFra dialog = (InputPswDialogFra) activity.getSupportFragmentManager().findFragmentByTag("Menu");
            ((EditText) ((ViewGroup) dialog.getView()).getChildAt(0)).setText(code);
            click(dialog.getView(), "确定");
            settle();
            if (code.isEmpty()) {
                assertEquals("请输入核销码", getTextOfLatestToast());
                dialog.dismiss();
            } else if (code.equals("1234")) {
                assertEquals("核销码错误", getTextOfLatestToast());
            }
        }
        // Once verified, 2002 leaves tab 3, so the list empties and is hidden; the order is now
        // status 3.
        until(() -> list.recyclerView.getVisibility() == View.GONE);
        assertEquals("3", st.order("2002").order_status);
    }

    @Test
    public void detailShowsStatusAndRefunds() {
        OrderDetailFra paid = screen(OrderDetailFra.class, "orderNum", "2002");
        // The right button's text shows the detail has loaded.
        until(() -> "去核销".contentEquals(paid.tvRight.getText()));
        paid.tvLeft.performClick();
        NaviActivity next = Robolectric.buildActivity(NaviActivity.class, shadowOf(paid.getActivity()).getNextStartedActivity()).setup().get();
        RefundOrderFra refund = fragment(next);
        refund.btSubmit.performClick();
        assertEquals("请输入退款原因", getTextOfLatestToast());
        refund.etReason.setText("买错了");
        refund.btSubmit.performClick();
        // A refund closes both the refund screen and the detail behind it; the order becomes
        // status 4.
        until(() -> next.isFinishing() && paid.getActivity().isFinishing());
        assertEquals("4", st.order("2002").order_status);

        OrderDetailFra booked = screen(OrderDetailFra.class, "orderNum", "1001");
        // Order 1001 is a booking: its state reads as booked and the money row is hidden.
        until(() -> "预约完成".contentEquals(booked.tvRight.getText()));
        assertEquals("已预约", booked.tvState.getText().toString());
        assertEquals(View.GONE, booked.llMoney.getVisibility());
    }

    @Test
    public void cancelNeedsReasonThenClosesDetail() {
        OrderDetailFra detail = screen(OrderDetailFra.class, "orderNum", "2001");
        CancelOrderFra cancel = screen(CancelOrderFra.class, "orderId", "2001");
        // Four reasons load; the second is picked and its text is stored as cancelReason.
        until(() -> cancel.recyclerView.getChildCount() == 4);
        cancel.tvConfirm.performClick();
        assertEquals("请选择取消原因", getTextOfLatestToast());
        cancel.recyclerView.getChildAt(1).findViewById(R.id.ivCheck).performClick();
        cancel.tvConfirm.performClick();
        // Cancelling closes the cancel screen and the detail screen opened before it.
        until(() -> cancel.getActivity().isFinishing() && detail.getActivity().isFinishing());
        assertEquals("6", st.order("2001").order_status);
        assertEquals("不想要了", st.order("2001").cancelReason);
    }

    @Test
    public void payAnsweredUnpaidKeepsOrder() {
        PayOrderFra pay = screen(PayOrderFra.class, "orderId", "2001");
        until(() -> "绿植盆栽".contentEquals(pay.tvName.getText()));
        assertEquals("¥29.90", pay.tvOrderMoney.getText().toString());
        // The first attempt comes back unpaid: a toast, and the order stays at status 1.
        pay.btPay.performClick();
        settle();
        assertEquals("支付未完成", getTextOfLatestToast());
        assertEquals("1", st.order("2001").order_status);
        // After setPaidForTest the payment succeeds, which closes the screen and moves the order
        // to status 2.
        PayService.setPaidForTest();
        pay.btPay.performClick();
        until(() -> pay.getActivity().isFinishing());
        assertEquals("2", st.order("2001").order_status);
    }
}

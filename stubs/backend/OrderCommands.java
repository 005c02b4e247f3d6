// Stand-in for the app's backend: its order commands (list, detail, cancel, complete, verify, pay, refund).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OrderCommands {

    // orderList "state" = the tab (OrderListFra; labels as OrderListAdapter shows them), as
    // type:status (status = merchant_status for type 1 appointments, order_status for type 2 goods):
    // "0" 全部 = all, "1" 待付款 = 2:1, "2" 已预约 = 1:1, "3" 待使用 = 2:2, "4" 已使用 = 1:2 or 2:3.
    private static final String[] TABS = {"", "2:1", "1:1", "2:2", "1:2 2:3"};

    public static void register(BackendServer s) {
        // orderList: uid, state, nowPage (1-based) -> dataList (10 a page), totalPage
        s.register("orderList", p -> {
            BackendState st = s.state();
            String uid = BackendServer.param(p, "uid");
            List<String> tab = Arrays.asList(TABS[Integer.parseInt(BackendServer.param(p, "state"))].split(" "));
            List<BackendState.Order> mine = new ArrayList<>();
            for (BackendState.Order o : st.orders) {
                if (o.uid.equals(uid) && (tab.get(0).isEmpty() || tab.contains(o.type + ":" + status(o)))) mine.add(o);
            }
            int from = (Integer.parseInt(BackendServer.param(p, "nowPage")) - 1) * 10;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(from + 10, mine.size()); i++) rows.add(json(st, mine.get(i)));
            JsonObject o = new JsonObject();
            o.add("dataList", rows);
            o.addProperty("totalPage", String.valueOf((mine.size() + 9) / 10));
            return o;
        });
        // getOrderById: orderId -> the order's fields
        s.register("getOrderById", p -> json(s.state(), order(s, p, "orderId", null, null)));
        // getCancelList -> dataList of {name}
        s.register("getCancelList", p -> {
            JsonArray rows = new JsonArray();
            for (String r : s.state().cancelReasons) {
                JsonObject o = new JsonObject();
                o.addProperty("name", r);
                rows.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("dataList", rows);
            return o;
        });
        // cancelOrder: uid, orderId, content (reason); an appointment or unpaid order -> status "6"
        s.register("cancelOrder", p -> {
            BackendState.Order o = order(s, p, "orderId", null, "1");
            String reason = BackendServer.param(p, "content");
            if (o.type.equals("1")) o.merchant_status = "6";
            else o.order_status = "6";
            o.cancelReason = reason;
            o.cancel_date = BackendState.now();
            return null;
        });
        // completeOrder: uid, id; a booked appointment -> used
        s.register("completeOrder", p -> {
            BackendState.Order o = order(s, p, "id", "1", "1");
            o.merchant_status = "2";
            o.use_date = BackendState.now();
            return null;
        });
        // checkOrder: uid, id, merchant_id (the shop's code); a paid order -> used
        s.register("checkOrder", p -> {
            BackendState.Order o = order(s, p, "id", "2", "2");
            if (!o.merchantCode.equals(BackendServer.param(p, "merchant_id"))) return BackendServer.error("核销码错误");
            o.order_status = "3";
            o.use_date = BackendState.now();
            return null;
        });
        // payOrder: uid, orderId; after the payment went through, an unpaid order -> paid
        s.register("payOrder", p -> {
            BackendState.Order o = order(s, p, "orderId", "2", "1");
            o.order_status = "2";
            o.pay_time = BackendState.now();
            return null;
        });
        // refundOrder: uid, orderId, content (reason); a paid order -> refunding
        s.register("refundOrder", p -> {
            BackendState.Order o = order(s, p, "orderId", "2", "2");
            o.refundReason = BackendServer.param(p, "content");
            o.order_status = "4";
            return null;
        });
    }

    private static String status(BackendState.Order o) {
        return o.type.equals("1") ? o.merchant_status : o.order_status;
    }

    /** The order named by p[key], the sender's (uid when sent), of type and status when not null. */
    private static BackendState.Order order(BackendServer s, JsonObject p, String key, String type, String status) {
        BackendState.Order o = s.state().order(BackendServer.param(p, key));
        String uid = BackendServer.opt(p, "uid");
        if (o == null || uid != null && !uid.equals(o.uid)) throw new BackendServer.BadInput("订单不存在");
        if (type != null && !type.equals(o.type) || status != null && !status.equals(status(o))) {
            throw new BackendServer.BadInput("订单状态不允许此操作");
        }
        return o;
    }

    /** The order's fields as the app reads them; the shop's code stays on the server. */
    private static JsonObject json(BackendState st, BackendState.Order o) {
        JsonObject j = BackendServer.GSON.toJsonTree(o).getAsJsonObject();
        j.remove("merchantCode");
        j.addProperty("logo", st.url(o.logo));
        return j;
    }
}

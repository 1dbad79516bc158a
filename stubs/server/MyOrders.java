// Part of the stand-in for the app's backend (see StandInServer): the buyer's orders — the lists of my
// orders by tab and of the pick-up orders (newest first, paged by cursor), an order's detail, cancelling
// an unpaid order (its stock, coupon and balance given back; one past its pay deadline is cancelled when
// next read), confirming receipt of a shipped one, deleting a done or cancelled one, and its parcel's
// tracking.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MyOrders {

    private static final int PAGE = 10;

    private final Store store;

    private MyOrders(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        MyOrders o = new MyOrders(s.store);
        s.route("ironman/v3/buyer/myOrders", o::myOrders);
        s.route("/ironman/v3/buyer/selfPickOrders", o::selfPickOrders);
        s.route("ironman/v3/buyer/orders/{id}", o::detail);
        s.route("ironman/v1/actions/cancelOrder", o::cancel);
        s.route("ironman/v1/actions/confirmShipment", o::confirm);
        s.route("ironman/v1/actions/deleteOrder", o::delete);
        s.route("ironman/v2/actions/checkShipment", o::checkShipment);
    }

    /** Whether an order shows under a tab of my orders: 0 all, 1 to pay, 2 to receive, 3 done, 4 pick-up. */
    static boolean inTab(Store.Order order, int tab) {
        switch (tab) {
            case 1:
                return order.status == Store.Order.UNPAID;
            case 2:
                return order.status == Store.Order.PAID || order.status == Store.Order.SHIPPED;
            case 3:
                return order.status == Store.Order.DONE;
            case 4:
                return order.deliveryType == 2;
            default:
                return true;
        }
    }

    /** The user's orders under a tab: the user centre's counts. */
    static int count(Store store, Store.User user, int tab) {
        return tab(store, user, tab).size();
    }

    /** The user's orders under a tab, newest first; unpaid ones past their deadline are cancelled first. */
    private static List<Store.Order> tab(Store store, Store.User user, int tab) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order order : store.orders.values()) {
            if (order.user == user && !order.deleted) {
                expire(store, order);
                if (inTab(order, tab)) {
                    list.add(0, order);
                }
            }
        }
        return list;
    }

    private static void expire(Store store, Store.Order order) {
        if (order.status == Store.Order.UNPAID && System.currentTimeMillis() > order.payDeadline) {
            cancel(store, order);
        }
    }

    /** Cancels an unpaid order: its stock, its balance and (once no order of its commit keeps it) its coupon go back. */
    private static void cancel(Store store, Store.Order order) {
        order.status = Store.Order.CANCELLED;
        for (Store.OrderLine line : order.lines) {
            line.sku.stock += line.count;
        }
        if (order.balanceCents > 0) {
            order.user.moveBalance(order.balanceCents, "订单取消");
        }
        if (order.coupon != null) {
            boolean kept = false;
            for (Store.Order other : store.commitOrders(order.commitId)) {
                kept |= other.coupon == order.coupon && other.status != Store.Order.CANCELLED;
            }
            order.coupon.used = kept;
        }
    }

    private Object myOrders(Request r) throws ApiError {
        String tab = r.query("tabType");
        return page(r, tab(store, r.user(), tab == null ? 0 : number(tab)), r.query("cursor"));
    }

    private Object selfPickOrders(Request r) throws ApiError {
        return page(r, tab(store, r.user(), 4), r.query("cursor"));
    }

    private static int number(String text) throws ApiError {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误");
        }
    }

    /** MyOrderBean: the orders after the cursor (the last order id of the page before). */
    private JsonObject page(Request r, List<Store.Order> orders, String cursor) throws ApiError {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            long after;
            try {
                after = Long.parseLong(cursor);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误");
            }
            while (from < orders.size() && orders.get(from).orderId >= after) {
                from++;
            }
        }
        int to = Math.min(from + PAGE, orders.size());
        JsonArray list = new JsonArray();
        for (Store.Order order : orders.subList(from, to)) {
            list.add(buyerOrder(r, order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cursor", to == 0 ? "" : String.valueOf(orders.get(to - 1).orderId));
        data.addProperty("hasMore", to < orders.size() ? 1 : 0);
        data.addProperty("systemTime", System.currentTimeMillis());
        data.add("orderList", list);
        return data;
    }

    /**
     * BuyerOrderBean. operation bits: 1 cancel, 2 pay, 4 confirm receipt, 8 logistics, 32 delete; each
     * sku's operation is its after-sale's (AfterSales.skuOperation).
     */
    private JsonObject buyerOrder(Request r, Store.Order order) {
        JsonObject o = new JsonObject();
        orderFields(o, order);
        o.addProperty("sellerAddr", "发货地：" + order.shop.seed.get("city").getAsString());
        o.add("sumList", new JsonArray());
        JsonArray skuList = new JsonArray();
        for (Store.OrderLine line : order.lines) {
            JsonObject sku = Orders.sku(r, line);
            sku.addProperty("orderId", order.orderId);
            sku.addProperty("itemUri", line.sku.product.uri());
            sku.addProperty("commission", "");
            sku.addProperty("operation", AfterSales.skuOperation(store, order, line));
            sku.addProperty("earnFlag", 1);
            sku.addProperty("itemType", line.sku.product.course() ? 3 : 0);
            skuList.add(sku);
        }
        o.add("skuList", skuList);
        int operation = 0;
        switch (order.status) {
            case Store.Order.UNPAID:
                operation = 1 | 2;
                break;
            case Store.Order.SHIPPED:
                operation = 4 | 8;
                break;
            case Store.Order.DONE:
                operation = (order.trackNo != null ? 8 : 0) | 32;
                break;
            case Store.Order.CANCELLED:
                operation = 32;
                break;
            default:
                break;
        }
        o.addProperty("operation", operation);
        o.addProperty("earnFlag", 1);
        JsonArray summaryList = new JsonArray();
        summaryList.add(Orders.summary("商品总额", order.goodsCents(), 1));
        summaryList.add(Orders.summary("运费", order.postageCents, 5));
        summaryList.add(Orders.summary("优惠券", order.couponCents, 10));
        summaryList.add(Orders.summary("实付金额", order.goodsCents() + order.postageCents - order.couponCents, 4));
        o.add("summaryList", summaryList);
        return o;
    }

    /** The fields of a BuyerOrderBean that the buyer's and the shop's lists fill alike. */
    static void orderFields(JsonObject o, Store.Order order) {
        o.addProperty("shopId", order.shop.shopId);
        o.addProperty("shopName", order.shop.shopName);
        o.addProperty("orderId", order.orderId);
        o.addProperty("orderTime", order.orderTime);
        o.addProperty("payTime", order.payTime);
        o.addProperty("deliveryType", order.deliveryType);
        o.addProperty("payDeadlineTime", order.payDeadline);
        o.addProperty("shipDeadlineTime", "");
        o.addProperty("remark", order.remark);
        o.addProperty("orderStatus", order.status);
    }

    /** The MyOrderDetailBean of an order as the buyer's and the shop's details fill it alike: orderInfo, shop, address, buyer. */
    static JsonObject detailFields(Request r, Store.Order order, JsonObject orderInfo) {
        JsonObject data = new JsonObject();
        data.addProperty("shopLogo", Catalog.url(r, order.shop.logo()));
        data.addProperty("shopName", order.shop.shopName);
        data.addProperty("sellerId", order.shop.shopId);
        data.add("orderInfo", orderInfo);
        data.addProperty("payTime", order.payTime);
        data.addProperty("systemTime", System.currentTimeMillis());
        data.add("addr", Orders.addr(order));
        JsonObject buyer = new JsonObject();
        buyer.addProperty("nickName", order.user.nickName);
        buyer.addProperty("avatarUrl", order.user.avatarUrl);
        data.add("userInfo", buyer);
        return data;
    }

    /** MyOrderDetailBean: the order, its parcel's latest news, the address, the buyer and the shop (a pick-up order's). */
    private Object detail(Request r) throws ApiError {
        Store.User user = r.user();
        Store.Order order;
        try {
            order = store.orders.get(Long.parseLong(r.pathId()));
        } catch (NumberFormatException e) {
            order = null;
        }
        if (order == null || order.user != user || order.deleted) {
            throw new ApiError(400, "订单不存在");
        }
        expire(store, order);
        JsonObject shop = order.shop.seed;
        JsonObject data = detailFields(r, order, buyerOrder(r, order));
        data.addProperty("describe", shop.get("describe").getAsString());
        data.addProperty("sellerUserId", 0);
        data.addProperty("pickNumber", order.pickNumber);
        data.addProperty("sort", "");
        if (order.trackNo != null) {
            data.add("expressInfo", tracking(order).get(0));
        }
        for (String key : new String[]{"saleTime", "phone", "province", "city", "district", "street"}) {
            data.add(key, shop.get(key));
        }
        data.addProperty("address", order.shop.address());
        data.add("latitude", shop.get("latitude"));
        data.add("longitude", shop.get("longitude"));
        return data;
    }

    private Object cancel(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        if (order.status != Store.Order.UNPAID) {
            throw new ApiError(400, "订单无法取消");
        }
        cancel(store, order);
        return StandInServer.EMPTY;
    }

    private Object confirm(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        if (order.status != Store.Order.SHIPPED) {
            throw new ApiError(400, "订单状态已变化");
        }
        order.status = Store.Order.DONE;
        order.doneTime = System.currentTimeMillis();
        return StandInServer.EMPTY;
    }

    private Object delete(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        if (order.status != Store.Order.DONE && order.status != Store.Order.CANCELLED) {
            throw new ApiError(400, "订单无法删除");
        }
        order.deleted = true;
        return StandInServer.EMPTY;
    }

    private Object checkShipment(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        if (order.trackNo == null) {
            throw new ApiError(400, "暂无物流信息");
        }
        JsonArray skuList = new JsonArray();
        for (Store.OrderLine line : order.lines) {
            skuList.add(Orders.sku(r, line));
        }
        return logistics(order.carrierName, order.trackNo, tracking(order), skuList);
    }

    /** The parcel's news, newest first: sent, and taken when the order is done. */
    private static JsonArray tracking(Store.Order order) {
        JsonArray events = new JsonArray();
        if (order.status == Store.Order.DONE) {
            events.add(event("已签收，签收人：" + order.receiverName + "，电话 " + order.receiverPhone, order.doneTime));
        }
        events.add(event(order.shop.shopName + " 已发货，" + order.carrierName + "已揽收", order.shipTime));
        return events;
    }

    static JsonObject event(String info, long time) {
        JsonObject event = new JsonObject();
        event.addProperty("momentInfo", info);
        event.addProperty("momentTime", time);
        event.addProperty("carrierLogo", "");
        return event;
    }

    /** ShipmentBean of one parcel: its carrier, its news and the skus in it. */
    static JsonObject logistics(String carrierName, String trackNo, JsonArray events, JsonArray skuList) {
        JsonObject carrier = new JsonObject();
        carrier.addProperty("carrierName", carrierName);
        carrier.addProperty("trackNo", trackNo);
        JsonObject parcel = new JsonObject();
        parcel.add("carrier", carrier);
        parcel.add("expressInfoList", events);
        JsonArray logisticsList = new JsonArray();
        logisticsList.add(parcel);
        JsonObject data = new JsonObject();
        data.add("logisticsList", logisticsList);
        data.add("skuList", skuList);
        return data;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): ordering — the preview of an order
// (priced from the catalogue, the user's coupons and balance, under a one-time order token), the coupons
// usable for it, the commit (one Store.Order per shop; stock taken, coupon spent, the balance paid with
// the payment password's token) and paying what is left through a pay channel of seed.json. A payment
// SDK's charge is made here; the order stays unpaid until it is paid in full (the SDKs here are stand-ins
// whose payments never reach this server).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

final class Orders {

    /** What a preview priced, kept under its order token for the commit. */
    private static final class Preview {
        final Store.User user;
        final int source;
        final List<Store.Order> drafts;
        /** The coupon the drafts share, null for none. */
        final Store.UserCoupon coupon;

        Preview(Store.User user, int source, List<Store.Order> drafts, Store.UserCoupon coupon) {
            this.user = user;
            this.source = source;
            this.drafts = drafts;
            this.coupon = coupon;
        }
    }

    private final Store store;
    private final Map<String, Preview> previews = new HashMap<>();

    private Orders(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Orders o = new Orders(s.store);
        s.route("ironman/v3/previewOrder", o::previewOrder);
        s.route("ironman/v1/buyer/couponUse", o::couponUse);
        s.route("ironman/v2/actions/summitOrder", o::summitOrder);
        s.route("ironman/v1/queryPay", o::queryPay);
        s.route("ironman/v3/previewPay", o::previewPay);
        s.route("ironman/v1/actions/payOrder", o::payOrder);
    }

    private JsonObject ordering() {
        return store.seed.getAsJsonObject("ordering");
    }

    /**
     * Prices the skus as drafts, one per shop: postage where a product isn't "包邮", the coupon asked for
     * (couponId [-1]: the best usable, []: none), the balance when previewSwitch bit 1 is on; addrId 0
     * takes the default address. operation: 1 address, 4 balance to use, 8 balance used.
     */
    private Object previewOrder(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        Map<Catalog.Shop, Store.Order> drafts = new LinkedHashMap<>();
        boolean pickUp = true;
        for (JsonElement e : body.getAsJsonArray("skuList")) {
            Catalog.Sku sku = store.catalog.skus.get(e.getAsJsonObject().get("skuId").getAsInt());
            if (sku == null) {
                throw new ApiError(115, "未找到商品");
            }
            int count = e.getAsJsonObject().get("skuCnt").getAsInt();
            Carts.checkBuyable(sku, count);
            drafts.computeIfAbsent(sku.product.shop, shop -> new Store.Order(user, shop))
                    .lines.add(new Store.OrderLine(sku, sku.priceCents, count));
            pickUp &= sku.product.goodsType() == 2;
        }
        if (drafts.isEmpty()) {
            throw new ApiError(400, "请选择商品");
        }
        List<Store.Order> orders = new ArrayList<>(drafts.values());
        Store.Address address = address(user, body.get("addrId"));
        for (Store.Order draft : orders) {
            draft.deliveryType = pickUp && orders.size() == 1 ? 2 : 1;
            draft.postageCents = draft.deliveryType == 1 && !freePostage(draft) ? ordering().get("postageCents").getAsLong() : 0;
            if (address != null) {
                deliverTo(draft, address);
            }
        }
        Store.UserCoupon coupon = chosenCoupon(user, orders, body.getAsJsonArray("couponId"));
        applyCoupon(orders, coupon);
        boolean useBalance = (!body.has("previewSwitch") || (body.get("previewSwitch").getAsInt() & 1) != 0) && user.balanceCents > 0;
        long balance = useBalance ? user.balanceCents : 0;
        for (Store.Order draft : orders) {
            draft.balanceCents = Math.min(balance, draft.payCents());
            balance -= draft.balanceCents;
        }
        String token = "ot_" + store.randomText("0123456789abcdef", 24);
        previews.put(token, new Preview(user, body.has("source") ? body.get("source").getAsInt() : 0, orders, coupon));

        JsonObject data = new JsonObject();
        data.addProperty("orderToken", token);
        data.addProperty("operation", (address != null ? 1 : 0) | (user.balanceCents > 0 ? 4 : 0) | (useBalance ? 8 : 0));
        data.addProperty("deliveryType", orders.get(0).deliveryType);
        if (address != null) {
            data.add("addr", addr(orders.get(0)));
        }
        data.add("channel", channels(r));
        JsonObject couponData = new JsonObject();
        couponData.addProperty("title", coupon == null ? "优惠券" : coupon.template.couponName);
        couponData.addProperty("reducedPrice", coupon == null ? "" : Catalog.money(sum(orders, o -> o.couponCents)));
        JsonArray couponIds = new JsonArray();
        if (coupon != null) {
            couponIds.add(coupon.userCouponId);
        }
        couponData.add("couponIds", couponIds);
        data.add("coupon", couponData);
        JsonObject balanceData = new JsonObject();
        balanceData.addProperty("payAmount", Catalog.money(sum(orders, o -> o.balanceCents)));
        balanceData.addProperty("totalAmount", Catalog.money(user.balanceCents));
        data.add("balance", balanceData);
        data.add("summaryList", summaries(orders, "实付金额"));
        JsonArray orderList = new JsonArray();
        for (Store.Order draft : orders) {
            orderList.add(group(r, draft));
        }
        data.add("orderList", orderList);
        if (pickUp && orders.size() == 1) {
            JsonObject shop = orders.get(0).shop.seed;
            JsonObject vo = new JsonObject();
            vo.addProperty("shopName", orders.get(0).shop.shopName);
            vo.addProperty("phone", shop.get("phone").getAsString());
            vo.addProperty("address", orders.get(0).shop.address());
            vo.add("latitude", shop.get("latitude"));
            vo.add("longitude", shop.get("longitude"));
            data.add("sellerShopsVO", vo);
        }
        return data;
    }

    /** The address of the id, or the default one when the id is 0 or not the user's. */
    private static Store.Address address(Store.User user, JsonElement addrId) {
        Store.Address address = addrId == null ? null : user.address(addrId.getAsInt());
        return address != null ? address : user.defaultAddress();
    }

    /** The address as the order keeps it. */
    private static void deliverTo(Store.Order order, Store.Address address) {
        order.addressId = address.addressId;
        order.receiverName = address.contactName;
        order.receiverPhone = address.phone;
        order.receiverAddress = address.info();
    }

    private static boolean freePostage(Store.Order order) {
        for (Store.OrderLine line : order.lines) {
            if (!line.sku.product.seed.getAsJsonArray("tags").contains(new JsonPrimitive("包邮"))) {
                return false;
            }
        }
        return true;
    }

    /** The orders a coupon covers. */
    private static List<Store.Order> covered(List<Store.Order> orders, Store.UserCoupon coupon) {
        List<Store.Order> covered = new ArrayList<>();
        for (Store.Order order : orders) {
            if (coupon.template.covers(order.lines.get(0).sku.product)) {
                covered.add(order);
            }
        }
        return covered;
    }

    /** The user's unspent, unexpired coupons whose covered goods reach their threshold. */
    private static List<Store.UserCoupon> usable(Store.User user, List<Store.Order> orders) {
        List<Store.UserCoupon> usable = new ArrayList<>();
        for (Store.UserCoupon coupon : user.coupons) {
            long covered = sum(covered(orders, coupon), Store.Order::goodsCents);
            if (coupon.usable() && covered > 0 && covered >= coupon.template.thresholdCents) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    private static Store.UserCoupon chosenCoupon(Store.User user, List<Store.Order> orders, JsonArray ids) {
        Store.UserCoupon chosen = null;
        for (Store.UserCoupon coupon : usable(user, orders)) {
            boolean best = ids == null || ids.contains(new JsonPrimitive(-1));
            if (best ? chosen == null || coupon.template.reduceCents > chosen.template.reduceCents
                    : chosen == null && ids.contains(new JsonPrimitive(coupon.userCouponId))) {
                chosen = coupon;
            }
        }
        return chosen;
    }

    /** Shares the coupon's reduction (at most the covered goods) among the orders it covers, by their goods. */
    private static void applyCoupon(List<Store.Order> orders, Store.UserCoupon coupon) {
        if (coupon == null) {
            return;
        }
        List<Store.Order> covered = covered(orders, coupon);
        long goods = sum(covered, Store.Order::goodsCents);
        long reduction = Math.min(coupon.template.reduceCents, goods);
        long left = reduction;
        for (Store.Order order : covered) {
            order.coupon = coupon;
            order.couponCents = order == covered.get(covered.size() - 1) ? left : reduction * order.goodsCents() / goods;
            left -= order.couponCents;
        }
    }

    private static long sum(List<Store.Order> orders, ToLongFunction<Store.Order> part) {
        long cents = 0;
        for (Store.Order order : orders) {
            cents += part.applyAsLong(order);
        }
        return cents;
    }

    /** A Summary row: type 1 goods, 5 postage, 10 coupon, 11 balance paid, 4 left to pay. */
    static JsonObject summary(String title, long cents, int type) {
        boolean off = type == 10 || type == 11;
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("price", cents);
        o.addProperty("priceTag", Catalog.money(cents));
        o.addProperty("color", off ? "#ff2045" : "#222222");
        o.addProperty("type", type);
        o.addProperty("value", (off ? "-¥" : "¥") + Catalog.money(cents));
        o.addProperty("bold", type == 4 ? 1 : 0);
        return o;
    }

    static JsonArray summaries(List<Store.Order> orders, String payTitle) {
        JsonArray list = new JsonArray();
        list.add(summary("商品总额", sum(orders, Store.Order::goodsCents), 1));
        list.add(summary("运费", sum(orders, o -> o.postageCents), 5));
        if (sum(orders, o -> o.couponCents) > 0) {
            list.add(summary("优惠券", sum(orders, o -> o.couponCents), 10));
        }
        if (sum(orders, o -> o.balanceCents) > 0) {
            list.add(summary("余额抵扣", sum(orders, o -> o.balanceCents), 11));
        }
        list.add(summary(payTitle, sum(orders, Store.Order::payCents), 4));
        return list;
    }

    /** PreOrder: one shop's goods, keyed for the remarks by the shop's id. */
    static JsonObject group(Request r, Store.Order draft) {
        JsonObject o = new JsonObject();
        o.addProperty("sellerName", draft.shop.shopName);
        o.addProperty("brandName", draft.shop.shopName);
        o.addProperty("sellerAddr", "客服电话 " + draft.shop.seed.get("phone").getAsString());
        o.addProperty("previewSubOrderId", draft.shop.shopId);
        JsonArray skuList = new JsonArray();
        for (Store.OrderLine line : draft.lines) {
            skuList.add(sku(r, line));
        }
        o.add("skuList", skuList);
        JsonArray summaryList = new JsonArray();
        summaryList.add(summary("商品小计", draft.goodsCents(), 1));
        summaryList.add(summary("运费", draft.postageCents, 5));
        o.add("summaryList", summaryList);
        return o;
    }

    /** A sku of an order as bought (OrderSku, SnapshotSkuBean). */
    static JsonObject sku(Request r, Store.OrderLine line) {
        JsonObject sku = new JsonObject();
        sku.addProperty("spuId", line.sku.product.comId);
        sku.addProperty("skuId", line.sku.skuId);
        JsonObject price = new JsonObject();
        price.addProperty("price", line.priceCents);
        price.addProperty("priceTag", Catalog.money(line.priceCents));
        sku.add("price", price);
        sku.addProperty("skuProp", line.sku.propText());
        sku.addProperty("skuCover", Catalog.url(r, line.sku.image()));
        sku.addProperty("skuTitle", line.sku.product.title);
        sku.addProperty("skuCnt", line.count);
        return sku;
    }

    static JsonObject addr(Store.Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("addrId", order.addressId);
        o.addProperty("receiverName", order.receiverName);
        o.addProperty("receiverPhone", order.receiverPhone);
        o.addProperty("address", order.receiverAddress);
        return o;
    }

    /** seed.json's pay channels (PayChannel) with their icons. */
    private JsonArray channels(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("payChannels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.addProperty("channelUrl", Catalog.url(r, "img/chan" + channel.get("channelId").getAsInt() + ".png"));
            list.add(channel);
        }
        return list;
    }

    private JsonObject channel(JsonElement channelId) throws ApiError {
        for (JsonElement e : store.seed.getAsJsonArray("payChannels")) {
            if (channelId != null && e.getAsJsonObject().get("channelId").getAsInt() == channelId.getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(400, "请选择支付方式");
    }

    /** The coupons of the user for a preview: usable ones (the applied one selected) and the others. */
    private Object couponUse(Request r) throws ApiError {
        Store.User user = r.user();
        Preview preview = preview(user, r.query("orderToken"));
        List<Store.UserCoupon> usable = usable(user, preview.drafts);
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        SimpleDateFormat day = Shop.format("yyyy.MM.dd");
        for (Store.UserCoupon coupon : user.coupons) {
            if (coupon.usable()) {
                JsonObject o = new JsonObject();
                o.addProperty("couponId", coupon.userCouponId);
                o.addProperty("couponName", coupon.template.couponName);
                o.addProperty("type", 1);
                o.addProperty("denomination", String.valueOf(coupon.template.reduceCents / 100));
                o.addProperty("denominationCondition", "满" + coupon.template.thresholdCents / 100 + "元可用");
                o.addProperty("scopeTitle", coupon.template.shopId == 0 ? "全场通用"
                        : "限" + store.catalog.shops.get(coupon.template.shopId).shopName + "使用");
                o.addProperty("effectTime", "有效期至" + day.format(coupon.expireAt));
                o.addProperty("status", 1);
                o.addProperty("selected", coupon == preview.coupon ? 1 : 0);
                (usable.contains(coupon) ? valid : invalid).add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("validCouponList", valid);
        data.add("invalidCouponList", invalid);
        return data;
    }

    private Preview preview(Store.User user, String token) throws ApiError {
        Preview preview = token == null ? null : previews.get(token);
        if (preview == null || preview.user != user) {
            throw new ApiError(400, "订单信息已失效,请重新下单");
        }
        return preview;
    }

    /**
     * Makes the preview's orders: the address and channel chosen, each shop's remark; takes the stock,
     * spends the coupon and the balance (which needs the payment password's token), and takes the
     * cart's lines when the preview came from the cart. Orders paid in full are paid at once (hasPaid 1);
     * the others wait for a pay channel's charge.
     */
    private Object summitOrder(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        String token = r.field("orderToken");
        Preview preview = preview(user, token);
        Store.Address address = body.has("addrId") ? user.address(body.get("addrId").getAsInt()) : null;
        if (address == null) {
            throw new ApiError(400, "请填写收货地址");
        }
        JsonObject channel = channel(body.get("channelId"));
        long balance = sum(preview.drafts, o -> o.balanceCents);
        Store.UserCoupon coupon = preview.coupon;
        for (Store.Order draft : preview.drafts) {
            for (Store.OrderLine line : draft.lines) {
                Carts.checkBuyable(line.sku, line.count);
            }
        }
        if (coupon != null && !coupon.usable()) {
            throw new ApiError(400, "优惠券已失效,请重新下单");
        }
        if (balance > user.balanceCents) {
            throw new ApiError(117, "余额不足");
        }
        if (balance > 0 && !Accounts.takePasswordToken(user, r.field("passwordToken"))) {
            throw new ApiError(400, "请输入支付密码");
        }
        previews.remove(token);
        Map<Integer, String> remarks = new HashMap<>();
        for (JsonElement e : body.has("remarks") ? body.getAsJsonArray("remarks") : new JsonArray()) {
            remarks.put(e.getAsJsonObject().get("previewSubOrderId").getAsInt(), e.getAsJsonObject().get("remark").getAsString());
        }
        long now = System.currentTimeMillis();
        long commitId = 0;
        for (Store.Order order : preview.drafts) {
            order.orderId = store.newOrderId();
            commitId = commitId == 0 ? order.orderId : commitId;
            order.commitId = commitId;
            order.channelId = channel.get("channelId").getAsInt();
            deliverTo(order, address);
            order.remark = remarks.getOrDefault(order.shop.shopId, "");
            order.orderTime = now;
            order.payDeadline = now + ordering().get("payMinutes").getAsLong() * 60_000;
            order.status = Store.Order.UNPAID;
            if (order.payCents() == 0) {
                paid(order, now);
            }
            for (Store.OrderLine line : order.lines) {
                line.sku.stock -= line.count;
                if (preview.source == 0) {
                    user.cart.remove(line.sku.skuId);
                }
            }
            store.orders.put(order.orderId, order);
        }
        if (coupon != null) {
            coupon.used = true;
        }
        if (balance > 0) {
            user.moveBalance(-balance, "余额抵扣");
        }
        List<Store.Order> unpaid = unpaid(store.orders.get(commitId));
        JsonObject data = unpaid.isEmpty() ? new JsonObject() : charge(unpaid, channel);
        data.addProperty("orderId", commitId);
        data.addProperty("hasPaid", unpaid.isEmpty() ? 1 : 0);
        if (unpaid.isEmpty()) {
            data.addProperty("payGateway", 0);
            data.addProperty("charge", "{}");
            data.addProperty("prepayId", "balance_" + commitId);
        }
        return data;
    }

    private void paid(Store.Order order, long now) {
        order.status = Store.Order.PAID;
        order.payTime = now;
        order.pickNumber = order.deliveryType == 2 ? store.randomText("0123456789", 6) : null;
        for (Store.OrderLine line : order.lines) {
            if (line.sku.product.course()) {
                order.user.courses.add(line.sku.product.comId);
            }
        }
    }

    /** The orders of the order's commit still to be paid. */
    private List<Store.Order> unpaid(Store.Order order) {
        List<Store.Order> unpaid = new ArrayList<>();
        for (Store.Order other : store.commitOrders(order.commitId)) {
            if (other.status == Store.Order.UNPAID) {
                unpaid.add(other);
            }
        }
        return unpaid;
    }

    /**
     * A pay channel's charge for the orders, under a new prepay id kept on them: Alipay reads
     * credential.responseBody, WeChat the prepay fields of credential, Ping++ takes the whole charge.
     */
    private JsonObject charge(List<Store.Order> orders, JsonObject channel) {
        String prepayId = "pp_" + store.randomText("0123456789abcdef", 24);
        long cents = sum(orders, Store.Order::payCents);
        JsonObject credential = new JsonObject();
        credential.addProperty("responseBody", "out_trade_no=" + prepayId + "&total_amount=" + Catalog.money(cents));
        credential.addProperty("partnerId", "stand-in");
        credential.addProperty("prepayId", prepayId);
        credential.addProperty("packageValue", "Sign=WXPay");
        credential.addProperty("nonceStr", store.randomText("0123456789abcdef", 16));
        credential.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        credential.addProperty("sign", store.randomText("0123456789ABCDEF", 32));
        JsonObject charge = new JsonObject();
        charge.addProperty("id", prepayId);
        charge.addProperty("amount", cents);
        charge.add("credential", credential);
        for (Store.Order order : orders) {
            order.prepayId = prepayId;
            order.channelId = channel.get("channelId").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("prepayId", prepayId);
        data.addProperty("charge", charge.toString());
        data.addProperty("payGateway", channel.get("payGateway").getAsInt());
        return data;
    }

    /** The user's order of the body's orderId. */
    static Store.Order order(Store store, Request r) throws ApiError {
        Store.User user = r.user();
        JsonElement id = r.json().get("orderId");
        Store.Order order = id == null ? null : store.orders.get(id.getAsLong());
        if (order == null || order.user != user) {
            throw new ApiError(400, "订单不存在");
        }
        return order;
    }

    /** The unpaid orders of the order's commit; refused once paid or cancelled, or past the deadline. */
    private List<Store.Order> payable(Request r) throws ApiError {
        Store.Order order = order(store, r);
        List<Store.Order> unpaid = unpaid(order);
        if (unpaid.isEmpty()) {
            throw new ApiError(400, order.status == Store.Order.CANCELLED ? "订单已取消" : "订单已支付");
        }
        if (System.currentTimeMillis() > order.payDeadline) {
            throw new ApiError(400, "订单已超时");
        }
        return unpaid;
    }

    /** The pay page of an unpaid order (PayFailPreviewBean): the deadline, what is left to pay, the channels. */
    private Object previewPay(Request r) throws ApiError {
        List<Store.Order> unpaid = payable(r);
        JsonObject data = new JsonObject();
        data.addProperty("systemTime", System.currentTimeMillis());
        data.addProperty("orderTime", unpaid.get(0).orderTime);
        data.addProperty("payDeadlineTime", unpaid.get(0).payDeadline);
        data.add("summaryList", summaries(unpaid, "待支付"));
        data.add("channel", channels(r));
        return data;
    }

    private Object payOrder(Request r) throws ApiError {
        List<Store.Order> unpaid = payable(r);
        return charge(unpaid, channel(r.json().get("channelId")));
    }

    /** payStatus 1 once every order of the commit is paid; the address and the goods bought. */
    private Object queryPay(Request r) throws ApiError {
        Store.Order order = order(store, r);
        boolean paid = true;
        JsonArray items = new JsonArray();
        for (Store.Order other : store.commitOrders(order.commitId)) {
            paid &= other.status != Store.Order.UNPAID && other.status != Store.Order.CANCELLED;
            for (Store.OrderLine line : other.lines) {
                Catalog.Product product = line.sku.product;
                JsonObject item = new JsonObject();
                item.addProperty("title", product.title);
                item.addProperty("originPrice", Catalog.money(product.originCents));
                item.addProperty("commission", Catalog.money(product.commissionCents));
                item.addProperty("price", Catalog.money(line.priceCents));
                item.addProperty("imageUrl", Catalog.url(r, line.sku.image()));
                item.addProperty("appItemId", product.comId);
                item.addProperty("url", product.uri());
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("payStatus", paid ? 1 : 0);
        data.addProperty("displayType", 0);
        data.addProperty("orderType", 0);
        data.add("addr", addr(order));
        data.add("items", items);
        return data;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): after-sale of an order's sku — the
// types its order allows (seed.json's "afterSaleTypes"; those about the goods once they were sent), the
// form's choices, the refund a count may reach (what was paid for those units), applying and changing
// an application, the buyer's list and the shop's (its fans' orders), the detail with its steps and the
// buttons its state allows, cancelling, arbitration, the parcel of goods sent back (carriers of
// seed.json's "expressCompanies") or sent again, and taking goods sent again. The shop's answers come
// from its back office: shopAnswers, shopReceivesReturn.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class AfterSales {

    private static final int PAGE = 10;

    private final Store store;

    private AfterSales(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        AfterSales a = new AfterSales(s.store);
        s.route("ironman/v1/list/afterSaleType", a::types);
        s.route("ironman/v1/list/afterSaleConfig", a::config);
        s.route("ironman/v1/get/defaultMoney", a::defaultMoney);
        s.route("ironman/v1/insert/afterSale", a::apply);
        s.route("ironman/v1/list/afterSale", a::list);
        s.route("ironman/v1/find/afterSaleDetail", a::detail);
        s.route("ironman/v1/find/afterSale", a::find);
        s.route("ironman/v1/cancel/afterSale", a::cancel);
        s.route("ironman/v1/buyer/arbitrate", a::arbitrate);
        s.route("ironman/v1/list/expressCompany", a::companies);
        s.route("ironman/v1/upload/expressInfo", a::uploadExpress);
        s.route("/ironman/v1/confirm/supplementExpress", a::takeSentAgain);
        s.route("/ironman/v1/find/expressDetail", a::parcel);
    }

    /**
     * SnapshotSkuBean.operation of an order's sku: 1 may apply, 2 in progress, 4 refused, 8 may
     * cancel, 16 cancelled, 32 done.
     */
    static int skuOperation(Store store, Store.Order order, Store.OrderLine line) {
        Store.AfterSale a = store.afterSale(order, line.sku.skuId);
        if (a == null) {
            return order.paid() ? 1 : 0;
        }
        switch (a.status) {
            case Store.AfterSale.REFUSED:
                return 4;
            case Store.AfterSale.CANCELLED:
                return 16;
            case Store.AfterSale.DONE:
                return 32;
            default:
                return cancellable(a) ? 2 | 8 : 2;
        }
    }

    private static boolean cancellable(Store.AfterSale a) {
        return a.status == Store.AfterSale.APPLIED || a.status == Store.AfterSale.AGREED && a.type == 3;
    }

    /**
     * AfterSaleDetailWrap.button: 1 change, 2 cancel, 4 arbitrate, 8 apply again, 16 send the goods
     * back, 32 the parcel, 64 take the goods sent again.
     */
    private static int buttons(Store.AfterSale a) {
        switch (a.status) {
            case Store.AfterSale.APPLIED:
                return 1 | 2;
            case Store.AfterSale.AGREED:
                return a.type == 2 ? 32 | 64 : 2 | 16;
            case Store.AfterSale.RETURNED:
                return 32;
            case Store.AfterSale.REFUSED:
                return 4;
            case Store.AfterSale.CANCELLED:
                return 8;
            case Store.AfterSale.DONE:
                return a.trackNo != null ? 32 : 0;
            default:
                return 0;
        }
    }

    private static String statusName(Store.AfterSale a) {
        switch (a.status) {
            case Store.AfterSale.APPLIED:
                return "待商家处理";
            case Store.AfterSale.AGREED:
                return a.type == 2 ? "商家已补寄" : "待寄回商品";
            case Store.AfterSale.RETURNED:
                return "待商家收货";
            case Store.AfterSale.REFUSED:
                return "商家已拒绝";
            case Store.AfterSale.DONE:
                return a.type == 2 ? "售后完成" : "退款成功";
            case Store.AfterSale.CANCELLED:
                return "已撤销";
            default:
                return "平台仲裁中";
        }
    }

    /** The shop's answer to an application: agreed, type 1 is refunded, type 3 waits for the goods and type 2 is sent again. */
    public static void shopAnswers(Store store, Store.AfterSale a, boolean agree) {
        long now = System.currentTimeMillis();
        if (!agree) {
            a.status = Store.AfterSale.REFUSED;
            a.notes.add(new Store.Note(now, "商家拒绝了申请"));
        } else if (a.type == 1) {
            refund(a, now);
        } else if (a.type == 2) {
            a.status = Store.AfterSale.AGREED;
            a.carrierName = store.seed.getAsJsonArray("expressCompanies").get(0).getAsJsonObject().get("companyName").getAsString();
            a.trackNo = store.randomText("0123456789", 12);
            a.shipTime = now;
            note(a, now, "商家已补寄商品", "快递公司", a.carrierName, "运单号", a.trackNo);
        } else {
            a.status = Store.AfterSale.AGREED;
            JsonObject shop = a.order.shop.seed;
            note(a, now, "商家同意退货，请寄回商品", "收货人", a.order.shop.shopName, "电话", shop.get("phone").getAsString(),
                    "收货地址", shop.get("city").getAsString() + shop.get("district").getAsString() + shop.get("address").getAsString());
        }
    }

    /** The shop has the goods sent back: the refund is paid. */
    public static void shopReceivesReturn(Store.AfterSale a) {
        refund(a, System.currentTimeMillis());
    }

    /** The fee goes back to the buyer's balance, which paid for the order. */
    private static void refund(Store.AfterSale a, long now) {
        a.status = Store.AfterSale.DONE;
        a.order.user.moveBalance(a.feeCents, "售后退款");
        note(a, now, "退款成功", "退款金额", "¥" + Catalog.money(a.feeCents), "退回", "账户余额");
    }

    /** Adds a step with rows given as title, text, title, text... */
    private static Store.Note note(Store.AfterSale a, long time, String title, String... rows) {
        Store.Note note = new Store.Note(time, title);
        for (int i = 0; i < rows.length; i += 2) {
            note.rows.add(new String[]{rows[i], rows[i + 1]});
        }
        a.notes.add(note);
        return note;
    }

    private static JsonObject success() {
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        return data;
    }

    private static int integer(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static Store.OrderLine line(Store.Order order, JsonObject body) throws ApiError {
        Store.OrderLine line = order.line(integer(body, "skuId"));
        if (line == null) {
            throw new ApiError(400, "商品不存在");
        }
        return line;
    }

    /** The types the order allows: none before it is paid or once cancelled, those about the goods once they were sent. */
    private List<JsonObject> types(Store.Order order) throws ApiError {
        if (!order.paid()) {
            throw new ApiError(400, "该订单不支持售后");
        }
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("afterSaleTypes")) {
            if (order.status != Store.Order.PAID || !e.getAsJsonObject().get("goods").getAsBoolean()) {
                types.add(e.getAsJsonObject());
            }
        }
        return types;
    }

    /** AfterSellBean: the types to choose from. */
    private Object types(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        Store.OrderLine line = line(order, r.json());
        JsonArray infos = new JsonArray();
        for (JsonObject type : types(order)) {
            JsonObject info = new JsonObject();
            info.add("type", type.get("type"));
            info.add("title", type.get("title"));
            info.add("describe", type.get("describe"));
            infos.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.orderId);
        data.addProperty("skuId", line.sku.skuId);
        data.add("typesInfos", infos);
        return data;
    }

    /** ApplyAfterSellBean: the count bought and each type's goods states and reasons. */
    private Object config(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        Store.OrderLine line = line(order, r.json());
        JsonArray configs = new JsonArray();
        for (JsonObject type : types(order)) {
            JsonObject config = new JsonObject();
            config.add("type", type.get("type"));
            config.add("describe", type.get("title"));
            config.add("goodStatus", type.get("goodStatus"));
            configs.add(config);
        }
        JsonObject data = new JsonObject();
        data.addProperty("skuCnt", line.count);
        data.add("afterSaleTypeConfigs", configs);
        return data;
    }

    /** What was paid for count units of the line: their goods less their part of the coupon. */
    private static long refundable(Store.Order order, Store.OrderLine line, int count) throws ApiError {
        if (count < 1 || count > line.count) {
            throw new ApiError(400, "申请数量不正确");
        }
        long goods = line.priceCents * line.count;
        return (goods - order.couponCents * goods / order.goodsCents()) * count / line.count;
    }

    private Object defaultMoney(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        JsonObject body = r.json();
        JsonObject data = new JsonObject();
        data.addProperty("defaultFee", refundable(order, line(order, body), integer(body, "skuCnt")) / 100.0);
        return data;
    }

    /** The element of a seed list whose "type" is the value, or the error. */
    private static JsonObject choice(JsonArray list, int type, String error) throws ApiError {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(400, error);
    }

    private static String describe(JsonObject body) throws ApiError {
        JsonElement value = body.get("describe");
        String describe = value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        if (describe.length() < 10 || describe.length() > 100) {
            throw new ApiError(400, "说明须为10到100个字");
        }
        return describe;
    }

    private static List<String> urls(JsonObject body) throws ApiError {
        List<String> urls = new ArrayList<>();
        JsonElement value = body.get("urls");
        for (JsonElement url : value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray()) {
            urls.add(url.getAsString());
        }
        if (urls.size() > 5) {
            throw new ApiError(400, "最多上传5张凭证");
        }
        return urls;
    }

    /**
     * Applies (id 0; again after a cancel) or changes a waiting application (its id): the
     * type, goods state and reason must be the form's, the fee of a refund within what was paid.
     */
    private Object apply(Request r) throws ApiError {
        Store.Order order = Orders.order(store, r);
        JsonObject body = r.json();
        Store.OrderLine line = line(order, body);
        JsonObject type = null;
        for (JsonObject allowed : types(order)) {
            type = allowed.get("type").getAsInt() == integer(body, "afterSaleType") ? allowed : type;
        }
        if (type == null) {
            throw new ApiError(400, "请选择服务类型");
        }
        JsonObject goodStatus = choice(type.getAsJsonArray("goodStatus"), integer(body, "goodStatus"), "请选择货物状态");
        JsonObject reason = choice(goodStatus.getAsJsonArray("reasons"), integer(body, "reasonId"), "请选择退款原因");
        int count = integer(body, "skuCnt");
        long most = refundable(order, line, count);
        long fee = type.get("refund").getAsBoolean() && body.has("fee") ? Math.round(body.get("fee").getAsDouble() * 100) : 0;
        if (type.get("refund").getAsBoolean() && (fee <= 0 || fee > most)) {
            throw new ApiError(400, "退款金额须在0到" + Catalog.money(most) + "之间");
        }
        String describe = describe(body);
        List<String> urls = urls(body);
        Store.AfterSale a = store.afterSale(order, line.sku.skuId);
        int id = integer(body, "id");
        String title;
        if (id != 0) {
            if (a == null || a.afterSaleId != id || a.status != Store.AfterSale.APPLIED) {
                throw new ApiError(400, "申请无法修改");
            }
            title = "您修改了申请";
        } else if (a != null && a.status != Store.AfterSale.CANCELLED) {
            throw new ApiError(400, a.status == Store.AfterSale.DONE ? "该商品售后已完成" : "该商品正在售后中");
        } else {
            title = a == null ? "您提交了申请" : "您重新提交了申请";
            if (a == null) {
                a = new Store.AfterSale(store.afterSales.size() + 1, order, line);
                store.afterSales.add(a);
            }
            a.createdTime = System.currentTimeMillis();
            a.carrierName = null;
            a.trackNo = null;
        }
        a.type = type.get("type").getAsInt();
        a.goodStatus = goodStatus.get("type").getAsInt();
        a.reasonId = reason.get("type").getAsInt();
        a.count = count;
        a.feeCents = fee;
        a.describe = describe;
        a.urls = urls;
        a.status = Store.AfterSale.APPLIED;
        Store.Note note = note(a, System.currentTimeMillis(), title, "售后类型", type.get("title").getAsString(),
                "货物状态", goodStatus.get("describe").getAsString(), "原因", reason.get("describe").getAsString(),
                "数量", String.valueOf(count), "说明", describe);
        if (fee > 0) {
            note.rows.add(3, new String[]{"退款金额", "¥" + Catalog.money(fee)});
        }
        note.urls.addAll(urls);
        return StandInServer.EMPTY;
    }

    /** AfterSaleListWrap: the buyer's own after-sales (type 0) or those of the shop's fans (type 1), newest first. */
    private Object list(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        boolean shop = integer(body, "type") == 1;
        int cursor = integer(body, "cursor");
        List<Store.AfterSale> found = new ArrayList<>();
        for (Store.AfterSale a : store.afterSales) {
            if ((shop ? a.order.user.fanOf(user) : a.order.user == user) && (cursor == 0 || a.afterSaleId < cursor)) {
                found.add(0, a);
            }
        }
        JsonArray list = new JsonArray();
        for (Store.AfterSale a : found.subList(0, Math.min(PAGE, found.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", a.order.orderId);
            o.addProperty("afterSaleParentStatus", a.status);
            o.addProperty("afterSaleParentStatusName", statusName(a));
            o.addProperty("afterSaleParentType", a.type);
            o.add("afterSaleParentTypeName", choice(store.seed.getAsJsonArray("afterSaleTypes"), a.type, "").get("title"));
            o.addProperty("skuTitle", a.line.sku.product.title);
            o.addProperty("skuProp", a.line.sku.propText());
            o.addProperty("skuId", a.line.sku.skuId);
            o.addProperty("skuPrice", Catalog.money(a.line.priceCents));
            o.addProperty("imageUrl", Catalog.url(r, a.line.sku.image()));
            o.addProperty("createdTime", a.createdTime);
            o.addProperty("skuCnt", a.count);
            o.addProperty("afterSaleParentId", a.afterSaleId);
            o.addProperty("number", a.number());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        boolean more = found.size() > PAGE;
        data.addProperty("cursor", more ? found.get(PAGE - 1).afterSaleId : null);
        data.addProperty("hasMore", more);
        data.add("afterSales", list);
        return data;
    }

    /** The after-sale of the body's order and sku: the buyer's, or (to read) one of the user's shop. */
    private Store.AfterSale afterSale(Request r, boolean shopReads) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        JsonElement orderId = body.get("orderId");
        Store.Order order = orderId == null || orderId.isJsonNull() ? null : store.orders.get(orderId.getAsLong());
        Store.AfterSale a = order == null ? null : store.afterSale(order, integer(body, "skuId"));
        if (a == null || order.user != user && !(shopReads && order.user.fanOf(user))) {
            throw new ApiError(400, "售后不存在");
        }
        return a;
    }

    /** AfterSaleDetailWrap: the sku, the buttons the buyer's state allows, the steps newest first. */
    private Object detail(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, true);
        JsonArray messages = new JsonArray();
        for (int i = a.notes.size() - 1; i >= 0; i--) {
            Store.Note note = a.notes.get(i);
            JsonObject message = new JsonObject();
            message.addProperty("afteSaleMessageId", i + 1);
            message.addProperty("afterSaleId", a.afterSaleId);
            message.addProperty("createdTime", note.time);
            message.addProperty("messageType", 1);
            message.addProperty("content", "");
            JsonArray urls = new JsonArray();
            note.urls.forEach(urls::add);
            message.add("urls", urls);
            message.addProperty("number", a.number());
            JsonArray rows = new JsonArray();
            for (String[] row : note.rows) {
                JsonObject content = new JsonObject();
                content.addProperty("title", row[0]);
                content.addProperty("describe", row[1]);
                rows.add(content);
            }
            message.add("contentList", rows);
            message.addProperty("title", note.title);
            message.addProperty("remainTime", "");
            messages.add(message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", a.order.orderId);
        data.addProperty("skuId", a.line.sku.skuId);
        data.addProperty("skuTitle", a.line.sku.product.title);
        data.addProperty("skuProp", a.line.sku.propText());
        data.addProperty("skuPrice", Catalog.money(a.line.priceCents));
        data.addProperty("imageUrl", Catalog.url(r, a.line.sku.image()));
        data.addProperty("button", a.order.user == r.user() ? buttons(a) : 0);
        data.addProperty("skuCnt", a.count);
        data.add("messages", messages);
        return data;
    }

    /** FindAfterSaleBean: the application as it was made, to change it. */
    private Object find(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, false);
        JsonObject data = new JsonObject();
        data.addProperty("goodStatus", a.goodStatus);
        data.addProperty("reasonId", a.reasonId);
        data.addProperty("describe", a.describe);
        data.addProperty("orderId", a.order.orderId);
        data.addProperty("skuId", a.line.sku.skuId);
        data.addProperty("skuCnt", a.count);
        data.addProperty("afterSaleId", a.afterSaleId);
        data.addProperty("fee", Catalog.money(a.feeCents));
        data.addProperty("afterSaleType", a.type);
        JsonArray urls = new JsonArray();
        a.urls.forEach(urls::add);
        data.add("urls", urls);
        return data;
    }

    private Object cancel(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, false);
        if (!cancellable(a)) {
            throw new ApiError(400, "当前状态无法撤销");
        }
        a.status = Store.AfterSale.CANCELLED;
        note(a, System.currentTimeMillis(), "您撤销了申请");
        return success();
    }

    private Object arbitrate(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, false);
        JsonObject body = r.json();
        if (a.status != Store.AfterSale.REFUSED) {
            throw new ApiError(400, "当前状态无法申请仲裁");
        }
        Store.Note note = note(a, System.currentTimeMillis(), "您申请了平台仲裁", "说明", describe(body));
        note.urls.addAll(urls(body));
        a.status = Store.AfterSale.ARBITRATING;
        return success();
    }

    private Object companies(Request r) throws ApiError {
        r.user();
        JsonObject data = new JsonObject();
        data.add("companys", store.seed.getAsJsonArray("expressCompanies"));
        return data;
    }

    /** The buyer sends the goods back (type 3, agreed): the carrier and tracking number. */
    private Object uploadExpress(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, false);
        JsonObject body = r.json();
        if (a.status != Store.AfterSale.AGREED || a.type != 3) {
            throw new ApiError(400, "当前无需寄回商品");
        }
        JsonObject company = null;
        for (JsonElement e : store.seed.getAsJsonArray("expressCompanies")) {
            company = e.getAsJsonObject().get("companyId").getAsInt() == integer(body, "companyId") ? e.getAsJsonObject() : company;
        }
        String number = body.has("number") && !body.get("number").isJsonNull() ? body.get("number").getAsString().trim() : "";
        if (company == null || number.isEmpty()) {
            throw new ApiError(400, company == null ? "请选择快递公司" : "请填写物流单号");
        }
        List<String> urls = urls(body);
        a.carrierName = company.get("companyName").getAsString();
        a.trackNo = number;
        a.shipTime = System.currentTimeMillis();
        a.status = Store.AfterSale.RETURNED;
        note(a, a.shipTime, "您已寄回商品", "快递公司", a.carrierName, "运单号", number).urls.addAll(urls);
        return success();
    }

    /** The buyer has the goods the shop sent again (type 2). */
    private Object takeSentAgain(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, false);
        if (a.status != Store.AfterSale.AGREED || a.type != 2) {
            throw new ApiError(400, "当前无需确认收货");
        }
        a.status = Store.AfterSale.DONE;
        note(a, System.currentTimeMillis(), "您已收到补寄的商品");
        return success();
    }

    /** ShipmentBean of the after-sale's parcel: sent, and taken once the after-sale is done. */
    private Object parcel(Request r) throws ApiError {
        Store.AfterSale a = afterSale(r, true);
        if (a.trackNo == null) {
            throw new ApiError(400, "暂无物流信息");
        }
        JsonArray events = new JsonArray();
        if (a.status == Store.AfterSale.DONE) {
            events.add(MyOrders.event("已签收", a.notes.get(a.notes.size() - 1).time));
        }
        events.add(MyOrders.event(a.carrierName + "已揽收，运单号 " + a.trackNo, a.shipTime));
        JsonArray skuList = new JsonArray();
        JsonObject sku = Orders.sku(r, a.line);
        sku.addProperty("skuCnt", a.count);
        skuList.add(sku);
        return MyOrders.logistics(a.carrierName, a.trackNo, events, skuList);
    }
}

// Part of the stand-in for the app's backend (see StandInServer): a shopkeeper's shop (vshop) — its page
// (name, logo and business card, the superior's shop, order counts and the income from commissions), the
// month's sales award and tasks, its share card, resource niches by type, and the shop's orders. A shop's
// orders are those of the buyers the shopkeeper invited (their inviter code is his promotion code), on which
// he earns the goods' commission ("赚"), and his own, on which he saves it ("省"); profitType 1 ("我的")
// keeps his own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class Shop {

    private static final int PAGE = 10;

    private final Store store;

    private Shop(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Shop sh = new Shop(s.store);
        s.route("ironman/v1/vshop/info", sh::info);
        s.route("ironman/v1/vshop/logo", r -> sh.picture(r, "logo"));
        s.route("ironman/v1/vshop/card", r -> sh.picture(r, "card"));
        s.route("ironman/v1/vshop/name", sh::name);
        s.route("ironman/v1/vshop/getSalesAwardTip", sh::salesAwardTip);
        s.route("ironman/v1/task/taskRecordView", sh::tasks);
        s.route("ironman/v1/commonResource/getResourceNiche", sh::resourceNiche);
        s.route("ironman/v3/vshop/myOrders", sh::myOrders);
        s.route("ironman/v3/vshop/orders/{id}", sh::order);
        s.route("ironman/v3/vshop/searchMyOrders", sh::searchMyOrders);
        s.route("ironman/v1/share/homePage", sh::shareCard);
    }

    /** The orders of the keeper's shop, newest first: his own and his invited buyers'; none below level 2. */
    static List<Store.Order> shopOrders(Store store, Store.User keeper) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order order : store.orders.values()) {
            if (keeper.level > 1 && (order.user == keeper || order.user.fanOf(keeper))) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** The goods' commission of an order. */
    static long commission(Store.Order order) {
        long cents = 0;
        for (Store.OrderLine line : order.lines) {
            cents += line.sku.product.commissionCents * line.count;
        }
        return cents;
    }

    /** Tab 1 unpaid, 2 paid or shipped, 3 done, as in my orders; any other every order. */
    private static boolean inTab(Store.Order order, int tab) {
        return tab == 4 || MyOrders.inTab(order, tab);
    }

    /** The zone the app shows its times in; the server's calendar day is China's. */
    static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    /** The day's first moment in China. */
    static long startOf(LocalDate day) {
        return day.atStartOfDay(CHINA).toInstant().toEpochMilli();
    }

    /** A date format of the pattern in China's time. */
    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(CHINA));
        return format;
    }

    private static String shopName(Store.User user) {
        return user.shopName != null ? user.shopName : user.nickName;
    }

    /** HomepageBean: the shop's name, logo and card (none until one is set). */
    private static JsonObject homepage(Request r, Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("logo", Catalog.url(r, user.shopLogo != null ? user.shopLogo : "img/vshop" + user.userId + ".png"));
        o.addProperty("card", user.shopCard != null ? Catalog.url(r, user.shopCard) : "");
        o.addProperty("nickName", shopName(user));
        return o;
    }

    /** MyShopBean of the signed-in user, after his done orders' commissions are settled. */
    private Object info(Request r) throws ApiError {
        Store.User user = r.user();
        Balance.settle(store, user);
        List<Store.Order> orders = shopOrders(store, user);
        long today = startOf(LocalDate.now(CHINA));
        long month = startOf(LocalDate.now(CHINA).withDayOfMonth(1));
        long total = 0;
        long unsettled = 0;
        long todayCents = 0;
        long monthCents = 0;
        int todayCount = 0;
        for (Store.Order order : orders) {
            long commission = order.paid() ? commission(order) : 0;
            total += commission;
            unsettled += order.settled ? 0 : commission;
            todayCount += order.paid() && order.payTime >= today ? 1 : 0;
            todayCents += order.payTime >= today ? commission : 0;
            monthCents += order.payTime >= month ? commission : 0;
        }
        JsonObject income = new JsonObject();
        income.addProperty("totalIncome", Catalog.money(total));
        income.addProperty("balanceIncome", Catalog.money(user.balanceCents));
        income.addProperty("unBalanceIncome", Catalog.money(unsettled));
        income.addProperty("todayOrderCnt", todayCount);
        income.addProperty("currentMonthIncome", Catalog.money(monthCents));
        income.addProperty("todayIncome", Catalog.money(todayCents));
        JsonArray counts = new JsonArray();
        for (int tab = 1; tab <= 3; tab++) {
            int cnt = 0;
            for (Store.Order order : orders) {
                cnt += inTab(order, tab) ? 1 : 0;
            }
            JsonObject count = new JsonObject();
            count.addProperty("tabType", tab);
            count.addProperty("cnt", cnt);
            counts.add(count);
        }
        JsonObject me = new JsonObject();
        me.addProperty("nickName", user.nickName);
        me.addProperty("promotionCode", user.promotionCode);
        me.addProperty("avatarUrl", user.avatarUrl);
        JsonObject data = new JsonObject();
        data.add("user", me);
        data.add("orderCnts", counts);
        data.add("income", income);
        data.add("homepage", homepage(r, user));
        Store.User superior = user.inviterCode == null ? null : store.userByPromotionCode(user.inviterCode);
        if (superior != null && superior.level > 1) {
            data.add("superiorHomepage", homepage(r, superior));
        }
        return data;
    }

    /** HomePageShareBean of the user's shop: its name, seed "shopShare" words, card (else logo) and his code's link. */
    private Object shareCard(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject page = homepage(r, user);
        JsonObject seed = store.seed.getAsJsonObject("shopShare");
        JsonObject data = new JsonObject();
        data.add("title", page.get("nickName"));
        data.add("content", seed.get("content"));
        data.add("smallImageUrl", page.get("logo"));
        data.add("shareImageUrl", user.shopCard != null ? page.get("card") : page.get("logo"));
        data.addProperty("skipUrl", seed.get("url").getAsString() + user.promotionCode);
        return data;
    }

    /** Sets the shop's logo or card to an uploaded picture by its imageKey; LogoBean of it. */
    private Object picture(Request r, String field) throws ApiError {
        Store.User user = r.user();
        String key = r.field(field);
        if (key == null || !store.files.containsKey(key + ".jpg")) {
            throw new ApiError(400, "图片不存在");
        }
        if ("logo".equals(field)) {
            user.shopLogo = "files/" + key + ".jpg";
        } else {
            user.shopCard = "files/" + key + ".jpg";
        }
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", Catalog.url(r, "files/" + key + ".jpg"));
        return data;
    }

    /** The shop's name: 1 to 12 characters. */
    private Object name(Request r) throws ApiError {
        Store.User user = r.user();
        String name = r.field("name") == null ? "" : r.field("name").trim();
        if (name.isEmpty() || name.codePointCount(0, name.length()) > 12) {
            throw new ApiError(116, "昵称不合法");
        }
        user.shopName = name;
        return StandInServer.EMPTY;
    }

    /** The goods the shop sold (paid) this month. */
    private long monthSales(Store.User keeper) {
        long month = startOf(LocalDate.now(CHINA).withDayOfMonth(1));
        long cents = 0;
        for (Store.Order order : shopOrders(store, keeper)) {
            cents += order.paid() && order.payTime >= month ? order.goodsCents() : 0;
        }
        return cents;
    }

    /** Seed "salesAward": the month's sales and what the next tier (ascending) still needs, or the top reward. */
    private Object salesAwardTip(Request r) throws ApiError {
        long sales = monthSales(r.user());
        JsonObject seed = store.seed.getAsJsonObject("salesAward");
        JsonObject next = null;
        long reward = 0;
        for (JsonElement e : seed.getAsJsonArray("tiers")) {
            if (next == null && e.getAsJsonObject().get("salesCents").getAsLong() > sales) {
                next = e.getAsJsonObject();
            } else if (next == null) {
                reward = e.getAsJsonObject().get("rewardCents").getAsLong();
            }
        }
        JsonArray tips = new JsonArray();
        tips.add("本月已售");
        tips.add("¥" + Catalog.money(sales));
        tips.add(next == null ? "，已得最高奖励"
                : "，再卖¥" + Catalog.money(next.get("salesCents").getAsLong() - sales) + "可得奖励");
        tips.add("¥" + Catalog.money(next == null ? reward : next.get("rewardCents").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("title", seed.get("title"));
        data.add("url", seed.get("url"));
        data.add("tips", tips);
        return data;
    }

    /** Seed "shopTasks": each a sales target of this month, with the shop's progress and the month's end. */
    private Object tasks(Request r) throws ApiError {
        long sales = monthSales(r.user());
        LocalDate first = LocalDate.now(CHINA).withDayOfMonth(1);
        JsonObject seed = store.seed.getAsJsonObject("shopTasks");
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject task = e.getAsJsonObject();
            long target = task.get("targetCents").getAsLong();
            String reward = "¥" + Catalog.money(task.get("rewardCents").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("id", task.get("taskId").getAsString());
            item.addProperty("taskId", task.get("taskId").getAsString());
            item.add("name", task.get("name"));
            item.addProperty("targetValue", Catalog.money(target));
            item.addProperty("actualValue", Catalog.money(sales));
            item.addProperty("remainValue", Catalog.money(Math.max(target - sales, 0)));
            item.addProperty("actualUnit", "元");
            item.addProperty("rewardValue", reward);
            item.addProperty("startTimestamp", String.valueOf(startOf(first)));
            item.addProperty("endTimestamp", String.valueOf(startOf(first.plusMonths(1))));
            item.addProperty("currentTimestamp", String.valueOf(System.currentTimeMillis()));
            JsonArray tips = new JsonArray();
            tips.add(sales >= target ? "已完成目标，奖励" : "本月再卖");
            if (sales < target) {
                tips.add("¥" + Catalog.money(target - sales));
                tips.add("可得奖励");
            }
            tips.add(reward);
            item.add("tips", tips);
            item.add("url", task.get("url"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("url", seed.get("url"));
        data.addProperty("total", String.valueOf(items.size()));
        data.add("items", items);
        return data;
    }

    /** ResourceWrapBean of the seed niche of the type; none: no resources. */
    private Object resourceNiche(Request r) {
        JsonObject niche = Start.niche(store, r, String.valueOf(r.query("type")));
        if (niche == null) {
            niche = new JsonObject();
            niche.add("resources", new JsonArray());
            niche.addProperty("switchFlag", false);
        }
        return niche;
    }

    /** The buyer's actions on his own order (1 cancel, 2 pay, 4 confirm, 8 logistics, 32 delete); none on others'. */
    private static int operation(Store.Order order, Store.User keeper) {
        if (order.user != keeper || order.status == Store.Order.PAID) {
            return 0;
        }
        return order.status == Store.Order.UNPAID ? 3 : order.status == Store.Order.SHIPPED ? 12 : 32;
    }

    /** BuyerOrderBean as the keeper sees it: who earns or saves what on it. */
    private static JsonObject orderBean(Request r, Store.Order order, Store.User keeper) {
        int earnFlag = order.user == keeper ? 1 : 0;
        JsonObject o = Orders.group(r, order);
        MyOrders.orderFields(o, order);
        o.addProperty("operation", operation(order, keeper));
        o.addProperty("earnFlag", earnFlag);
        JsonObject sum = new JsonObject();
        sum.addProperty("homePageRole", keeper.level);
        sum.addProperty("homePageName", shopName(keeper));
        sum.add("homePageLogo", homepage(r, keeper).get("logo"));
        sum.addProperty("earnFlag", earnFlag);
        sum.addProperty("fee", Catalog.money(commission(order)));
        JsonArray sumList = new JsonArray();
        sumList.add(sum);
        o.add("sumList", sumList);
        JsonArray skus = o.getAsJsonArray("skuList");
        for (int i = 0; i < skus.size(); i++) {
            Store.OrderLine line = order.lines.get(i);
            JsonObject sku = skus.get(i).getAsJsonObject();
            sku.addProperty("orderId", order.orderId);
            sku.addProperty("itemUri", line.sku.product.uri());
            sku.addProperty("commission", Catalog.money(line.sku.product.commissionCents * line.count));
            sku.addProperty("earnFlag", earnFlag);
        }
        o.add("summaryList", Orders.summaries(Collections.singletonList(order), "实付金额"));
        return o;
    }

    /** MyOrderBean of the orders from the offset on, size at most. */
    private static JsonObject orderList(Request r, List<Store.Order> orders, Store.User keeper, int from, int size) {
        JsonArray list = new JsonArray();
        for (Store.Order order : orders.subList(Math.min(from, orders.size()), Math.min(from + size, orders.size()))) {
            list.add(orderBean(r, order, keeper));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cursor", String.valueOf(from + list.size()));
        data.addProperty("hasMore", from + list.size() < orders.size() ? 1 : 0);
        data.addProperty("systemTime", System.currentTimeMillis());
        data.add("orderList", list);
        return data;
    }

    /** A tab of the shop's orders, all or the keeper's own (profitType 1), paged by the offset in cursor. */
    private Object myOrders(Request r) throws ApiError {
        Store.User keeper = r.user();
        String tab = r.query("tabType");
        boolean own = "1".equals(r.query("profitType"));
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : shopOrders(store, keeper)) {
            if (inTab(order, tab == null ? 0 : Integer.parseInt(tab)) && (!own || order.user == keeper)) {
                orders.add(order);
            }
        }
        String cursor = r.query("cursor");
        return orderList(r, orders, keeper, cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), PAGE);
    }

    /** The shop's orders whose number, receiver's name or phone, or buyer's nick name holds the word. */
    private Object searchMyOrders(Request r) throws ApiError {
        Store.User keeper = r.user();
        String word = r.query("word") == null ? "" : r.query("word").trim();
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order order : shopOrders(store, keeper)) {
            if (!word.isEmpty() && (String.valueOf(order.orderId).contains(word) || order.receiverName.contains(word)
                    || order.receiverPhone.contains(word) || order.user.nickName.contains(word))) {
                found.add(order);
            }
        }
        return orderList(r, found, keeper, 0, found.size());
    }

    /** MyOrderDetailBean of an order of the keeper's shop: the buyer, the address, the pick-up shop. */
    private Object order(Request r) throws ApiError {
        Store.User keeper = r.user();
        for (Store.Order order : shopOrders(store, keeper)) {
            if (String.valueOf(order.orderId).equals(r.pathId())) {
                JsonObject data = MyOrders.detailFields(r, order, orderBean(r, order, keeper));
                data.addProperty("pickNumber", order.user == keeper ? order.pickNumber : null);
                if (order.deliveryType == 2) {
                    JsonObject shop = order.shop.seed;
                    data.add("phone", shop.get("phone"));
                    data.add("district", shop.get("district"));
                    data.add("street", shop.get("street"));
                    data.add("address", shop.get("address"));
                    data.add("latitude", shop.get("latitude"));
                    data.add("longitude", shop.get("longitude"));
                }
                return data;
            }
        }
        throw new ApiError(400, "订单不存在");
    }
}

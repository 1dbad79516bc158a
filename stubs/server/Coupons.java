// Part of the stand-in for the app's backend (see StandInServer): coupons — receiving one of seed.json's
// templates, as many as its limit allows, kept per user in Store; the user's coupons by tab (unused, used,
// expired) and offering a shareable one to a friend.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Coupons {

    private static final String[] TABS = {"未使用", "已使用", "已过期"};
    private static final int PAGE = 10;

    private final Store store;

    private Coupons(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Coupons c = new Coupons(s.store);
        s.route("ironman/v2/buyer/receiveCoupons", c::receiveCoupons);
        s.route("ironman/v1/buyer/myCouponCount", c::myCouponCount);
        s.route("ironman/v1/buyer/myCoupons", c::myCoupons);
        s.route("ironman/v1/couponShare/applyToShare", c::applyToShare);
    }

    /** status 1 received, 2 the user holds the template's limit already. */
    private Object receiveCoupons(Request r) throws ApiError {
        Store.User user = r.user();
        Store.CouponTemplate template = store.couponTemplates.get(r.query("couponKey"));
        if (template == null) {
            throw new ApiError(400, "优惠券不存在");
        }
        JsonObject data = new JsonObject();
        if (user.held(template) >= template.limitNum) {
            data.addProperty("status", 2);
            data.addProperty("log", "已达领取上限");
        } else {
            store.grantCoupon(user, template, System.currentTimeMillis());
            data.addProperty("status", 1);
            data.addProperty("log", "领取成功");
        }
        data.addProperty("shopUrl", "");
        return data;
    }

    /** The tab a coupon is listed under: 0 unused, 1 used, 2 expired. */
    private static int tab(Store.UserCoupon coupon) {
        return coupon.used ? 1 : coupon.expired() ? 2 : 0;
    }

    /** The three tabs with their counts, and the page of the rules. */
    private Object myCouponCount(Request r) throws ApiError {
        Store.User user = r.user();
        int[] counts = new int[TABS.length];
        for (Store.UserCoupon coupon : user.coupons) {
            counts[tab(coupon)]++;
        }
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < TABS.length; i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabName", TABS[i]);
            tab.addProperty("tabType", i);
            tab.addProperty("tabCount", counts[i]);
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("couponTab", tabs);
        data.addProperty("ruleUrl", "https://m.mall.example/#/coupon/rules");
        return data;
    }

    /** A page of the tab's coupons, newest first; cursor is where the page starts ("" the first). */
    private Object myCoupons(Request r) throws ApiError {
        Store.User user = r.user();
        int tabType = Integer.parseInt(r.query("tabType"));
        List<Store.UserCoupon> listed = new ArrayList<>();
        for (int i = user.coupons.size() - 1; i >= 0; i--) {
            if (tab(user.coupons.get(i)) == tabType) {
                listed.add(user.coupons.get(i));
            }
        }
        String cursor = r.query("cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, listed.size()); i++) {
            page.add(coupon(r, listed.get(i)));
        }
        boolean more = from + PAGE < listed.size();
        JsonObject data = new JsonObject();
        data.addProperty("cursor", more ? String.valueOf(from + PAGE) : "");
        data.addProperty("hasMore", more);
        data.add("couponList", page);
        return data;
    }

    /** CouponBean: money off above a threshold, its dates and scope; used and expired ones get a stamp. */
    private JsonObject coupon(Request r, Store.UserCoupon coupon) {
        Store.CouponTemplate template = coupon.template;
        int tab = tab(coupon);
        SimpleDateFormat day = Shop.format("yyyy.MM.dd");
        JsonObject o = new JsonObject();
        o.addProperty("couponId", coupon.userCouponId);
        o.addProperty("couponName", template.couponName);
        o.addProperty("type", 1);
        o.addProperty("status", tab);
        o.addProperty("denomination", yuan(template.reduceCents));
        o.addProperty("denominationCondition", "满" + yuan(template.thresholdCents) + "可用");
        o.addProperty("effectTime", day.format(new Date(coupon.receivedAt)) + "-" + day.format(new Date(coupon.expireAt)));
        String scope = template.shopId == 0 ? "全场通用" : "限" + store.catalog.shops.get(template.shopId).shopName + "商品";
        o.addProperty("scopeTitle", scope);
        o.addProperty("scopeDetail", scope);
        o.addProperty("stampImg", tab == 0 ? "" : Catalog.url(r, tab == 1 ? "img/stamp_used.png" : "img/stamp_expired.png"));
        o.addProperty("expireSoonImg", coupon.expiresSoon() ? Catalog.url(r, "img/expire_soon.png") : "");
        JsonObject target = new JsonObject();
        target.addProperty("linkType", 2);
        target.addProperty("url", "");
        o.add("target", target);
        boolean shareable = tab == 0 && template.seed.has("shareable");
        o.addProperty("shareAble", shareable);
        o.addProperty("shareDesc", shareable ? "可赠送给好友" : "");
        o.addProperty("sharerAvatarUrl", "");
        o.addProperty("selected", 0);
        return o;
    }

    /** Whole yuan without decimals ("20"), else as money ("9.90"). */
    private static String yuan(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : Catalog.money(cents);
    }

    /**
     * Offers an unused shareable coupon to a friend: gives it a share code (kept for later offers) and
     * answers the two share cards, type 1 a link that stays valid, type 0 one valid for a day.
     */
    private Object applyToShare(Request r) throws ApiError {
        Store.User user = r.user();
        String id = r.field("userCouponId");
        Store.UserCoupon coupon = null;
        for (Store.UserCoupon c : user.coupons) {
            if (String.valueOf(c.userCouponId).equals(id)) {
                coupon = c;
            }
        }
        if (coupon == null || tab(coupon) != 0 || !coupon.template.seed.has("shareable")) {
            throw new ApiError(400, "该优惠券不可赠送");
        }
        if (coupon.shareCode == null) {
            coupon.shareCode = store.randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8);
        }
        JsonArray icons = new JsonArray();
        for (int type = 1; type >= 0; type--) {
            JsonObject icon = new JsonObject();
            icon.addProperty("type", type);
            icon.addProperty("shareImage", Catalog.url(r, "img/coupon_share" + type + ".png?w=200&h=200"));
            icon.addProperty("shareLink", "https://m.mall.example/#/coupon/receive?code=" + coupon.shareCode + (type == 0 ? "&days=1" : ""));
            icon.addProperty("shareTitle", user.nickName + "送你一张" + coupon.template.couponName);
            icon.addProperty("shareDesc", "满" + yuan(coupon.template.thresholdCents) + "减" + yuan(coupon.template.reduceCents)
                    + (type == 0 ? "，24小时内有效" : ""));
            icons.add(icon);
        }
        JsonObject data = new JsonObject();
        data.add("shareCouponIcons", icons);
        return data;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): coupons — receiving one of seed.json's
// templates, as many as its limit allows, kept per user in Store.
package server;

import com.google.gson.JsonObject;

final class Coupons {

    private final Store store;

    private Coupons(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Coupons c = new Coupons(s.store);
        s.route("ironman/v2/buyer/receiveCoupons", c::receiveCoupons);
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
}

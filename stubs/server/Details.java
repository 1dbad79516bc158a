// Part of the stand-in for the app's backend (see StandInServer): product detail — a catalogue product as
// ShellDetailBean (pictures, prices, specs and skus with their stock, limit, flash sale or pre-sale from the
// seed's "sale", the coupons that cover it with the user's holdings), its purchase notes page and the
// products recommended beside it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Details {

    private static final int RECOMMENDED = 6;

    private final Store store;
    private final JsonObject seed;

    private Details(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("itemDetail");
    }

    static void register(StandInServer s) {
        Details d = new Details(s.store);
        s.route("ironman/v2/item/detail", d::detail);
        s.route("/ironman/v1/item/recommend", d::recommend);
        s.store.files.put("notes.html", new Store.StoredFile("text/html; charset=utf-8",
                d.seed.get("notes").getAsString().getBytes(StandardCharsets.UTF_8)));
    }

    private Object detail(Request r) throws ApiError {
        Catalog.Product p = store.catalog.product(r.query("uri"));
        String status = Catalog.saleStatus(p);
        JsonObject o = new JsonObject();
        o.addProperty("comId", p.comId);
        o.addProperty("goodsType", p.goodsType());
        boolean course = p.course();
        o.addProperty("itemType", course ? "3" : "1");
        // A course opens on its trial bar and lists its lessons in the second tab.
        o.addProperty("barSwitch", course ? 1 : 0);
        o.addProperty("isSuperTrendy", "3".equals(status));
        o.addProperty("showCart", true);
        o.addProperty("notesLink", Catalog.url(r, "files/notes.html"));
        JsonArray tabs = seed.getAsJsonArray("tabNames").deepCopy();
        tabs.set(1, course ? seed.get("courseTab") : tabs.get(1));
        o.add("tabNames", tabs);

        JsonObject base = new JsonObject();
        base.addProperty("itemStatus", p.itemStatus);
        base.addProperty("title", p.title);
        base.addProperty("sellCountTitle", "已售 " + p.sales);
        base.addProperty("volumeText", "已售" + p.sales + "件");
        base.addProperty("storageTitle", seed.get("storageTitle").getAsString());
        base.addProperty("limitTotal", p.limit);
        JsonArray guarantee = seed.getAsJsonArray("serviceGuarantee").deepCopy();
        JsonArray tagIcons = new JsonArray();
        for (JsonElement tag : p.seed.getAsJsonArray("tags")) {
            guarantee.add(tag);
            tagIcons.add(Catalog.url(r, "img/tag" + Integer.toHexString(tag.getAsString().hashCode()) + ".png?w=64&h=32"));
        }
        base.add("serviceGuarantee", guarantee);
        base.add("tags", tagIcons);
        base.add("priceInfo", prices(p.originCents, p.priceCents, p.commissionCents, status));
        JsonArray auction = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", Catalog.url(r, i == 1 ? p.image() : "img/p" + p.comId + "_" + i + ".png"));
            image.addProperty("width", 750);
            image.addProperty("height", 750);
            auction.add(image);
            JsonObject picture = new JsonObject();
            picture.addProperty("url", Catalog.url(r, "img/d" + p.comId + "_" + i + ".png?w=750&h=1000"));
            picture.addProperty("width", "750");
            picture.addProperty("height", "1000");
            pictures.add(picture);
        }
        base.add("auctionImages", auction);
        o.add("baseInfo", base);
        o.add("detailImages", pictures);
        o.add("skuBase", skuBase(r, p, status));
        JsonObject props = new JsonObject();
        props.add("baseProps", p.seed.get("baseProps"));
        o.add("propsInfo", props);
        o.add("shareInfo", Catalog.share(r, p));

        JsonObject saleInfo = new JsonObject();
        saleInfo.addProperty("type", p.seed.has("newUser") ? 1 : 0);
        saleInfo.addProperty("status", status);
        saleInfo.addProperty("currentTime", System.currentTimeMillis());
        saleInfo.addProperty("startTime", Catalog.saleTime(store, p, "hoursToStart"));
        saleInfo.addProperty("endTime", Catalog.saleTime(store, p, "hoursLeft"));
        o.add("saleInfo", saleInfo);
        JsonObject activity = new JsonObject();
        activity.addProperty("showSwitch", 0);
        activity.add("items", new JsonArray());
        o.add("activityInfo", activity);
        coupons(o, p, r.userOrNull());
        return o;
    }

    /** PriceInfoBean list: 1 the original price, 2 the price with its commission, 3 the flash-sale price. */
    private static JsonArray prices(long originCents, long priceCents, long commissionCents, String status) {
        JsonArray prices = new JsonArray();
        for (int type = 1; type <= ("3".equals(status) ? 3 : 2); type++) {
            long cents = type == 1 ? originCents : priceCents;
            JsonObject price = new JsonObject();
            price.addProperty("priceType", type);
            price.addProperty("price", String.valueOf(cents));
            price.addProperty("priceTag", Catalog.money(cents));
            price.addProperty("commissionPrice", String.valueOf(type == 1 ? 0 : commissionCents));
            price.addProperty("commissionPriceTag", Catalog.money(type == 1 ? 0 : commissionCents));
            price.addProperty("isRangeFlag", 0);
            prices.add(price);
        }
        return prices;
    }

    /** Specs (the first one's values carry a picture), skus by propPath, and each sku's stock and prices. */
    private static JsonObject skuBase(Request r, Catalog.Product p, String status) {
        JsonArray props = p.seed.getAsJsonArray("props").deepCopy();
        for (int i = 0; i < props.size(); i++) {
            for (JsonElement value : props.get(i).getAsJsonObject().getAsJsonArray("values")) {
                JsonObject v = value.getAsJsonObject();
                v.addProperty("imageUrl", i > 0 ? "" : Catalog.url(r, "img/p" + p.comId + "v" + v.get("vid").getAsInt() + ".png"));
            }
        }
        JsonArray skus = new JsonArray();
        JsonArray skuInfo = new JsonArray();
        for (Catalog.Sku sku : p.skus) {
            JsonObject path = new JsonObject();
            path.addProperty("skuId", sku.skuId);
            path.addProperty("propPath", sku.propPath);
            skus.add(path);
            JsonObject info = new JsonObject();
            info.addProperty("skuId", sku.skuId);
            info.addProperty("storage", sku.stock);
            info.addProperty("skuUrl", Catalog.url(r, sku.image()));
            info.add("priceInfo", prices(p.originCents, sku.priceCents, sku.priceCents * p.commissionCents / p.priceCents, status));
            skuInfo.add(info);
        }
        JsonObject base = new JsonObject();
        base.add("props", props);
        base.add("skus", skus);
        base.add("skuInfo", skuInfo);
        return base;
    }

    /** The coupon templates that cover the product, each with how many the user holds (ItemCoupons). */
    private void coupons(JsonObject o, Catalog.Product p, Store.User user) {
        JsonArray coupons = new JsonArray();
        JsonArray labels = new JsonArray();
        for (Store.CouponTemplate t : store.couponTemplates.values()) {
            if (!t.covers(p)) {
                continue;
            }
            int held = user == null ? 0 : user.held(t);
            JsonObject c = new JsonObject();
            c.addProperty("couponKey", t.couponKey);
            c.addProperty("couponName", t.couponName);
            c.addProperty("type", 1);
            c.addProperty("denomination", String.valueOf(t.reduceCents / 100));
            c.addProperty("denominationCondition", "满" + t.thresholdCents / 100 + "元可用");
            c.addProperty("effectTime", "领取后" + t.validDays + "天内有效");
            c.addProperty("scopeTitle", t.shopId == 0 ? "全场通用" : "限" + p.shop.shopName + "商品");
            c.addProperty("limitNum", t.limitNum);
            c.addProperty("holdNum", held);
            c.addProperty("totalNum", held);
            c.addProperty("limitStatus", held == 0 ? 0 : held < t.limitNum ? 1 : 3);
            c.addProperty("userCouponStatus", 0);
            c.addProperty("roleFlag", 0);
            coupons.add(c);
            labels.add("满" + t.thresholdCents / 100 + "减" + t.reduceCents / 100);
        }
        long best = Catalog.bestCouponCents(store, p);
        JsonObject coupon = new JsonObject();
        coupon.add("couponStrList", labels);
        coupon.add("itemCouponV2s", coupons);
        coupon.addProperty("maxDenomination", best == 0 ? "" : Catalog.money(best));
        coupon.addProperty("discountPrice", best == 0 ? "" : Catalog.money(p.priceCents - best));
        coupon.addProperty("type", best == 0 ? 0 : 1);
        o.add("coupon", coupon);
        o.add("itemCoupons", coupons);
    }

    /** Products on sale beside this one: its category first, then its shop, then the best sellers. */
    private Object recommend(Request r) throws ApiError {
        Catalog.Product p = store.catalog.product(r.query("id"));
        List<Catalog.Product> others = new ArrayList<>();
        for (Catalog.Product other : store.catalog.products.values()) {
            if (other != p && other.onSale()) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparingInt((Catalog.Product o) -> o.categoryId == p.categoryId ? 0 : o.shop == p.shop ? 1 : 2)
                .thenComparing(o -> -o.sales));
        JsonArray items = new JsonArray();
        for (Catalog.Product other : others.subList(0, Math.min(RECOMMENDED, others.size()))) {
            items.add(Catalog.newItem(r, other));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): the home feed — the classification tabs,
// each tab's niches (modules) by uri from seed.json's "home" block, the products of a native tab, the
// recommendation stream, more super brands and the flash-sale screen. Products come from the catalogue;
// a flash sale ("sale" of a seed product) counts from the server's start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Home {

    /** Items a native tab sends with its ids; the app pages the rest by id. */
    private static final int FIRST_ITEMS = 10;

    private final Store store;
    private final JsonObject home;

    private Home(Store store) {
        this.store = store;
        home = store.seed.getAsJsonObject("home");
    }

    static void register(StandInServer s) {
        Home h = new Home(s.store);
        s.route("ironman/v4/index/classification", h::classification);
        s.route("ironman/v4/index/niches", h::niches);
        s.route("ironman/v4/index/sales", h::sales);
        s.route("ironman/v4/index/recommdation", h::recommendation);
        s.route("ironman/v4/index/superbrand", h::superbrand);
        s.route("ironman/v3/holdTrendy", h::holdTrendy);
    }

    /** The tabs (a link of linkType 15 or 16 and the tab's uri), the search hint keywords and the top-right cell. */
    private Object classification(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            JsonObject link = new JsonObject();
            link.add("linkType", tab.get("linkType"));
            link.add("uri", tab.get("uri"));
            JsonObject item = new JsonObject();
            item.add("title", tab.get("title"));
            item.add("link", link);
            items.add(item);
        }
        JsonObject cell = new JsonObject();
        JsonArray cellItems = new JsonArray();
        cellItems.add(tile(r, home.getAsJsonObject("cell"), 88, 88));
        cell.addProperty("showSwitch", 1);
        cell.add("items", cellItems);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("cell", cell);
        data.add("keywords", home.getAsJsonArray("keywords"));
        return data;
    }

    /** The niches of the tab whose uri is given (MainPageV4Bean) and the day's time points. */
    private Object niches(Request r) throws ApiError {
        JsonArray page = home.getAsJsonObject("pages").getAsJsonArray(String.valueOf(r.query("uri")));
        if (page == null) {
            throw new ApiError(400, "页面不存在");
        }
        JsonArray niches = new JsonArray();
        for (JsonElement e : page) {
            niches.add(niche(r, e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("niches", niches);
        data.add("timeLines", timeLines());
        data.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
        return data;
    }

    /** Seed "timeLines": today's time points (TimeLine), hours of China's day; chooseFlag 1 on the one now is in. */
    private JsonArray timeLines() {
        long now = System.currentTimeMillis();
        long today = Shop.startOf(LocalDate.now(Shop.CHINA));
        JsonArray lines = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("timeLines")) {
            JsonObject seed = e.getAsJsonObject();
            long start = today + seed.get("startHour").getAsLong() * Store.HOUR_MS;
            long end = today + seed.get("endHour").getAsLong() * Store.HOUR_MS;
            JsonObject line = new JsonObject();
            line.add("timePoint", seed.get("startHour"));
            line.add("timePointAlias", seed.get("alias"));
            line.add("instruction", seed.get("instruction"));
            line.addProperty("timePointStart", start);
            line.addProperty("timePointEnd", end);
            line.addProperty("chooseFlag", start <= now && now < end ? 1 : 0);
            lines.add(line);
        }
        return lines;
    }

    private JsonObject niche(Request r, JsonObject seed) {
        int type = seed.get("type").getAsInt();
        JsonObject niche = new JsonObject();
        niche.addProperty("type", type);
        niche.addProperty("showSwitch", 1);
        JsonArray items = new JsonArray();
        if (type == 6) {
            for (Catalog.Product p : saleProducts()) {
                items.add(productItem(r, p));
            }
        } else if (type == 11) {
            JsonArray ids = seed.getAsJsonArray("brandIds");
            for (int i = 0; i < seed.get("first").getAsInt(); i++) {
                items.add(brand(r, ids.get(i).getAsString()));
            }
            niche.add("brandIds", ids);
        } else if (type == 13) {
            // New-user prices: after the new-user coupon where the price reaches its threshold.
            Store.CouponTemplate coupon = store.couponTemplates.get(seed.get("couponKey").getAsString());
            for (Catalog.Product p : store.catalog.products.values()) {
                if (p.seed.has("newUser") && p.onSale()) {
                    JsonObject item = productItem(r, p);
                    item.addProperty("couponPrice", Catalog.money(p.priceCents
                            - (p.priceCents >= coupon.thresholdCents ? coupon.reduceCents : 0)));
                    item.addProperty("endTime", store.startedAt + seed.get("hoursLeft").getAsLong() * Store.HOUR_MS);
                    items.add(item);
                }
            }
            niche.add("bgImage", Catalog.cover(r, image(seed), 0, 0));
            niche.add("link", link(seed));
        } else {
            for (JsonElement e : seed.getAsJsonArray("items")) {
                items.add(tile(r, e.getAsJsonObject(), seed.get("w").getAsInt(), seed.get("h").getAsInt()));
            }
        }
        niche.add("items", items);
        return niche;
    }

    /** An image module's item: its picture (the product's when it names one) and link. */
    private JsonObject tile(Request r, JsonObject seed, int width, int height) {
        Catalog.Product p = seed.has("comId") ? store.catalog.products.get(seed.get("comId").getAsInt()) : null;
        JsonObject item = new JsonObject();
        item.add("coverImage", Catalog.cover(r, (seed.has("image") ? image(seed) : p.image())
                + "?w=" + width + "&h=" + height, width, height));
        item.addProperty("text", seed.has("text") ? seed.get("text").getAsString() : "");
        item.addProperty("title", p == null ? "" : p.title);
        item.addProperty("fontColor", "#222222");
        item.add("link", p == null ? link(seed) : link("1", p.uri()));
        return item;
    }

    private static String image(JsonObject seed) {
        return "img/" + seed.get("image").getAsString() + ".png";
    }

    /** The seed's link, or "0" (no jump) when it names none. */
    private static JsonObject link(JsonObject seed) {
        return seed.has("linkType") ? link(seed.get("linkType").getAsString(), seed.get("uri").getAsString()) : link("0", "");
    }

    private static JsonObject link(String linkType, String uri) {
        JsonObject link = new JsonObject();
        link.addProperty("linkType", linkType);
        link.addProperty("uri", uri);
        return link;
    }

    /** ItemV4 of a product, with its flash-sale state: saleStatus "3" selling, "2" upcoming, "0" none. */
    private JsonObject productItem(Request r, Catalog.Product p) {
        JsonObject item = new JsonObject();
        item.add("coverImage", Catalog.cover(r, p.image(), 400, 400));
        item.addProperty("title", p.title);
        item.addProperty("description", p.shortTitle);
        item.addProperty("reservePrice", Catalog.money(p.priceCents));
        item.addProperty("originPrice", Catalog.money(p.originCents));
        item.addProperty("couponPrice", Catalog.money(p.priceCents));
        item.addProperty("couponFlag", "0");
        item.addProperty("commission", Catalog.money(p.commissionCents));
        item.addProperty("linkType", "1");
        item.addProperty("uri", p.uri());
        item.addProperty("skipBrandTrendyUri", p.uri());
        item.addProperty("superTrendyType", "0");
        item.addProperty("rightIcon", "");
        item.addProperty("sellOutFlagUri", "");
        item.addProperty("currentTime", System.currentTimeMillis());
        JsonObject sale = p.seed.getAsJsonObject("sale");
        item.addProperty("saleStatus", sale == null ? "0" : sale.get("status").getAsString());
        item.addProperty("startTime", saleStart(p));
        item.addProperty("endTime", saleStart(p) + (sale == null ? 0 : 24 * Store.HOUR_MS));
        return item;
    }

    /** A sale lasts a day: a selling one ends hoursLeft after the server's start, an upcoming one starts hoursToStart after it. */
    private long saleStart(Catalog.Product p) {
        JsonObject sale = p.seed.getAsJsonObject("sale");
        if (sale == null) {
            return 0;
        }
        return sale.has("hoursToStart") ? Catalog.saleTime(store, p, "hoursToStart")
                : Catalog.saleTime(store, p, "hoursLeft") - 24 * Store.HOUR_MS;
    }

    /** The products on a flash sale: selling first, then upcoming by start. */
    private List<Catalog.Product> saleProducts() {
        List<Catalog.Product> sale = new ArrayList<>();
        for (Catalog.Product p : store.catalog.products.values()) {
            if (p.seed.has("sale") && p.itemStatus != 2) {
                sale.add(p);
            }
        }
        sale.sort(Comparator.comparing((Catalog.Product p) -> !selling(p))
                .thenComparingLong(this::saleStart));
        return sale;
    }

    /** Whether a product's flash sale is selling (status "3"), not upcoming. */
    private static boolean selling(Catalog.Product p) {
        return "3".equals(Catalog.saleStatus(p));
    }

    /** A super brand (ItemV4): its shop's title, time left, picture, products and link. */
    private JsonObject brand(Request r, String brandId) {
        for (JsonElement e : home.getAsJsonArray("brands")) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("brandId").getAsString().equals(brandId)) {
                long hours = seed.get("hoursLeft").getAsLong();
                JsonObject brand = new JsonObject();
                brand.addProperty("title", store.catalog.shops.get(seed.get("shopId").getAsInt()).shopName);
                brand.addProperty("brandTime", hours >= 24 ? "剩" + hours / 24 + "天" : "剩" + hours + "小时");
                brand.addProperty("endTime", store.startedAt + hours * Store.HOUR_MS);
                brand.add("fullBackgroundImage", Catalog.cover(r, image(seed) + "?w=690&h=300", 690, 300));
                brand.add("coverImage", brand.get("fullBackgroundImage"));
                brand.add("link", link(seed));
                JsonArray items = new JsonArray();
                for (JsonElement id : seed.getAsJsonArray("comIds")) {
                    items.add(Catalog.newItem(r, store.catalog.products.get(id.getAsInt())));
                }
                brand.add("items", items);
                return brand;
            }
        }
        return null;
    }

    /** The brands of the ids in uris (commas between), in that order; unknown ids are left out. */
    private Object superbrand(Request r) {
        JsonArray items = new JsonArray();
        for (String id : String.valueOf(r.query("uris")).split(",")) {
            JsonObject brand = brand(r, id.trim());
            if (brand != null) {
                items.add(brand);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** A native tab's products (its top category's, on sale or sold out): all ids and the first items (TabSearchBean). */
    private Object sales(Request r) throws ApiError {
        JsonObject tab = null;
        for (JsonElement e : home.getAsJsonArray("tabs")) {
            if (e.getAsJsonObject().get("uri").getAsString().equals(r.query("uri")) && e.getAsJsonObject().has("categoryId")) {
                tab = e.getAsJsonObject();
            }
        }
        if (tab == null) {
            throw new ApiError(400, "页面不存在");
        }
        Set<Integer> leaves = new HashSet<>();
        Categories.collect(store.catalog.categories, tab.get("categoryId").getAsInt(), false, leaves);
        JsonArray ids = new JsonArray();
        JsonArray items = new JsonArray();
        for (Catalog.Product p : store.catalog.products.values()) {
            if (leaves.contains(p.categoryId) && p.itemStatus <= 1) {
                ids.add(String.valueOf(p.comId));
                if (items.size() < FIRST_ITEMS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 0);
                    item.add("item", Catalog.newItem(r, p));
                    item.add("shareInfo", Catalog.share(r, p));
                    items.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("itemIds", ids);
        data.addProperty("firstItemIds", items.size());
        return data;
    }

    /**
     * The recommendation grid: products on sale by sales, a page of pageSize from pageIndex 1. Sent in an
     * envelope of its own inside data, as ProductLoadMoreBean reads it.
     */
    private Object recommendation(Request r) {
        int index = Integer.parseInt(r.query("pageIndex"));
        int size = Integer.parseInt(r.query("pageSize"));
        List<Catalog.Product> onSale = new ArrayList<>();
        for (Catalog.Product p : store.catalog.products.values()) {
            if (p.onSale()) {
                onSale.add(p);
            }
        }
        onSale.sort(Comparator.comparingInt((Catalog.Product p) -> -p.sales));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(index * size, onSale.size()); i++) {
            items.add(Catalog.entiy(r, onSale.get(i)));
        }
        JsonObject inner = new JsonObject();
        inner.add("recommendationItems", items);
        JsonObject data = new JsonObject();
        data.addProperty("ret", "0");
        data.addProperty("msg", "ok");
        data.add("data", inner);
        return data;
    }

    /**
     * The flash-sale screen (SuperTrendyDetailBean): selling products, then the brands as rows with their
     * goods, then the upcoming products; a banner on top.
     */
    private Object holdTrendy(Request r) {
        JsonArray items = new JsonArray();
        List<Catalog.Product> sale = saleProducts();
        for (Catalog.Product p : sale) {
            if (selling(p)) {
                items.add(productItem(r, p));
            }
        }
        for (JsonElement e : home.getAsJsonArray("brands")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject row = brand(r, seed.get("brandId").getAsString());
            JsonArray goods = new JsonArray();
            for (JsonElement id : seed.getAsJsonArray("comIds")) {
                goods.add(productItem(r, store.catalog.products.get(id.getAsInt())));
            }
            row.addProperty("superTrendyType", 1);
            row.addProperty("saleStatus", 3);
            row.addProperty("linkType", seed.get("linkType").getAsString());
            row.addProperty("skipBrandTrendyUri", seed.get("uri").getAsString());
            row.add("goods", goods);
            items.add(row);
        }
        for (Catalog.Product p : sale) {
            if (!selling(p)) {
                items.add(productItem(r, p));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("bannerUri", Catalog.url(r, "img/" + home.get("trendyBanner").getAsString() + ".png?w=750&h=300"));
        data.add("items", items);
        return data;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): the catalogue read from seed.json —
// shops, the category tree and products with their specs and skus — and the shapes the app's beans take
// of a product (ItemBean, NewItemBean, the feed's Entiy, NewShareBean). Money is kept in cents and sent as
// "9.90"; a product's link is starfish://s?id=<comId>; images are the server's own /img/ placeholders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {

    public static final class Shop {
        public final JsonObject seed;
        public final int shopId;
        public final String shopName;

        Shop(JsonObject seed) {
            this.seed = seed;
            shopId = seed.get("shopId").getAsInt();
            shopName = seed.get("shopName").getAsString();
        }

        public String logo() {
            return "img/shop" + shopId + ".png";
        }

        /** Where its goods are picked up: district, street and the rest. */
        public String address() {
            return seed.get("district").getAsString() + seed.get("street").getAsString() + seed.get("address").getAsString();
        }
    }

    public static final class Sku {
        public final Product product;
        public final int skuId;
        public final String propPath;
        public final long priceCents;
        /** Units left; the orders endpoints take from it. */
        public int stock;

        Sku(Product product, JsonObject seed) {
            this.product = product;
            skuId = seed.get("skuId").getAsInt();
            propPath = seed.get("propPath").getAsString();
            priceCents = seed.get("priceCents").getAsLong();
            stock = seed.get("stock").getAsInt();
        }

        /** The names of its spec values, "白色 M". */
        public String propText() {
            StringBuilder text = new StringBuilder();
            for (String pair : propPath.split(";")) {
                String[] ids = pair.split(":");
                for (JsonElement prop : product.seed.getAsJsonArray("props")) {
                    if (prop.getAsJsonObject().get("pid").getAsString().equals(ids[0])) {
                        for (JsonElement value : prop.getAsJsonObject().getAsJsonArray("values")) {
                            if (value.getAsJsonObject().get("vid").getAsString().equals(ids[1])) {
                                text.append(text.length() == 0 ? "" : " ").append(value.getAsJsonObject().get("name").getAsString());
                            }
                        }
                    }
                }
            }
            return text.toString();
        }

        public String image() {
            return "img/s" + skuId + ".png";
        }
    }

    public static final class Product {
        public final JsonObject seed;
        public final int comId;
        public final Shop shop;
        public final int categoryId;
        public final String title;
        public final String shortTitle;
        public final long originCents;
        public final long priceCents;
        public final long commissionCents;
        public int sales;
        /** 1 on sale, 0 sold out, other values off the shelf (ItemBaseBean.itemStatus). */
        public final int itemStatus;
        public final int limit;
        public final List<Sku> skus = new ArrayList<>();

        Product(JsonObject seed, Shop shop) {
            this.seed = seed;
            this.shop = shop;
            comId = seed.get("comId").getAsInt();
            categoryId = seed.get("categoryId").getAsInt();
            title = seed.get("title").getAsString();
            shortTitle = seed.get("shortTitle").getAsString();
            originCents = seed.get("originCents").getAsLong();
            priceCents = seed.get("priceCents").getAsLong();
            commissionCents = seed.get("commissionCents").getAsLong();
            sales = seed.get("sales").getAsInt();
            itemStatus = seed.get("itemStatus").getAsInt();
            limit = seed.get("limit").getAsInt();
            for (JsonElement sku : seed.getAsJsonArray("skus")) {
                skus.add(new Sku(this, sku.getAsJsonObject()));
            }
        }

        public String uri() {
            return "starfish://s?id=" + comId;
        }

        public String image() {
            return "img/p" + comId + ".png";
        }

        public boolean onSale() {
            return itemStatus == 1;
        }

        /** 1 goods sent by post, 2 goods picked up at the shop (ShellDetailBean.goodsType). */
        public int goodsType() {
            return seed.has("goodsType") ? seed.get("goodsType").getAsInt() : 1;
        }

        /** A course (itemType "3"), which its buyer owns once paid. */
        public boolean course() {
            return seed.has("itemType") && "3".equals(seed.get("itemType").getAsString());
        }
    }

    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Sku> skus = new LinkedHashMap<>();
    public final JsonArray categories;

    Catalog(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            Shop shop = new Shop(e.getAsJsonObject());
            shops.put(shop.shopId, shop);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product product = new Product(o, shops.get(o.get("shopId").getAsInt()));
            products.put(product.comId, product);
            for (Sku sku : product.skus) {
                skus.put(sku.skuId, sku);
            }
        }
        categories = seed.getAsJsonArray("categories");
    }

    /** The product a link names: starfish://s?id=<comId>, or the bare id. */
    public Product productOfUri(String uri) {
        if (uri == null) {
            return null;
        }
        int at = uri.lastIndexOf("id=");
        try {
            return products.get(Integer.parseInt(uri.substring(at < 0 ? 0 : at + 3).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The product a link names, or ret 115. */
    public Product product(String uri) throws ApiError {
        Product product = productOfUri(uri);
        if (product == null) {
            throw new ApiError(115, "未找到商品");
        }
        return product;
    }

    /** Cents as the app parses money: "99.00". */
    public static String money(long cents) {
        return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    /** An image path of this server ("img/p1001.png") as the URL the app loads. */
    public static String url(Request r, String path) {
        return r.server.baseUrl() + path;
    }

    public static JsonObject cover(Request r, String path, int width, int height) {
        JsonObject cover = new JsonObject();
        cover.addProperty("imageUrl", url(r, path));
        cover.addProperty("imgUrl", url(r, path));
        cover.addProperty("imageKey", path);
        cover.addProperty("width", width);
        cover.addProperty("height", height);
        return cover;
    }

    /** ItemBean: search results, combined listings, loadMore. */
    public static JsonObject item(Request r, Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("comId", p.comId);
        o.addProperty("title", p.title);
        o.addProperty("goodsTitle", p.title);
        o.addProperty("goodsShortTitle", p.shortTitle);
        o.addProperty("url", p.uri());
        o.addProperty("imageUrl", url(r, p.image()));
        o.addProperty("goodsShareImage", url(r, p.image()));
        o.addProperty("reservePrice", money(p.priceCents));
        o.addProperty("originPrice", money(p.originCents));
        o.addProperty("commission", money(p.commissionCents));
        o.addProperty("salesVolume", String.valueOf(p.sales));
        o.addProperty("shopName", p.shop.shopName);
        o.addProperty("shopAvatorUrl", url(r, p.shop.logo()));
        o.addProperty("shareUrl", "");
        o.addProperty("sourceIcon", "");
        o.addProperty("newTagIcon", "");
        o.addProperty("tagIcon", "");
        o.addProperty("tommorowIcon", "");
        o.addProperty("itemSaleType", 1);
        o.addProperty("specialSellStatus", 0);
        return o;
    }

    /** NewItemBean: recommendations, home modules. */
    public static JsonObject newItem(Request r, Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("comId", String.valueOf(p.comId));
        o.addProperty("title", p.title);
        o.add("coverImage", cover(r, p.image(), 400, 400));
        o.addProperty("originPrice", money(p.originCents));
        o.addProperty("reservePrice", money(p.priceCents));
        o.addProperty("commission", money(p.commissionCents));
        o.addProperty("text", p.shortTitle);
        o.add("shareInfo", share(r, p));
        o.addProperty("uri", p.uri());
        o.addProperty("url", p.uri());
        o.addProperty("sourceIcon", "");
        o.addProperty("tag", "");
        o.addProperty("tagIcon", "");
        o.addProperty("itemSaleType", 1);
        o.addProperty("saleStatus", p.onSale() ? 0 : 1);
        return o;
    }

    /** ProductLoadMoreBean.Data.Entiy: the home feed's recommendation grid. */
    public static JsonObject entiy(Request r, Product p) {
        JsonObject o = item(r, p);
        o.addProperty("comId", String.valueOf(p.comId));
        o.addProperty("specialSellDate", "");
        o.remove("tagIcon");
        o.remove("tommorowIcon");
        o.remove("itemSaleType");
        return o;
    }

    /** The seed sale's status (SaleInfoBean.status): "1" none, "2" a pre-sale, "3" a flash sale. */
    static String saleStatus(Product p) {
        JsonObject sale = p.seed.getAsJsonObject("sale");
        return sale != null && sale.has("status") ? sale.get("status").getAsString() : "1";
    }

    /** The seed sale's moment (hoursToStart, hoursLeft) counted from the server's start; 0 without it. */
    static long saleTime(Store store, Product p, String hours) {
        JsonObject sale = p.seed.getAsJsonObject("sale");
        return sale != null && sale.has(hours) ? store.startedAt + sale.get(hours).getAsLong() * Store.HOUR_MS : 0;
    }

    /** The most that a coupon template covering the product takes off its price; 0 for none. */
    static long bestCouponCents(Store store, Product p) {
        long best = 0;
        for (Store.CouponTemplate t : store.couponTemplates.values()) {
            best = t.covers(p) && t.thresholdCents <= p.priceCents ? Math.max(best, t.reduceCents) : best;
        }
        return best;
    }

    /** NewShareBean of a product. */
    public static JsonObject share(Request r, Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("comId", String.valueOf(p.comId));
        o.addProperty("payment", 0);
        o.addProperty("shopName", p.shop.shopName);
        o.addProperty("shopAvatorUrl", url(r, p.shop.logo()));
        o.addProperty("goodsTitle", p.title);
        o.addProperty("goodsShortTitle", p.shortTitle);
        o.addProperty("goodsShareImage", url(r, p.image()));
        o.addProperty("shareUrl", "https://m.mall.example/#/detail?id=" + p.comId);
        o.addProperty("appletsShareUrl", "");
        o.addProperty("reservePrice", money(p.priceCents));
        o.addProperty("originPrice", money(p.originCents));
        o.addProperty("commission", money(p.commissionCents));
        // itemSaleType 1 plain, 2 a pre-sale, 3 a flash sale; specialSellStatus "1" shows its start, "2" its end
        int saleType = Integer.parseInt(saleStatus(p));
        long start = saleTime(r.server.store, p, "hoursToStart");
        long end = saleTime(r.server.store, p, "hoursLeft");
        o.addProperty("specialSellStatus", String.valueOf(saleType - 1));
        o.addProperty("specialSellDate", saleType == 2 ? String.valueOf(start) : saleType == 3 ? String.valueOf(end) : "");
        o.addProperty("specialStartSellDate", start == 0 ? "" : String.valueOf(start));
        o.addProperty("specialEndSellDate", end == 0 ? "" : String.valueOf(end));
        long best = bestCouponCents(r.server.store, p);
        o.addProperty("discountPrice", best == 0 ? "" : money(p.priceCents - best));
        o.addProperty("maxDenomination", best == 0 ? "" : money(best));
        o.addProperty("itemSaleType", saleType);
        o.addProperty("shareChannel", 0);
        o.addProperty("type", 0);
        return o;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): nearby shops for self pick-up — the
// catalogue's shops within a distance of the location asked, in the default (seed) order or nearest first,
// paged, each with its first goods; and a shop's goods (its products on sale), paged.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Nearby {

    /** Goods shown under a shop in the list. */
    static final int PREVIEW_GOODS = 2;

    private final Store store;

    private Nearby(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Nearby n = new Nearby(s.store);
        s.route("ironman/v5/business/nearbyBusinesses", n::nearbyBusinesses);
        s.route("ironman/v5/business/items", n::items);
    }

    /**
     * Shops within distance metres of longitude/latitude (all shops, at distance 0, when no location is
     * sent), sortKey 2 nearest first, else the default order; pageNum from 1.
     */
    private Object nearbyBusinesses(Request r) {
        String lat = r.query("latitude");
        String lng = r.query("longitude");
        double limit = number(r.query("distance"), Double.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (Catalog.Shop shop : store.catalog.shops.values()) {
            int distance = lat == null || lng == null ? 0 : (int) Math.round(metres(Double.parseDouble(lat),
                    Double.parseDouble(lng), shop.seed.get("latitude").getAsDouble(), shop.seed.get("longitude").getAsDouble()));
            if (distance <= limit) {
                found.add(shop(r, shop, distance));
            }
        }
        if ("2".equals(r.query("sortKey"))) {
            found.sort(Comparator.comparingInt(o -> o.getAsJsonObject("businessAddressVo").get("distance").getAsInt()));
        }
        return page(r, found);
    }

    /** The goods of the shop whose seller is sellerUserId: its products on sale, in catalogue order. */
    private Object items(Request r) throws ApiError {
        Catalog.Shop shop = store.catalog.shops.get((int) number(r.query("sellerUserId"), 0));
        if (shop == null) {
            throw new ApiError(404, "商家不存在");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (Catalog.Product product : goods(shop)) {
            goods.add(goodsItem(r, product));
        }
        return page(r, goods);
    }

    private List<Catalog.Product> goods(Catalog.Shop shop) {
        List<Catalog.Product> goods = new ArrayList<>();
        for (Catalog.Product product : store.catalog.products.values()) {
            if (product.shop == shop && product.onSale()) {
                goods.add(product);
            }
        }
        return goods;
    }

    /** {items, totalSize}: page pageNum (from 1) of pageSize (20 when not sent). */
    private static JsonObject page(Request r, List<JsonObject> all) {
        int size = Math.max(1, (int) number(r.query("pageSize"), 20));
        int from = Math.min(Math.max(0, (int) number(r.query("pageNum"), 1) - 1) * size, all.size());
        JsonArray items = new JsonArray();
        all.subList(from, Math.min(from + size, all.size())).forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("totalSize", all.size());
        return data;
    }

    /** ShopDetailData; a shop's seller is known by its shop id, and shops have no e-mail address. */
    private JsonObject shop(Request r, Catalog.Shop shop, int distance) {
        JsonObject s = shop.seed;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(shop.shopId));
        o.addProperty("userId", String.valueOf(shop.shopId));
        o.addProperty("companyId", shop.shopId);
        o.addProperty("shopName", shop.shopName);
        o.addProperty("describe", s.get("describe").getAsString());
        o.addProperty("shopImgUrl", Catalog.url(r, shop.logo() + "?w=750&h=400"));
        o.addProperty("saleTime", s.get("saleTime").getAsString());
        o.addProperty("phone", s.get("phone").getAsString());
        o.addProperty("deposit", 0);
        o.addProperty("depositStatusFlag", false);
        o.addProperty("sellerScore", 5);
        o.addProperty("sellerType", 1);
        o.addProperty("signedPlatform", 1);
        o.addProperty("status", 1);
        JsonObject address = new JsonObject();
        for (String key : new String[]{"province", "city", "district", "street", "address"}) {
            address.addProperty(key, s.get(key).getAsString());
        }
        address.addProperty("streetNum", "");
        address.addProperty("cityCode", "");
        address.addProperty("adCode", "");
        address.addProperty("latitude", s.get("latitude").getAsDouble());
        address.addProperty("longitude", s.get("longitude").getAsDouble());
        address.addProperty("distance", distance);
        o.add("businessAddressVo", address);
        JsonArray goods = new JsonArray();
        for (Catalog.Product product : goods(shop)) {
            if (goods.size() < PREVIEW_GOODS) {
                goods.add(goodsItem(r, product));
            }
        }
        o.add("goodsItems", goods);
        return o;
    }

    /** ShopGoodsItem: the catalogue's ItemBean with its pay mode and goods type (2: self pick-up). */
    private static JsonObject goodsItem(Request r, Catalog.Product product) {
        JsonObject o = Catalog.item(r, product);
        o.addProperty("payment", "0");
        o.addProperty("goodsType", product.goodsType());
        return o;
    }

    private static double number(String text, double absent) {
        return text == null || text.isEmpty() ? absent : Double.parseDouble(text);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

// Part of the stand-in for the app's backend (see StandInServer): the cart — its lines (those still to be
// bought and those gone off the shelf or sold out), the count for the badges, adding, counting up or
// down, selecting and deleting lines, kept per user in Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Carts {

    private final Store store;

    private Carts(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Carts c = new Carts(s.store);
        s.route("ironman/v1/simpleCart", c::simpleCart);
        s.route("ironman/v1/actions/updateCart", c::updateCart);
        s.route("ironman/v1/cart", c::cart);
        s.route("ironman/v1/actions/updateCartSku", c::updateCartSku);
        s.route("ironman/v1/cartHandle", c::cartHandle);
    }

    /** The lines still to be bought, then the expired ones; totalAmount sums the selected ones. */
    private Object cart(Request r) throws ApiError {
        Store.User user = r.user();
        JsonArray skuList = new JsonArray();
        JsonArray expiredSkuList = new JsonArray();
        long total = 0;
        for (Store.CartLine line : user.cart.values()) {
            (line.expired() ? expiredSkuList : skuList).add(line(r, line));
            total += line.pitchOn && !line.expired() ? line.sku.priceCents * line.count : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", Catalog.money(total));
        data.add("skuList", skuList);
        data.add("expiredSkuList", expiredSkuList);
        return data;
    }

    /** CartSkuBean: totalCnt is the stock, limitCnt the product's purchase limit. */
    private static JsonObject line(Request r, Store.CartLine line) {
        Catalog.Sku sku = line.sku;
        JsonObject o = new JsonObject();
        o.addProperty("itemId", sku.product.comId);
        o.addProperty("itemUri", sku.product.uri());
        o.addProperty("skuId", sku.skuId);
        o.addProperty("limitCnt", sku.product.limit);
        o.addProperty("skuTitle", sku.product.title);
        o.addProperty("skuProp", sku.propText());
        o.addProperty("skuPrice", Catalog.money(sku.priceCents));
        o.addProperty("imageUrl", Catalog.url(r, sku.image()));
        o.addProperty("skuStatus", line.expired() ? 1 : 0);
        o.addProperty("skuCnt", line.count);
        o.addProperty("totalCnt", sku.stock);
        o.addProperty("pitchOn", line.pitchOn);
        return o;
    }

    /** Moves each line's count by skuCnt (+1 or -1) within 1, the stock and the limit; answers the lines. */
    private Object updateCartSku(Request r) throws ApiError {
        Store.User user = r.user();
        JsonArray skuList = new JsonArray();
        for (JsonElement e : r.json().getAsJsonArray("skuList")) {
            JsonObject inner = e.getAsJsonObject();
            Store.CartLine line = user.cart.get(inner.get("skuId").getAsInt());
            if (line == null) {
                throw new ApiError(400, "购物车中没有该商品");
            }
            int count = line.count + inner.get("skuCnt").getAsInt();
            checkBuyable(line.sku, count);
            line.count = count;
            skuList.add(line(r, line));
        }
        JsonObject data = new JsonObject();
        data.add("skuList", skuList);
        return data;
    }

    /** type 0 selects the skus for settlement, 1 unselects them. */
    private Object cartHandle(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        for (JsonElement skuId : body.getAsJsonArray("skuIds")) {
            Store.CartLine line = user.cart.get(skuId.getAsInt());
            if (line != null) {
                line.pitchOn = body.get("type").getAsInt() == 0;
            }
        }
        return StandInServer.EMPTY;
    }

    /** Refuses a count of the sku that can't be bought: off the shelf, sold out, past stock or limit. */
    static void checkBuyable(Catalog.Sku sku, int count) throws ApiError {
        if (!sku.product.onSale()) {
            throw new ApiError(400, sku.product.itemStatus == 0 ? "商品已抢光" : "商品已下架");
        }
        if (count > sku.stock) {
            throw new ApiError(400, "库存不足");
        }
        if (count > sku.product.limit) {
            throw new ApiError(400, "超出限购数量");
        }
        if (count < 1) {
            throw new ApiError(400, "数量不正确");
        }
    }

    /** The badge count; a guest has an empty cart. */
    private Object simpleCart(Request r) {
        Store.User user = r.userOrNull();
        return count(user == null ? 0 : user.cartCount());
    }

    private static JsonObject count(int count) {
        JsonObject data = new JsonObject();
        data.addProperty("cartSkuCnt", count);
        return data;
    }

    /** action 0 adds skuCnt units of each sku (within stock and the product's limit), 1 deletes the lines. */
    private Object updateCart(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        int action = body.has("action") ? body.get("action").getAsInt() : 0;
        for (JsonElement e : body.getAsJsonArray("skuList")) {
            JsonObject inner = e.getAsJsonObject();
            int skuId = inner.get("skuId").getAsInt();
            if (action == 1) {
                user.cart.remove(skuId);
                continue;
            }
            Catalog.Sku sku = store.catalog.skus.get(skuId);
            if (sku == null) {
                throw new ApiError(115, "未找到商品");
            }
            Store.CartLine line = user.cart.get(skuId);
            int count = (line == null ? 0 : line.count) + inner.get("skuCnt").getAsInt();
            checkBuyable(sku, count);
            if (line == null) {
                line = new Store.CartLine(sku);
                user.cart.put(skuId, line);
            }
            line.count = count;
        }
        return count(user.cartCount());
    }
}

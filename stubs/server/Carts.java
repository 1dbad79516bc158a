// Part of the stand-in for the app's backend (see StandInServer): the cart — its count for the badges and
// adding or deleting lines, kept per user in Store.
package server;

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
            if (!sku.product.onSale()) {
                throw new ApiError(400, sku.product.itemStatus == 0 ? "商品已抢光" : "商品已下架");
            }
            Store.CartLine line = user.cart.get(skuId);
            int count = (line == null ? 0 : line.count) + inner.get("skuCnt").getAsInt();
            if (count > sku.stock) {
                throw new ApiError(400, "库存不足");
            }
            if (count > sku.product.limit) {
                throw new ApiError(400, "超出限购数量");
            }
            if (count < 1) {
                throw new ApiError(400, "数量不正确");
            }
            if (line == null) {
                line = new Store.CartLine(sku);
                user.cart.put(skuId, line);
            }
            line.count = count;
        }
        return count(user.cartCount());
    }
}

// Part of the stand-in for the app's backend (see StandInServer): what several areas ask of the catalogue
// and the app itself — a listing's first block with all its product ids, the next block by those ids, and
// the app's latest version.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class Listings {

    /** Items sent with a listing's ids; the app asks for the rest 30 ids at a time. */
    private static final int FIRST_BLOCK = 30;

    private final Store store;

    private Listings(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Listings l = new Listings(s.store);
        s.route("ironman/v1/resource", l::resource);
        s.route("ironman/v1/getVersion", l::version);
    }

    /**
     * A listing of the products sorted as asked — sort 2 by sales, 3 by price, any other as found; sortType 0
     * low to high, any other high to low — all ids in itemIds, the first block's ItemBeans in items.
     */
    static JsonObject sorted(Request r, List<Catalog.Product> found) {
        int sort = r.query("sort") == null ? 1 : Integer.parseInt(r.query("sort"));
        Comparator<Catalog.Product> order = sort == 2 ? Comparator.comparingInt(p -> p.sales)
                : sort == 3 ? Comparator.comparingLong(p -> p.priceCents) : null;
        if (order != null) {
            found.sort("0".equals(r.query("sortType")) ? order : order.reversed());
        }
        JsonArray ids = new JsonArray();
        JsonArray items = new JsonArray();
        for (Catalog.Product p : found) {
            ids.add(String.valueOf(p.comId));
            if (items.size() < FIRST_BLOCK) {
                items.add(Catalog.item(r, p));
            }
        }
        JsonObject data = new JsonObject();
        data.add("itemIds", ids);
        data.add("items", items);
        return data;
    }

    /** The ItemBeans of the ids in uris (commas or spaces between), in that order; unknown ids are left out. */
    private Object resource(Request r) {
        JsonArray items = new JsonArray();
        String uris = r.query("uris");
        for (String id : (uris == null ? "" : uris).split("[,\\s]+")) {
            Catalog.Product product = id.isEmpty() ? null : store.catalog.productOfUri(id);
            if (product != null) {
                items.add(Catalog.item(r, product));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** The release the server offers (seed "version"; Store.version when a new one is published). */
    private Object version(Request r) {
        return store.version;
    }
}

// Part of the stand-in for the app's backend (see StandInServer): what several areas ask of the catalogue
// and the app itself — the next block of a listing by its product ids, and the app's latest version.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Listings {

    private final Store store;

    private Listings(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Listings l = new Listings(s.store);
        s.route("ironman/v1/resource", l::resource);
        s.route("ironman/v1/getVersion", l::version);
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

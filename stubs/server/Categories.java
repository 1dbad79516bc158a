// Part of the stand-in for the app's backend (see StandInServer): categories — the top categories, each one's
// groups of leaf categories under the seed's banner, and the combined listing of a category ("cat:<id>",
// 0 for every category) sorted as asked: its first block of items and every product id, for paging.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Categories {

    private final Store store;

    private Categories(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Categories c = new Categories(s.store);
        s.route("ironman/v1/category/topCats", c::topCats);
        s.route("ironman/v1/category/topCatDetail/{id}", c::topCatDetail);
        s.route("ironman/v1/category/items", c::items);
    }

    private Object topCats(Request r) {
        JsonArray cats = new JsonArray();
        for (JsonElement top : store.catalog.categories) {
            JsonObject cat = new JsonObject();
            cat.add("id", top.getAsJsonObject().get("id"));
            cat.add("name", top.getAsJsonObject().get("name"));
            cat.addProperty("isSelected", false);
            cats.add(cat);
        }
        JsonObject data = new JsonObject();
        data.add("cats", cats);
        return data;
    }

    private Object topCatDetail(Request r) throws ApiError {
        JsonObject top = null;
        for (JsonElement e : store.catalog.categories) {
            top = e.getAsJsonObject().get("id").getAsString().equals(r.pathId()) ? e.getAsJsonObject() : top;
        }
        if (top == null) {
            throw new ApiError(400, "分类不存在");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : top.getAsJsonArray("children")) {
            JsonArray leaves = new JsonArray();
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("children")) {
                int id = l.getAsJsonObject().get("id").getAsInt();
                JsonObject target = new JsonObject();
                target.addProperty("linkType", 13);
                target.addProperty("url", "cat:" + id);
                JsonObject leaf = new JsonObject();
                leaf.add("name", l.getAsJsonObject().get("name"));
                leaf.addProperty("imageUrl", Catalog.url(r, "img/c" + id + ".png"));
                leaf.add("target", target);
                leaves.add(leaf);
            }
            JsonObject group = new JsonObject();
            group.add("name", g.getAsJsonObject().get("name"));
            group.add("leve3Cats", leaves);
            groups.add(group);
        }
        JsonObject seedBanner = store.seed.getAsJsonObject("sortBanner");
        JsonObject banner = new JsonObject();
        banner.add("title", seedBanner.get("title"));
        banner.addProperty("imageUrl", Catalog.url(r, "img/banner_cat" + top.get("id").getAsInt() + ".png?w=750&h=250"));
        banner.addProperty("linkType", 13);
        banner.add("url", seedBanner.get("uri"));
        JsonObject data = new JsonObject();
        data.addProperty("switchFlag", 1);
        data.add("banner", banner);
        data.add("leve2Cats", groups);
        return data;
    }

    /** The category's products sorted as asked (Listings.sorted); off-shelf goods are left out. */
    private Object items(Request r) throws ApiError {
        String uri = r.query("uri");
        int id;
        try {
            id = Integer.parseInt(uri.substring(uri.indexOf(':') + 1));
        } catch (RuntimeException e) {
            throw new ApiError(400, "分类不存在");
        }
        Set<Integer> leaves = new HashSet<>();
        String title = collect(store.catalog.categories, id, id == 0, leaves);
        title = id == 0 ? store.seed.getAsJsonObject("sortBanner").get("title").getAsString() : title;
        if (title == null) {
            throw new ApiError(400, "分类不存在");
        }
        List<Catalog.Product> found = new ArrayList<>();
        for (Catalog.Product p : store.catalog.products.values()) {
            if (leaves.contains(p.categoryId) && (p.onSale() || p.itemStatus == 0)) {
                found.add(p);
            }
        }
        JsonObject data = Listings.sorted(r, found);
        data.addProperty("title", title);
        return data;
    }

    /** The name of category id in the tree, adding the leaf ids under it; null when it is not there. */
    static String collect(JsonArray tree, int id, boolean inside, Set<Integer> leaves) {
        String name = null;
        for (JsonElement e : tree) {
            JsonObject node = e.getAsJsonObject();
            boolean match = node.has("id") && node.get("id").getAsInt() == id;
            name = match ? node.get("name").getAsString() : name;
            if (node.has("children")) {
                String below = collect(node.getAsJsonArray("children"), id, inside || match, leaves);
                name = name == null ? below : name;
            } else if (inside || match) {
                leaves.add(node.get("id").getAsInt());
            }
        }
        return name;
    }
}

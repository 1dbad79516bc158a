// Part of the stand-in for the app's backend (see StandInServer): search — the hot words of seed.json's
// "search" block, the catalogue searched by a word (title, tags, shop and category names) and sorted, and
// the "please stock this" requests, kept in Store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Search {

    private final Store store;
    /** The names of each leaf category and its parents, by leaf id. */
    private final Map<Integer, String> categoryNames = new HashMap<>();

    private Search(Store store) {
        this.store = store;
        for (JsonElement top : store.catalog.categories) {
            for (JsonElement middle : top.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement leaf : middle.getAsJsonObject().getAsJsonArray("children")) {
                    categoryNames.put(leaf.getAsJsonObject().get("id").getAsInt(), name(top) + " " + name(middle) + " " + name(leaf));
                }
            }
        }
    }

    private static String name(JsonElement category) {
        return category.getAsJsonObject().get("name").getAsString();
    }

    static void register(StandInServer s) {
        Search search = new Search(s.store);
        s.route("ironman/v1/search/keywords", search::keywords);
        s.route("ironman/v1/search/index", search::search);
        s.route("ironman/v1/search/feedback", search::feedback);
    }

    /** Hot words; each searches itself (linkType 5), type 2 marks the hot ones. */
    private Object keywords(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonObject("search").getAsJsonArray("hotWords")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject keyword = new JsonObject();
            keyword.add("word", seed.get("word"));
            keyword.addProperty("linkType", 5);
            keyword.add("linkUrl", seed.get("word"));
            keyword.addProperty("type", seed.has("hot") ? 2 : 0);
            items.add(keyword);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /**
     * Products (on sale or sold out) whose title, tags, shop or categories hold the word, sorted as asked
     * (Listings.sorted).
     */
    private Object search(Request r) {
        String word = String.valueOf(r.query("word")).trim().toLowerCase();
        List<Catalog.Product> found = new ArrayList<>();
        for (Catalog.Product p : store.catalog.products.values()) {
            String text = (p.title + " " + p.shortTitle + " " + p.seed.get("tags") + " " + p.shop.shopName + " "
                    + categoryNames.get(p.categoryId)).toLowerCase();
            if (p.itemStatus <= 1 && !word.isEmpty() && text.contains(word)) {
                found.add(p);
            }
        }
        return Listings.sorted(r, found);
    }

    /** "Please stock this": counts the request for the word. */
    private Object feedback(Request r) throws ApiError {
        String word = String.valueOf(r.query("word")).trim();
        if (word.isEmpty()) {
            throw new ApiError(400, "请输入商品名称");
        }
        store.stockRequests.merge(word, 1, Integer::sum);
        return StandInServer.EMPTY;
    }
}

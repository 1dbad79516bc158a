// Part of the stand-in for the app's backend (see StandInServer): the material circle — topics and banners,
// moments (seed.json "circle": text with photos, catalogue products, invite posters or a video) paged by
// topic or by the product they show, likes kept per user, share counts, "please add material" requests
// and the share pictures stamped with the user's QR code (placeholders named after what they show).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Circle {

    /** Moments a page. */
    static final int PAGE_SIZE = 5;
    /** Liking users the app shows as avatars (CircleMultiDelegateAdapter.MAX_CNT). */
    static final int MAX_AVATARS = 21;

    private static final class Moment {
        final JsonObject seed;
        final int id;
        final int topicId;
        final Set<String> favoredBy = new LinkedHashSet<>();
        int shareCnt;

        Moment(JsonObject seed) {
            this.seed = seed;
            id = seed.get("id").getAsInt();
            topicId = seed.get("topicId").getAsInt();
            shareCnt = seed.get("shareCnt").getAsInt();
            for (JsonElement userId : seed.getAsJsonArray("favoredBy")) {
                favoredBy.add(userId.getAsString());
            }
        }
    }

    private final Store store;
    private final JsonObject seed;
    /** Newest first, as the seed lists them. */
    private final List<Moment> moments = new ArrayList<>();
    /** Users who asked for material, by the product they asked it for. */
    final Map<Integer, Set<String>> materialRequests = new HashMap<>();

    private Circle(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("circle");
        for (JsonElement e : seed.getAsJsonArray("moments")) {
            Moment moment = new Moment(e.getAsJsonObject());
            moments.add(moment);
            if (moment.seed.has("video")) {
                store.files.put(video(moment), new Store.StoredFile("video/mp4", mp4(moment)));
            }
        }
    }

    static void register(StandInServer s) {
        Circle c = new Circle(s.store);
        s.route("ironman/v1/timeline/topic", c::topic);
        s.route("ironman/v1/timeline/moment", c::moment);
        s.route("ironman/v1/timeline/materialList", c::materialList);
        s.route("ironman/v1/timeline/feedback", c::feedback);
        s.route("ironman/v1/timeline/actions/favor", c::favor);
        s.route("ironman/v1/timeline/actions/share", c::share);
        s.route("ironman/v1/timeline/qr/commodity", c::commodityImages);
        s.route("ironman/v1/timeline/qr/user", c::inviteImages);
    }

    /** The topic bar and the banners above it. */
    private Object topic(Request r) {
        JsonArray banners = new JsonArray();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            Catalog.Product product = store.catalog.products.get(o.get("comId").getAsInt());
            JsonObject banner = new JsonObject();
            banner.addProperty("title", o.get("title").getAsString());
            banner.addProperty("text", product.title);
            banner.addProperty("imageUrl", Catalog.url(r, "img/circle_banner" + ++n + ".png?w=750&h=300"));
            banner.addProperty("linkType", 1);
            banner.addProperty("url", product.uri());
            banner.addProperty("isVisible", 1);
            banner.addProperty("weight", n);
            banners.add(banner);
        }
        JsonArray topics = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject topic = new JsonObject();
            topic.addProperty("topicId", o.get("topicId").getAsInt());
            topic.addProperty("title", o.get("title").getAsString());
            topic.addProperty("imageUrl", Catalog.url(r, "img/topic" + o.get("topicId").getAsInt() + ".png"));
            topic.addProperty("isRed", false);
            topics.add(topic);
        }
        JsonObject data = new JsonObject();
        data.addProperty("showSwitch", "1");
        data.addProperty("switchFlag", banners.size() > 0);
        data.add("banners", banners);
        data.add("topic", topics);
        return data;
    }

    /** Moments of a topic (0 or none: all), PAGE_SIZE a page from the cursor. */
    private Object moment(Request r) {
        int topicId = r.query("topic") == null ? 0 : Integer.parseInt(r.query("topic"));
        List<Moment> found = new ArrayList<>();
        for (Moment moment : moments) {
            if (topicId == 0 || moment.topicId == topicId) {
                found.add(moment);
            }
        }
        return page(r, found, topicId == 0 ? "" : topicTitle(topicId));
    }

    /** Material of a product (itemId: its id or link): the moments that show it. */
    private Object materialList(Request r) {
        Catalog.Product product = store.catalog.productOfUri(r.query("itemId"));
        List<Moment> found = new ArrayList<>();
        for (Moment moment : moments) {
            for (JsonElement image : moment.seed.getAsJsonArray("images")) {
                if (product != null && image.getAsJsonObject().has("comId")
                        && image.getAsJsonObject().get("comId").getAsInt() == product.comId && !found.contains(moment)) {
                    found.add(moment);
                }
            }
        }
        return page(r, found, "");
    }

    /** "Please add material" for the product named by word; each user counts once. */
    private Object feedback(Request r) throws ApiError {
        Store.User user = r.user();
        Catalog.Product product = store.catalog.product(r.query("word"));
        materialRequests.computeIfAbsent(product.comId, k -> new LinkedHashSet<>()).add(user.userId);
        return StandInServer.EMPTY;
    }

    /** action 1 likes the moment, 0 takes the like back. */
    private Object favor(Request r) throws ApiError {
        Store.User user = r.user();
        Moment moment = find(r.query("momentId"));
        if ("1".equals(r.query("action"))) {
            moment.favoredBy.add(user.userId);
        } else {
            moment.favoredBy.remove(user.userId);
        }
        return StandInServer.EMPTY;
    }

    /** Counts a share of the moment (the app reads the reply's msg "ok" only). */
    private Object share(Request r) throws ApiError {
        Moment moment = find(r.query("momentId"));
        moment.shareCnt += r.query("action") == null ? 1 : Integer.parseInt(r.query("action"));
        return StandInServer.EMPTY;
    }

    /** Share pictures of products and posters, each stamped with the user's QR code, in the order asked. */
    private Object commodityImages(Request r) throws ApiError {
        Store.User user = r.user();
        JsonArray qr = new JsonArray();
        for (JsonElement e : items(r)) {
            JsonObject item = e.getAsJsonObject();
            Catalog.Product product = item.has("shellUri") ? store.catalog.productOfUri(item.get("shellUri").getAsString()) : null;
            qr.add(product != null ? poster(r, "qr_p" + product.comId, user) : poster(r, "invite" + item.get("imageId").getAsInt(), user));
        }
        JsonObject data = new JsonObject();
        data.add("qr", qr);
        return data;
    }

    /** Invite posters (imageId: the template) with the user's QR code, in the order asked. */
    private Object inviteImages(Request r) throws ApiError {
        Store.User user = r.user();
        JsonArray qr = new JsonArray();
        for (JsonElement e : items(r)) {
            qr.add(poster(r, "invite" + e.getAsJsonObject().get("imageId").getAsInt(), user));
        }
        JsonObject data = new JsonObject();
        data.add("qr", qr);
        return data;
    }

    private static JsonArray items(Request r) throws ApiError {
        JsonArray items = r.json().getAsJsonArray("items");
        if (items == null || items.size() == 0) {
            throw new ApiError(400, "没有图片");
        }
        return items;
    }

    private static String poster(Request r, String name, Store.User user) {
        return Catalog.url(r, "img/" + name + "_u" + user.userId + ".png?w=750&h=1334");
    }

    private Moment find(String momentId) throws ApiError {
        for (Moment moment : moments) {
            if (String.valueOf(moment.id).equals(momentId)) {
                return moment;
            }
        }
        throw new ApiError(404, "动态不存在");
    }

    private String topicTitle(int topicId) {
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /** TimelineBean: the page after the cursor (the count of moments already sent; "" or none: 0). */
    private JsonObject page(Request r, List<Moment> found, String topicTitle) {
        String cursor = r.query("cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Math.min(Integer.parseInt(cursor), found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        Store.User user = r.userOrNull();
        JsonArray list = new JsonArray();
        for (Moment moment : found.subList(from, to)) {
            list.add(moment(r, moment, user));
        }
        JsonObject data = new JsonObject();
        data.add("moments", list);
        data.addProperty("topicTitle", topicTitle);
        data.addProperty("cursor", String.valueOf(to));
        data.addProperty("hasMore", to < found.size() ? 1 : 0);
        return data;
    }

    /** MomentBean as the user sees it: whether they like it, and the first likers' avatars. */
    private JsonObject moment(Request r, Moment moment, Store.User user) {
        JsonObject o = new JsonObject();
        Store.User author = store.users.get(moment.seed.get("author").getAsString());
        o.addProperty("id", moment.id);
        o.addProperty("contents", moment.seed.get("contents").getAsString());
        o.addProperty("nickname", author.nickName);
        o.addProperty("avatarUrl", avatar(r, author));
        o.addProperty("createTime", moment.seed.get("createTime").getAsString());
        JsonArray images = images(r, moment);
        o.addProperty("viewType", moment.seed.has("video") ? 4
                : images.size() == 0 ? 3 : images.size() == 1 ? 0 : images.size() <= 4 ? 1 : 2);
        o.add("items", images);
        boolean top = moment.seed.has("top");
        o.addProperty("hasTag", top ? 1 : 0);
        o.addProperty("tagType", top ? 1 : 0);
        JsonArray tags = new JsonArray();
        if (top) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagType", 1);
            tag.addProperty("tagUrl", Catalog.url(r, "img/tag_top.png?w=80&h=40"));
            tags.add(tag);
        }
        o.add("tags", tags);
        o.addProperty("favorCnt", moment.favoredBy.size());
        o.addProperty("hasFavor", user != null && moment.favoredBy.contains(user.userId) ? 1 : 0);
        JsonArray avatars = new JsonArray();
        for (String userId : moment.favoredBy) {
            Store.User liker = store.users.get(userId);
            if (liker != null && avatars.size() < MAX_AVATARS) {
                JsonObject avatar = new JsonObject();
                avatar.addProperty("userId", userId);
                avatar.addProperty("avatarUrl", avatar(r, liker));
                avatars.add(avatar);
            }
        }
        o.add("favorAvatars", avatars);
        o.addProperty("shareCnt", moment.shareCnt);
        return o;
    }

    private static String avatar(Request r, Store.User user) {
        return user.avatarUrl.isEmpty() ? Catalog.url(r, "img/u" + user.userId + ".png?w=80&h=80") : user.avatarUrl;
    }

    /**
     * ImagesBean of each seed image: {"comId"} a product (type 1, its price and link), {"poster"} an invite
     * poster template (type 2, stamped with the viewer's QR code when opened), {"name", "width", "height"}
     * a photo (type 0). A video moment's first image is the video's cover and carries its link.
     */
    private JsonArray images(Request r, Moment moment) {
        JsonArray images = new JsonArray();
        int n = 0;
        for (JsonElement e : moment.seed.getAsJsonArray("images")) {
            JsonObject seedImage = e.getAsJsonObject();
            JsonObject image = new JsonObject();
            String path;
            int width = 400;
            int height = 400;
            if (seedImage.has("comId")) {
                Catalog.Product product = store.catalog.products.get(seedImage.get("comId").getAsInt());
                path = product.image();
                image.addProperty("type", 1);
                image.addProperty("imageId", product.comId);
                image.addProperty("price", Catalog.money(product.priceCents));
                image.addProperty("shellUri", product.uri());
                image.addProperty("salesType", 1);
            } else if (seedImage.has("poster")) {
                path = "img/poster" + seedImage.get("poster").getAsInt() + ".png";
                width = 375;
                height = 667;
                image.addProperty("type", 2);
                image.addProperty("imageId", seedImage.get("poster").getAsInt());
            } else {
                path = "img/" + seedImage.get("name").getAsString() + ".png";
                width = seedImage.get("width").getAsInt();
                height = seedImage.get("height").getAsInt();
                image.addProperty("type", 0);
                image.addProperty("imageId", moment.id * 100 + n);
            }
            if (moment.seed.has("video") && n == 0) {
                path = "img/video" + moment.id + ".png";
                width = 640;
                height = 360;
                image.addProperty("videoUrl", Catalog.url(r, "files/" + video(moment)));
            }
            String sized = path + "?w=" + width + "&h=" + height;
            image.addProperty("imageUrl", Catalog.url(r, sized));
            image.addProperty("bigImageUrl", Catalog.url(r, sized));
            image.addProperty("width", width);
            image.addProperty("height", height);
            images.add(image);
            n++;
        }
        return images;
    }

    private static String video(Moment moment) {
        return "moment" + moment.id + ".mp4";
    }

    /** A placeholder video: an MP4 file type box and a free box holding the moment's text; no tracks. */
    private static byte[] mp4(Moment moment) {
        byte[] text = moment.seed.get("contents").getAsString().getBytes(StandardCharsets.UTF_8);
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(24 + 8 + text.length);
        out.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        out.putInt(8 + text.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(text);
        return out.array();
    }
}

// Part of the stand-in for the app's backend (see StandInServer): what the app asks at its start and around
// it — the styled bottom bar, the new-user popup, short links, the installed-apps report, push device
// registration, resource niches, clipboard share tokens, a product's share QR code and the login picture.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Start {

    private final Store store;
    /** The day each user last got the new-user popup. */
    private final Map<String, LocalDate> popupShown = new HashMap<>();

    private Start(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Start st = new Start(s.store);
        s.route("ironman/v1/commonResource/getMenuBar", st::menuBar);
        s.route("ironman/v1/buyer/couponPopup", st::couponPopup);
        s.route("ironman/v1/linkUrl/getInfo", st::linkInfo);
        s.route("ironman/v1/listApp", st::listApp);
        s.route("ironman/v1/push/register", st::pushRegister);
        s.route("ironman/v1/commonResource/getResourceNicheList", st::resourceNiches);
        s.route("ironman/v1/team/activity/getShareUrl", st::shareUrl);
        s.route("ironman/v2/item/qrshare", st::qrShare);
        s.route("ironman/v1/loginImage", st::loginImage);
    }

    /** Seed "menuBar": per tab its title and colours; the icons are placeholders named after tab and state. */
    private Object menuBar(Request r) {
        JsonObject seed = store.seed.getAsJsonObject("menuBar");
        JsonObject data = new JsonObject();
        data.addProperty("version", seed.get("version").getAsInt());
        data.addProperty("bgImage", Catalog.url(r, seed.get("bgImage").getAsString()));
        JsonArray buttons = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("buttons")) {
            JsonObject tab = e.getAsJsonObject();
            int index = tab.get("index").getAsInt();
            JsonObject button = new JsonObject();
            button.addProperty("index", index);
            button.add("normal", menuButton(r, tab, index, "normal"));
            button.add("click", menuButton(r, tab, index, "click"));
            buttons.add(button);
        }
        data.add("buttons", buttons);
        return data;
    }

    private static JsonObject menuButton(Request r, JsonObject tab, int index, String state) {
        JsonObject button = new JsonObject();
        button.addProperty("iconImage", Catalog.url(r, "img/tab" + index + "_" + state + ".png?w=60&h=60"));
        button.addProperty("title", tab.get("title").getAsString());
        button.addProperty("fontColor", tab.get(state + "Color").getAsString());
        return button;
    }

    /**
     * Seed "homePopup": offered to a signed-in user who holds none of its coupon yet; type 1 shows it
     * once a day. count is how many of the coupon the user may still receive.
     */
    private Object couponPopup(Request r) {
        JsonObject seed = store.seed.getAsJsonObject("homePopup");
        Store.User user = r.userOrNull();
        Store.CouponTemplate template = store.couponTemplates.get(seed.get("couponKey").getAsString());
        int type = seed.get("type").getAsInt();
        LocalDate today = LocalDate.now(Shop.CHINA);
        boolean display = user != null && user.held(template) == 0
                && (type == 0 || !today.equals(popupShown.get(user.userId)));
        if (display) {
            popupShown.put(user.userId, today);
        }
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", Catalog.url(r, seed.get("image").getAsString()));
        image.addProperty("width", seed.get("width").getAsInt());
        image.addProperty("height", seed.get("height").getAsInt());
        JsonObject data = new JsonObject();
        data.add("image", image);
        data.addProperty("type", type);
        data.addProperty("display", display ? 1 : 0);
        data.addProperty("count", user == null ? 0 : template.limitNum - user.held(template));
        data.addProperty("linkUrl", seed.get("linkUrl").getAsString());
        return data;
    }

    /** Seed "shortLinks": the link a short key stands for, as the push payload JSON the app routes. */
    private Object linkInfo(Request r) throws ApiError {
        String key = r.query("key");
        for (JsonElement e : store.seed.getAsJsonArray("shortLinks")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("key").getAsString().equals(key)) {
                JsonObject value = new JsonObject();
                value.add("linkType", link.get("linkType"));
                value.add("linkUrl", link.get("linkUrl"));
                JsonObject data = new JsonObject();
                data.addProperty("urlKey", key);
                data.addProperty("urlValue", value.toString());
                return data;
            }
        }
        throw new ApiError(404, "链接不存在或已失效");
    }

    /** appInfo "label#package,…": the packages are kept as the user's (or a guest's) latest report. */
    private Object listApp(Request r) throws ApiError {
        String appInfo = r.field("appInfo");
        if (appInfo == null) {
            throw new ApiError(400, "没有应用列表");
        }
        List<String> packages = new ArrayList<>();
        for (String app : appInfo.isEmpty() ? new String[0] : appInfo.split(",")) {
            int hash = app.lastIndexOf('#');
            if (hash < 0 || hash == app.length() - 1) {
                throw new ApiError(400, "应用列表格式错误");
            }
            packages.add(app.substring(hash + 1));
        }
        Store.User user = r.userOrNull();
        store.installedApps.put(user == null ? "" : user.userId, packages);
        return StandInServer.EMPTY;
    }

    /** pipeline 1 Umeng, 3 vivo, 4 OPPO: the device token now reaches the signed-in user (or a guest). */
    private Object pushRegister(Request r) throws ApiError {
        String pipeline = r.query("pipeline");
        String deviceToken = r.query("deviceToken");
        if (!Arrays.asList("1", "3", "4").contains(pipeline) || deviceToken == null || deviceToken.isEmpty()) {
            throw new ApiError(400, "推送注册参数错误");
        }
        Store.User user = r.userOrNull();
        store.pushDevices.put(deviceToken, user == null ? "" : user.userId);
        return StandInServer.EMPTY;
    }

    /** Seed "resourceNiches" of the types asked, in that order. */
    private Object resourceNiches(Request r) {
        JsonArray items = new JsonArray();
        String types = r.query("types");
        for (String type : (types == null ? "" : types).split(",")) {
            JsonObject item = niche(store, r, type.trim());
            if (item != null) {
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** The seed niche of the type with its resources by weight, heaviest first; null when the seed has none. */
    static JsonObject niche(Store store, Request r, String type) {
        for (JsonElement e : store.seed.getAsJsonArray("resourceNiches")) {
            JsonObject niche = e.getAsJsonObject();
            if (!niche.get("type").getAsString().equals(type)) {
                continue;
            }
            List<JsonObject> resources = new ArrayList<>();
            for (JsonElement res : niche.getAsJsonArray("resources")) {
                JsonObject resource = res.getAsJsonObject().deepCopy();
                resource.addProperty("imageUrl", Catalog.url(r, resource.remove("image").getAsString()));
                resources.add(resource);
            }
            resources.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
            JsonObject item = new JsonObject();
            item.add("type", niche.get("type"));
            item.add("switchFlag", niche.get("switchFlag"));
            JsonArray list = new JsonArray();
            resources.forEach(list::add);
            item.add("resources", list);
            return item;
        }
        return null;
    }

    /** Seed "shareTokens": the activity's token found in the copied text gives its page; none gives no app. */
    private Object shareUrl(Request r) {
        String command = r.query("command");
        JsonObject data = new JsonObject();
        for (JsonElement e : store.seed.getAsJsonArray("shareTokens")) {
            JsonObject token = e.getAsJsonObject();
            if (command != null && command.contains(token.get("command").getAsString())
                    && token.get("activityId").getAsString().equals(r.query("activityId"))) {
                JsonObject app = new JsonObject();
                app.add("linkType", token.get("linkType"));
                app.addProperty("imageUrl", Catalog.url(r, token.get("image").getAsString()));
                app.add("url", token.get("url"));
                app.add("text", token.get("text"));
                app.add("button", token.get("button"));
                data.add("app", app);
            }
        }
        return data;
    }

    /** A QR code of the product's share page, with the sharer's promotion code when signed in; served under /files/. */
    private Object qrShare(Request r) throws ApiError {
        Catalog.Product product = store.catalog.product(r.field("id"));
        Store.User user = r.userOrNull();
        String link = "https://m.mall.example/#/detail?id=" + product.comId
                + (user == null ? "" : "&promotionCode=" + user.promotionCode);
        String name = "qr" + product.comId + (user == null ? "" : "_" + user.userId) + ".png";
        store.files.put(name, new Store.StoredFile("image/png", qrPng(link)));
        JsonObject data = new JsonObject();
        data.addProperty("goodDetailQRcode", Catalog.url(r, "files/" + name));
        return data;
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return Images.encode(image);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seed "loginImage": the login screen's background. */
    private Object loginImage(Request r) {
        JsonObject seed = store.seed.getAsJsonObject("loginImage");
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", Catalog.url(r, seed.get("image").getAsString()));
        data.addProperty("imageKey", seed.get("image").getAsString());
        data.addProperty("width", seed.get("width").getAsInt());
        data.addProperty("height", seed.get("height").getAsInt());
        return data;
    }
}

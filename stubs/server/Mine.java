// Part of the stand-in for the app's backend (see StandInServer): the mine area — the customer-service
// contact, and city partners: a shopkeeper's QR code (its city from the location sent), a city partner
// scanning it, and the binding that follows. A device (the app's blackBox) binds one shopkeeper only.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Mine {

    private static final long QR_LIFETIME_MS = 24L * 3600 * 1000;

    /** A shopkeeper's QR code: who, from which device and city, until when. */
    private static final class Qr {
        final Store.User vseller;
        final String blackBox;
        final JsonObject addr;
        final long expireAt;

        Qr(Store.User vseller, String blackBox, JsonObject addr, long expireAt) {
            this.vseller = vseller;
            this.blackBox = blackBox;
            this.addr = addr;
            this.expireAt = expireAt;
        }
    }

    /** A scan a city partner may confirm with its qrToken. */
    private static final class Scan {
        final Store.User partner;
        final Qr qr;

        Scan(Store.User partner, Qr qr) {
            this.partner = partner;
            this.qr = qr;
        }
    }

    private final Store store;
    private final Map<String, Qr> qrs = new HashMap<>();
    private final Map<String, Scan> scans = new HashMap<>();
    /** Devices (blackBox) whose shopkeeper has been bound, and to which partner. */
    private final Map<String, Store.User> boundDevices = new HashMap<>();

    private Mine(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Mine m = new Mine(s.store);
        s.route("ironman/v1/customerService", m::customerService);
        s.route("ironman/v1/vsellerQrParam", m::vsellerQrParam);
        s.route("ironman/v1/scanVsellerQr", m::scanVsellerQr);
        s.route("ironman/v1/addCityVseller", m::addCityVseller);
    }

    private Object customerService(Request r) {
        JsonObject seed = store.seed.getAsJsonObject("customerService");
        JsonObject data = new JsonObject();
        data.addProperty("wxId", seed.get("wxId").getAsString());
        data.addProperty("qrCode", Catalog.url(r, seed.get("qrCode").getAsString()));
        return data;
    }

    /** The user's picture, or the server's default one for a user who kept the default. */
    private static String avatar(Request r, Store.User user) {
        return user.avatarUrl.isEmpty() ? Catalog.url(r, "img/avatar.png") : user.avatarUrl;
    }

    /** {province, city} of the seed's city centre nearest to loc, Base64 of "longitude,latitude". */
    private JsonObject city(String loc) throws ApiError {
        double lng;
        double lat;
        try {
            String[] parts = new String(Base64.getDecoder().decode(loc), StandardCharsets.UTF_8).split(",");
            lng = Double.parseDouble(parts[0]);
            lat = Double.parseDouble(parts[1]);
        } catch (RuntimeException e) {
            throw new ApiError(400, "定位信息错误");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : store.seed.getAsJsonArray("cityCentres")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("latitude").getAsDouble() - lat, 2) + Math.pow(c.get("longitude").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JsonObject addr = new JsonObject();
        addr.addProperty("province", nearest.get("province").getAsString());
        addr.addProperty("city", nearest.get("city").getAsString());
        return addr;
    }

    /** A new QR code of the shopkeeper (its earlier ones stop working): starfish://Base64 of a link type 14. */
    private Object vsellerQrParam(Request r) throws ApiError {
        Store.User user = r.user();
        if (user.cityPartnerFlag() != 3) {
            throw new ApiError(400, "仅未绑定城市合伙人的店主可生成专属二维码");
        }
        String blackBox = r.field("blackBox");
        if (boundDevices.containsKey(blackBox)) {
            throw new ApiError(132, "你的设备已经绑定过其他城市合伙人");
        }
        JsonObject addr = city(r.field("loc"));
        qrs.values().removeIf(qr -> qr.vseller == user);
        String id = store.randomText("0123456789abcdef", 16);
        Qr qr = new Qr(user, blackBox, addr, System.currentTimeMillis() + QR_LIFETIME_MS);
        qrs.put(id, qr);
        JsonObject link = new JsonObject();
        link.addProperty("linkType", 14);
        link.addProperty("linkUrl", id);
        JsonObject data = new JsonObject();
        data.addProperty("qrExpireAt", qr.expireAt);
        data.addProperty("retParam", "starfish://"
                + Base64.getEncoder().encodeToString(link.toString().getBytes(StandardCharsets.UTF_8)));
        data.addProperty("avatarUrl", avatar(r, user));
        data.add("addr", addr);
        return data;
    }

    /** A city partner's scan of a shopkeeper's code: the shopkeeper, and the qrToken that confirms the binding. */
    private Object scanVsellerQr(Request r) throws ApiError {
        Store.User partner = r.user();
        if (!partner.cityPartner) {
            throw new ApiError(134, "你还不是城市合伙人，不能添加城市店主");
        }
        Qr qr = qrs.get(qrId(r.field("retParam")));
        if (qr == null || qr.expireAt < System.currentTimeMillis()) {
            throw new ApiError(133, "二维码已失效，请让店主刷新后重新扫描");
        }
        if (qr.vseller.partner != null || boundDevices.containsKey(qr.blackBox)) {
            throw new ApiError(132, "该店主已绑定其他城市合伙人");
        }
        city(r.field("loc"));
        String token = "qt_" + store.randomText("0123456789abcdef", 24);
        scans.put(token, new Scan(partner, qr));
        JsonObject data = new JsonObject();
        data.add("addr", qr.addr);
        data.addProperty("vsellerAvatarUrl", avatar(r, qr.vseller));
        data.addProperty("vsellerNickName", qr.vseller.nickName);
        data.addProperty("qrToken", token);
        return data;
    }

    /** The code's id: the linkUrl of the starfish:// link, or null for any other text. */
    private static String qrId(String retParam) {
        if (retParam == null || !retParam.startsWith("starfish://")) {
            return null;
        }
        try {
            String json = new String(Base64.getDecoder().decode(retParam.substring("starfish://".length())), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject().get("linkUrl").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Object addCityVseller(Request r) throws ApiError {
        Store.User partner = r.user();
        Scan scan = scans.get(r.field("qrToken"));
        if (scan == null || scan.partner != partner) {
            throw new ApiError(133, "二维码已失效，请重新扫描");
        }
        if (scan.qr.vseller.partner != null || boundDevices.containsKey(scan.qr.blackBox)) {
            throw new ApiError(132, "该店主已绑定其他城市合伙人");
        }
        scans.remove(r.field("qrToken"));
        scan.qr.vseller.partner = partner;
        boundDevices.put(scan.qr.blackBox, partner);
        qrs.values().remove(scan.qr);
        return StandInServer.EMPTY;
    }
}

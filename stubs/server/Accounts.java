// Part of the stand-in for the app's backend (see StandInServer): accounts — SMS login, WeChat sign-in and
// binding, inviter codes, the user centre, nickname and avatar, image upload and the payment password.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class Accounts {

    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    private final Store store;

    private Accounts(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Accounts a = new Accounts(s.store);
        s.route("ironman/v1/verificationCode/loginCode", a::loginCode);
        s.route("ironman/v1/user/login", a::login);
        s.route("ironman/v1/user/logout", a::logout);
        s.route("ironman/v1/wechat/authApp", a::authApp);
        s.route("ironman/v1/user/bindWechat", a::bindWechat);
        s.route("ironman/v1/user/getPromotionProvider", a::promotionProvider);
        s.route("ironman/v1/user/bindPromotionCode", a::bindPromotionCode);
        s.route("ironman/v1/userCenter", a::userCenter);
        s.route("ironman/v1/user/updateNick", a::updateNick);
        s.route("ironman/v1/user/updateAvatar", a::updateAvatar);
        s.route("ironman/v1/actions/uploadImg", a::uploadImg);
        s.route("ironman/v1/find/phoneNumber", a::phoneNumber);
        s.route("ironman/v1/account/sendIdentify", a::sendIdentify);
        s.route("ironman/v1/account/identify", a::identify);
        s.route("ironman/v1/accountPassword/update", a::updatePayPassword);
        s.route("ironman/v1/confirm/accountPassword", a::confirmPayPassword);
    }

    static String checkPhone(String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(110, "请输入正确手机号码");
        }
        return phone;
    }

    private Object loginCode(Request r) throws ApiError {
        store.issueCode("login", checkPhone(r.field("phoneNum")));
        return StandInServer.EMPTY;
    }

    /**
     * Phone and SMS code, with the WeChat ids when binding a phone to a WeChat sign-in; or the WeChat
     * ids alone. blockStatus: 0 done, 1 WeChat not bound to a phone yet (no token), 3 no inviter yet.
     */
    private Object login(Request r) throws ApiError {
        String phone = r.field("phone");
        String unionId = r.field("wxUniqueId");
        String openId = r.field("wxOpenId");
        JsonObject data = new JsonObject();
        Store.User user;
        if (phone == null || phone.isEmpty()) {
            user = unionId == null ? null : store.userByUnionId(unionId);
            if (user == null) {
                data.addProperty("blockStatus", 1);
                return data;
            }
        } else {
            checkPhone(phone);
            if (!store.useCode("login", phone, r.field("smscode"))) {
                throw new ApiError(112, "验证码错误");
            }
            user = store.userByPhone(phone);
            if (user != null && unionId != null && user.wxUnionId != null && !user.wxUnionId.equals(unionId)) {
                throw new ApiError(119, "该号码已绑定过,请更换手机号");
            }
            if (user == null) {
                user = store.createUser(phone);
            }
            if (unionId != null && !unionId.isEmpty()) {
                bindWechat(user, openId, unionId);
            }
        }
        data.addProperty("accessToken", store.openSession(user));
        data.addProperty("accessTokenExpireAt", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        data.addProperty("blockStatus", user.inviterBound ? 0 : 3);
        return data;
    }

    private void bindWechat(Store.User user, String openId, String unionId) {
        Store.User other = store.userByUnionId(unionId);
        if (other != null && other != user) {
            other.wxUnionId = null;
            other.wxOpenId = null;
            other.wxName = "";
        }
        user.wxUnionId = unionId;
        user.wxOpenId = openId;
        JsonObject profile = store.wechatProfiles.get(unionId);
        user.wxName = profile != null && profile.has("userName") ? profile.get("userName").getAsString() : "";
    }

    private Object logout(Request r) throws ApiError {
        r.user();
        store.closeSession(r.token());
        return StandInServer.EMPTY;
    }

    /** The WeChat profile after the app's OAuth; kept for the sign-in or binding that follows. */
    private Object authApp(Request r) throws ApiError {
        JsonObject profile = r.json();
        String unionId = r.field("unionId");
        if (unionId == null || unionId.isEmpty()) {
            throw new ApiError(400, "微信授权信息不完整");
        }
        store.wechatProfiles.put(unionId, profile);
        return StandInServer.EMPTY;
    }

    /** Binds WeChat to the signed-in user; held by another account, it answers that phone until confirmed. */
    private Object bindWechat(Request r) throws ApiError {
        Store.User user = r.user();
        String unionId = r.field("unionId");
        if (unionId == null || unionId.isEmpty()) {
            throw new ApiError(400, "微信授权信息不完整");
        }
        Store.User other = store.userByUnionId(unionId);
        JsonObject data = new JsonObject();
        String oldPhone = r.field("oldPhone");
        if (other != null && other != user && (oldPhone == null || oldPhone.isEmpty())) {
            data.addProperty("oldPhone", other.phone);
            return data;
        }
        bindWechat(user, r.field("openId"), unionId);
        return data;
    }

    private Object promotionProvider(Request r) throws ApiError {
        r.user();
        String code = r.query("promotionCode");
        Store.User provider = code == null ? null : store.userByPromotionCode(code);
        if (provider == null) {
            throw new ApiError(118, "邀请码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("avatarUrl", provider.avatarUrl);
        data.addProperty("nickName", provider.nickName);
        data.addProperty("promotionCode", provider.promotionCode);
        return data;
    }

    private Object bindPromotionCode(Request r) throws ApiError {
        Store.User user = r.user();
        if (user.inviterBound) {
            throw new ApiError(120, "该用户已绑定邀请码");
        }
        String code = r.field("promotionCode");
        Store.User provider = code == null ? null : store.userByPromotionCode(code);
        if (provider == null || provider == user) {
            throw new ApiError(118, "邀请码错误");
        }
        user.inviterCode = provider.promotionCode;
        user.inviterBound = true;
        return StandInServer.EMPTY;
    }

    private Object userCenter(Request r) throws ApiError {
        Store.User user = r.user();
        Balance.settle(store, user);
        JsonObject data = new JsonObject();
        data.addProperty("avatarUrl", user.avatarUrl);
        data.addProperty("userName", user.nickName);
        data.addProperty("level", user.level);
        data.addProperty("userId", user.userId);
        data.addProperty("balanceIncome", String.format("%d.%02d", user.balanceCents / 100, user.balanceCents % 100));
        data.addProperty("wxBindingFlag", user.wxUnionId == null ? 0 : 1);
        data.addProperty("newFansFlag", 0);
        data.addProperty("cityPartnerFlag", user.cityPartnerFlag());
        if (user.partner != null) {
            JsonObject partner = new JsonObject();
            partner.addProperty("nickName", user.partner.nickName);
            data.add("cityPartner", partner);
        }
        data.addProperty("contractFlag", user.bankAccount != null ? 2 : 1);
        data.addProperty("phoneTail", user.phone.substring(user.phone.length() - 4));
        long unused = user.coupons.stream().filter(Store.UserCoupon::usable).count();
        long soon = user.coupons.stream().filter(Store.UserCoupon::expiresSoon).count();
        data.addProperty("couponExpireSoonText", soon == 0 ? "" : "您有" + soon + "张即将过期的优惠券");
        data.addProperty("couponExpireSoonUserImg", soon == 0 ? "" : Catalog.url(r, "img/coupon_expire_user.png?w=750&h=80"));
        data.addProperty("couponExpireSoonIconImg", soon == 0 ? "" : Catalog.url(r, "img/coupon_expire_icon.png?w=240&h=80"));
        data.addProperty("couponCountText", String.valueOf(unused));
        data.addProperty("promotionCode", user.promotionCode);
        data.addProperty("orderWaitToPayCnt", MyOrders.count(store, user, 1));
        data.addProperty("orderWaitToReceiptCnt", MyOrders.count(store, user, 2));
        data.addProperty("orderFinishCnt", MyOrders.count(store, user, 3));
        if (user.imSecret == null) {
            user.imSecret = store.randomText("0123456789abcdef", 16);
        }
        data.addProperty("easemobId", "im" + user.userId);
        data.addProperty("easemobSecret", user.imSecret);
        data.addProperty("payAccountPasswordFlag", user.payPassword != null);
        data.addProperty("useDefaultAvatar", user.defaultAvatar ? 1 : 0);
        data.addProperty("useDefaultNick", user.defaultNick ? 1 : 0);
        data.addProperty("wxName", user.wxName);
        return data;
    }

    private Object updateNick(Request r) throws ApiError {
        Store.User user = r.user();
        String nick = r.field("nickName");
        if (nick == null || nick.trim().isEmpty() || nick.trim().length() > 12) {
            throw new ApiError(116, "昵称不合法");
        }
        user.nickName = nick.trim();
        user.defaultNick = false;
        return StandInServer.EMPTY;
    }

    private Object updateAvatar(Request r) throws ApiError {
        Store.User user = r.user();
        String url = r.field("imageUrl");
        if (url == null || url.isEmpty()) {
            throw new ApiError(400, "图片地址为空");
        }
        user.avatarUrl = url;
        user.defaultAvatar = false;
        return StandInServer.EMPTY;
    }

    /** Keeps each "imgs" part and answers where the server now serves it, in part order. */
    private Object uploadImg(Request r) throws ApiError {
        r.user();
        JsonArray imgs = new JsonArray();
        for (Request.Part part : r.parts()) {
            if (!"imgs".equals(part.name)) {
                continue;
            }
            String key = "u" + (store.files.size() + 1);
            store.files.put(key + ".jpg", new Store.StoredFile(
                    part.contentType == null ? "image/jpeg" : part.contentType, part.data));
            JsonObject img = new JsonObject();
            img.addProperty("imageUrl", r.server.baseUrl() + "files/" + key + ".jpg");
            img.addProperty("imageKey", key);
            BufferedImage image = readImage(part.data);
            img.addProperty("width", image == null ? 0 : image.getWidth());
            img.addProperty("height", image == null ? 0 : image.getHeight());
            imgs.add(img);
        }
        if (imgs.size() == 0) {
            throw new ApiError(400, "没有上传图片");
        }
        JsonObject data = new JsonObject();
        data.add("imgs", imgs);
        return data;
    }

    private static BufferedImage readImage(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole bound phone: the payment-password screen masks it itself. */
    private Object phoneNumber(Request r) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("phone", r.user().phone);
        return data;
    }

    private Object sendIdentify(Request r) throws ApiError {
        Store.User user = r.user();
        if (!user.phone.equals(r.query("phone"))) {
            throw new ApiError(110, "请输入正确手机号码");
        }
        store.issueCode("identify", user.phone);
        return StandInServer.EMPTY;
    }

    private Object identify(Request r) throws ApiError {
        Store.User user = r.user();
        if (!user.phone.equals(r.query("phone")) || !store.useCode("identify", user.phone, r.query("code"))) {
            throw new ApiError(112, "验证码错误");
        }
        user.phoneVerified = true;
        return StandInServer.EMPTY;
    }

    private Object updatePayPassword(Request r) throws ApiError {
        Store.User user = r.user();
        if (!user.phoneVerified) {
            throw new ApiError(400, "请先验证手机号");
        }
        String password = r.field("password");
        if (password == null || !password.equals(r.field("passwordTwo"))) {
            throw new ApiError(400, "两次输入的密码不一致");
        }
        if (!decode(password).matches("\\d{6}")) {
            throw new ApiError(400, "支付密码须为6位数字");
        }
        user.payPassword = password;
        user.phoneVerified = false;
        return StandInServer.EMPTY;
    }

    /** Trades the payment password for a one-time token that a balance payment hands in (takePasswordToken). */
    private Object confirmPayPassword(Request r) throws ApiError {
        Store.User user = r.user();
        if (user.payPassword == null) {
            throw new ApiError(400, "请先设置支付密码");
        }
        if (!user.payPassword.equals(r.field("password"))) {
            throw new ApiError(400, "支付密码错误");
        }
        String token = "pt_" + store.randomText("0123456789abcdef", 24);
        user.passwordTokens.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("passwordToken", token);
        return data;
    }

    /** For the order endpoints: whether the user holds the token, which is then used up. */
    static boolean takePasswordToken(Store.User user, String token) {
        return token != null && user.passwordTokens.remove(token);
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}

// Part of the stand-in for the app's backend (see StandInServer): its state in memory — users (first
// read from seed.json), sessions by token, SMS codes, WeChat profiles, uploaded files, the catalogue,
// each user's cart, coupons and receiving addresses, the orders and their after-sales, installed-apps
// reports and push devices, a shopkeeper's shop, bank account and balance changes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    static final long HOUR_MS = 3600L * 1000;
    static final long DAY_MS = 24 * HOUR_MS;

    public static final class User {
        public String userId;
        public String phone;
        public String nickName;
        public String avatarUrl = "";
        public boolean defaultNick = true;
        public boolean defaultAvatar = true;
        public int level = 1;
        public String promotionCode;
        /** Whether the user has passed the inviter step (seeded users have). */
        public boolean inviterBound;
        public String inviterCode;
        public String wxOpenId;
        public String wxUnionId;
        public String wxName = "";
        public long balanceCents;
        /** Base64 of the digits, as the app sends it. */
        public String payPassword;
        /** Set by a verified SMS code of the payment-password screen, used by the next submit. */
        public boolean phoneVerified;
        public final Set<String> passwordTokens = new HashSet<>();
        /** The user's customer-service chat password (easemobSecret), drawn on the first user-centre request. */
        public String imSecret;
        /** Cart lines by skuId, in the order they were first added. */
        public final Map<Integer, CartLine> cart = new LinkedHashMap<>();
        public final List<UserCoupon> coupons = new ArrayList<>();
        /** A city partner (seed "cityPartner"), who adds the city's shopkeepers by scanning their QR codes. */
        public boolean cityPartner;
        /** The city partner this shopkeeper is bound to (Mine), null while none. */
        public User partner;
        /** comIds of the course products (itemType "3") the user owns: seed "courses", and each one an order pays for. */
        public final Set<Integer> courses = new LinkedHashSet<>();

        /** The user centre's cityPartnerFlag: 1 a city partner, 2 a shopkeeper bound to one, 3 one not yet bound. */
        public int cityPartnerFlag() {
            return cityPartner ? 1 : partner != null ? 2 : level > 1 ? 3 : 0;
        }
        /** Whether the user came through the keeper's promotion code: a fan of the keeper's shop. */
        public boolean fanOf(User keeper) {
            return inviterCode != null && inviterCode.equalsIgnoreCase(keeper.promotionCode);
        }

        /** Receiving addresses in the order they were added; one is the default while any exist. */
        public final List<Address> addresses = new ArrayList<>();
        /** A shopkeeper's shop: its name (null: the nick name), logo and business card, paths on this server. */
        public String shopName;
        public String shopLogo;
        public String shopCard;
        /** The bank account certified for withdrawals, null before. */
        public BankAccount bankAccount;
        /** Each move of the balance, oldest first. */
        public final List<BalanceChange> balanceChanges = new ArrayList<>();

        /** Moves cents (negative: out) into the balance and records it under the name. */
        public void moveBalance(long cents, String operName) {
            balanceCents += cents;
            balanceChanges.add(new BalanceChange(cents < 0 ? 1 : 0, operName, Math.abs(cents), System.currentTimeMillis()));
        }

        /** The cart's lines that can still be bought: the badge and simpleCart. */
        public int cartCount() {
            return (int) cart.values().stream().filter(line -> !line.expired()).count();
        }

        public Address address(int addressId) {
            for (Address address : addresses) {
                if (address.addressId == addressId) {
                    return address;
                }
            }
            return null;
        }

        public Address defaultAddress() {
            for (Address address : addresses) {
                if (address.isDefault) {
                    return address;
                }
            }
            return null;
        }

        /** How many coupons of a template the user holds, used or not. */
        public int held(CouponTemplate template) {
            int held = 0;
            for (UserCoupon coupon : coupons) {
                held += coupon.template == template ? 1 : 0;
            }
            return held;
        }
    }

    public static final class CartLine {
        public final Catalog.Sku sku;
        public int count;
        /** Selected for settlement (CartSkuBean.pitchOn). */
        public boolean pitchOn = true;

        CartLine(Catalog.Sku sku) {
            this.sku = sku;
        }

        /** Off the shelf or sold out (CartSkuBean.skuStatus 1). */
        public boolean expired() {
            return !sku.product.onSale() || sku.stock == 0;
        }
    }

    /** A receiving address; the ids name regions of seed.json's "regions" tree (streetId 0: none). */
    public static final class Address {
        public int addressId;
        public String contactName;
        public String phone;
        public int provinceId;
        public int cityId;
        public int regionId;
        public int streetId;
        public String province;
        public String city;
        public String region;
        public String street = "";
        /** The rest of the address after the regions. */
        public String address;
        public boolean isDefault;

        /** The whole address as the app lists it (AddressListInfo.addressInfo, Addr.address). */
        public String info() {
            return province + city + region + street + " " + address;
        }
    }

    /** A sku of an order as it was bought: the price then and the count. */
    public static final class OrderLine {
        public final Catalog.Sku sku;
        public final long priceCents;
        public final int count;

        public OrderLine(Catalog.Sku sku, long priceCents, int count) {
            this.sku = sku;
            this.priceCents = priceCents;
            this.count = count;
        }
    }

    /**
     * An order of one shop's goods. A commit that spans shops makes one order each, sharing commitId
     * (the first order's id, the one the app is answered with); they are paid together.
     * status as BuyerOrderBean.orderStatus: 2 unpaid, 6 paid (waiting for shipment or pick-up),
     * 7 shipped, 8 done, 20 cancelled.
     */
    public static final class Order {
        public static final int UNPAID = 2;
        public static final int PAID = 6;
        public static final int SHIPPED = 7;
        public static final int DONE = 8;
        public static final int CANCELLED = 20;

        public long orderId;
        public long commitId;
        public final User user;
        public final Catalog.Shop shop;
        public final List<OrderLine> lines = new ArrayList<>();
        public long postageCents;
        /** The coupon the commit spent (shared by its orders) and this order's part of it. */
        public UserCoupon coupon;
        public long couponCents;
        /** Paid from the user's balance at commit. */
        public long balanceCents;
        /** A channel of seed.json's "payChannels"; the one paid with once paid. */
        public int channelId;
        /** 1 express delivery, 2 self pick-up at the shop. */
        public int deliveryType = 1;
        /** The receiving address as it was at commit. */
        public int addressId;
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String remark = "";
        public int status;
        public long orderTime;
        public long payDeadline;
        public long payTime;
        /** The payment last handed to a pay channel (queryPay's pingId). */
        public String prepayId;
        /** The code shown at the shop for a paid pick-up order. */
        public String pickNumber;
        /** Set once the commission of the done order is in its shopkeeper's balance. */
        public boolean settled;
        /** The parcel the shop sent (ship) and when; when the buyer took it (DONE). */
        public String carrierName;
        public String trackNo;
        public long shipTime;
        public long doneTime;
        /** Deleted by the buyer: no longer in the buyer's lists. */
        public boolean deleted;

        public Order(User user, Catalog.Shop shop) {
            this.user = user;
            this.shop = shop;
        }

        public long goodsCents() {
            long cents = 0;
            for (OrderLine line : lines) {
                cents += line.priceCents * line.count;
            }
            return cents;
        }

        /** Paid, shipped or done. */
        public boolean paid() {
            return status == PAID || status == SHIPPED || status == DONE;
        }

        /** What is left to pay through a pay channel. */
        public long payCents() {
            return goodsCents() + postageCents - couponCents - balanceCents;
        }

        /** The shop sends a paid order's parcel, as its back office does. */
        public void ship(String carrierName, String trackNo, long time) {
            this.carrierName = carrierName;
            this.trackNo = trackNo;
            shipTime = time;
            status = SHIPPED;
        }

        public OrderLine line(int skuId) {
            for (OrderLine line : lines) {
                if (line.sku.skuId == skuId) {
                    return line;
                }
            }
            return null;
        }
    }

    /**
     * An after-sale application of one sku of an order (one a sku, renewed when applied for again
     * after a cancel). type as seed.json's "afterSaleTypes": 1 refund only, 2 the goods sent
     * again, 3 goods returned and refunded.
     */
    public static final class AfterSale {
        public static final int APPLIED = 1;
        /** The shop agreed: type 3 waits for the goods, type 2 has been sent again. */
        public static final int AGREED = 2;
        /** The buyer sent the goods back (type 3). */
        public static final int RETURNED = 3;
        public static final int REFUSED = 4;
        public static final int DONE = 5;
        public static final int CANCELLED = 6;
        public static final int ARBITRATING = 7;

        public final int afterSaleId;
        public final Order order;
        public final OrderLine line;
        public int type;
        public int goodStatus;
        public int reasonId;
        public int count;
        public long feeCents;
        public String describe;
        public List<String> urls = new ArrayList<>();
        public int status;
        public long createdTime;
        /** The parcel of the goods sent back (type 3) or sent again (type 2). */
        public String carrierName;
        public String trackNo;
        public long shipTime;
        /** What happened, oldest first. */
        public final List<Note> notes = new ArrayList<>();

        public AfterSale(int afterSaleId, Order order, OrderLine line) {
            this.afterSaleId = afterSaleId;
            this.order = order;
            this.line = line;
        }

        public String number() {
            return "AS" + order.orderId + line.sku.skuId;
        }
    }

    /** One step of an after-sale: a title, its rows (title, text) and pictures. */
    public static final class Note {
        public final long time;
        public final String title;
        public final List<String[]> rows = new ArrayList<>();
        public final List<String> urls = new ArrayList<>();

        public Note(long time, String title) {
            this.time = time;
            this.title = title;
        }
    }

    /** A bank account certified for withdrawals (ApplySignBean), in the region of provinceId and cityId. */
    public static final class BankAccount {
        public String name = "";
        public String idcardNo = "";
        public String accountNo = "";
        public int bankId;
        public String bankName = "";
        public int provinceId;
        public int cityId;
        public String province = "";
        public String city = "";
    }

    /** A move of a user's balance: operType 0 in, 1 out. */
    public static final class BalanceChange {
        public final int operType;
        public final String operName;
        public final long cents;
        public final long time;

        BalanceChange(int operType, String operName, long cents, long time) {
            this.operType = operType;
            this.operName = operName;
            this.cents = cents;
            this.time = time;
        }
    }

    /** A coupon as seed.json offers it: minus reduceCents on orders of thresholdCents or more. */
    public static final class CouponTemplate {
        public final JsonObject seed;
        public final String couponKey;
        public final String couponName;
        public final long reduceCents;
        public final long thresholdCents;
        /** Coupons one user may hold. */
        public final int limitNum;
        public final int validDays;
        /** The shop whose goods it covers; 0 for every product. */
        public final int shopId;

        CouponTemplate(JsonObject seed) {
            this.seed = seed;
            couponKey = seed.get("couponKey").getAsString();
            couponName = seed.get("couponName").getAsString();
            reduceCents = seed.get("reduceCents").getAsLong();
            thresholdCents = seed.get("thresholdCents").getAsLong();
            limitNum = seed.get("limitNum").getAsInt();
            validDays = seed.get("validDays").getAsInt();
            shopId = seed.has("shopId") ? seed.get("shopId").getAsInt() : 0;
        }

        public boolean covers(Catalog.Product product) {
            return shopId == 0 || product.shop.shopId == shopId;
        }
    }

    public static final class UserCoupon {
        public final int userCouponId;
        public final CouponTemplate template;
        public final long receivedAt;
        public final long expireAt;
        /** Set when an order spends it. */
        public boolean used;
        /** The code of its share link, once the user offers it to a friend (couponShare/applyToShare). */
        public String shareCode;

        UserCoupon(int userCouponId, CouponTemplate template, long receivedAt, long expireAt) {
            this.userCouponId = userCouponId;
            this.template = template;
            this.receivedAt = receivedAt;
            this.expireAt = expireAt;
        }

        public boolean expired() {
            return !used && expireAt < System.currentTimeMillis();
        }

        /** Neither used nor expired. */
        public boolean usable() {
            return !used && !expired();
        }

        /** Usable and ending within three days: the stand-in's rule for "即将过期". */
        public boolean expiresSoon() {
            return usable() && expireAt - System.currentTimeMillis() < 3 * DAY_MS;
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final JsonObject seed;
    public final Catalog catalog;
    /** The moment the seed's hours (a flash sale's, a super brand's) are counted from. */
    public final long startedAt = System.currentTimeMillis();
    /** The latest release (VersionWrapBean): seed "version", replaced when a new one is published. */
    public JsonObject version;
    public final Map<String, CouponTemplate> couponTemplates = new LinkedHashMap<>();
    public final Map<String, User> users = new HashMap<>();
    /** Words asked for by "please stock this" (search/feedback), with how often. */
    public final Map<String, Integer> stockRequests = new HashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final List<AfterSale> afterSales = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> wechatProfiles = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** The packages of each user's latest installed-apps report, by userId ("" for a guest). */
    public final Map<String, List<String>> installedApps = new HashMap<>();
    /** Push device tokens and the userId each reaches ("" for a guest). */
    public final Map<String, String> pushDevices = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private int nextUserCouponId = 1;
    private int nextAddressId = 1;
    private long nextOrderId = 2024000001L;

    Store(JsonObject seed) {
        this.seed = seed;
        catalog = new Catalog(seed);
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            CouponTemplate template = new CouponTemplate(e.getAsJsonObject());
            couponTemplates.put(template.couponKey, template);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.userId = o.get("userId").getAsString();
            user.phone = o.get("phone").getAsString();
            user.nickName = o.get("nickName").getAsString();
            user.defaultNick = false;
            user.level = o.get("level").getAsInt();
            user.promotionCode = o.get("promotionCode").getAsString();
            user.inviterBound = true;
            user.inviterCode = o.has("inviterCode") ? o.get("inviterCode").getAsString() : null;
            user.balanceCents = o.has("balanceCents") ? o.get("balanceCents").getAsLong() : 0;
            user.shopName = o.has("shopName") ? o.get("shopName").getAsString() : null;
            user.shopCard = o.has("shopCard") ? o.get("shopCard").getAsString() : null;
            user.cityPartner = o.has("cityPartner") && o.get("cityPartner").getAsBoolean();
            for (JsonElement c : o.has("courses") ? o.getAsJsonArray("courses") : new JsonArray()) {
                user.courses.add(c.getAsInt());
            }
            users.put(user.userId, user);
            nextUserId = Math.max(nextUserId, Long.parseLong(user.userId) + 1);
            if (o.has("coupons")) {
                // Seeded coupons: "K1", or {"couponKey", "used", "expired"} for one spent or run out.
                for (JsonElement c : o.getAsJsonArray("coupons")) {
                    JsonObject held = c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
                    CouponTemplate template = couponTemplates.get(
                            held.has("couponKey") ? held.get("couponKey").getAsString() : c.getAsString());
                    long receivedAt = System.currentTimeMillis();
                    if (held.has("expired") && held.get("expired").getAsBoolean()) {
                        receivedAt -= DAY_MS * (template.validDays + 1);
                    }
                    grantCoupon(user, template, receivedAt).used = held.has("used") && held.get("used").getAsBoolean();
                }
            }
        }
    }

    /** Gives the user a coupon of the template received at that time, valid for its validDays. */
    public UserCoupon grantCoupon(User user, CouponTemplate template, long receivedAt) {
        UserCoupon coupon = new UserCoupon(nextUserCouponId++, template, receivedAt, receivedAt + DAY_MS * template.validDays);
        user.coupons.add(coupon);
        return coupon;
    }

    public int newAddressId() {
        return nextAddressId++;
    }

    public long newOrderId() {
        return nextOrderId++;
    }

    /** The after-sale of an order's sku, null while none. */
    public AfterSale afterSale(Order order, int skuId) {
        for (AfterSale afterSale : afterSales) {
            if (afterSale.order == order && afterSale.line.sku.skuId == skuId) {
                return afterSale;
            }
        }
        return null;
    }

    /** The orders of a commit, in the order they were made. */
    public List<Order> commitOrders(long commitId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.commitId == commitId) {
                list.add(order);
            }
        }
        return list;
    }

    public User userOfToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByUnionId(String unionId) {
        for (User user : users.values()) {
            if (unionId.equals(user.wxUnionId)) {
                return user;
            }
        }
        return null;
    }

    public User userByPromotionCode(String code) {
        for (User user : users.values()) {
            if (code.equalsIgnoreCase(user.promotionCode)) {
                return user;
            }
        }
        return null;
    }

    User createUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.phone = phone;
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        user.promotionCode = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        users.put(user.userId, user);
        return user;
    }

    String openSession(User user) {
        String token = "t_" + randomText("0123456789abcdef", 32);
        sessions.put(token, user.userId);
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    /** Makes and prints an SMS code for the phone; purpose keeps login and identify codes apart. */
    String issueCode(String purpose, String phone) {
        String code = randomText("0123456789", 6);
        smsCodes.put(purpose + ":" + phone, code);
        StandInServer.log("SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Whether the code is the one issued last for the phone; a matching code is used up. */
    boolean useCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /** The login code issued last for a phone, for a test standing in for the phone's owner. */
    public synchronized String lastLoginCode(String phone) {
        return smsCodes.get("login:" + phone);
    }

    String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}

// Part of the stand-in for the app's backend (see StandInServer): its state in memory — users (first
// read from seed.json), sessions by token, SMS codes, WeChat profiles and uploaded files.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Store {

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
    public final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> wechatProfiles = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;

    Store(JsonObject seed) {
        this.seed = seed;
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
            users.put(user.userId, user);
            nextUserId = Math.max(nextUserId, Long.parseLong(user.userId) + 1);
        }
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

// Part of the stand-in for the app's backend (see StandInServer): a user's balance — the commissions of
// his shop's done orders settled into it, its changes, the banks, the bank account he certifies for
// withdrawals (the e-contract is taken as signed at once), and withdrawals: the amount leaves the balance
// when applied for, and the withdrawal waits for review (presentStatus 1) in the records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Balance {

    private static final int PAGE = 10;

    private static final class Withdrawal {
        final int withdrawId;
        final Store.User user;
        final long cents;
        final long applyTime;
        final Store.BankAccount account;

        Withdrawal(int withdrawId, Store.User user, long cents, long applyTime, Store.BankAccount account) {
            this.withdrawId = withdrawId;
            this.user = user;
            this.cents = cents;
            this.applyTime = applyTime;
            this.account = account;
        }
    }

    private final Store store;
    private final List<Withdrawal> withdrawals = new ArrayList<>();

    private Balance(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Balance b = new Balance(s.store);
        s.route("ironman/v1/vshop/balance/list", b::list);
        s.route("ironman/v1/balance/drawInfo", b::drawInfo);
        s.route("ironman/v1/balance/withdraw", b::withdraw);
        s.route("ironman/v1/balance/drawRecord", b::drawRecord);
        s.route("ironman/v1/balance/drawDetail/{id}", b::drawDetail);
        s.route("ironman/v1/bank/findAll", b::banks);
        s.route("ironman/v1/vshop/balance/getAccountInfo", b::accountInfo);
        s.route("ironman/v1/vshop/balance/certifyUser", b::certifyUser);
    }

    /** Moves the commission of each done order of the keeper's shop into his balance, once. */
    static void settle(Store store, Store.User keeper) {
        for (Store.Order order : Shop.shopOrders(store, keeper)) {
            if (order.status == Store.Order.DONE && !order.settled) {
                order.settled = true;
                keeper.moveBalance(Shop.commission(order), "订单佣金");
            }
        }
    }

    private static String time(long ms) {
        return Shop.format("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** The page of cursor (1: the first) of the rows under key, with the next page's cursor. */
    private static JsonObject page(Request r, List<JsonObject> rows, String key) {
        int page = r.query("cursor") == null ? 1 : Math.max(1, Integer.parseInt(r.query("cursor")));
        int from = Math.min((page - 1) * PAGE, rows.size());
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(from + PAGE, rows.size())).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("cursor", page + 1);
        data.addProperty("hasMore", from + PAGE < rows.size() ? 1 : 0);
        data.add(key, list);
        return data;
    }

    /** The balance's changes, newest first (BalanceBean). */
    private Object list(Request r) throws ApiError {
        Store.User user = r.user();
        settle(store, user);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.BalanceChange change : user.balanceChanges) {
            JsonObject o = new JsonObject();
            o.addProperty("operType", change.operType);
            o.addProperty("operName", change.operName);
            o.addProperty("amount", Catalog.money(change.cents));
            o.addProperty("operTime", time(change.time));
            rows.add(0, o);
        }
        return page(r, rows, "items");
    }

    private static Store.BankAccount account(Store.User user) throws ApiError {
        if (user.bankAccount == null) {
            throw new ApiError(400, "请先完成提现认证");
        }
        return user.bankAccount;
    }

    /** What a withdrawal goes to (DrawInfoBean): the certified account and the whole balance. */
    private Object drawInfo(Request r) throws ApiError {
        Store.User user = r.user();
        Store.BankAccount account = account(user);
        settle(store, user);
        JsonObject data = new JsonObject();
        data.addProperty("accountNo", account.accountNo);
        data.addProperty("applyingIncome", Catalog.money(user.balanceCents));
        data.addProperty("auditTime", "预计1-3个工作日到账");
        data.addProperty("name", account.name);
        data.addProperty("ceritifiedFlag", 1);
        data.addProperty("contractFlag", 2);
        data.addProperty("bankName", account.bankName);
        return data;
    }

    /** A withdrawal of fee ("12.50", at least 1.00, at most the balance) to the certified account. */
    private Object withdraw(Request r) throws ApiError {
        Store.User user = r.user();
        Store.BankAccount account = account(user);
        long cents;
        try {
            cents = new BigDecimal(r.field("fee")).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new ApiError(400, "请输入正确的提现金额");
        }
        if (cents < 100) {
            throw new ApiError(400, "最小提现金额不得少于一元");
        }
        settle(store, user);
        if (cents > user.balanceCents) {
            throw new ApiError(117, "余额不足");
        }
        user.moveBalance(-cents, "提现");
        withdrawals.add(new Withdrawal(withdrawals.size() + 1, user, cents, System.currentTimeMillis(), account));
        return StandInServer.EMPTY;
    }

    /** The user's withdrawals, newest first (DrawRecordBean). */
    private Object drawRecord(Request r) throws ApiError {
        Store.User user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.user == user) {
                JsonObject o = new JsonObject();
                o.addProperty("withdrawId", w.withdrawId);
                o.addProperty("applyTime", time(w.applyTime));
                o.addProperty("presentStatus", 1);
                o.addProperty("amountOfCash", Catalog.money(w.cents));
                rows.add(0, o);
            }
        }
        return page(r, rows, "presentRecord");
    }

    /** One of the user's withdrawals (DrawDetailBean); no review has happened yet. */
    private Object drawDetail(Request r) throws ApiError {
        Store.User user = r.user();
        for (Withdrawal w : withdrawals) {
            if (w.user == user && String.valueOf(w.withdrawId).equals(r.pathId())) {
                JsonObject data = new JsonObject();
                data.addProperty("applicationAmount", Catalog.money(w.cents));
                data.addProperty("serviceFee", Catalog.money(0));
                data.addProperty("applyTime", time(w.applyTime));
                data.addProperty("accountNo", w.account.bankName + " " + w.account.accountNo);
                data.addProperty("presentStatus", 1);
                data.addProperty("payTime", "");
                data.addProperty("auditStatement", "提现申请已提交，等待审核");
                data.addProperty("auditTime", "");
                data.addProperty("name", w.account.name);
                return data;
            }
        }
        throw new ApiError(400, "提现记录不存在");
    }

    private Object banks(Request r) {
        JsonObject data = new JsonObject();
        data.add("items", store.seed.getAsJsonArray("banks"));
        return data;
    }

    /** AccountInfoBean: the certified account (contractFlag 2), or empty fields and contractFlag 1 before. */
    private Object accountInfo(Request r) throws ApiError {
        Store.User user = r.user();
        Store.BankAccount a = user.bankAccount != null ? user.bankAccount : new Store.BankAccount();
        JsonObject data = new JsonObject();
        data.addProperty("contractFlag", user.bankAccount != null ? 2 : 1);
        data.addProperty("contractUrl", "");
        data.addProperty("name", a.name);
        data.addProperty("idcardNo", a.idcardNo);
        data.addProperty("accountNo", a.accountNo);
        data.addProperty("bankId", a.bankId);
        data.addProperty("bankName", a.bankName);
        data.addProperty("proviceId", a.provinceId);
        data.addProperty("provice", a.province);
        data.addProperty("cityId", a.cityId);
        data.addProperty("city", a.city);
        data.addProperty("regin", "");
        return data;
    }

    /** Certifies the name, ID number, card, bank (seed "banks") and the card's province and city (seed "regions"). */
    private Object certifyUser(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        Store.BankAccount a = new Store.BankAccount();
        a.name = r.field("name") == null ? "" : r.field("name").trim();
        a.idcardNo = r.field("idcardNo") == null ? "" : r.field("idcardNo").trim();
        a.accountNo = r.field("accountNo") == null ? "" : r.field("accountNo").trim();
        if (a.name.isEmpty()) {
            throw new ApiError(400, "请填写真实姓名");
        }
        if (!a.idcardNo.matches("[1-9]\\d{16}[0-9Xx]")) {
            throw new ApiError(400, "身份证号码格式不正确");
        }
        if (!a.accountNo.matches("\\d{12,19}")) {
            throw new ApiError(400, "银行卡号格式不正确");
        }
        for (JsonElement e : store.seed.getAsJsonArray("banks")) {
            if (body.has("bankId") && e.getAsJsonObject().get("bankId").getAsInt() == body.get("bankId").getAsInt()) {
                a.bankId = body.get("bankId").getAsInt();
                a.bankName = e.getAsJsonObject().get("name").getAsString();
            }
        }
        JsonObject province = Addresses.node(store.seed.getAsJsonArray("regions"), 1, body.get("proviceId"));
        JsonObject city = Addresses.node(Addresses.children(province), 1, body.get("cityId"));
        if (a.bankId == 0 || city == null) {
            throw new ApiError(400, a.bankId == 0 ? "请选择开户银行" : "请选择开户地区");
        }
        a.provinceId = province.get("id").getAsInt();
        a.province = province.get("name").getAsString();
        a.cityId = city.get("id").getAsInt();
        a.city = city.get("name").getAsString();
        user.bankAccount = a;
        JsonObject data = new JsonObject();
        data.addProperty("contractFlag", 2);
        data.addProperty("contractUrl", "");
        return data;
    }
}

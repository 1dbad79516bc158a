// Part of the stand-in for the app's backend (see StandInServer): receiving addresses — list, one to edit,
// add or edit, delete, make default, kept per user in Store — and the region picker's levels from
// seed.json's "regions" tree (province, city, district, street).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Addresses {

    private final Store store;

    private Addresses(Store store) {
        this.store = store;
    }

    static void register(StandInServer s) {
        Addresses a = new Addresses(s.store);
        s.route("ironman/v1/list/receiveAddress", a::list);
        s.route("ironman/v1/find/receiveAddress", a::find);
        s.route("ironman/v1/update/receiveAddress", a::update);
        s.route("ironman/v1/delete/receiveAddress", a::delete);
        s.route("ironman/v1/update/defaultFlag", a::setDefault);
        s.route("ironman/v1/find/commonAddress", a::regions);
    }

    /** The default address first, then the others as they were added. */
    private Object list(Request r) throws ApiError {
        List<Store.Address> addresses = new ArrayList<>(r.user().addresses);
        addresses.sort(Comparator.comparing(address -> !address.isDefault));
        JsonArray list = new JsonArray();
        for (Store.Address address : addresses) {
            JsonObject o = new JsonObject();
            o.addProperty("addressId", address.addressId);
            o.addProperty("contactName", address.contactName);
            o.addProperty("phone", address.phone);
            o.addProperty("addressInfo", address.info());
            o.addProperty("defaultFlag", address.isDefault ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("receiveAddressList", list);
        return data;
    }

    private Store.Address owned(Request r, JsonElement id) throws ApiError {
        Store.Address address = id == null || id.isJsonNull() ? null : r.user().address(id.getAsInt());
        if (address == null) {
            throw new ApiError(400, "地址不存在");
        }
        return address;
    }

    /** ReceiveAddressBean of one address. */
    private Object find(Request r) throws ApiError {
        Store.Address address = owned(r, r.json().get("addressId"));
        JsonObject o = new JsonObject();
        o.addProperty("receiveId", address.addressId);
        o.addProperty("contactName", address.contactName);
        o.addProperty("phone", address.phone);
        o.addProperty("provinceId", address.provinceId);
        o.addProperty("province", address.province);
        o.addProperty("cityId", address.cityId);
        o.addProperty("city", address.city);
        o.addProperty("regionId", address.regionId);
        o.addProperty("region", address.region);
        o.addProperty("streetId", address.streetId);
        o.addProperty("street", address.street);
        o.addProperty("address", address.address);
        o.addProperty("defaultFlag", address.isDefault ? 1 : 0);
        return o;
    }

    /** Adds an address (no id) or edits one; the regions must follow the tree down, the street may be left out. */
    private Object update(Request r) throws ApiError {
        Store.User user = r.user();
        JsonObject body = r.json();
        String name = r.field("contactName");
        String phone = r.field("phone");
        String detail = r.field("address");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "请填写收货人姓名");
        }
        Accounts.checkPhone(phone);
        if (detail == null || detail.trim().isEmpty()) {
            throw new ApiError(400, "请填写详细地址");
        }
        JsonObject province = node(store.seed.getAsJsonArray("regions"), 1, body.get("provinceId"));
        JsonObject city = node(children(province), 1, body.get("cityId"));
        JsonObject region = node(children(city), 1, body.get("regionId"));
        JsonElement streetId = body.get("streetId");
        JsonObject street = node(children(region), 1, streetId);
        if (region == null || streetId != null && !streetId.isJsonNull() && street == null) {
            throw new ApiError(400, "请选择地址");
        }
        Store.Address address = body.has("id") ? owned(r, body.get("id")) : new Store.Address();
        if (!body.has("id")) {
            address.addressId = store.newAddressId();
            user.addresses.add(address);
        }
        address.contactName = name.trim();
        address.phone = phone;
        address.address = detail.trim();
        address.provinceId = province.get("id").getAsInt();
        address.province = province.get("name").getAsString();
        address.cityId = city.get("id").getAsInt();
        address.city = city.get("name").getAsString();
        address.regionId = region.get("id").getAsInt();
        address.region = region.get("name").getAsString();
        address.streetId = street == null ? 0 : street.get("id").getAsInt();
        address.street = street == null ? "" : street.get("name").getAsString();
        if (body.has("defaultFlag") && body.get("defaultFlag").getAsInt() == 1 || user.defaultAddress() == null) {
            makeDefault(user, address);
        }
        return StandInServer.EMPTY;
    }

    private static void makeDefault(Store.User user, Store.Address address) {
        for (Store.Address other : user.addresses) {
            other.isDefault = other == address;
        }
    }

    /** Deletes the listed addresses; when the default goes, the first one left becomes the default. */
    private Object delete(Request r) throws ApiError {
        Store.User user = r.user();
        for (JsonElement id : r.json().getAsJsonArray("addressIdList")) {
            user.addresses.remove(owned(r, id));
        }
        if (user.defaultAddress() == null && !user.addresses.isEmpty()) {
            makeDefault(user, user.addresses.get(0));
        }
        return StandInServer.EMPTY;
    }

    private Object setDefault(Request r) throws ApiError {
        makeDefault(r.user(), owned(r, r.json().get("id")));
        return StandInServer.EMPTY;
    }

    /** One level of the tree: type 1 the provinces, 2 to 4 the children of id (empty under a leaf or an unknown id). */
    private Object regions(Request r) throws ApiError {
        JsonObject body = r.json();
        int type = body.get("type").getAsInt();
        JsonArray level = store.seed.getAsJsonArray("regions");
        level = type == 1 ? level : children(node(level, type - 1, body.get("id")));
        JsonArray list = new JsonArray();
        for (JsonElement e : level == null ? new JsonArray() : level) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getAsJsonObject().get("name").getAsString());
            o.addProperty("addressId", e.getAsJsonObject().get("id").getAsInt());
            o.addProperty("isChecked", false);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("commonAddressList", list);
        return data;
    }

    static JsonArray children(JsonObject node) {
        return node == null ? null : node.getAsJsonArray("children");
    }

    /** The node with the id at that depth under the level (1: the level itself), null when there is none. */
    static JsonObject node(JsonArray level, int depth, JsonElement id) {
        for (JsonElement e : level == null || id == null || id.isJsonNull() ? new JsonArray() : level) {
            JsonObject o = e.getAsJsonObject();
            JsonObject found = depth > 1 ? node(children(o), depth - 1, id) : o.get("id").getAsInt() == id.getAsInt() ? o : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

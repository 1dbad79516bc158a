// Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves.
// A location fix as the AMap client reports it: an android.location.Location plus AMap's error code
// and address fields. Gson writes it as those fields (the framework Location under Robolectric holds
// references Gson cannot walk).
package com.amap.api.location;

import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(AMapLocation.Json.class)
public class AMapLocation extends Location {
    /** No fix could be had (no location set on the stand-in, see AMapLocationClient). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String aoiName = "";
    private String district = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    static class Json implements JsonSerializer<AMapLocation> {
        @Override
        public JsonElement serialize(AMapLocation src, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("latitude", src.getLatitude());
            json.addProperty("longitude", src.getLongitude());
            json.addProperty("errorCode", src.errorCode);
            json.addProperty("errorInfo", src.errorInfo);
            json.addProperty("aoiName", src.aoiName);
            json.addProperty("district", src.district);
            json.addProperty("cityCode", src.cityCode);
            return json;
        }
    }
}

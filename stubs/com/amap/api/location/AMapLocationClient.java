// Stand-in for the AMap location SDK's client (com.amap.api.location), which no registry here serves.
// A device service: there is no positioning here. The fix it reports comes from a test's own call
// (setStandInLocation) or else from the setting "amap.location" (system property
// "latitude,longitude[,aoiName,district,cityCode]"); with neither it reports failure (error 13).
// The result reaches the listener on the main thread, after startLocation returns.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation sLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    /** Sets the fix every client reports from now on; null falls back to the setting. */
    public static void setStandInLocation(AMapLocation location) {
        sLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) mListener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = currentLocation();
        mHandler.post(() -> {
            if (mListener != null) mListener.onLocationChanged(location);
        });
    }

    private static AMapLocation currentLocation() {
        if (sLocation != null) return sLocation;
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("定位失败");
            return location;
        }
        if (parts.length > 2) location.setAoiName(parts[2].trim());
        if (parts.length > 3) location.setDistrict(parts[3].trim());
        if (parts.length > 4) location.setCityCode(parts[4].trim());
        return location;
    }
}

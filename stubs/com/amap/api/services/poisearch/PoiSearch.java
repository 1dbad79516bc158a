// Stand-in for the AMap search SDK's POI search (com.amap.api.services.poisearch), which no registry here
// serves. A map service: there is no place database here. A search runs over the places a test's own
// call gave (setStandInPois; none: every search finds nothing), keeps those whose title or address
// holds the keyword and, with a bound, those within its radius, and answers one page of them with code
// 1000 (success) through the listener on the main thread, after searchPOIAsyn returns.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;

    private static final List<PoiItem> sPois = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    /** Sets the places every search looks through from now on. */
    public static void setStandInPois(List<PoiItem> pois) {
        sPois.clear();
        if (pois != null) sPois.addAll(pois);
    }

    public SearchBound getBound() {
        return mBound;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = mQuery.keyword == null ? "" : mQuery.keyword;
        for (PoiItem poi : sPois) {
            boolean matches = keyword.isEmpty() || contains(poi.getTitle(), keyword) || contains(poi.getSnippet(), keyword);
            if (matches && (mBound == null || mBound.holds(poi.getLatLonPoint()))) found.add(poi);
        }
        int size = Math.max(mQuery.pageSize, 1);
        int from = Math.min(found.size(), (Math.max(mQuery.pageNum, 1) - 1) * size);
        int to = Math.min(found.size(), from + size);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        mHandler.post(() -> {
            if (mListener != null) mListener.onPoiSearched(result, CODE_SUCCESS);
        });
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;
        private String extensions = "base";

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        boolean holds(LatLonPoint point) {
            float[] distance = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(), point.getLatitude(), point.getLongitude(), distance);
            return distance[0] <= radiusInMeters;
        }
    }
}

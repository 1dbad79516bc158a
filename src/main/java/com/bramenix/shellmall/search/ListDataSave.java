/*
 * Stores a whole list as one Gson JSON string under a key in a private SharedPreferences file
 * named by the constructor's tag, and reads it back the same way.
 */
package com.bramenix.shellmall.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context context, String tag) {

        preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        if (datalist == null || datalist.size() < 0)
            return;

        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // Clears every key in this preferences file, not just tag, before writing, and commit
        // writes synchronously.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();

    }

    public <T> List<T> getDataList(String tag) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        // A key that was never written yields an empty, modifiable ArrayList rather than null.
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;

    }
}

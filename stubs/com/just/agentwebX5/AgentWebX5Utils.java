// Replacement for AgentWebX5's utility class (com.just.agentwebX5.AgentWebX5Utils), which no registry
// here serves; written from the app's calls only.
package com.just.agentwebX5;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebX5Utils {
    /** True when the text parses as a JSON object or array. */
    public static boolean isJson(String target) {
        if (TextUtils.isEmpty(target)) return false;
        try {
            if (target.trim().startsWith("[")) new JSONArray(target);
            else new JSONObject(target);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}

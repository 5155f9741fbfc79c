/*
 * Forwards lifecycle calls and event reports to Umeng's MobclickAgent. Each report overload is
 * turned into an event name plus an attribute map or a numeric value.
 */
package com.ss.berris.settings;

import android.content.Context;

import com.ss.berris.analystics.IAnalystics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalystics implements IAnalystics {

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void report(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public void report(Context context, String event, int value) {
        // Sends a numeric event value with an empty attribute map.
        MobclickAgent.onEventValue(context, event, new HashMap<String, String>(), value);
    }

    @Override
    public void report(Context context, String event, String key) {
        Map<String, String> map = new HashMap<>();
        // The single string is stored under the fixed attribute name value, so every event
        // reported this way shares that key.
        map.put("value", key);

        MobclickAgent.onEvent(context, event, map);
    }

    @Override
    public void report(Context context, String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        // Builds a one-entry map from the given key and value.
        map.put(key, value);

        MobclickAgent.onEvent(context, event, map);
    }

    @Override
    public void report(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }
}

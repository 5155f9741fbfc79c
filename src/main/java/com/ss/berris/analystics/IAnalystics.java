package com.ss.berris.analystics;

import android.content.Context;

import java.util.Map;

/**
 * One analytics back end; Analystics fans every call out to the registered ones.
 */
public interface IAnalystics {

    void onPause(Context context);

    void onResume(Context context);

    void report(Context context, String event);

    void report(Context context, String event, String key);

    void report(Context context, String event, String key, String value);

    void report(Context context, String event, Map<String, String> map);
}

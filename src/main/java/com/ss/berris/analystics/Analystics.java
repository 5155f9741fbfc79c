/*
 * Keeps one process-wide static list of IAnalystics sinks and fans calls out to it. Callers
 * register sinks through addAnalystics, and every later pause, resume or report call goes to each
 * registered sink in the order they were added. Any sink added from anywhere receives all events
 * reported after that.
 */
package com.ss.berris.analystics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Analystics {

    /**
     * Nothing shown sets this back to null, and duplicates are kept, so a sink added twice
     * receives each event twice.
     */
    private static List<IAnalystics> analystics = new ArrayList<>();

    public static void addAnalystics(IAnalystics... items) {
        if (analystics == null) {
            analystics = new ArrayList<>();
        }

        // Appends without de-duplication, and an empty varargs call adds nothing.
        analystics.addAll(Arrays.asList(items));
    }

    public static void onPause(Context context) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.onPause(context);
            }
        }
    }

    public static void onResume(Context context) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.onResume(context);
            }
        }
    }

    public static void report(Context context, String key) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.report(context, key);
            }
        }
    }

    public static void report(Context context, String event, String key) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.report(context, event, key);
            }
        }
    }

    public static void report(Context context, String event, String key, String value) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.report(context, event, key, value);
            }
        }
    }

    public static void report(Context context, String event, Map<String, String> map) {
        if (analystics != null) {
            for (IAnalystics a : analystics) {
                a.report(context, event, map);
            }
        }
    }

    /**
     * Joins the key straight onto "guide" with no separator, so key "Intro" is reported as
     * "guideIntro".
     */
    public static void reportGuide(Context context, String key){
        report(context, "guide" + key);
    }
}

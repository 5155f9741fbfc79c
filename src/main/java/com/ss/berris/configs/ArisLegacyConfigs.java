/*
 * Reads the private "piping" SharedPreferences file, exposing all of its entries and whether a
 * first-run flag was cleared.
 */
package com.ss.berris.configs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ArisLegacyConfigs {

    private static final String NAME = "piping";
    private SharedPreferences settings;

    public ArisLegacyConfigs(Context context){
        settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll(){
        return settings.getAll();
    }

    /**
     * A missing "firstTime" defaults to true, so a fresh install reports false; only a stored
     * false counts as a previous user.
     */
    public boolean isPreviousUser(){
        return !settings.getBoolean("firstTime", true);
    }
}

/*
 * Launch screen that applies the theme and copies legacy settings once. It then runs home
 * initialization and the startup flow before opening the store and finishing itself.
 */
package com.ss.berris.splash;

import android.os.Bundle;

import com.ss.berris.configs.ArisLegacyConfigs;
import com.ss.berris.helper.HomeInitHelper;
import com.ss.berris.store.StoreFragment;
import com.ss.common.ui.BaseActivity;
import com.ss.common.ui.ThemeHelper2;

import helper.StartupHelper;
import indi.shinado.piping.config.InternalConfigs;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper2.apply(this);

        // On first launch, copy the settings of a previous legacy install.
        InternalConfigs configs = new InternalConfigs(this);
        // Gated by the migrant key; the copy happens only when the legacy configs report a
        // previous user.
        if (configs.isFirstTimeUsing("migrant")) {
            ArisLegacyConfigs arisConfigs = new ArisLegacyConfigs(this);

            if (arisConfigs.isPreviousUser()) {
                Map<String, ?> map = arisConfigs.getAll();
                // Each legacy entry is passed to configs.apply under its own key, with its value
                // of whatever type it was stored as.
                for (String key : map.keySet()) {
                    configs.apply(key, map.get(key));
                }
            }
        }

        // Startup goes on only once HomeInitHelper runs this callback; StartupHelper then calls
        // invoke to open the store.
        new HomeInitHelper().init(this, new Runnable() {
            @Override
            public final void run() {
                StartupHelper.INSTANCE.proceed(SplashActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openStore();
                        return Unit.INSTANCE;
                    }

                    public final void openStore() {
                        // Opens the store with no theme preselected, then finishes the splash so
                        // back does not return to it.
                        StoreFragment.Companion.start(SplashActivity.this, null);
                        SplashActivity.this.finish();
                    }
                });
            }
        });
    }
}

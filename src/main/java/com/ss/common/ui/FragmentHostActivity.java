/*
 * Activity that hosts one fragment chosen at run time. The static start methods build an intent
 * carrying the fragment's class name and a set of theme bits; onCreate instantiates that class by
 * reflection, gives it the intent extras as arguments and puts it in the placeholder, then applies
 * the theme bits to the toolbar and window. The hosted fragment receives activity results, options
 * item clicks and, when it is a BaseFragment, back presses, and can supply its menu resource
 * through MenuIdProvider or setMenuId.
 */
package com.ss.common.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ss.common.R;

public class FragmentHostActivity extends BaseActivity {

    public static final String ARG_FRAGMENT = "fragment";
    public static final String ARG_THEME = "theme";

    /**
     * Theme flags are separate bits meant to be ORed into one int; for example THEME_IMMERSE |
     * THEME_FULLSCREEN is 0x1010.
     */
    public static final int THEME_TOOL_BAR_OVERLAY = 0x00000001;
    public static final int THEME_IMMERSE = 0x00000010;

    public static final int THEME_CLASSIC = 0x00000100;

    public static final int THEME_FULLSCREEN = 0x00001000;
    public static final int THEME_NO_TOOL_BAR = 0x00100000;
    public static final int THEME_COORDINATE = 0x00010000;

    private static final int STATUS_BAR_THEME = 0;
    private static final int STATUS_BAR_BLACK = 1;
    private static final int STATUS_BAR_CLASSIC = 2;


    /**
     * Assigned by setup only after the fragment is committed; stays null if the class could not be
     * loaded or instantiated.
     */
    protected Fragment mFragment;
    /**
     * Menu resource inflated in onPrepareOptionsMenu; 0 falls back to the default menu handling.
     */
    private int menuId = 0;
    protected Toolbar mToolbar;

    private void applyFullscreen() {
        ThemeHelper2.setFullscreen(this);
    }

    private void applyImmerseTheme() {
        ThemeHelper2.setImmersive(this);
        // Immersive mode also applies the toolbar overlay, so THEME_IMMERSE implies
        // THEME_TOOL_BAR_OVERLAY.
        setToolbarOverlay();
    }

    /**
     * Bits are applied in a fixed order: no toolbar, immersive, fullscreen, then overlay.
     */
    private void applyTheme(int theme) {
        if (checkTheme(THEME_NO_TOOL_BAR, theme)) {
            applyNoToolBarTheme();
        }

        if (checkTheme(THEME_CLASSIC, theme)) {
        }

        if (checkTheme(THEME_IMMERSE, theme)) {
            applyImmerseTheme();
        }

        if (checkTheme(THEME_FULLSCREEN, theme)) {
            applyFullscreen();
        }

        if (checkTheme(THEME_TOOL_BAR_OVERLAY, theme)) {
            setToolbarOverlay();
        }

    }

    private boolean checkTheme(int theme, int themeSet) {
        // A zero flag never matches, and every bit of the flag must be present; for example, a
        // themeSet of 0x1011 contains 0x0010, so immersive is applied.
        return theme != 0 && (themeSet & theme) == theme;
    }

    @NonNull
    public static Intent getIntent(Class<? extends Fragment> fragmentClass, Bundle bundle, int theme) {
        // Addresses the action, not a class, so the intent resolves to whichever activity declares
        // that action.
        Intent intent = new Intent("com.ss.aris.terminal");
        intent.putExtra(ARG_FRAGMENT, fragmentClass.getName());
        intent.putExtra(ARG_THEME, theme);
        // NEW_TASK lets callers pass a non-activity Context, such as the application, to
        // startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's extras are merged last, so a bundle using the "fragment" or "theme" keys
        // overrides the values set above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void start(@NonNull Context context, Class<? extends Fragment> fragmentClass, @Nullable Bundle bundle) {
        // Launches this class itself with theme 0, so no theme bits apply.
        start(context, FragmentHostActivity.class, fragmentClass, bundle);
    }

    public static void start(@NonNull Context context, Class<? extends Fragment> fragmentClass, @Nullable Bundle bundle, int theme) {
        // Only this app's own handler of the action may receive the caller's extras.
        context.startActivity(getIntent(fragmentClass, bundle, theme).setPackage(context.getPackageName()));
    }

    public static void start(@NonNull Context context, Class<? extends FragmentHostActivity> activityClass,
                             Class<? extends Fragment> fragmentClass, @Nullable Bundle bundle) {
        start(context, activityClass, fragmentClass, bundle, 0);
    }

    public static void start(@NonNull Context context, Class<? extends FragmentHostActivity> activityClass,
                             Class<? extends Fragment> fragmentClass, @Nullable Bundle bundle, int theme) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(ARG_FRAGMENT, fragmentClass.getName());
        intent.putExtra(ARG_THEME, theme);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    public static void start(@NonNull Context context, String fragmentName, @Nullable Bundle bundle, int theme) {
        Intent intent = new Intent("com.ss.aris.terminal");
        // Queries handlers of the action and launches the first one in this app's own package
        // through an explicit component; if none matches, nothing starts.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (!context.getPackageName().equals(resolveInfo.activityInfo.packageName))
                continue;
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.putExtra(ARG_FRAGMENT, fragmentName);
            intent.putExtra(ARG_THEME, theme);

            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            break;
        }
    }

    protected void applyNoToolBarTheme() {
        mToolbar.setVisibility(View.GONE);
    }

    protected String getFragmentName(Intent intent) {
        // A null intent gives the empty string, which Class.forName in setup rejects with
        // ClassNotFoundException.
        return null == intent ? "" : intent.getStringExtra(ARG_FRAGMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mFragment) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        boolean callSystem = true;
        // Only a BaseFragment can consume the back press; if its onBackPressed returns true, the
        // system handling is skipped.
        if (mFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) mFragment;
            callSystem = !baseFragment.onBackPressed();
        }
        if (callSystem) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int theme = intent.getIntExtra(ARG_THEME, 0);
        setContentView(R.layout.activity_terminal);

        setup(getIntent());

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Must run after mToolbar is assigned, because the no-toolbar and overlay branches use it.
        applyTheme(theme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The toolbar's home button finishes this activity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (!mFragment.onOptionsItemSelected(item)) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on each prepare call, so a new menuId replaces the whole
        // menu.
        menu.clear();
        boolean result;
        if (menuId == 0) {
            result = super.onPrepareOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(menuId, menu);
            result = true;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void setMenuId(int menuId) {
        this.menuId = menuId;
        // Invalidating makes the framework call onPrepareOptionsMenu again, which inflates the new
        // resource.
        supportInvalidateOptionsMenu();
    }

    public void setTitle(String title, boolean hasCancel) {
        setTitle(title);

        if (!hasCancel) {
            mToolbar.setNavigationIcon(null);
        }
    }

    protected void setToolbarOverlay() {
        // Makes the toolbar translucent and clears the placeholder's padding; the null check
        // allows layouts without a placeholder.
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.dim_transparent));
        View holder = findViewById(R.id.terminal_placeholder);
        if (null != holder) holder.setPadding(0, 0, 0, 0);
    }

    protected void setup(Intent intent) {
        String className = getFragmentName(intent);
        try {
            Class<?> fragmentClass = Class.forName(className);
            // Requires an accessible no-argument constructor; reflection failures are printed and
            // leave mFragment null with no fragment shown.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            // Every intent extra, including the fragment and theme keys, becomes a fragment
            // argument.
            fragment.setArguments(intent.getExtras());
            startWithCompat(fragment);

            mFragment = fragment;
            if (fragment instanceof MenuIdProvider) {
                // The provider's menu id is read once, right after creation.
                menuId = ((MenuIdProvider) fragment).getMenuId();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void startWithCompat(Fragment fragment) {
        // replace removes any fragment already in the placeholder; commit runs asynchronously and
        // adds nothing to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.terminal_placeholder, fragment).commit();
    }
}

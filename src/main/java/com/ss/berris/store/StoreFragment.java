/*
 * Store screen hosted in a fragment host activity. It pages between child store fragments built
 * from its arguments under a tab title bar, and it owns a billing manager created when its view is
 * set up. Companion.start packs an optional theme package and wallpaper into the arguments and
 * launches the host without a toolbar, in immersive mode. go hides the title bar and stacks a
 * preview over the pager. Back presses go first to the current page, which can bring the title bar
 * back.
 */
package com.ss.berris.store;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.a2is.R;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.common.ui.BaseFragment;
import com.ss.common.ui.FragmentHostActivity;
import com.ss.resources.AppResources;

import billing.BillingManager;
import helper.StoreFragmentFactory;
import indi.shinado.piping.bill.IBillManager;

import java.util.List;

public final class StoreFragment extends BaseFragment {
    /**
     * Holds the start helpers, which the static start methods below call.
     */
    public static final StoreFragment.Companion Companion = new StoreFragment.Companion();
    /**
     * Null until onViewCreated creates a BillingManager; each view creation makes a new one.
     */
    public IBillManager billManager;
    /**
     * Built from the arguments in onViewCreated; onBackPressed indexes it by the pager's current
     * page, so it must be set before any back press.
     */
    private List<? extends BaseStoreFragment<?>> fragments;

    public final IBillManager getBillManager() {
        return this.billManager;
    }

    public final void go(Fragment fragment, boolean lightTheme) {
        ((ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer)).setLightTheme(lightTheme);
        ((ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer)).animateOut();
        // Replaces whatever is in the preview holder and adds the change to the back stack so back
        // can pop it.
        this.getChildFragmentManager().beginTransaction().replace(R.id.preview_place_holder, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onBackPressed() {
        boolean result;

        // If the current page handles the back press, the title bar animates back in and the press
        // is consumed; otherwise the base fragment decides.
        if (this.fragments.get(((ViewPager) this.getView().findViewById(AppResources.ViewIds.viewPager)).getCurrentItem()).onBackPressed()) {
            ((ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer)).animateIn();
            result = true;
        } else {
            result = super.onBackPressed();
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when no inflater is given.
        return inflater != null ? inflater.inflate(R.layout.fragment_store, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments may carry the package and wallpaper keys set by Companion.start.
        this.fragments = StoreFragmentFactory.Companion.createFragments(this.getArguments());
        this.billManager = new BillingManager(this.getContext());


        ((ViewPager) this.getView().findViewById(AppResources.ViewIds.viewPager)).setAdapter(new FragmentPagerAdapter(this.getChildFragmentManager()) {
            @Override
            public int getCount() {
                return StoreFragment.this.fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return StoreFragment.this.fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 gets the theme title and every later page gets the wallpaper title.
                return StoreFragment.this.getString(position == 0 ? R.string.store_theme : R.string.store_wallpaper);
            }
        });
        ViewPagerTitle titleContainer = (ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer);
        ViewPager viewPager = (ViewPager) this.getView().findViewById(AppResources.ViewIds.viewPager);

        // Binds the title bar to the pager after the pager already has its adapter.
        titleContainer.attach(viewPager);
        ((ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer)).setFullscreen(true);
        ((ViewPagerTitle) this.getView().findViewById(AppResources.ViewIds.tabTitleContainer)).setOnBackPressListener(new ViewPagerTitle.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                // The title bar's back button is routed through the activity's onBackPressed.
                StoreFragment.this.getActivity().onBackPressed();
            }
        });

    }

    public static void start(Context context, String themeToBeShown) {
        Companion.start(context, themeToBeShown);
    }

    public static void start(Context context, String themeToBeShown, String backgroundToBeShown) {
        Companion.start(context, themeToBeShown, backgroundToBeShown);
    }

    public final void setBillManager(IBillManager billManager) {
        this.billManager = billManager;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String themeToBeShown) {
            // Passes null for the wallpaper, so no wallpaper key is put.
            this.start(context, themeToBeShown, null);
        }

        public final void start(Context context, String themeToBeShown, String backgroundToBeShown) {
            Bundle bundle = new Bundle();
            // Null values are left out of the bundle rather than stored.
            if (themeToBeShown != null) {
                bundle.putString("package", themeToBeShown);
            }

            if (backgroundToBeShown != null) {
                bundle.putString("wallpaper", backgroundToBeShown);
            }

            // The host theme flags are combined as a bit mask.
            TerminalActivity.Companion.start(context, StoreFragment.class, bundle,
                    FragmentHostActivity.THEME_NO_TOOL_BAR | FragmentHostActivity.THEME_IMMERSE);
        }
    }
}

/*
 * Shows themes in a two-column grid. Each cell is bound by a store adapter tied to the billing
 * manager, which sets the theme's name and loads a screenshot from the URL chosen by
 * ThemePreviewHelper. The preview fragment for an item comes from ThemePreviewFragment. After the
 * view is created, 10 dp of spacing is added between grid cells.
 */
package com.ss.berris.themes;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.DisplayUtil;
import com.ss.a2is.R;
import com.ss.berris.store.BasePreviewFragment;
import com.ss.berris.store.BaseStoreAdapter;
import com.ss.common.WrapImageLoader;
import com.ss.resources.AppResources;

public final class ThemeStoreFragment extends BaseThemeStoreFragment {

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this.getContext(), 2);
    }

    @Override
    public BaseStoreAdapter<Theme, BaseViewHolder> getAdapter() {
        return new BaseStoreAdapter<Theme, BaseViewHolder>(this.getBillManager(), R.layout.item_theme) {
            @Override
            protected void convert(BaseViewHolder helper, Theme item) {
                // The base convert runs first, so the shared store binding is applied before the
                // theme-specific fields.
                super.convert(helper, item);
                helper.setText(R.id.theme_name, item.getName());
                ImageView screenshot = helper.getView(R.id.screenshot);
                helper.getView(R.id.progress_bar);

                String url = ThemePreviewHelper.Companion.getPreviewImageUrl(item);

                // The URL is empty when a theme has no preview and no bundled drawable.
                ThemeStoreFragment.this.log("url->" + url);
                WrapImageLoader.getInstance()
                               .displayImage(url, screenshot);
            }
        };
    }

    @Override
    public BasePreviewFragment getPreview(Theme p, View convertView) {
        return ThemePreviewFragment.Companion.getInstance(p, convertView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The column count 2 passed to the decoration must match the GridLayoutManager span, or
        // the spacing will not line up with the cells.
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) this.getView()
                            .findViewById(AppResources.ViewIds.recyclerView)).addItemDecoration(
                new GridSpacingItemDecoration(2, DisplayUtil.dip2px(this.getContext(), 10.0F), true));
    }
}

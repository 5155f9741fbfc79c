/*
 * Specializes the store fragment for themes. Remote objects of type "Theme" become Theme items.
 * Local themes are read from the database newest first, and items from another scope are dropped.
 * While the view exists, the fragment listens on the default event bus, and a switch to premium
 * marks every listed theme purchased and redraws the list.
 */
package com.ss.berris.themes;

import android.os.Bundle;
import android.view.View;

import com.activeandroid.query.Select;
import com.ss.berris.billings.PremiumChangeEvent;
import com.ss.berris.store.BaseStoreFragment;

import indi.shinado.piping.saas.ISObject;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseThemeStoreFragment extends BaseStoreFragment<Theme> {

    @Override
    public String getObjectName() {
        return "Theme";
    }

    @Override
    public Theme getItem(ISObject obj) {
        return new Theme(obj);
    }

    @Override
    public List<Theme> loadFromLocal() {
        List<Theme> themes = new Select()
                .from(Theme.class)
                .orderBy("lastUpdateTime DESC")
                .execute();

        // Items are removed through the iterator because the list changes while it is walked;
        // removing through the list itself would throw ConcurrentModificationException.
        Iterator<Theme> iterator = themes.iterator();
        while (iterator.hasNext()) {
            Theme theme = iterator.next();
            if (!theme.isValid()) {
                iterator.remove();
            }
        }
        return themes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is paired with unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPremiumChange(PremiumChangeEvent event) {
        // A change to non-premium is ignored, so purchased flags that are already set stay.
        if (event.isPremium()) {
            for (Theme theme : getMAdapter().getData()) {
                theme.purchased();
            }
            getMAdapter().notifyDataSetChanged();
        }
    }
}

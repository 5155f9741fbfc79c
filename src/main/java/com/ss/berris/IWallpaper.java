package com.ss.berris;

import android.widget.ImageView;

/**
 * A theme that shows a wallpaper: its default ("drawable://id", or null for none) and the view that shows it.
 */
public interface IWallpaper {

    String getDefaultWallpaper();

    ImageView getWallpaperView();
}

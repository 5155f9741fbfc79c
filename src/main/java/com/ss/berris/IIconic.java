package com.ss.berris;

/**
 * Marks a theme that shows app icons, so the launcher offers the icon settings.
 */
public interface IIconic {
}

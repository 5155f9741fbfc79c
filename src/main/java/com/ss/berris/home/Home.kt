/*
 * Hosts a plugin activity held in mRemoteActivity and passes configuration changes on to it. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy. Between those
 * calls, each @Subscribe handler checks which capability interface the remote activity implements
 * and calls that interface; otherwise it does nothing. onTargetCreated makes a long press open the
 * configuration screen and restores the wallpaper saved for pluginPkg, falling back to the
 * activity's own default. Both startup and WallpaperSelectedEvent apply wallpapers through
 * setWallpaper.
 */
package com.ss.berris.home

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.HorizontalScrollView
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.berris.IKeyboard
import com.ss.berris.IKeyboardV24
import com.ss.berris.IKeyboardV26
import com.ss.berris.ITexture
import com.ss.berris.ITextureSize
import com.ss.berris.IWallpaper
import com.ss.berris.LongClickable
import com.ss.berris.configs.ConfigurationFragment
import com.ss.berris.configs.HomeConfigActivity
import com.ss.berris.configs.InstantRunChangeEvent
import com.ss.berris.configs.RestartEvent
import com.ss.berris.configs.TextColorSetEvent
import com.ss.berris.configs.TextSizeChangeEvent
import com.ss.berris.configs.WallpaperSelectedEvent
import com.ss.berris.configs.keyboard.DisplaySymbolChangeEvent
import com.ss.berris.configs.keyboard.InputmethodChangeEvent
import com.ss.berris.configs.keyboard.KeyboardBackgroundColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardButtonColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardStyleSetEvent
import com.ss.berris.configs.keyboard.KeyboardTextColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardVibrationSetEvent
import com.ss.berris.impl.BerrisPreference
import com.ss.berris.store.StoreFragment
import com.ss.common.Logger
import com.ss.common.WrapImageLoader
import indi.shinado.piping.bridge.IConfigBridge
import indi.shinado.piping.bridge.IInstantRun
import indi.shinado.piping.bridge.INotification
import indi.shinado.piping.feed.NotificationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Home : BaseHome(), IConfigBridge {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribers receive events only while registered, so handlers fire only between this
        // call and the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the default bus from keeping this destroyed activity as a
        // subscriber.
        EventBus.getDefault().unregister(this)
    }

    override fun onTargetCreated() {
        Logger.d(TAG, "onTargetCreated: ${mRemoteActivity?.javaClass?.name}")

        // The long-press hook is added only when the remote activity is LongClickable and its view
        // is non-null; a null view is logged and skipped.
        if (mRemoteActivity is LongClickable) {
            val view = (mRemoteActivity as LongClickable).longClickableView
            Logger.d(TAG, "view == null? ${view == null}")
            view?.setOnLongClickListener {
                // A null pluginPkg is passed on as an empty string; returning true marks the long
                // click as consumed.
                HomeConfigActivity.start(this, mRemoteActivity!!, pluginPkg ?: "")
                true
            }
        }

        if (mRemoteActivity is IWallpaper) {
            val preference = BerrisPreference(this)
            val wallpaper = preference.getWallpaper(pluginPkg ?: "")
            // A saved wallpaper for this plugin takes precedence; the activity's defaultWallpaper
            // is used only when nothing is saved, and nothing is set if that default is also null.
            if (wallpaper.isNotEmpty()) {
                setWallpaper(wallpaper)
            } else {
                val defaultWallpaper = (mRemoteActivity as IWallpaper).defaultWallpaper
                if (defaultWallpaper != null) setWallpaper(defaultWallpaper)
            }
        }
    }

    // value is either a color int, a "drawable://<id>" of this package, or an image uri
    private fun setWallpaper(value: String) {
        val wallView = (mRemoteActivity as IWallpaper).wallpaperView
        // The value is first tried as an int, so a string such as "-1" is applied as a color and
        // never reaches the resource or image branches.
        try {
            val wallpaper = Integer.parseInt(value)
            val p = wallView.parent
            // When the wallpaper view sits inside a HorizontalScrollView, the color is set on that
            // scroll container's background rather than drawn into the image view.
            if (p is HorizontalScrollView) {
                p.setBackgroundColor(wallpaper)
            } else {
                wallView.setImageDrawable(ColorDrawable(wallpaper))
            }
        } catch (e: NumberFormatException) {
            if (value.contains((mRemoteActivity as Activity).packageName)) {
                val wallpaper = (mRemoteActivity as IWallpaper).defaultWallpaper.replace("drawable://", "")
                wallView.setImageResource(Integer.parseInt(wallpaper))
            } else {
                // Any other string is handed to WrapImageLoader as an image source, displayed at
                // fixed height in the wallpaper view.
                WrapImageLoader.getInstance().displayImageFixHeight(value, wallView)
            }
        }
    }

    override fun config() {
        // Needs the remote activity to be created, because the bundle is built from it.
        ConfigurationFragment.start(this, HomeConfigActivity.getBundle(this, mRemoteActivity!!, pluginPkg ?: ""))
    }

    override fun store() {
        StoreFragment.start(this, pluginPkg ?: "")
    }

    @Subscribe
    fun onInputMethodChangeEvent(event: InputmethodChangeEvent) {
        // Input method changes reach only IKeyboardV26 activities; other keyboards ignore them.
        if (mRemoteActivity is IKeyboardV26) {
            (mRemoteActivity as IKeyboardV26).setInputMethod(event.method)
        }
    }

    @Subscribe
    fun onTextSizeChange(event: TextSizeChangeEvent) {
        if (mRemoteActivity is ITextureSize) {
            (mRemoteActivity as ITextureSize).setTextSize(event.size)
        }
    }

    @Subscribe
    fun onTextColorSet(event: TextColorSetEvent) {
        // For ITextureAris, the BASE color goes through the single-argument ITexture setter and
        // other color types go through the typed setter; a plain ITexture takes every value
        // through its one setter.
        if (mRemoteActivity is ITextureAris) {
            if (event.type == ITextureAris.ColorType.BASE) {
                (mRemoteActivity as ITexture).setTextColor(event.value)
            } else {
                (mRemoteActivity as ITextureAris).setTextColor(event.type, event.value)
            }
        } else if (mRemoteActivity is ITexture) {
            (mRemoteActivity as ITexture).setTextColor(event.value)
        }
    }

    @Subscribe
    fun onWallpaperSelected(event: WallpaperSelectedEvent) {
        if (mRemoteActivity is IWallpaper) {
            setWallpaper(event.value)
        }
    }

    @Subscribe
    fun onKeyboardStyleSet(event: KeyboardStyleSetEvent) {
        if (mRemoteActivity is IKeyboard) {
            (mRemoteActivity as IKeyboard).setKeyboardStyle(event.value)
        }
    }

    /**
     * These handlers share a name but take different event types, and EventBus routes each event
     * by parameter type.
     */
    @Subscribe
    fun onKeyboardStyleSet(event: DisplaySymbolChangeEvent) {
        if (mRemoteActivity is IKeyboard) {
            (mRemoteActivity as IKeyboard).displaySymbols(event.value)
        }
    }

    @Subscribe
    fun onKeyboardStyleSet(event: KeyboardVibrationSetEvent) {
        if (mRemoteActivity is IKeyboard) {
            (mRemoteActivity as IKeyboard).setKeyboardVibrate(event.value)
        }
    }

    @Subscribe
    fun onKeyboardBackgroundColorSet(event: KeyboardBackgroundColorSetEvent) {
        if (mRemoteActivity is IKeyboard) {
            (mRemoteActivity as IKeyboard).setKeyboardBackground(event.value)
        }
    }

    @Subscribe
    fun onKeyboardButtonColorSet(event: KeyboardButtonColorSetEvent) {
        // Button color is applied only for IKeyboardV24, not plain IKeyboard.
        if (mRemoteActivity is IKeyboardV24) {
            (mRemoteActivity as IKeyboardV24).setKeyboardButtonColor(event.value)
        }
    }

    @Subscribe
    fun onKeyboardTextColorSet(event: KeyboardTextColorSetEvent) {
        if (mRemoteActivity is IKeyboard) {
            (mRemoteActivity as IKeyboard).setKeyboardTextColor(event.value)
        }
    }

    @Subscribe
    fun onInstantRunChanged(event: InstantRunChangeEvent) {
        if (mRemoteActivity is IInstantRun) {
            (mRemoteActivity as IInstantRun).updateInstantRuns()
        }
    }

    @Subscribe
    fun onRestartEvent(event: RestartEvent) {
        Logger.d(TAG, "onRestartEvent")
        // restart() comes from BaseHome and runs for every RestartEvent, whatever the remote
        // activity implements.
        restart()
    }

    @Subscribe
    fun onNotificationReceived(event: NotificationEvent) {
        // Notifications are forwarded only to INotification activities; otherwise they are logged
        // and dropped.
        if(mRemoteActivity is INotification) {
            Logger.d(TAG, "received notification")
            (mRemoteActivity as INotification).onNotificationEvent(event)
        }else {
            Logger.d(TAG, "received notification but activity is not INotification")
        }

    }
}

/*
 * Shows an animated menu of home-screen settings for the active launcher plugin, and turns a theme
 * plugin's capabilities into a bundle of defaults. The companion's getBundle checks which
 * capability interfaces the theme implements, ORs one bit per capability into "flag" and stores
 * default colors, sizes, a wallpaper file and instant-run data; start sends that bundle as the
 * activity's extras. onCreate registers with EventBus, reads the plugin package, then builds the
 * list and runs the entry animation, which fills the rows 100 ms later. Each row holds a Runnable
 * run on click, and the wallpaper choices save to BerrisPreference, post WallpaperSelectedEvent
 * and finish. Any WallpaperSelectedEvent on the bus also finishes the activity, so registration in
 * onCreate is paired with unregister in onDestroy.
 */
package com.ss.berris.configs

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.SimpleClickListener
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.ryg.dynamicload.DLPlugin
import com.ss.a2is.R
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.berris.IIconic
import com.ss.berris.IKeyboard
import com.ss.berris.IKeyboardV24
import com.ss.berris.IKeyboardV26
import com.ss.berris.ITexture
import com.ss.berris.ITextureSize
import com.ss.berris.IWallpaper
import com.ss.berris.home.LauncherPref
import com.ss.berris.impl.BerrisPreference
import com.ss.berris.store.StoreFragment
import com.ss.berris.store.StorePreferences
import com.ss.common.ui.BaseActivity
import com.ss.common.ui.ThemeHelper2

import indi.shinado.piping.bridge.IInstantRun
import indi.shinado.piping.bridge.INotification

import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeConfigActivity : BaseActivity() {

    companion object {
        /**
         * Keys of the extras written by getBundle; for ITextureAris themes the text color key also
         * gets a ColorType suffix.
         */
        val EXTRA_TEXT_COLOR = "textColor"
        val EXTRA_TEXT_SIZE = "textSize"
        val EXTRA_KEYBOARD_BACKGROUND = "keyboardBackgroundColor"
        val EXTRA_KEYBOARD_TEXT_COLOR = "keyboardTextColor"
        val EXTRA_KEYBOARD_STYLE = "keyboardStyle"
        val EXTRA_KEYBOARD_BUTTON_COLOR = "keyboardButtonColor"

        /**
         * The extras come from getBundle, so the opened menu reflects the given theme's
         * capabilities.
         */
        fun start(context: Activity,theme: DLPlugin, pkg: String) {
            val intent = Intent(context, HomeConfigActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtras(getBundle(context,theme, pkg))
            context.startActivity(intent)
        }

        /**
         * The key is EXTRA_TEXT_COLOR joined with the enum's string form, so each ColorType gets
         * its own key next to the plain "textColor" written for ITexture themes.
         */
        private fun putTextColorExtra(bundle: Bundle,aris: ITextureAris,type: ITextureAris.ColorType){
            bundle.putInt(EXTRA_TEXT_COLOR + type,aris.getDefaultTextColor(type))
        }

        /**
         * Each interface the theme implements adds its bit and its defaults. Example: a theme
         * implementing ITexture and IKeyboard gives flag = CONFIG_TEXTURE or CONFIG_KEYBOARD, plus
         * "textColor" and the three keyboard ints.
         */
        fun getBundle(context: Context,theme: DLPlugin, pkg: String): Bundle {
            val bundle = Bundle()
            var flag = 0
            if (theme is ITexture) {
                flag = flag or ConfigurationFragment.CONFIG_TEXTURE
                bundle.putInt(EXTRA_TEXT_COLOR, theme.defaultTextColor)
            }

            if(theme is ITextureAris){
                flag = flag or ConfigurationFragment.CONFIG_TEXTURE_ARIS
                putTextColorExtra(bundle,theme, ITextureAris.ColorType.APP)
                putTextColorExtra(bundle,theme, ITextureAris.ColorType.CONTACT)
                putTextColorExtra(bundle,theme, ITextureAris.ColorType.PIPE)

            }

            if (theme is ITextureSize) {
                flag = flag or ConfigurationFragment.CONFIG_TEXTURE_SIZE
                bundle.putInt(EXTRA_TEXT_SIZE, theme.defaultTextSize)
            }

            if(theme is IKeyboard){
                flag = flag or ConfigurationFragment.CONFIG_KEYBOARD
                bundle.putInt(EXTRA_KEYBOARD_BACKGROUND,theme.defaultKeyboardBackground)
                bundle.putInt(EXTRA_KEYBOARD_TEXT_COLOR,theme.defaultKeyboardTextColor)
                bundle.putInt(EXTRA_KEYBOARD_STYLE,theme.defaultKeyboardStyle)

                // Checked only inside the IKeyboard branch, so a theme implementing IKeyboardV24
                // or IKeyboardV26 without IKeyboard sets no keyboard bits.
                if(theme is IKeyboardV24){
                    flag = flag or ConfigurationFragment.CONFIG_KEYBOARD_V24
                    bundle.putInt(EXTRA_KEYBOARD_BUTTON_COLOR,theme.defaultKeyboardButtonColor)
                }

                if(theme is IKeyboardV26){
                    flag = flag or ConfigurationFragment.CONFIG_KEYBOARD_V26
                }
            }

            if(theme is INotification){
                flag = flag or ConfigurationFragment.CONFIG_FEED
            }

            if(theme is IIconic){
                flag = flag or ConfigurationFragment.CONFIG_ICON
            }

            // addData shows the settings row only when this flag is above zero.
            bundle.putInt("flag", flag)
            bundle.putString("pkg", pkg)

            if (theme is IWallpaper && theme.defaultWallpaper != null) {
                try {
                    val resId = theme.defaultWallpaper.replace("drawable://", "").toInt()
                    val bitmap = BitmapFactory.decodeResource((theme as Activity).resources, resId)
                    bundle.putString("wallpaper", bitmapToFile(context,bitmap, pkg))
                } catch (ignored: Exception) {
                }

            }


            // instantRunnable must be Serializable; the cast sits outside the try, so a failing
            // cast throws from getBundle.
            if (theme is IInstantRun){
                bundle.putSerializable("instantRuns", theme.instantRunnable as Serializable)
            }

            return bundle
        }

        private fun bitmapToFile(context: Context,bitmap: Bitmap,pkg: String): String {
            val file = File(context.filesDir.absolutePath, "$pkg.jpg")
            if (file.exists()) {
                return "file://" + file
            }

            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            return "file://" + file

        }
    }

    /**
     * Request code for the storage permission request in pickImage; DURATION is in milliseconds
     * and times the entry and exit animations and the delayed finish in exit.
     */
    val MY_PERMISSIONS_REQUEST = 1203
    val DURATION = 240L

    /**
     * Package of the current launcher plugin; wallpapers are saved under this key.
     */
    lateinit var currentPkg: String

    lateinit var bPref: BerrisPreference
    lateinit var imagePicker: com.kbeanie.multipicker.api.ImagePicker

    /**
     * The dot shows only when item.hasNew; the item view's tag holds its adapter position.
     */
    val adapter: BaseQuickAdapter<HomeConfig, BaseViewHolder> = object : BaseQuickAdapter<HomeConfig, BaseViewHolder>(R.layout.layout_item_home_config) {
        override fun convert(helper: BaseViewHolder, item: HomeConfig) {
            helper.setVisible(R.id.home_config_dot, item.hasNew)
            helper.setImageResource(R.id.home_config_icon, item.icon)
            helper.setText(R.id.home_config_label, item.label)
            helper.itemView.tag = helper.adapterPosition
            helper.addOnClickListener(-1)
        }

    }

    /**
     * The layout is set before the theme is applied and views are looked up, and the bus
     * registration comes before any row can post an event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home_config)
        ThemeHelper2.applyTheme(this)
        EventBus.getDefault().register(this)
        currentPkg = LauncherPref(this).launcherIntent.pluginPackage

        bPref = BerrisPreference(this)

        // The picker skips thumbnails and metadata; doPickImage sets these flags again before each
        // pick.
        imagePicker = com.kbeanie.multipicker.api.ImagePicker(this)
        imagePicker.shouldGenerateThumbnails(false)
        imagePicker.shouldGenerateMetadata(false)

        findViewById(R.id.btn_close).setOnClickListener { exit() }
        initRecyclerView()
        animate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rows are added 100 ms after creation, so ConfigAnimator plays their insertion. The order is
     * themes, wallpaper, the optional settings row, restart. The notified range is the whole list
     * because rows are added only here.
     */
    private fun addData(){
        Handler().postDelayed({
            adapter.data.addAll(listOf(
                    HomeConfig(R.drawable.ic_config_theme, R.string.config_themes, Runnable {
                        // The theme store receives the wallpaper path from getBundle, and this
                        // menu closes.
                        StoreFragment.start(this, currentPkg, intent.getStringExtra("wallpaper"))
                        finish()
                    }, StorePreferences(this).hasNewTheme()),
                    HomeConfig(R.drawable.ic_config_wallpaper, R.string.config_wallpaper, Runnable {
                        chooseWallpaper()
                    })
            ))

            if (intent.getIntExtra("flag", 0) > 0) {
                adapter.data.add(HomeConfig(R.drawable.ic_settings, R.string.config, Runnable {
                    goConfig()
                }))
            }

            adapter.data.add(HomeConfig(R.drawable.ic_restart, R.string.restart, Runnable {
                restart()
            }))

            adapter.notifyItemRangeInserted(0, adapter.data.size)
        }, 100)
    }

    @SuppressLint("WrongViewCast")
    private fun animate(){
        // The rows are scheduled before the fade-in starts, so they arrive about 100 ms into the
        // 240 ms fade.
        addData()

        val root = findViewById(R.id.root)
        root.alpha = 0f
        root.animate()
                .alpha(1f)
                .setDuration(DURATION)
                .start()

        val btnClose = findViewById(R.id.btn_close) as ImageView
        btnClose.scaleX = 0f
        btnClose.scaleY = 0f
        btnClose.alpha = 0f
        // The button starts invisible and turned two full times, then overshoots to full size
        // while spinning back to 0.
        btnClose.rotation = 720f
        btnClose.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(DURATION)
                .setInterpolator(OvershootInterpolator())
                .rotation(0f)
                .start()
    }

    private fun chooseWallpaper() {
        // Item 0 picks an image and item 1 picks a solid color; the dialog is dismissed after
        // either choice.
        AlertDialog.Builder(this).setSingleChoiceItems(R.array.selection_wallpaper, 0) { dialog, which ->
            when (which) {
                0 -> pickImage()
                1 -> pickColor()
            }

            dialog.dismiss()
        }.show()
    }

    private fun doPickImage() {
        imagePicker.setImagePickerCallback(object : ImagePickerCallback {
            override fun onImagesChosen(list: List<ChosenImage>?) {
                if (list != null && list.isNotEmpty()) {
                    var chosen: String? = list[0].originalPath
                    if(chosen != null && chosen.isNotEmpty()){
                        if(!chosen.contains("://")){
                            chosen = "file://$chosen"
                        }

                        bPref.setWallpaper(currentPkg,chosen)
                        EventBus.getDefault().post(WallpaperSelectedEvent(chosen))
                        finish()
                    }
                }
            }

            override fun onError(s: String?) {

            }
        })
        imagePicker.shouldGenerateThumbnails(false)
        imagePicker.shouldGenerateMetadata(false)
        imagePicker.pickImage()
    }

    @SuppressLint("WrongViewCast")
    private fun exit(){
        // The list is cleared so the rows vanish during the fade. finish waits DURATION so both
        // animations complete, and overridePendingTransition(0, 0) suppresses the system
        // transition.
        adapter.clear()
        val root = findViewById(R.id.root)
        root.animate()
                .alpha(0f)
                .setDuration(DURATION)
                .start()

        val btnClose = findViewById(R.id.btn_close) as ImageView
        btnClose.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(DURATION)
                .setInterpolator(DecelerateInterpolator())
                .rotation(720f)
                .start()

        Handler().postDelayed( {
            overridePendingTransition(0, 0)
            finish()
        },DURATION)
    }

    private fun goConfig() {
        // This activity's extras, built by getBundle, are passed unchanged to
        // ConfigurationFragment.
        val extras = intent.extras
        ConfigurationFragment.start(this, extras)
        finish()
    }

    private fun initRecyclerView(){
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        // Animates the rows inserted by addData.
        recyclerView.itemAnimator = ConfigAnimator()

        recyclerView.addOnItemTouchListener(object : SimpleClickListener() {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // A click runs the row's Runnable; the long-click and child callbacks do nothing.
                val item = adapter.getItem(position) as HomeConfig
                item.runnable.run()
            }

            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }

            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }
        })
    }

    private fun pickColor() {
        // The saved wallpaper is reused as the initial color only if it parses as a decimal
        // integer. Image URIs fail the parse and leave -1, which as an ARGB int is opaque white.
        var init = -1
        try {
            init = Integer.parseInt(bPref.getWallpaper(currentPkg))
        } catch (ignored: Exception) {
        }


        ColorPickerDialogBuilder
                .with(this)
                .initialColor(init)
                .setPositiveButton(R.string.ok, ColorPickerClickListener { dialog, selectedColor, allColors ->
                    bPref.setWallpaper(currentPkg, selectedColor.toString())
                    // Same flow as an image pick: save under currentPkg, post the value, close.
                    EventBus.getDefault().post(WallpaperSelectedEvent(selectedColor.toString()))
                    dialog.dismiss()
                    finish()
                })
                .build()
                .show()
    }

    private fun pickImage() {
        // Image picking starts only after the permission result; onRequestPermissionsResult
        // continues to doPickImage.
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE),
                MY_PERMISSIONS_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the image picker's own request
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            // submit hands the returned data to the picker, which reports through the callback set
            // in doPickImage.
            imagePicker.submit(data)
        }
    }

    private fun restart(){
        overridePendingTransition(0, 0)
        // Other subscribers of RestartEvent react to it; the no-op transition makes this activity
        // close without animation.
        EventBus.getDefault().post(RestartEvent())
        finish()
    }

    @Subscribe
    fun onWallpaperSetEvent(event: WallpaperSelectedEvent) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is routed to exit so the menu animates out instead of closing at once; returning
        // true consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both storage permissions must be granted. The request code is not checked, and a denied
        // or partly granted result does nothing.
        if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            doPickImage()
        }

    }
}

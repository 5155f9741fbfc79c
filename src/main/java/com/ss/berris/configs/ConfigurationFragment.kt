/*
 * Builds a settings screen as a RecyclerView list of ConfigItem rows, choosing which sections
 * appear from a bit flag passed in the fragment arguments. Each row holds its current value as a
 * string and a lambda; the shared adapter binds rows by type and calls the lambda on click, toggle
 * or selection change. The lambdas open input, wheel or color dialogs, write the result to
 * InternalConfigs, post an EventBus event so other screens can react, and write the new value back
 * into the row before refreshing it. Premium rows sit at fixed positions 1 and 2 so they can be
 * replaced once billing or an event reports premium. Keyboard rows are inserted or removed in
 * place when the input method changes.
 */
package com.ss.berris.configs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import billing.BillingManager
import billing.GoPremiumDialog
import billing.PremiumCallback

import com.aigestudio.wheelpicker.WheelPicker
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.ss.a2is.R
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.berris.accounts.RedeemPremiumHelper
import com.ss.berris.billings.PremiumChangeEvent
import com.ss.berris.configs.keyboard.DisplaySymbolChangeEvent
import com.ss.berris.configs.keyboard.InputmethodChangeEvent
import com.ss.berris.configs.keyboard.KeyboardBackgroundColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardButtonColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardStyleSetEvent
import com.ss.berris.configs.keyboard.KeyboardTextColorSetEvent
import com.ss.berris.configs.keyboard.KeyboardVibrationSetEvent
import com.ss.berris.terminal.TerminalActivity
import com.ss.common.WrapImageLoader
import com.ss.common.ui.BaseFragment as AbstractFragment
import com.ss.resources.AppResources

import features.PremiumFeature

import indi.shinado.piping.config.InternalConfigs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment that owns the row list and every dialog that edits it; all row edits go through the
 * single adapter property below.
 */
class ConfigurationFragment : AbstractFragment() {

    /**
     * Each flag is one bit (1, 2, 4 … 256), so callers combine sections with "or" and check tests
     * them one by one.
     */
    companion object {
        val CONFIG_TEXTURE = 1
        val CONFIG_ICON = 1 shl 1
        val CONFIG_KEYBOARD = 1 shl 2
        val CONFIG_TEXTURE_ARIS = 1 shl 3
        val CONFIG_TEXTURE_SIZE = 1 shl 4
        val CONFIG_LOCK = 1 shl 5
        val CONFIG_FEED = 1 shl 6
        val CONFIG_KEYBOARD_V24 = 1 shl 7
        val CONFIG_KEYBOARD_V26 = 1 shl 8

        /**
         * Opens this fragment inside TerminalActivity; the bundle becomes the fragment arguments,
         * which must carry "flag" and may carry "pkg" and the default values read by the rows.
         */
        fun start(context: Context, bundle: Bundle) {
            TerminalActivity.start(context, ConfigurationFragment::class.java, bundle, 0)
        }
    }

    /**
     * Set in onViewCreated; any row lambda that runs earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var billingManager: BillingManager
    /**
     * Settings scoped to the "pkg" argument; texture, console and keyboard rows read and write
     * here.
     */
    lateinit var configurations: InternalConfigs
    /**
     * Settings built without a package; only the notification feed rows use it.
     */
    lateinit var globalConfigs: InternalConfigs

    /**
     * Created only when the redeem row is clicked, so activity results are forwarded only after
     * that.
     */
    var redeemPremiumHelper: RedeemPremiumHelper? = null

    /**
     * Lets the redeem flow receive the result of the activity it started; a null helper means no
     * redeem is in progress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        redeemPremiumHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_configurations, container, false)
    }

    /**
     * Pairs with the register call in onViewCreated, so premium events stop reaching a fragment
     * whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only a change to premium is handled; a non-premium event leaves the rows as they are.
     */
    @Subscribe
    fun onPremiumChange(event: PremiumChangeEvent) {
        if (event.isPremium) becamePremium()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the rows exist, so a premium event arriving now would run
        // becamePremium against the adapter before setNewData.
        EventBus.getDefault().register(this)

        billingManager = BillingManager(context)

        // An empty package is passed on to InternalConfigs as is when the argument is missing.
        val pkg = arguments!!.getString("pkg", "")
        configurations = InternalConfigs(context, pkg)
        globalConfigs = InternalConfigs(context)

        val recyclerView = view.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val datas: MutableList<ConfigItem> = mutableListOf()

        // Without a "flag" argument the value is 1, which is CONFIG_TEXTURE alone, so only the
        // premium rows, the display group with the base text color and the instant-run rows are
        // built.
        val flag = arguments!!.getInt("flag", 1)

        // The premium rows must be the first three in the list (group at 0, go premium at 1,
        // redeem at 2), because becamePremium removes by those fixed positions.
        if (PremiumFeature.isEnabled()) {
            billingManager.checkPremium(activity, object : PremiumCallback {
                override fun onResult(evaluate: Boolean) {
                    if (evaluate) {
                        becamePremium()
                    }
                }
            })

            // A one-argument ConfigItem is a group header (type 10), drawn with the group layout
            // and not clickable.
            datas.add(ConfigItem(title = R.string.title_config_premium))
            datas.add(ConfigItem(title = R.string.title_config_go_premium,
                    description = R.string.desc_config_go_premium,
                    lambda = { _, _ ->
                        GoPremiumDialog(activity, billingManager)
                        .show()
                    },
                    value = "",
                    type = TYPE_TEXT))

            // The helper is rebuilt on every click and kept in the field so onActivityResult can
            // reach it.
            datas.add(ConfigItem(title = R.string.title_config_redeem_premium,
                    description = R.string.desc_config_redeem_premium,
                    lambda = { _, _ ->
                        redeemPremiumHelper = RedeemPremiumHelper(activity, billingManager)
                        RedeemPremiumHelper.report(context, "enterRedeemCodeFromConfig")
                        redeemPremiumHelper!!.start {  }
                    },
                    value = "",
                    type = TYPE_TEXT))

        }


        // Display header is always added, even when no display rows follow it.
        datas.add(ConfigItem(TYPE_GROUP, R.string.title_config_display, 0, ""))

        if (check(flag, CONFIG_TEXTURE)) {
            // Value holds the color as a decimal int string; the stored color is used, with the
            // EXTRA_TEXT_COLOR argument as its default.
            datas.add(ConfigItem(title = R.string.title_config_text_color,
                    description = R.string.desc_config_text_color,
                    value = configurations.getTextColor(arguments.getInt(HomeConfigActivity.EXTRA_TEXT_COLOR)).toString(),
                    lambda = { position, _ ->
                        selectTextColor(position, ITextureAris.ColorType.BASE)
                    },
                    type = TYPE_COLOR))
        }

        // The three per-type color rows read their defaults from EXTRA_TEXT_COLOR with the color
        // type appended to the key.
        if (check(flag, CONFIG_TEXTURE_ARIS)) {

            datas.add(ConfigItem(title = R.string.title_config_text_color_app,
                    description = R.string.desc_config_text_color_app,
                    value = configurations.getTextColor(
                            ITextureAris.ColorType.APP,
                            arguments.getInt(HomeConfigActivity.EXTRA_TEXT_COLOR + ITextureAris.ColorType.APP)).toString(),
                    lambda = { position, _ ->
                        selectTextColor(position, ITextureAris.ColorType.APP)
                    },
                    type = TYPE_COLOR))

            datas.add(ConfigItem(title = R.string.title_config_text_color_contact,
                    description = R.string.desc_config_text_color_contact,
                    value = configurations.getTextColor(
                            ITextureAris.ColorType.CONTACT,
                            arguments.getInt(HomeConfigActivity.EXTRA_TEXT_COLOR + ITextureAris.ColorType.CONTACT)).toString(),
                    lambda = { position, _ ->
                        selectTextColor(position, ITextureAris.ColorType.CONTACT)
                    },
                    type = TYPE_COLOR))

            datas.add(ConfigItem(title = R.string.title_config_text_color_plugins,
                    description = R.string.desc_config_text_color_plugins,
                    value = configurations.getTextColor(
                            ITextureAris.ColorType.PIPE,
                            arguments.getInt(HomeConfigActivity.EXTRA_TEXT_COLOR + ITextureAris.ColorType.PIPE)).toString(),
                    lambda = { position, _ ->
                        selectTextColor(position, ITextureAris.ColorType.PIPE)
                    },
                    type = TYPE_COLOR))

            // Nested here, so the text size row appears only when both CONFIG_TEXTURE_ARIS and
            // CONFIG_TEXTURE_SIZE are set.
            if (check(flag, CONFIG_TEXTURE_SIZE)) {
                // The resolved size is captured for the click lambda, so the wheel opens at the
                // size read when the list was built, not at a size picked since.
                val textSize = configurations.getTextSize(arguments.getInt(HomeConfigActivity.EXTRA_TEXT_SIZE))
                datas.add(ConfigItem(title = R.string.title_config_text_size,
                        description = R.string.desc_config_text_size,
                        value = configurations.getTextSize(textSize).toString(),
                        lambda = { position, _ ->
                            selectTextSize(position, textSize, R.string.title_config_text_size)
                        },
                        type = TYPE_TEXT))

            }

            // The console group and its four text rows exist only under CONFIG_TEXTURE_ARIS.
            datas.add(ConfigItem(TYPE_GROUP, R.string.title_config_console, 0, ""))

            // The row shows the name; the dialog reads it on click, like the rows below.
            val userName = configurations.getUserName() ?: ""
            datas.add(ConfigItem(title = R.string.title_config_user_name,
                    description = R.string.desc_config_user_name,
                    value = userName,
                    lambda = { position, _ ->
                        input(configurations.getUserName() ?: "", R.string.title_config_user_name,
                                arrayOf(R.string.desc_config_user_name)) { value ->
                            configurations.setUserName(value)
                            // Only this console row shows its value; writing it back into the row
                            // and notifying redraws the new name without rebuilding the list.
                            adapter.data[position].value = value
                            adapter.notifyItemChanged(position)
                        }
                    },
                    type = TYPE_TEXT))

            // An empty value makes displayValue show nothing, so the row shows no value and the
            // stored text is seen only in the dialog.
            datas.add(ConfigItem(title = R.string.title_config_init_text,
                    description = R.string.desc_config_init_text,
                    value = "",
                    lambda = { _, _ ->
                        // read at click time so the dialog shows the current value
                        val initText = configurations.getInitText()
                        input(initText, R.string.title_config_init_text,
                                arrayOf(R.string.desc_config_init_text,
                                        R.string.config_hint_t,
                                        R.string.config_hint_v)) { value ->
                            configurations.setInitText(value)
                        }
                    },
                    type = TYPE_TEXT))

            datas.add(ConfigItem(title = R.string.title_config_console_output,
                    description = R.string.desc_config_console_output,
                    value = "",
                    lambda = { _, _ ->
                        val consoleText = configurations.getConsoleOutput()
                        input(consoleText, R.string.title_config_console_output,
                                arrayOf(R.string.desc_config_console_output,
                                        R.string.config_hint_t)) { value ->
                            configurations.setConsoleOutput(value)
                        }
                    },
                    type = TYPE_TEXT))

            datas.add(ConfigItem(title = R.string.title_config_execute_text,
                    description = R.string.desc_config_execute_text,
                    value = "",
                    lambda = { _, _ ->
                        val execText = configurations.getExecutingString()
                        input(execText, R.string.title_config_execute_text,
                                arrayOf(R.string.desc_config_execute_text,
                                        R.string.config_hint_s,
                                        R.string.config_hint_n,
                                        R.string.config_hint_p,
                                        R.string.config_hint_t)) { value ->
                            configurations.setExecutingString(value)
                        }
                    },
                    type = TYPE_TEXT))
        }

        // Keyboard rows go after the display and console rows, so addAfter and removeAfter later
        // find their anchor by title rather than by position.
        if(check(flag,CONFIG_KEYBOARD)) {
            addInputMethod(flag, datas)
        }

        // Feed rows use globalConfigs, so their values are shared across packages.
        if(check(flag, CONFIG_FEED)){
            addFeed(datas)
        }

        // Instant-run group and row are always added, whatever the flag.
        datas.add(ConfigItem(title = R.string.title_config_is_run))
        datas.add(ConfigItem(title = R.string.title_config_config_is_run,
                description = R.string.desc_config_config_is_run,
                value = "",
                lambda = { _, _ ->
                    InstantRunConfigFragment.start(context, arguments?.getSerializable("instantRuns") as ArrayList<InstantRunConfig>?)
                },
                type = TYPE_TEXT))


        // The full list is handed over once, after every section is built, and only then attached
        // to the RecyclerView.
        adapter.setNewData(datas)
        recyclerView.adapter = adapter

    }

    /**
     * Assumes the premium rows were built at positions 1 and 2; with PremiumFeature disabled those
     * positions hold other rows.
     */
    private fun becamePremium() {
        // replace the "go premium" and "redeem" rows with the premium status row
        adapter.remove(1)
        // The first removal shifts the redeem row up to position 1, so removing position 1 again
        // takes it out.
        adapter.remove(1)
        adapter.addData(1, ConfigItem(TYPE_TEXT, R.string.title_config_is_premium,
                R.string.desc_config_is_premium, "drawable://${R.drawable.ic_premium}", { _, _ -> }))
    }

    /**
     * Enabling posts the boolean to globalConfigs before any user action in system settings.
     */
    private fun addFeed(datas: MutableList<ConfigItem>) {
        datas.add(ConfigItem(title = R.string.title_config_notification))
        // The lambda receives "true" or "false" from the switch binding in convert, so toBoolean
        // turns it back into the boolean.
        datas.add(ConfigItem(title = R.string.title_config_notification_enable,
                description = R.string.desc_config_notification_enable,
                value = globalConfigs.isFeedEnabled().toString(),
                lambda = { _, v ->
                    val t = v.toBoolean()
                    globalConfigs.setFeedEnabled(t)

                    if(t){
                        // Only turning the feed on sends the user to the notification listener
                        // settings; turning it off just stores false.
                        Toast.makeText(context, getString(R.string.please_enable_notification, getString(R.string.app_name)), Toast.LENGTH_LONG).show()
                        context.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                    }
                },
                type = TYPE_BOOLEAN))
        // Stored independently of the enable switch, so it keeps its value while the feed is off.
        datas.add(ConfigItem(title = R.string.title_config_notification_clickable,
                description = R.string.desc_config_notification_clickable,
                value = globalConfigs.isNotificationClickSupported().toString(),
                lambda = { _, v ->
                    globalConfigs.setNotificationClickSupported(v.toBoolean())
                },
                type = TYPE_BOOLEAN))

    }

    /**
     * With CONFIG_KEYBOARD_V26 the input method becomes a selection row whose value decides
     * whether keyboard rows are listed; without it the keyboard rows are always listed.
     */
    private fun addInputMethod(flags : Int, datas: MutableList<ConfigItem>) {
        datas.add(ConfigItem(title = R.string.title_config_keyboard))
        if(check(flags, CONFIG_KEYBOARD_V26)) {
            // Positional constructor with selections makes this a TYPE_SELECTIONS row; its value
            // is the stored input method index into the input_method array.
            datas.add(ConfigItem(R.string.title_config_input_method,
                    R.string.desc_config_input_method,
                    configurations.getInputMethod().toString(),
                    context.resources.getStringArray(R.array.input_method),
                    { _, s ->
                        val i = s.toInt()

                        // keyboardRows is built only so its size gives the number of keyboard rows
                        // for these flags: 5, or 6 with CONFIG_KEYBOARD_V24. That matches what
                        // addKeyboard put in the list, so removeAfter drops exactly those rows.
                        val keyboardRows = ArrayList<ConfigItem>()

                        // Built with the same flags as the initial list, so the inserted rows
                        // match the ones originally created.
                        addKeyboard(flags, keyboardRows)

                        // show the keyboard rows only for input method 0
                        if (i == 0) {
                            // Choosing 0 while the rows are already shown would insert a second
                            // set; the cycling selection makes this happen only after moving away
                            // from 0 and back.
                            addAfter(R.string.title_config_input_method, keyboardRows)
                        } else {
                            // Example: with V24 set, size is 6, so the six rows right after the
                            // input method row are removed.
                            removeAfter(R.string.title_config_input_method, keyboardRows.size)
                        }

                        // Rows are changed before the setting is stored and the event posted.
                        configurations.setInputMethod(i)

                        EventBus.getDefault().post(InputmethodChangeEvent(i))
                    }))
            // The initial list follows the stored input method, matching what the click lambda
            // does on later changes.
            if(configurations.getInputMethod() == 0){
                addKeyboard(flags, datas)
            }else{
                addSystemInput(datas)
            }
        }else{
            addKeyboard(flags, datas)
        }
    }

    private fun addSystemInput(datas: MutableList<ConfigItem>) {

    }

    /**
     * Adds five rows, or six with CONFIG_KEYBOARD_V24; addInputMethod relies on this count when
     * removing them.
     */
    private fun addKeyboard(flags: Int, datas: MutableList<ConfigItem>) {
        // Each color row stores the color, then posts an event so the keyboard can redraw;
        // selectColor then updates the row.
        datas.add(ConfigItem(title = R.string.title_config_keyboard_background,
                description = R.string.desc_config_keyboard_background,
                value = configurations.getKeyboardBackground(arguments.getInt(HomeConfigActivity.EXTRA_KEYBOARD_BACKGROUND)).toString(),
                lambda = { position, _ ->
                    selectColor(position, { color ->
                        configurations.setKeyboardBackground(color)
                        EventBus.getDefault().post(KeyboardBackgroundColorSetEvent(color))
                    })
                },
                type = TYPE_COLOR))

        datas.add(ConfigItem(title = R.string.title_config_keyboard_text_color,
                description = R.string.desc_config_keyboard_text_color,
                value = configurations.getKeyboardTextColor(arguments.getInt(HomeConfigActivity.EXTRA_KEYBOARD_TEXT_COLOR)).toString(),
                lambda = { position, _ ->
                    selectColor(position, { color ->
                        configurations.setKeyboardTextColor(color)
                        EventBus.getDefault().post(KeyboardTextColorSetEvent(color))
                    })
                },
                type = TYPE_COLOR))

        // The button color row is the only conditional one, which is why the row count differs
        // between flag sets.
        if (check(flags, CONFIG_KEYBOARD_V24)) {
            datas.add(ConfigItem(title = R.string.title_config_keyboard_button_color,
                    description = R.string.desc_config_keyboard_button_color,
                    value = configurations.getKeyboardButtonColor(arguments.getInt(HomeConfigActivity.EXTRA_KEYBOARD_BUTTON_COLOR)).toString(),
                    lambda = { position, _ ->
                        selectColor(position, { color ->
                            configurations.setKeyboardButtonColor(color)
                            EventBus.getDefault().post(KeyboardButtonColorSetEvent(color))
                        })
                    },
                    type = TYPE_COLOR))
        }

        // Value is the style index; its five selections are drawable URIs, so displayValue shows
        // the style as an image.
        datas.add(ConfigItem(title = R.string.title_config_keyboard_style,
                description = R.string.desc_config_keyboard_style,
                value = configurations.getKeyboardStyle(arguments.getInt(HomeConfigActivity.EXTRA_KEYBOARD_STYLE)).toString(),
                lambda = { _, s ->
                    val st = s.toInt()
                    configurations.setKeyboardStyle(st)
                    EventBus.getDefault().post(KeyboardStyleSetEvent(st))
                },
                selections = arrayOf("drawable://${R.drawable.keyboard_style_0}", "drawable://${R.drawable.keyboard_style_1}",
                        "drawable://${R.drawable.keyboard_style_2}", "drawable://${R.drawable.keyboard_style_3}",
                        "drawable://${R.drawable.keyboard_style_4}")
        ))


        // Boolean switch row; the switch hands the lambda "true" or "false".
        datas.add(ConfigItem(title = R.string.title_config_keyboard_display_symbols,
                description = R.string.desc_config_keyboard_display_symbols,
                value = configurations.displaySymbols().toString(),
                lambda = { _, s ->
                    val display = s.toBoolean()
                    configurations.setDisplaySymbols(display)
                    EventBus.getDefault().post(DisplaySymbolChangeEvent(display))
                },
                type = TYPE_BOOLEAN))

        // Selections come from the keyboard_vibration array and the stored value indexes into it,
        // so that array must be at least as long as the largest stored value.
        datas.add(ConfigItem(title = R.string.title_config_keyboard_vibrate,
                description = R.string.desc_config_keyboard_vibrate,
                value = configurations.getKeyboardVibration().toString(),
                selections = context.resources.getStringArray(R.array.keyboard_vibration),
                lambda = { _, s ->
                    val k = s.toInt()
                    configurations.setKeyboardVibration(k)
                    EventBus.getDefault().post(KeyboardVibrationSetEvent(k))
                })
        )
    }

    // inserts the items right after the first item with the given title
    private fun addAfter(title: Int, list: List<ConfigItem>) {

        // The return leaves addAfter right after inserting, so iteration never continues over the
        // list it just changed; an unknown title inserts nothing.
        adapter.data.forEachIndexed { index, configItem ->
            if (configItem.title == title) {
                adapter.addData(index + 1, list)
                return
            }
        }
    }

    // removes count items right after the first item with the given title
    private fun removeAfter(title: Int, count: Int) {

        // The return after removing stops iteration over the changed list; an unknown title
        // removes nothing.
        adapter.data.forEachIndexed { index, configItem ->
            if (configItem.title == title) {

                var i = index + 1
                val insertPosition = i
                // Compares before incrementing, so it runs count times; each pass removes the same
                // position as later rows shift up. Example: index 3, count 5 removes position 4
                // five times.
                while (i++ <= index + count) {
                    adapter.remove(insertPosition)
                }

                return
            }
        }

    }

    /**
     * Shows a text dialog prefilled with value and with one hint line per string resource; onDone
     * receives the edited text only when the done button is pressed.
     */
    private fun input(value: String, title: Int, hints: Array<Int>, onDone: (String) -> Unit) {
        val dialog = Dialog(activity, R.style.MGDialog)
        dialog.setContentView(R.layout.dialog_config_text_input)
        // Shown before lookups; the views come from the content view set just above.
        dialog.show()

        val hintContainer = dialog.findViewById<LinearLayout>(R.id.config_input_hints_layout)
        dialog.findViewById<TextView>(R.id.config_input_title).setText(title)

        // Hints are inflated without attaching, then added in array order to the hint container.
        hints.forEach {
            val hint: TextView = LayoutInflater.from(context).inflate(R.layout.layout_config_hint, hintContainer, false) as TextView
            hint.setText(it)
            hintContainer.addView(hint)
        }

        val text = dialog.findViewById<EditText>(R.id.config_input_input)
        text.setText(value)

        // onDone runs before dismiss; closing the dialog any other way does not call onDone.
        dialog.findViewById<View>(R.id.config_input_btn_done).setOnClickListener {
            val input = text.text.toString()
            onDone(input)
            dialog.dismiss()
        }
    }

    /**
     * Generic wheel dialog: shows values, starts at index selection, and on OK passes the picked
     * element to onPicked and then writes its toString into the row at position.
     */
    private fun <T> pickValues(position: Int, selection: Int, title: Int, values: List<T>, onPicked: (T) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_wheel_picker, null)
        val picker: WheelPicker = view.findViewById(R.id.wheelPicker)
        picker.setData(values)
        // Selection must be an index into values.
        picker.selectedItemPosition = selection
        AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    val pick = values[picker.currentItemPosition]
                    onPicked(pick)

                    // The row is updated after onPicked, so the callback sees the setting before
                    // the list redraws.
                    adapter.data[position].value = pick.toString()
                    adapter.notifyItemChanged(position)

                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Offers sizes 5 to 44 as strings and stores the picked size as an int.
     */
    private fun selectTextSize(position: Int, size: Int, title: Int) {
        val values = ArrayList<String>(40)
        // i runs 0..39, so values run "5".."44"; size 12 is found at index 7.
        for (i in 0..39) {
            values.add((i + 5).toString())
        }
        // Lookup is by string because values holds strings; a size outside 5..44 gives index -1.
        pickValues(position, values.indexOf(size.toString()), title, values, { v ->
            val t = v.toInt()
            configurations.setTextSize(t)
            EventBus.getDefault().post(TextSizeChangeEvent(t))
        })
    }

    /**
     * Opens the color picker at the row's current color, then stores the pick for this color type
     * and posts TextColorSetEvent.
     */
    private fun selectTextColor(position: Int, colorType: ITextureAris.ColorType) {
        // The row is read by position, so position must be current; convert supplies
        // adapterPosition at click time.
        val c = adapter.data[position]

        ColorPickerDialogBuilder
        .with(context)
        .initialColor(c.value.toInt())
        .setPositiveButton(R.string.ok) { dialogInterface, i, _ ->
            configurations.setTextColor(colorType, i)
            EventBus.getDefault().post(TextColorSetEvent(colorType, i))

            // The row keeps the color as a decimal string, the form convert and initialColor parse
            // back with toInt.
            c.value = i.toString()
            adapter.notifyItemChanged(position)
            dialogInterface.dismiss()
        }
        .build()
        .show()
    }

    /**
     * Same picker flow as selectTextColor, but storage and events are left to the onSelected
     * callback.
     */
    private fun selectColor(position: Int, onSelected: (Int) -> Unit) {
        val c = adapter.data[position]

        ColorPickerDialogBuilder
        .with(context)
        .initialColor(c.value.toInt())
        .setPositiveButton(R.string.ok) { dialogInterface, i, _ ->
            onSelected(i)

            c.value = i.toString()
            adapter.notifyItemChanged(position)
            dialogInterface.dismiss()
        }
        .build()
        .show()

    }

    /**
     * Item type numbers used by the adapter; ConfigItem's constructors hard-code 10 and 4, which
     * must stay equal to TYPE_GROUP and TYPE_SELECTIONS.
     */
    val TYPE_COLOR = 1
    val TYPE_TEXT = 2
    val TYPE_BOOLEAN = 3
    val TYPE_SELECTIONS = 4
    val TYPE_GROUP = 10

    // true when all bits of value are set in flag
    private fun check(flag : Int, value : Int) : Boolean {
        // Example: flag 5 (CONFIG_TEXTURE or CONFIG_KEYBOARD) gives 5 and 4 = 4, true for
        // CONFIG_KEYBOARD; 5 and 2 = 0, false for CONFIG_ICON.
        return (flag and value) == value
    }

    /**
     * Single adapter shared by the list and all dialogs; lambdas edit rows through adapter.data
     * and position.
     */
    private val adapter = object: BaseMultiItemQuickAdapter<ConfigItem, BaseViewHolder>(){

        init {
            addItemType(TYPE_COLOR, R.layout.item_config_color)
            addItemType(TYPE_BOOLEAN, R.layout.item_config_boolean)
            addItemType(TYPE_TEXT, R.layout.item_config_text)
            addItemType(TYPE_SELECTIONS, R.layout.item_config_text)
            // Selection rows reuse the text row layout, showing the selected entry through
            // displayValue.
            addItemType(TYPE_GROUP, R.layout.item_config_group)

        }

        // Both branches set both the text and image views, so a recycled holder never keeps the
        // other kind of value.
        private fun displayValue(holder: BaseViewHolder, value: String) {

            if (value.startsWith("drawable://")) {
                holder.setText(R.id.config_value, "")
                holder.setVisible(R.id.config_value_image, true)
                WrapImageLoader.getInstance().displayImage(value, holder.getView<ImageView>(R.id.config_value_image))
            } else {
                holder.setText(R.id.config_value, value)
                holder.setVisible(R.id.config_value_image, false)
            }
        }

        // Each row type gets its own value binding; group rows only show their title.
        override fun convert(helper: BaseViewHolder, c: ConfigItem) {
            // Listeners look up the row's position at click time, as rows above may have been
            // added or removed since it was bound.
            if(c.type == TYPE_GROUP){
                helper.setText(R.id.config_group, c.title)
            }else {
                helper.setText(R.id.config_title, c.title)
                // A description of 0 leaves the description view as the layout or a recycled
                // holder left it.
                if(c.description != 0) {
                    helper.setText(R.id.config_desc, c.description)
                }

                when {
                    // The value must parse as an int, or toInt throws while binding.
                    c.type == TYPE_COLOR -> helper.setBackgroundColor(R.id.config_value, c.value.toInt())
                    c.type == TYPE_BOOLEAN -> {
                        // A recycled view still holds the listener of the row it showed before, so
                        // that is cleared before the checked state is set.
                        helper.setOnCheckedChangeListener(R.id.config_value, null)
                        // The state comes from c.value, which the listener below updates, so
                        // rebinding shows the last toggle.
                        helper.setChecked(R.id.config_value, c.value.toBoolean())
                        helper.setOnCheckedChangeListener(R.id.config_value, { _, b ->
                            c.value = b.toString()
                            c.lambda(helper.adapterPosition, b.toString())
                        })
                    }
                    c.type == TYPE_TEXT -> displayValue(helper, c.value)
                    c.type == TYPE_SELECTIONS -> {
                        // Selected is captured at bind time; notifyItemChanged below rebinds, so
                        // the next click starts from the new value.
                        val selected = c.value.toInt()
                        displayValue(helper, c.selections!![selected])
                        // each click moves on to the next selection
                        helper.setOnClickListener(R.id.root) {
                            // Example: with 5 selections and selected 4, (4 + 1) % 5 gives "0",
                            // wrapping to the first entry.
                            val s = ((selected + 1) % c.selections!!.size).toString()
                            c.lambda(helper.adapterPosition, s)
                            c.value = s
                            notifyItemChanged(helper.adapterPosition)
                        }
                    }
                }

                // Text and color rows open their dialog from the lambda with an empty value; the
                // dialog code itself writes back the result.
                if (c.type == TYPE_TEXT || c.type == TYPE_COLOR) {
                    helper.setOnClickListener(R.id.root) {
                        c.lambda(helper.adapterPosition, "")
                    }
                }

            }
        }

    }

    /**
     * Row model; value is always a string: an int color, a boolean, a selection index, display
     * text or a drawable URI, parsed according to type.
     */
    class ConfigItem(val type: Int, val title: Int, val description: Int, var value: String, val lambda: (Int, String) -> Unit = {_, _ -> }) : MultiItemEntity {

        // Group header: type 10 with no description or value.
        constructor(title: Int) : this(10, title, 0, "")

        constructor(type: Int, title: Int) : this(type, title, 0, "")

        // Selection row: type 4 is TYPE_SELECTIONS, and value must be an index into selections.
        constructor(title: Int, description: Int, value: String, selections: Array<String>, lambda: (Int, String) -> Unit) : this(type = 4, title = title, description = description, value = value, lambda = lambda) {
            this.selections = selections
        }

        override fun getItemType(): Int {
            return type
        }
        // Null except for rows built with the selections constructor; convert uses it with !! only
        // for TYPE_SELECTIONS rows.
        var selections: Array<String>? = null


    }

}

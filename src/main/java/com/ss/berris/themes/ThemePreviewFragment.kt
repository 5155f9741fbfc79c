/*
 * Shows a single theme's preview inside a StoreFragment. It reads the Theme from its arguments,
 * loads the preview image, and hands the buttons, tags and name views to ThemePreviewImpl together
 * with the parent's billManager. On API 21 and above, a shared-element "move" transition is used,
 * and the screenshot image is loaded only once the enter transition ends. impl is created in
 * onViewCreated and torn down in onDestroyView, so both depend on the view lifecycle.
 */
package com.ss.berris.themes

import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.a2is.R
import com.ss.berris.store.BasePreviewFragment
import com.ss.berris.store.StoreFragment
import com.ss.berris.store.ThemePreviewImpl
import com.ss.common.WrapImageLoader

class ThemePreviewFragment : BasePreviewFragment() {
    val TAG: String = "ThemePreview"
    /**
     * The base class animates this preview image; it is valid only while the fragment's view
     * exists.
     */
    override val target: View get() {
        return view!!.findViewById<ImageView>(R.id.preview_image)
    }

    override fun startAnimation() {
        super.startAnimation()
        // The bottom bar is revealed together with the base animation.
        view!!.findViewById<LinearLayout>(R.id.store_bottom_bar).visibility = View.VISIBLE
    }

    override fun animateOut() {
        super.animateOut()
        // The screenshot is hidden at once, while the bottom bar fades out over 300 ms alongside
        // the base exit animation.
        view!!.findViewById<ImageView>(R.id.screenshot_image).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.store_bottom_bar).animate().alpha(0f).setDuration(300).start()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_theme_preview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transition APIs exist only from API 21, so older devices get no shared-element
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(R.transition.move)
        }
    }

    override fun onEnterTransitionEnd() {
        super.onEnterTransitionEnd()

        // Loading the screenshot waits until the enter transition finishes.
        WrapImageLoader.getInstance().displayImage(ThemePreviewHelper.getPreviewImageUrl(theme), view!!.findViewById<ImageView>(R.id.screenshot_image))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme must be set first, because the image URLs and impl both read it.
        theme = arguments!!.getSerializable("theme") as Theme

        WrapImageLoader.getInstance().displayImage(ThemePreviewHelper.getPreviewImageUrl(theme),
            view.findViewById<ImageView>(R.id.preview_image))

        startAnimation()

        // The cast throws unless the parent fragment is a StoreFragment.
        impl = ThemePreviewImpl(activity,theme, (parentFragment as StoreFragment).billManager,
            view.findViewById<LinearLayout>(R.id.preview_button_layout),
            view.findViewById<LinearLayout>(R.id.layout_tags),
            view.findViewById<TextView>(R.id.preview_name))

        impl.onCreate()
    }

    /**
     * Both lateinit fields throw if read before onViewCreated has assigned them.
     */
    lateinit var impl: ThemePreviewImpl

    lateinit var theme: Theme

    override fun onDestroyView() {
        super.onDestroyView()

        impl.onDestroy()
    }

    companion object {
        fun getInstance(theme: Theme, view: View): ThemePreviewFragment {
            // The bundle from getBundle(view) is extended with the theme under "theme", which
            // onViewCreated reads back.
            val bundle = BasePreviewFragment.getBundle(view)
            bundle.putSerializable("theme", theme)
            val fragment = ThemePreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>
}

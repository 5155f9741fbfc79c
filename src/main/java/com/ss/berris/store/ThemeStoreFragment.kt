/*
 * Shows themes in a vertically paged store and keeps a ThemePreviewImpl panel in step with the
 * page on screen. getItem builds a Theme from an ISObject, and loadFromLocal reads the stored
 * rows. After data loads, the first theme creates impl; page selections and refreshOnPriceSetup
 * then pass the current item to impl.change. Dragging the pager slides the bottom bar down and the
 * parent's tab bar up; going idle brings both back and schedules a delayed re-hide of the tab bar.
 */
package com.ss.berris.store

import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.activeandroid.query.Select
import com.chad.library.adapter.base.BaseViewHolder
import com.ss.a2is.R
import com.ss.berris.store.widget.VerticalViewPager
import com.ss.berris.themes.Theme
import com.ss.berris.themes.ThemePreviewFragment
import indi.shinado.piping.saas.ISObject

class ThemeStoreFragment: BaseA2isStoreFragment<Theme>() {

    /**
     * Assumes parentFragment is a StoreFragment, so the cast throws otherwise; returns null while
     * that parent has no view.
     */
    private fun getToolBar(): View? {
        return (parentFragment as StoreFragment).view?.findViewById(R.id.tabTitleContainer)
    }

    /**
     * Moves the tab bar up by its own height so it sits just above the top edge, e.g. a 56 px bar
     * ends at translationY -56.
     */
    private fun hideToolbar() {
        val toolBar = getToolBar() ?: return
        toolBar.animate()
                .translationY(-toolBar.height.toFloat())
                .setDuration(DURATION).start()
    }

    var impl: ThemePreviewImpl? = null

    val DURATION = 300L

    /**
     * This is a getter, so each read builds a new adapter instead of returning one shared
     * instance.
     */
    override val adapter: BaseStoreAdapter<Theme, BaseViewHolder> get() = BaseStoreAdapter(getBillManager(), R.layout.item_theme)

    override fun getItem(obj: ISObject): Theme {
        return Theme(obj)
    }

    override fun getPreview(item: Theme, view: View): BasePreviewFragment = ThemePreviewFragment.getInstance(item, view)

    override fun getObjectName(): String {
        return "Theme"
    }

    override fun initBillingWhenDataLoaded(data: List<Theme>) {
        super.initBillingWhenDataLoaded(data)

        // Only the first non-empty load creates impl, seeded with data[0]; later loads leave it
        // untouched. getView()!! throws if the view is already gone.
        if(impl == null && data.isNotEmpty()) {
            impl = ThemePreviewImpl(activity, data[0], getBillManager(),
                    getView()!!.findViewById<LinearLayout>(R.id.preview_button_layout),
                    getView()!!.findViewById<LinearLayout>(R.id.layout_tags),
                    getView()!!.findViewById<TextView>(R.id.preview_name))
            impl!!.onCreate()
        }
    }

    /**
     * Keeps only rows whose isValid is true, in query order; an empty table gives an empty list.
     */
    override fun loadFromLocal(): List<Theme> {
        val list = mutableListOf<Theme>()

        val themes = Select().from(Theme::class.java).execute<Theme>()
        for (e in themes){
            if(!e.isValid){
                continue
            }

            list.add(e)
        }
        return list
    }

    /**
     * Replaces the base layout, which must still contain the viewPager id that the base
     * onViewCreated binds.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_theme_store, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // impl is null here if no data ever loaded.
        impl?.onDestroy()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isDragging, mIndex and handler live on this listener object and are shared by its
        // callbacks and the delayed runnable.
        getView()!!.findViewById<VerticalViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                log("onPageScrollStateChanged: " + state)

                // Settling changes nothing, so the bars stay as the drag left them.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isDragging = false
                    getView()!!.findViewById<LinearLayout>(R.id.store_bottom_bar)?.animate()?.translationY(0f)?.setDuration(DURATION)?.start()

                    getToolBar()?.animate()?.translationY(0f)?.setDuration(DURATION)?.start()

                    // hide the toolbar again only if no newer idle state has arrived in the meantime
                    mIndex++
                    val index = mIndex
                    // Runs 2000 ms later; index lets only the latest idle event hide the
                    // toolbar, and a new drag stops it through isDragging.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            // Stops the callback from animating views after the fragment has been
                            // destroyed.
                            if (destroyed)
                                return

                            // E.g. idle makes mIndex 1, then a second idle within 2000 ms makes it
                            // 2: the first runnable sees 1 ≠ 2 and does nothing, and only the
                            // second hides the bar.
                            if (!isDragging && index == mIndex) {
                                hideToolbar()
                            }
                        }
                    }, 2000)

                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                    // Pushes the bottom bar down by its own height, out of view, while the user
                    // drags.
                    getView()!!.findViewById<LinearLayout>(R.id.store_bottom_bar).animate().translationY(getView()!!.findViewById<LinearLayout>(R.id.store_bottom_bar).height.toFloat()).setDuration(DURATION).start()

                    hideToolbar()

                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Assumes position is a valid index into mAdapter.data.
                impl?.change(mAdapter.data[position])
            }

            var isDragging: Boolean = false
            var mIndex = 0

            val handler = Handler()

        })
    }

    /**
     * Shows the pager's current item in the preview again. Skipped after destruction or before
     * impl exists.
     */
    fun refreshOnPriceSetup() {
        if(!destroyed && impl != null) {
            impl!!.change(mAdapter.data[getView()!!.findViewById<VerticalViewPager>(R.id.viewPager).currentItem])
        }
    }
}

/*
 * Animates a preview view from the screen bounds of a tapped view until it fills its
 * RelativeLayout parent, and back again. The companion getBundle records the tapped view's screen
 * position and size as four ints. onViewCreated reads them back into left, top, width and height.
 * startAnimation first pins the target to those bounds, then 50 ms later ExpandPreviewRunnable
 * runs a ChangeBounds transition to full size and calls onEnterTransitionEnd when it finishes.
 * animateOut runs the same transition back to the stored bounds, and the target's layout params
 * must be RelativeLayout.LayoutParams.
 */
package com.ss.berris.store

import android.os.Bundle
import android.os.Handler
import android.support.transition.ChangeBounds
import android.support.transition.Transition
import android.support.transition.TransitionManager
import android.support.transition.TransitionSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ss.common.ui.BaseFragment

abstract class BasePreviewFragment : BaseFragment() {

    /**
     * Collapsed bounds in pixels, shared by the enter and exit animations; they stay 0 until
     * onViewCreated runs.
     */
    var left: Int = 0
    var top: Int = 0
    var width: Int = 0
    var height: Int = 0

    abstract val target: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expects the "positions" array from getBundle, in the order left, top, width, height;
        // other arguments throw here.
        val positions = arguments.getIntArray("positions")

        left = positions[0]
        top = positions[1]
        width = positions[2]
        height = positions[3]
    }

    /**
     * Must run after onViewCreated, otherwise the target is pinned to a zero-sized box at 0,0.
     */
    open fun startAnimation() {
        val target = target

        val params = target.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = top
        params.leftMargin = left
        params.width = width
        params.height = height
        target.layoutParams = params


        // The delay lets the collapsed bounds be laid out first, so the transition started in the
        // runnable has a small start state to grow from.
        Handler().postDelayed(ExpandPreviewRunnable(this, params, target), 50)
    }

    /**
     * Only shrinks the target; removing the fragment is left to the caller.
     */
    open fun animateOut() {
        val root = view as ViewGroup

        val transition = TransitionSet().addTransition(ChangeBounds())
        // The transition must begin before the params change so that the change is animated rather
        // than applied at once.
        TransitionManager.beginDelayedTransition(root, transition)

        val target = target
        val params = target.layoutParams as RelativeLayout.LayoutParams

        params.topMargin = top
        params.leftMargin = left
        params.width = width
        params.height = height

        target.layoutParams = params

    }

    /**
     * Hook run when the expand transition ends; empty by default.
     */
    open fun onEnterTransitionEnd() {

    }

    /**
     * Mutates the same params object that startAnimation set up, then reassigns it so the change
     * takes effect.
     */
    private class ExpandPreviewRunnable(private val fragment: BasePreviewFragment, private val params: RelativeLayout.LayoutParams, private val target: View) : Runnable {

        override fun run() {
            val root = fragment.view as ViewGroup

            val transition = TransitionSet().addTransition(ChangeBounds())
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {

                }

                override fun onTransitionEnd(transition: Transition) {
                    fragment.onEnterTransitionEnd()
                }

                override fun onTransitionCancel(transition: Transition) {

                }

                override fun onTransitionPause(transition: Transition) {

                }

                override fun onTransitionResume(transition: Transition) {

                }
            })
            TransitionManager.beginDelayedTransition(root, transition)

            // Zero margins plus MATCH_PARENT make the target fill the parent, which is the end
            // state ChangeBounds animates toward.
            params.leftMargin = 0
            params.topMargin = 0

            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT

            target.layoutParams = params
        }
    }

    companion object {

        /**
         * Builds the argument bundle for a preview; getLocationOnScreen fills the array with x
         * then y.
         */
        fun getBundle(view: View): Bundle {
            val bundle = Bundle()
            val targetLocation = IntArray(2)
            view.getLocationOnScreen(targetLocation)
            val position = intArrayOf(
                    targetLocation[0],
                    targetLocation[1],
                    view.width,
                    view.height)
            bundle.putIntArray("positions", position)
            return bundle
        }
    }
}

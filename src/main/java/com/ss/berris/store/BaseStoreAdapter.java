/*
 * Store list adapter that slides rows apart around an anchor position. animateOut records the
 * anchor and rebinds every row except the anchor, so convert starts a 500 ms slide away from it.
 * animateIn rebinds the same rows so they slide back, then clears the anchor after 100 ms so later
 * binds are not animated. The anchor starts at 3, so rows bound before either call also slide in.
 */
package com.ss.berris.store;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseViewHolder;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PayableAdapter;
import indi.shinado.piping.downloadable.Payable;

public class BaseStoreAdapter<T extends Payable, K extends BaseViewHolder> extends PayableAdapter<T, K> {

    private boolean animateOut;
    /**
     * Any negative value turns off animation in convert.
     */
    private int animatePosition = 3;

    public BaseStoreAdapter(IBillManager b, int layoutResId) {
        super(b, layoutResId);
    }

    private final void notifyAnimate() {
        // Refreshes rows 0 to animatePosition-1 and then the rows after the anchor, never the
        // anchor itself; with position 2 and 6 items, rows 0–1 and 3–5 are rebound.
        if (this.animatePosition > 0) {
            this.notifyItemRangeChanged(0, this.animatePosition);
        }

        if (this.animatePosition < this.getItemCount() - 1) {
            this.notifyItemRangeChanged(this.animatePosition + 1, this.getItemCount() - this.animatePosition - 1);
        }

    }

    public final void animateIn() {
        // Reuses the anchor left by animateOut; if the anchor is already -1, notifyAnimate rebinds
        // all rows and convert does not animate them.
        this.animateOut = false;
        this.notifyAnimate();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Clears the anchor after 100 ms so rows bound later, for example while scrolling,
                // are not animated.
                BaseStoreAdapter.this.setAnimatePosition(-1);
            }
        }, 100L);
    }

    public final void animateOut(int position) {
        this.animateOut = true;
        this.animatePosition = position;
        this.notifyAnimate();
    }

    @Override
    protected void convert(K helper, T item) {
        // The row's current adapter position is compared against the anchor to choose a direction.
        int adapterPosition = helper.getAdapterPosition();

        // Items above the anchor slide up, the others slide down.
        if (this.animatePosition >= 0) {
            TranslateAnimation routeAnim;

            if (this.animateOut) {
                if (adapterPosition < this.animatePosition) {
                    // Relative to the row itself, so -1.0 means one row height upward.
                    routeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                } else {
                    // The anchor row and the rows below it slide down by one row height.
                    routeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
                }
            } else if (adapterPosition < this.animatePosition) {
                // Sliding in reverses the out motion: each row starts one row height away and
                // returns to its place.
                routeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            } else {
                routeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            }

            // setFillAfter keeps each view at its final offset, so rows that slid out stay
            // displaced until they are rebound.
            routeAnim.setFillAfter(true);
            routeAnim.setDuration(500L);
            helper.itemView.startAnimation(routeAnim);
        }

    }


    public final boolean getAnimateOut() {
        return this.animateOut;
    }

    public final int getAnimatePosition() {
        return this.animatePosition;
    }

    public final void setAnimateOut(boolean animateOut) {
        this.animateOut = animateOut;
    }

    public final void setAnimatePosition(int animatePosition) {
        this.animatePosition = animatePosition;
    }
}

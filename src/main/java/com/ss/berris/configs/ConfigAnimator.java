/*
 * Animates RecyclerView items that slide horizontally while fading. Added items start a quarter of
 * their width to the right and invisible, then slide in, staggered by adapter position. Removed
 * items slide back out the same way, staggered by an Integer tag on the item view.
 */
package com.ss.berris.configs;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.common.animation.BaseItemAnimator;

public class ConfigAnimator extends BaseItemAnimator {

    static final int DURATION = 240;

    public ConfigAnimator() {
    }

    public ConfigAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Uses the tag only when it is an Integer, and any other tag gives no delay; tag 3 gives 3 *
     * 240 / 4 = 180 ms, and abs turns a negative tag into a positive delay.
     */
    private long getDelay(RecyclerView.ViewHolder holder){
        Object obj = holder.itemView.getTag();
        if(obj instanceof Integer){
            int index = (int) obj;
            return Math.abs(index * DURATION / 4);
        }else return 0;
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // The start delay is adapter position times 70 ms, so position 2 waits 140 ms before
        // sliding back to zero offset and full alpha.
        ViewCompat.animate(holder.itemView)
                .setDuration(DURATION)
                .translationX(0)
                .alpha(1)
                .setStartDelay(holder.getAdapterPosition() * 70)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(holder.itemView.getWidth() / 4);
        holder.itemView.setAlpha(0);
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .setDuration(DURATION)
                .translationX(holder.itemView.getWidth() / 4)
                .alpha(0)
                .setStartDelay(getDelay(holder))
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

}

/*
 * Declares add and remove animations for a RecyclerView item's view holder, each with an overload
 * taking a ViewPropertyAnimatorListener to receive the animation's start, end and cancel
 * callbacks.
 */
package com.ss.common.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface ViewHolderAnimator {
    void animateAdd(RecyclerView.ViewHolder holder);

    void animateAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemove(RecyclerView.ViewHolder holder);

    void animateRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}

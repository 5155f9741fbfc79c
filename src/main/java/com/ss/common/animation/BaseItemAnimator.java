/*
 * Moves each holder through four lists. animateAdd and animateRemove put it in a pending list.
 * runPendingAnimations moves it to a running list and calls the subclass hook. The end listener
 * then takes it out and reports it. isRunning stays true while any list holds a holder, so
 * dispatchAnimationsFinished fires only once all four are empty. endAnimation and endAnimations
 * cut this short by cancelling the view's animator, which ends running rows through that same
 * listener.
 */
package com.ss.common.animation;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator base: subclasses animate added and removed rows through ViewCompat.animate on the
 * row's view; this class queues them, runs removals before additions and reports each row
 * finished when its animation ends or is cancelled. Moves and changes finish at once.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Not set in this class; it is left for subclasses to use in their hooks.
     */
    protected Interpolator mInterpolator;

    /**
     * Queued rows whose animation has not started yet; runPendingAnimations empties both lists.
     */
    private final List<ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Rows whose animation is under way; a holder leaves its list when the end listener runs.
     */
    private final List<ViewHolder> removeAnimations = new ArrayList<>();
    private final List<ViewHolder> addAnimations = new ArrayList<>();

    protected abstract void animateAddImpl(ViewHolder holder);

    /**
     * Sets the start state of an added row; runs when the addition is queued.
     */
    protected void preAnimateAddImpl(ViewHolder holder) {
    }

    protected abstract void animateRemoveImpl(ViewHolder holder);

    @Override
    public boolean animateRemove(ViewHolder holder) {
        // Finishes any earlier queued or running animation of this holder first, so a holder never
        // sits twice in the lists.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        // Puts the row in its start state before it is queued, so it does not show at rest until
        // runPendingAnimations starts it.
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        dispatchMoveFinished(holder);
        // Returning false tells RecyclerView that no runPendingAnimations call is needed for this
        // move. The row is reported finished at once and so jumps to its place.
        return false;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // The same holder on both sides means only a position change, so it is handled as a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        endAnimation(oldHolder);
        // The old holder is reported with true and the new one with false, as the framework's flag
        // tells the two apart.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            endAnimation(newHolder);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Removals start first so that leaving rows begin fading before new ones appear.
        for (ViewHolder holder : pendingRemovals) {
            start(holder, false);
        }
        // The list is cleared only after the loop; start never touches the pending lists, so
        // iterating is safe.
        pendingRemovals.clear();
        for (ViewHolder holder : pendingAdditions) {
            start(holder, true);
        }
        pendingAdditions.clear();
    }

    private void start(final ViewHolder holder, final boolean add) {
        final List<ViewHolder> running = add ? addAnimations : removeAnimations;
        // The holder is added before the hook runs, so isRunning is already true while the
        // animation is set up.
        running.add(holder);
        if (add) {
            dispatchAddStarting(holder);
            animateAddImpl(holder);
        } else {
            dispatchRemoveStarting(holder);
            animateRemoveImpl(holder);
        }
        // ViewCompat.animate returns the animator the hook just started, so this listener sees
        // its end (a cancel ends it too).
        ViewCompat.animate(holder.itemView).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                // Removes the listener so that a later animation on the same recycled view does
                // not run this callback again.
                ViewCompat.animate(view).setListener(null);
                clear(view);
                running.remove(holder);
                if (add) {
                    dispatchAddFinished(holder);
                } else {
                    dispatchRemoveFinished(holder);
                }
                // Fires dispatchAnimationsFinished only when this was the last holder in any list.
                dispatchFinishedWhenDone();
            }
        });
    }

    /**
     * Back to the resting state, so a recycled row shows normally.
     */
    private static void clear(View view) {
        // Only alpha and translation are reset; a hook that animates other properties leaves them
        // as they are.
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(ViewHolder holder) {
        // The cancel ends a running animation through its listener. Pending rows have no animator
        // yet, so they are removed and reported here instead.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            clear(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // These loops iterate over copies, because endAnimation removes holders from these lists
        // during the loop.
        for (ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        // These loops also use copies, because each cancel runs the end listener, which removes
        // the holder from its running list.
        for (ViewHolder holder : new ArrayList<>(removeAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (ViewHolder holder : new ArrayList<>(addAnimations)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // A pending row counts as running, so the framework waits for rows that are queued but not
        // yet started.
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !removeAnimations.isEmpty() || !addAnimations.isEmpty();
    }
}

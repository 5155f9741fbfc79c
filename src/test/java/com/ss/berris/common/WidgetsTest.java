package com.ss.berris.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.ss.berris.TestSupport;
import com.ss.berris.configs.ConfigAnimator;
import com.ss.berris.store.widget.DefaultTransformer;
import com.ss.berris.store.widget.StackTransformer;
import com.ss.berris.store.widget.VerticalViewPager;
import com.ss.berris.store.widget.ZoomOutTransformer;
import com.ss.common.transform.CropCircleTransformation;
import com.ss.common.view.spin.SpinKitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void verticalViewPagerTurnsAVerticalDragIntoAPageChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalViewPager pager = new VerticalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(200, 400));
        TestSupport.idle();

        touch(pager, MotionEvent.ACTION_DOWN, 100, 380);
        for (int y = 360; y >= 20; y -= 20) {
            touch(pager, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(pager, MotionEvent.ACTION_UP, 100, 20);

        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void transformersMovePagesVertically() {
        View page = new View(TestSupport.app());
        page.layout(0, 0, 100, 200);

        new DefaultTransformer().transformPage(page, 0.25f);
        assertEquals(0.75f, page.getAlpha(), 0.001f);
        assertEquals(-25f, page.getTranslationX(), 0.001f);
        assertEquals(50f, page.getTranslationY(), 0.001f);

        new StackTransformer().transformPage(page, 0.5f);
        assertEquals(0f, page.getTranslationY(), 0.001f);
        new StackTransformer().transformPage(page, -0.5f);
        assertEquals(-100f, page.getTranslationY(), 0.001f);

        new ZoomOutTransformer().transformPage(page, -0.05f);
        assertEquals(0.95f, page.getScaleX(), 0.001f);
        assertEquals(0.95f, page.getAlpha(), 0.001f);
        new ZoomOutTransformer().transformPage(page, -0.5f);
        assertEquals(0.9f, page.getScaleY(), 0.001f);
    }

    @Test
    public void spinKitViewStopsWhenGoneOrTheScreenTurnsOff() {
        SpinKitView spin = new SpinKitView(TestSupport.app(), null);
        spin.getIndeterminateDrawable().start();
        assertTrue(spin.getIndeterminateDrawable().isRunning());
        spin.setVisibility(View.INVISIBLE);
        assertTrue(spin.getIndeterminateDrawable().isRunning());
        spin.setVisibility(View.GONE);
        assertFalse(spin.getIndeterminateDrawable().isRunning());

        spin.getIndeterminateDrawable().start();
        spin.onScreenStateChanged(View.SCREEN_STATE_OFF);
        assertFalse(spin.getIndeterminateDrawable().isRunning());
    }

    @Test
    public void cropCircleTransformationCropsToTheSmallerSide() {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> cropped = new CropCircleTransformation(TestSupport.app())
                .transform(BitmapResource.obtain(wide, new BitmapPoolAdapter()), 40, 20);
        assertEquals(20, cropped.get().getWidth());
        assertEquals(20, cropped.get().getHeight());
    }

    @Test
    public void configAnimatorStaggersAddsAndDelaysRemovesByTag() {
        RecyclerView list = new RecyclerView(TestSupport.app());
        list.setLayoutManager(new LinearLayoutManager(TestSupport.app()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 4; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        ConfigAnimator animator = new ConfigAnimator();

        animator.animateAdd(third);
        animator.runPendingAnimations();
        assertEquals(140, third.itemView.animate().getStartDelay());

        third.itemView.setTag(3);
        animator.animateRemove(third);
        animator.runPendingAnimations();
        assertEquals(180, third.itemView.animate().getStartDelay());
    }
}

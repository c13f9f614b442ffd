/*
 * Custom view that mirrors a ViewPager's position as a row of dots. setViewPager makes both page
 * selection and adapter data changes call invalidate. onDraw then recomputes every dot from the
 * adapter's count and the current item, so the view keeps no page state of its own.
 */
package com.cybenia.games.slideimg;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot a page of its ViewPager, centred in a row; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final float RADIUS_DP = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // getAdapter() is dereferenced here, so the pager must already have its adapter when
        // setViewPager is called.
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager runs, or without an adapter, nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        int count = viewPager.getAdapter().getCount();
        // The dp radius is scaled to pixels by the screen density. The dot centres are three radii
        // apart, leaving a gap of one radius between dots.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        float step = radius * 3;
        // Centres the row. With 4 dots at density 2: radius 8, step 24 and span 72, so on a 200 px
        // wide view the first centre is at (200-72)/2 = 64 and the last at 136.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.DKGRAY);
            // Only the current item's dot is filled; the others are drawn as outlines.
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}

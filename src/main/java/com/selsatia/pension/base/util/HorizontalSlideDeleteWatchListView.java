/*
 * A ListView paired with a HorizontalSlideWatchAdapter that drops presses and moves while the
 * adapter's mLockOnTouch flag is set, and clears the flag on the next release. An adapter must be
 * set before any touch arrives, since dispatchTouchEvent reads the field it fills.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selsatia.pension.main.adapter.HorizontalSlideWatchAdapter;

public class HorizontalSlideDeleteWatchListView  extends ListView {

    private HorizontalSlideWatchAdapter mAdapter;

    public HorizontalSlideDeleteWatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mAdapter.mLockOnTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {

                if (mAdapter.mScrollView != null) {

                }
                // Returning true marks the event consumed, so neither list scrolling nor row
                // handling sees it.
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The release itself is not swallowed: it continues to the super call below.
                mAdapter.mLockOnTouch = false;

            }
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (HorizontalSlideWatchAdapter) adapter;

    }
}

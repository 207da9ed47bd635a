/*
 * A ListView paired with a HorizontalSlideAirAdapter that ignores presses and moves while the
 * adapter's mLockOnTouch flag is set, and clears the flag on the next release. setAdapter must run
 * before the first touch, because dispatchTouchEvent reads the adapter field.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selsatia.pension.main.adapter.HorizontalSlideAirAdapter;

public class HorizontalSlideDeleteAirListView extends ListView {

    private HorizontalSlideAirAdapter mAdapter;

    public HorizontalSlideDeleteAirListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mAdapter.mLockOnTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {

                if (mAdapter.mScrollView != null) {

                }
                // Reporting the event as handled keeps it from the list's scrolling and from its
                // rows.
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // After the flag is cleared, the release falls through, so the list still receives
                // it normally.
                mAdapter.mLockOnTouch = false;

            }
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (HorizontalSlideAirAdapter) adapter;

    }
}

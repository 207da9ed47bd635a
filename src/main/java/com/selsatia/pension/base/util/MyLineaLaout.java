/*
 * A LinearLayout that takes over a finger release when MainActivity.isOpen is false. It calls
 * MainActivity.myactivity.guanbi(true) and keeps the event from its children, while every other
 * event passes through to them.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selsatia.pension.main.activity.MainActivity;

public class MyLineaLaout  extends LinearLayout {
    public MyLineaLaout(Context context) {
        super(context);
    }

    public MyLineaLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineaLaout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action  = MotionEventCompat.getActionMasked(ev);
        if (!MainActivity.isOpen&&action == MotionEvent.ACTION_UP) {

            MainActivity.myactivity.guanbi(true);

        } else {

            return false;
        }

        // Intercepting sends the release to this layout and a cancel to the child that held the
        // gesture.
        return true;
    }

}

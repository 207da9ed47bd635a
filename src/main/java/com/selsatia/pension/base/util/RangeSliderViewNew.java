/*
 * Five-slot variant of RangeSliderView. It changes only the slot count, and all drawing, snapping
 * and callbacks are inherited.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 定时滑块：水平的5个档位（下标0-4，对应0、1、2、4、8小时），拖动或点击后停在最近的档位，档位改变时回调onSlide
 */
public class RangeSliderViewNew extends RangeSliderView {

    public RangeSliderViewNew(Context context) {
        this(context, null);
    }

    public RangeSliderViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        // With 5 slots, the centers fall at 10%, 30%, 50%, 70% and 90% of the content width.
        super(context, attrs, defStyleAttr, 5);
    }
}

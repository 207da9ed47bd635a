/*
 * Progress bar whose two-argument constructor applies the platform's horizontal bar style.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 滤芯使用量进度条：默认为水平样式（最大值100），布局中的style可覆盖
 */
public class SaundProgressBar extends ProgressBar {
    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        // Without this style attribute, a ProgressBar draws as a spinning circle rather than a
        // bar.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

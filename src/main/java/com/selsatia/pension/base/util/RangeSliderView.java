/*
 * Horizontal snapping slider with rangeCount evenly spaced slots. While a finger is down, the
 * thumb follows the touch x, kept within the first and last slot. On release it snaps to the
 * nearest slot, and onSlide fires only if the index changed. setInitialIndex sets the slot in code
 * without a callback. Slot positions depend on the current width, so drawing and hit testing stay
 * consistent across sizes.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 风速滑块：水平的3个档位（下标0-2），拖动或点击后停在最近的档位，档位改变时回调onSlide
 */
public class RangeSliderView extends View {

    /** 档位个数 **/
    private final int rangeCount;
    /** wrap_content时的高度，像素 **/
    private static final int DEFAULT_HEIGHT = 50;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前档位 **/
    private int currentIndex;
    /** 正在拖动时滑块的x坐标，没有拖动时为-1 **/
    private float dragX = -1;
    /**
     * Null means no callback is made.
     */
    private OnSlideListener listener;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Three slots are the default, and subclasses choose their own count through the protected
        // constructor.
        this(context, attrs, defStyleAttr, 3);
    }

    /** rangeCount个档位的滑块 **/
    protected RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr, int rangeCount) {
        super(context, attrs, defStyleAttr);
        this.rangeCount = rangeCount;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#3FA9F5"));
    }

    /**
     * 档位选择监听
     */
    public interface OnSlideListener {
        /**
         * 用户选择了新的档位
         *
         * @param index 档位下标，从0开始
         */
        void onSlide(int index);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示的档位（不回调onSlide），超出范围时取最近的档位
     */
    public void setInitialIndex(int index) {
        // The index is clamped to the valid range: with 3 slots, 5 becomes 2 and -1 becomes 0.
        // Clearing dragX ends any drag in progress.
        currentIndex = Math.max(0, Math.min(rangeCount - 1, index));
        dragX = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize uses DEFAULT_HEIGHT plus padding for wrap_content and respects exact or
        // at-most limits.
        int height = resolveSize(DEFAULT_HEIGHT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** 滑块半径 **/
    private float radius() {
        // The thumb diameter is two thirds of the content height: with 50 px that is a radius of
        // about 16.7.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /** 第index个档位的x坐标：宽度等分为rangeCount格，档位在每格中间（与等宽的文字标签对齐） **/
    private float slotX(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each slot sits at the center of its cell. With 300 px of content and 3 slots, the x
        // positions are 50, 150 and 250 past the left padding.
        return getPaddingLeft() + width * (2 * index + 1) / (2 * rangeCount);
    }

    /** 离x最近的档位 **/
    private int nearestIndex(float x) {
        int nearest = 0;
        for (int i = 1; i < rangeCount; i++) {
            // The strict comparison sends ties to the lower index. With slots at 50 and 150, x =
            // 100 picks 0.
            if (Math.abs(slotX(i) - x) < Math.abs(slotX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A negative dragX means no drag, so the thumb sits at the current slot. A touch at
        // negative x also lands here, because the sentinel cannot tell the two apart.
        float thumbX = dragX >= 0 ? Math.max(slotX(0), Math.min(slotX(rangeCount - 1), dragX)) : slotX(currentIndex);
        // 轨道：滑块左侧为选中色
        trackPaint.setStrokeWidth(r / 3f);
        fillPaint.setStrokeWidth(r / 3f);
        canvas.drawLine(slotX(0), cy, slotX(rangeCount - 1), cy, trackPaint);
        canvas.drawLine(slotX(0), cy, thumbX, cy, fillPaint);
        // 档位圆点
        for (int i = 0; i < rangeCount; i++) {
            float x = slotX(i);
            // Slots at or left of the thumb are drawn in the fill color.
            canvas.drawCircle(x, cy, r / 2f, x <= thumbX ? fillPaint : trackPaint);
        }
        // 滑块
        canvas.drawCircle(thumbX, cy, r, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false and so receives no further events in this gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动时不让外层ScrollView滚动
                if (getParent() != null) {
                    // This stops a parent such as a ScrollView from taking the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A tap without any move still ends in the snap on ACTION_UP, so tapping a slot
                // selects it.
                dragX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The snap uses the release x, not the clamped thumb, and nearestIndex handles
                // points beyond either end.
                int index = nearestIndex(event.getX());
                dragX = -1;
                invalidate();
                // Releasing on the current slot makes no callback.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onSlide(index);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns the thumb to the current slot without a callback.
                dragX = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN keeps MOVE and UP events coming to this view.
        return true;
    }
}

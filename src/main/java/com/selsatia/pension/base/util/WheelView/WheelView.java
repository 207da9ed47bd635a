/*
 * Vertical wheel picker that draws rows from a WheelAdapter, with the selected row between two
 * lines. A drag goes through the GestureDetector to doScroll, which adds to scrollingOffset and
 * moves currentItem by whole rows. A fling or a snap runs the Scroller, and computeScroll feeds
 * its per-frame deltas into the same doScroll. Once the finger is up and the scroller has stopped,
 * justify animates the leftover offset to the nearest row, and finishScrolling then clears the
 * offset and the flags. Cyclic mode wraps indexes with a non-negative modulo, and a non-cyclic
 * wheel clamps at both ends.
 */
package com.selsatia.pension.base.util.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮选择器：竖直显示Adapter的内容，选中项在中间两条线之间。
 * 手指拖动或快速滑动后停在最近的一项；可设为循环滚动。
 */
public class WheelView extends View {

    /** 可见的行数 **/
    private static final int VISIBLE_ITEMS = 5;
    /** wrap_content时每行的高度，像素 **/
    private static final int DEFAULT_ITEM_HEIGHT = 60;
    /** 停靠到最近一项的动画时长，毫秒 **/
    private static final int JUSTIFY_DURATION = 400;

    private WheelAdapter adapter;
    /** 选中项的下标 **/
    private int currentItem = 0;
    private boolean cyclic = false;
    /** 内容相对选中项的偏移，像素，正数为向下移动 **/
    private int scrollingOffset;

    private Scroller scroller;
    /**
     * Last Y read from the scroller. It is reset to 0 before each fling or snap because the
     * scroller starts at 0 and computeScroll passes on only the difference.
     */
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private boolean touching;
    /**
     * True while a snap runs, so that when it ends computeScroll settles the wheel instead of
     * snapping again.
     */
    private boolean justifying;
    /**
     * Set by any drag, fling or snap and cleared in finishScrolling. computeScroll settles the
     * wheel only while it is set.
     */
    private boolean isScrollingPerformed;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        // init reads gestureListener, which is already assigned because field initializers run
        // before the constructor body.
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        itemPaint.setColor(Color.parseColor("#999999"));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setFakeBoldText(true);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2);
    }

    /**
     * 设置滚轮的内容
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (currentItem >= itemsCount()) {
            currentItem = 0;
        }
        invalidate();
    }

    /**
     * 设置是否循环滚动（最后一项之后接第一项）
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 设置停靠动画的插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // A new Scroller is needed because its interpolator is fixed when it is constructed, and
        // the running animation is stopped first.
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * 选中项的下标
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第index项；超出范围时，循环滚轮取余数，否则不变
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Non-negative modulo: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        currentItem = index;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // Splits the padded content height into five rows, so 300 pixels give 60 per row; integer
        // division drops the remainder.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Under wrap_content the view asks for 300 pixels plus padding, and resolveSize lets an
        // exact or at-most parent limit win.
        int height = resolveSize(DEFAULT_ITEM_HEIGHT * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        int h = itemHeight();
        if (count == 0 || h <= 0) {
            return;
        }
        itemPaint.setTextSize(h * 0.5f);
        centerPaint.setTextSize(h * 0.55f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 选中行上下的两条线
        canvas.drawLine(getPaddingLeft(), cy - h / 2f, getWidth() - getPaddingRight(), cy - h / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), cy + h / 2f, getWidth() - getPaddingRight(), cy + h / 2f, linePaint);
        // Three rows are drawn on each side, seven in all. That is one more per side than is
        // visible, so a row sliding in during a scroll is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = cy + i * h + scrollingOffset;
            float distance = Math.abs(y - cy);
            Paint paint = distance < h / 2f ? centerPaint : itemPaint;
            // 离中间越远越淡
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (h * half))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            scroller.forceFinished(true);
            justifying = false;
            // 拖动时不让外层控件拦截
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        gestureDetector.onTouchEvent(event);
        // 松手且没有快速滑动：停靠到最近的一项
        if (!touching && scroller.isFinished()) {
            // A fling started on release leaves the scroller running, so this check fails and
            // computeScroll settles the wheel later.
            if (scrollingOffset != 0) {
                isScrollingPerformed = true;
                justify();
            } else if (isScrollingPerformed) {
                finishScrolling();
            }
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isScrollingPerformed = true;
            // distanceY is the old Y minus the new Y, so it is negated: a finger moving down gives
            // a positive delta and moves the content down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isScrollingPerformed = true;
            lastScrollY = 0;
            justifying = false;
            // The huge bounds leave the fling unclamped here, and doScroll stops it at the ends of
            // a non-cyclic wheel.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
            invalidate();
            return true;
        }
    };

    /**
     * 内容移动delta像素，越过整行时改变选中项；不循环时两端不能越过
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        int h = itemHeight();
        if (count == 0 || h <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so after the subtraction below the offset stays within
        // one row: with h at 60, an offset of 130 passes 2 rows and leaves 10.
        int passed = scrollingOffset / h;
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Clamping at the top: with currentItem 1, offset 150 and h 60, passed becomes 1 and
            // leaves 90, which the check below sets to 0.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= passed * h;
        // At a non-cyclic end the content cannot move past the first or last row, so the offset is
        // dropped and any fling is stopped.
        if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        currentItem = pos;
        invalidate();
    }

    /**
     * 用插值器动画移动到最近的一项
     */
    private void justify() {
        int h = itemHeight();
        int delta;
        // Picks the nearer row: with h at 60, an offset of 40 exceeds 30, so delta is 20 and
        // doScroll passes a full row; an offset of -20 gets a delta of 20 back to 0.
        if (Math.abs(scrollingOffset) > h / 2) {
            delta = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            postInvalidateOnAnimation();
        } else if (isScrollingPerformed && !touching) {
            // A fling that ends with an offset left over starts a snap, and the end of a snap, or
            // zero offset, settles the wheel.
            if (!justifying && scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        isScrollingPerformed = false;
        invalidate();
    }
}

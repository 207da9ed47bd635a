package com.selsatia.pension.base.util.WheelView;

/**
 * Wheel滚动Listener.
 */
public interface OnWheelScrollListener {

    /**
     * 开始滚动.
     * 
     * @param wheel wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 结束滚动.
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}

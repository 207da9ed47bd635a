/*
 * Callback that receives the wheel with its old and new values.
 */
package com.selsatia.pension.base.util.WheelView;

/**
 * Wheel值改变Listener.
 */
public interface OnWheelChangedListener {
	
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

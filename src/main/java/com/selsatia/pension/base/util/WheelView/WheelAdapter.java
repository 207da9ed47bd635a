package com.selsatia.pension.base.util.WheelView;

/**
 * 滚轮Adapter.
 */
public interface WheelAdapter {
    
    /** 
     * 获取Items个数.
     * 
     * @return the items count
     */
    public int getItemsCount();
    
    /**
     * 获取Item Text.
     * 
     * @param index the item index
     * @return the item text
     */
    public String getItem(int index);
    
    /**
     * 这里是如果数字小于10的情况下，滚轮滚动显示时，向UI拼字时，加上的字符长度
     * @return the maximum length
     */
    public int getMaximumLength();
}

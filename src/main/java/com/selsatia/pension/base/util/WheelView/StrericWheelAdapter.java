/*
 * Wheel adapter backed by a single string array, which supplies the item count, the items by
 * position and the longest string's length.
 */
package com.selsatia.pension.base.util.WheelView;

/**
 * 字符串数组的滚轮Adapter.
 */
public class StrericWheelAdapter implements WheelAdapter {

    /** 显示的内容 **/
    private String[] strContents;

    /**
     * @param strContents 滚轮上依次显示的文字
     */
    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    @Override
    public int getItemsCount() {
        return strContents.length;
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives null instead of throwing, and WheelView skips null rows.
        if (index >= 0 && index < strContents.length) {
            return strContents[index];
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Null entries are skipped, and an empty array gives 0.
        int max = 0;
        for (String content : strContents) {
            if (content != null && content.length() > max) {
                max = content.length();
            }
        }
        return max;
    }
}

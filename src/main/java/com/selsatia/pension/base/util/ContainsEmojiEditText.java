/*
 * Text field that strips emoji from every insertion, typed or pasted, and shows a toast when
 * anything was removed. Each constructor appends one InputFilter after any filters the layout
 * already set. The filter walks the inserted text by code point and rebuilds it without the
 * characters isEmoji flags.
 */
package com.selsatia.pension.base.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不能输入表情符号（emoji）的输入框：输入或粘贴的表情被去掉并提示
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    /**
     * 在布局已有的过滤器（如maxLength）之后加上表情过滤
     */
    private void initFilter() {
        // setFilters replaces the whole array, so the existing filters, such as a maxLength from
        // XML, are copied first to keep them working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean found = false;
                int i = start;
                while (i < end) {
                    // Stepping by code point keeps both halves of a surrogate pair together, so a
                    // single emoji is dropped as one unit.
                    int codePoint = Character.codePointAt(source, i);
                    int length = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        found = true;
                    } else {
                        // The min clamp stops a high surrogate at the very end of the range from
                        // copying past end.
                        kept.append(source, i, Math.min(i + length, end));
                    }
                    i += length;
                }
                // Under the InputFilter contract, returning null keeps the source unchanged, which
                // preserves its spans.
                if (!found) {
                    // 没有表情，原样接受
                    return null;
                }
                Toast.makeText(getContext(), "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                // The returned text replaces the insertion, and its spans are lost. Pasting "a😀b"
                // inserts "ab".
                return kept;
            }
        };
        setFilters(filters);
    }

    /**
     * 是否为表情符号：补充平面字符、杂项符号/装饰符号、变体选择符和零宽连接符
     */
    private static boolean isEmoji(int codePoint) {
        // Any character above 0xFFFF counts, whatever its kind. So do the listed symbol blocks,
        // the variation selector FE0F and the zero-width joiner, so multi-part emoji sequences
        // lose all their pieces.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F
                || codePoint == 0x200D;
    }
}

/*
 * Stand-in for the outside layout-scaling helper com.example.yaguit.AbViewUtil (not served by any
 * registry). The app's layouts are drawn for a 640 px wide design; scaleContentView rescales the
 * px sizes, minimum sizes, margins, paddings and text sizes of a view tree to the width of the screen.
 */
package com.example.yaguit;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AbViewUtil {

    /** Width of the design the layouts are written for, in px. */
    public static final int DESIGN_WIDTH = 640;

    public static void scaleContentView(ViewGroup contentView) {
        if (contentView == null) {
            return;
        }
        float scale = contentView.getResources().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH;
        scaleView(contentView, scale);
    }

    private static void scaleView(View view, float scale) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
            if (text.getMinWidth() > 0) {
                text.setMinWidth(Math.round(text.getMinWidth() * scale));
            }
            if (text.getMinHeight() > 0) {
                text.setMinHeight(Math.round(text.getMinHeight() * scale));
            }
        }
        view.setMinimumWidth(Math.round(view.getMinimumWidth() * scale));
        view.setMinimumHeight(Math.round(view.getMinimumHeight() * scale));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}

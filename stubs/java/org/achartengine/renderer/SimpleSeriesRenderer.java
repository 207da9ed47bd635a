/*
 * Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (the library is
 * published on no registry). How one series is painted: its colour.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {

    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}

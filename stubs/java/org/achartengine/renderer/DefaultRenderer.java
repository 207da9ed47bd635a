/*
 * Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer (the library is published
 * on no registry). The chart-wide settings: title, label size and colour, axes colour, grid, legend,
 * margins (top, left, bottom, right, in px), zoom settings and the per-series renderers.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {

    /** Colour meaning "paint nothing" (fully transparent). */
    public static final int NO_COLOR = Color.argb(0, 1, 1, 1);

    private String chartTitle = "";
    private float labelsTextSize = 10f;
    private int labelsColor = Color.LTGRAY;
    private int axesColor = Color.LTGRAY;
    private boolean showGrid = false;
    private boolean showLegend = true;
    private int[] margins = new int[]{20, 30, 10, 20};
    private boolean zoomButtonsVisible = false;
    private float zoomRate = 1.5f;
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /** Colour of the chart title and the axis titles. */
    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setShowGrid(boolean show) {
        this.showGrid = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    /** Margins around the plot area in px: {top, left, bottom, right}. */
    public void setMargins(int[] margins) {
        if (margins == null || margins.length < 4) {
            throw new IllegalArgumentException("margins must be {top, left, bottom, right}");
        }
        this.margins = margins.clone();
    }

    public int[] getMargins() {
        return margins.clone();
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public boolean isZoomButtonsVisible() {
        return zoomButtonsVisible;
    }

    public void setZoomRate(float rate) {
        this.zoomRate = rate;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }
}

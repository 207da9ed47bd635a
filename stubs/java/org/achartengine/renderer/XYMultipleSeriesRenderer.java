/*
 * Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer (the library is
 * published on no registry). The settings of an XY chart with one or more Y scales: axis ranges per
 * scale, numeric label counts, text labels per scale, label colours, alignment and padding, which
 * side each Y axis sits on, grid colour, marker size, pan and zoom settings. A range bound that is
 * never set is taken from the data when the chart is drawn.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private final int scales;
    private String xTitle = "";
    private String yTitle = "";
    private final double[] xMin;
    private final double[] xMax;
    private final double[] yMin;
    private final double[] yMax;
    private int xLabels = 5;
    private int yLabels = 5;
    private final List<List<double[]>> yTextLabelValues = new ArrayList<List<double[]>>();
    private final List<List<String>> yTextLabelTexts = new ArrayList<List<String>>();
    private int marginsColor = NO_COLOR;
    private Align xLabelsAlign = Align.CENTER;
    private final Align[] yLabelsAlign;
    private final Align[] yAxisAlign;
    private float yLabelsPadding = 4f;
    private float yLabelsVerticalPadding = 2f;
    private double[] panLimits;
    private double[] zoomLimits;
    private int xLabelsColor = Color.LTGRAY;
    private final int[] yLabelsColor;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private float pointSize = 3f;

    /** A renderer for a chart with {@code scaleNumber} Y scales (axes). */
    public XYMultipleSeriesRenderer(int scaleNumber) {
        if (scaleNumber < 1) {
            throw new IllegalArgumentException("a chart needs at least one scale");
        }
        scales = scaleNumber;
        xMin = nanArray(scaleNumber);
        xMax = nanArray(scaleNumber);
        yMin = nanArray(scaleNumber);
        yMax = nanArray(scaleNumber);
        yLabelsAlign = new Align[scaleNumber];
        yAxisAlign = new Align[scaleNumber];
        yLabelsColor = new int[scaleNumber];
        for (int i = 0; i < scaleNumber; i++) {
            yAxisAlign[i] = Align.LEFT;
            yLabelsColor[i] = Color.LTGRAY;
            yTextLabelValues.add(new ArrayList<double[]>());
            yTextLabelTexts.add(new ArrayList<String>());
        }
    }

    private static double[] nanArray(int n) {
        double[] a = new double[n];
        Arrays.fill(a, Double.NaN);
        return a;
    }

    public int getScalesCount() {
        return scales;
    }

    public void setXTitle(String title) {
        this.xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setXAxisMin(double min, int scale) {
        xMin[scale] = min;
    }

    public void setXAxisMax(double max, int scale) {
        xMax[scale] = max;
    }

    public void setYAxisMin(double min, int scale) {
        yMin[scale] = min;
    }

    public void setYAxisMax(double max, int scale) {
        yMax[scale] = max;
    }

    /** The X axis start of the scale, or NaN when it is to be taken from the data. */
    public double getXAxisMin(int scale) {
        return xMin[scale];
    }

    public double getXAxisMax(int scale) {
        return xMax[scale];
    }

    public double getYAxisMin(int scale) {
        return yMin[scale];
    }

    public double getYAxisMax(int scale) {
        return yMax[scale];
    }

    /** About how many numeric labels the X axis shows (0 = none). */
    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public int getXLabels() {
        return xLabels;
    }

    /** About how many numeric labels each Y axis shows (0 = none; text labels are still drawn). */
    public void setYLabels(int count) {
        this.yLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    /** Adds a text label drawn at value {@code y} of the Y axis of {@code scale}. */
    public synchronized void addYTextLabel(double y, String text, int scale) {
        yTextLabelValues.get(scale).add(new double[]{y});
        yTextLabelTexts.get(scale).add(text);
    }

    public synchronized int getYTextLabelCount(int scale) {
        return yTextLabelTexts.get(scale).size();
    }

    public synchronized double getYTextLabelLocation(int scale, int index) {
        return yTextLabelValues.get(scale).get(index)[0];
    }

    public synchronized String getYTextLabel(int scale, int index) {
        return yTextLabelTexts.get(scale).get(index);
    }

    /** Colour painted around the plot area (NO_COLOR or any transparent colour paints nothing). */
    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setXLabelsAlign(Align align) {
        this.xLabelsAlign = align;
    }

    public Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    /** Text alignment of the labels of the first Y scale. */
    public void setYLabelsAlign(Align align) {
        setYLabelsAlign(align, 0);
    }

    public void setYLabelsAlign(Align align, int scale) {
        yLabelsAlign[scale] = align;
    }

    /**
     * The alignment set for the scale's labels; when none was set, the side away from the plot:
     * RIGHT for an axis on the left, LEFT for an axis on the right.
     */
    public Align getYLabelsAlign(int scale) {
        if (yLabelsAlign[scale] != null) {
            return yLabelsAlign[scale];
        }
        return yAxisAlign[scale] == Align.RIGHT ? Align.LEFT : Align.RIGHT;
    }

    /** Which side of the plot area the Y axis of {@code scale} is on (LEFT or RIGHT). */
    public void setYAxisAlign(Align align, int scale) {
        yAxisAlign[scale] = align;
    }

    public Align getYAxisAlign(int scale) {
        return yAxisAlign[scale];
    }

    /** Horizontal gap in px between a Y axis and its labels. */
    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    /** Raises the Y labels by this many px (a negative value lowers them). */
    public void setYLabelsVerticalPadding(float padding) {
        this.yLabelsVerticalPadding = padding;
    }

    public float getYLabelsVerticalPadding() {
        return yLabelsVerticalPadding;
    }

    /** {minX, maxX, minY, maxY} the chart may be panned within. */
    public void setPanLimits(double[] limits) {
        this.panLimits = limits == null ? null : limits.clone();
    }

    public double[] getPanLimits() {
        return panLimits == null ? null : panLimits.clone();
    }

    /** {minX, maxX, minY, maxY} the chart may be zoomed within. */
    public void setZoomLimits(double[] limits) {
        this.zoomLimits = limits == null ? null : limits.clone();
    }

    public double[] getZoomLimits() {
        return zoomLimits == null ? null : zoomLimits.clone();
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor[scale] = color;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor[scale];
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        this.panXEnabled = enabledX;
        this.panYEnabled = enabledY;
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    public boolean isPanYEnabled() {
        return panYEnabled;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        this.zoomXEnabled = enabledX;
        this.zoomYEnabled = enabledY;
    }

    public boolean isZoomXEnabled() {
        return zoomXEnabled;
    }

    public boolean isZoomYEnabled() {
        return zoomYEnabled;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Radius in px of the marker drawn at each point (0 = no markers). */
    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }
}

/*
 * Stand-in for AChartEngine's line chart (org.achartengine.chart.LineChart); the library is
 * published on no registry. Own code: paints an XYMultipleSeriesDataset on a Canvas as lines with
 * point markers, following the XYMultipleSeriesRenderer it is given (per-scale axis ranges, Y axes
 * on the left or right, numeric and text labels, colours, margins, grid, titles and legend).
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints the dataset into a rectangle of a canvas in one pass, reusing the single Paint it is
 * handed. draw first reserves room for margins, legend and X labels, then computeRanges fills
 * per-scale X and Y ranges from the renderer's set limits or, where a limit is NaN, from the data
 * (0 to 1 when neither gives one). It then draws the grid, the axes, the clipped series lines and
 * point markers, the labels, the titles and the legend, in that order. Unlike AChartEngine's
 * LineChart, which extends XYChart, this class extends nothing and keeps all of its drawing in its
 * own methods.
 */
public class LineChart {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /** Paints the chart into the rectangle (x, y, x + width, y + height) of the canvas. */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        float textSize = renderer.getLabelsTextSize();
        int[] margins = renderer.getMargins();
        int legendHeight = renderer.isShowLegend() && dataset.getSeriesCount() > 0
                ? Math.round(textSize * 2) : 0;
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2] - legendHeight;
        // Keep room under the plot for the X labels (and the X title) even when the bottom margin
        // is smaller than they are, so that they stay inside the view.
        float below = 0;
        if (renderer.getXLabels() > 0) {
            below = textSize * 4 / 3 + textSize / 4;
        }
        if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
            below = textSize * 8 / 3 + textSize / 4;
        }
        bottom = Math.min(bottom, (int) Math.floor(y + height - legendHeight - below));
        if (width <= 0 || height <= 0 || right <= left || bottom <= top) {
            return;
        }

        // Margins around the plot area.
        int marginsColor = renderer.getMarginsColor();
        if (Color.alpha(marginsColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(marginsColor);
            canvas.drawRect(x, y, x + width, top, paint);
            canvas.drawRect(x, bottom, x + width, y + height, paint);
            canvas.drawRect(x, top, left, bottom, paint);
            canvas.drawRect(right, top, x + width, bottom, paint);
        }

        int scales = renderer.getScalesCount();
        double[] minX = new double[scales];
        double[] maxX = new double[scales];
        double[] minY = new double[scales];
        double[] maxY = new double[scales];
        boolean[] used = new boolean[scales];
        computeRanges(scales, minX, maxX, minY, maxY, used);

        List<Double> xLabels = niceLabels(minX[0], maxX[0], renderer.getXLabels());

        // Grid.
        if (renderer.isShowGrid()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(renderer.getGridColor());
            for (double v : xLabels) {
                float px = toX(v, minX[0], maxX[0], left, right);
                canvas.drawLine(px, top, px, bottom, paint);
            }
            for (double v : yLabelValues(0, minY[0], maxY[0])) {
                float py = toY(v, minY[0], maxY[0], top, bottom);
                canvas.drawLine(left, py, right, py, paint);
            }
        }

        // Axes: the X axis along the bottom, one Y axis per scale in use on its side.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int s = 0; s < scales; s++) {
            if (s == 0 || used[s]) {
                float ax = renderer.getYAxisAlign(s) == Align.RIGHT ? right : left;
                canvas.drawLine(ax, top, ax, bottom, paint);
            }
        }

        // Series, clipped to the plot area (widened by the marker size so edge markers stay whole).
        float pointSize = renderer.getPointSize();
        canvas.save();
        float pad = Math.max(pointSize, 0f) + 2f;
        canvas.clipRect(left - pad, top - pad, right + pad, bottom + pad);
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int i = 0; i < count; i++) {
            XYSeries series = dataset.getSeriesAt(i);
            SimpleSeriesRenderer sr = renderer.getSeriesRendererAt(i);
            int s = scaleOf(series, scales);
            drawSeries(canvas, paint, series, sr, pointSize,
                    minX[s], maxX[s], minY[s], maxY[s], left, top, right, bottom);
        }
        canvas.restore();

        // X labels with ticks.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (!xLabels.isEmpty()) {
            paint.setTextAlign(renderer.getXLabelsAlign());
            for (double v : xLabels) {
                float px = toX(v, minX[0], maxX[0], left, right);
                paint.setColor(renderer.getAxesColor());
                paint.setStrokeWidth(1f);
                canvas.drawLine(px, bottom, px, bottom + textSize / 3, paint);
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(format(v), px, bottom + textSize * 4 / 3, paint);
            }
        }

        // Y labels of each scale, beside its axis.
        float padding = renderer.getYLabelsPadding();
        float vPadding = renderer.getYLabelsVerticalPadding();
        for (int s = 0; s < scales; s++) {
            if (s != 0 && !used[s]) {
                continue;
            }
            boolean onRight = renderer.getYAxisAlign(s) == Align.RIGHT;
            float lx = onRight ? right + padding : left - padding;
            paint.setTextAlign(renderer.getYLabelsAlign(s));
            paint.setColor(renderer.getYLabelsColor(s));
            for (double v : numericYLabels(s, minY[s], maxY[s])) {
                float py = toY(v, minY[s], maxY[s], top, bottom);
                canvas.drawText(format(v), lx, py + textSize / 3 - vPadding, paint);
            }
            for (int k = 0; k < renderer.getYTextLabelCount(s); k++) {
                double v = renderer.getYTextLabelLocation(s, k);
                if (inRange(v, minY[s], maxY[s])) {
                    float py = toY(v, minY[s], maxY[s], top, bottom);
                    canvas.drawText(renderer.getYTextLabel(s, k), lx, py + textSize / 3 - vPadding, paint);
                }
            }
        }

        // Titles.
        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(Align.CENTER);
        String title = renderer.getChartTitle();
        if (title != null && title.length() > 0) {
            float size = Math.max(15f, textSize * 1.2f);
            paint.setTextSize(size);
            canvas.drawText(title, x + width / 2f, y + size, paint);
            paint.setTextSize(textSize);
        }
        String xTitle = renderer.getXTitle();
        if (xTitle != null && xTitle.length() > 0) {
            canvas.drawText(xTitle, (left + right) / 2f, bottom + textSize * 8 / 3, paint);
        }
        String yTitle = renderer.getYTitle();
        if (yTitle != null && yTitle.length() > 0) {
            float tx = x + textSize;
            float ty = (top + bottom) / 2f;
            canvas.save();
            canvas.rotate(-90, tx, ty);
            canvas.drawText(yTitle, tx, ty, paint);
            canvas.restore();
        }

        // Legend: a short line in each series' colour and its title.
        if (legendHeight > 0) {
            float ly = y + height - textSize / 2;
            float lx = left;
            paint.setTextAlign(Align.LEFT);
            for (int i = 0; i < count; i++) {
                SimpleSeriesRenderer sr = renderer.getSeriesRendererAt(i);
                String name = dataset.getSeriesAt(i).getTitle();
                paint.setColor(sr.getColor());
                paint.setStrokeWidth(Math.max(2f, lineWidthOf(sr)));
                canvas.drawLine(lx, ly - textSize / 3, lx + textSize * 1.5f, ly - textSize / 3, paint);
                lx += textSize * 2;
                paint.setColor(renderer.getLabelsColor());
                String text = name == null ? "" : name;
                canvas.drawText(text, lx, ly, paint);
                lx += paint.measureText(text) + textSize;
            }
        }
    }

    private void computeRanges(int scales, double[] minX, double[] maxX, double[] minY, double[] maxY,
                               boolean[] used) {
        double[] dMinX = new double[scales];
        double[] dMaxX = new double[scales];
        double[] dMinY = new double[scales];
        double[] dMaxY = new double[scales];
        for (int s = 0; s < scales; s++) {
            dMinX[s] = Double.MAX_VALUE;
            dMaxX[s] = -Double.MAX_VALUE;
            dMinY[s] = Double.MAX_VALUE;
            dMaxY[s] = -Double.MAX_VALUE;
            used[s] = renderer.getYTextLabelCount(s) > 0
                    || !Double.isNaN(renderer.getYAxisMin(s)) || !Double.isNaN(renderer.getYAxisMax(s));
        }
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            int s = scaleOf(series, scales);
            used[s] = true;
            if (series.getItemCount() == 0) {
                continue;
            }
            dMinX[s] = Math.min(dMinX[s], series.getMinX());
            dMaxX[s] = Math.max(dMaxX[s], series.getMaxX());
            dMinY[s] = Math.min(dMinY[s], series.getMinY());
            dMaxY[s] = Math.max(dMaxY[s], series.getMaxY());
        }
        for (int s = 0; s < scales; s++) {
            // A scale without data of its own shares the X range of scale 0.
            double fallbackMinX = s > 0 && dMinX[s] == Double.MAX_VALUE ? minX[0] : dMinX[s];
            double fallbackMaxX = s > 0 && dMaxX[s] == -Double.MAX_VALUE ? maxX[0] : dMaxX[s];
            minX[s] = pick(renderer.getXAxisMin(s), fallbackMinX, 0);
            maxX[s] = pick(renderer.getXAxisMax(s), fallbackMaxX, minX[s] + 1);
            minY[s] = pick(renderer.getYAxisMin(s), dMinY[s], 0);
            maxY[s] = pick(renderer.getYAxisMax(s), dMaxY[s], minY[s] + 1);
            if (!(maxX[s] > minX[s])) {
                maxX[s] = minX[s] + 1;
            }
            if (!(maxY[s] > minY[s])) {
                maxY[s] = minY[s] + 1;
            }
        }
    }

    private static double pick(double set, double fromData, double otherwise) {
        if (!Double.isNaN(set)) {
            return set;
        }
        if (fromData != Double.MAX_VALUE && fromData != -Double.MAX_VALUE) {
            return fromData;
        }
        return otherwise;
    }

    private static int scaleOf(XYSeries series, int scales) {
        int s = series.getScaleNumber();
        return s >= 0 && s < scales ? s : 0;
    }

    private static float lineWidthOf(SimpleSeriesRenderer sr) {
        return sr instanceof XYSeriesRenderer ? ((XYSeriesRenderer) sr).getLineWidth() : 1f;
    }

    private void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer sr,
                            float pointSize, double minX, double maxX, double minY, double maxY,
                            int left, int top, int right, int bottom) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        float[] px = new float[n];
        float[] py = new float[n];
        for (int k = 0; k < n; k++) {
            px[k] = toX(series.getX(k), minX, maxX, left, right);
            py[k] = toY(series.getY(k), minY, maxY, top, bottom);
        }
        paint.setColor(sr.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidthOf(sr));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (n > 1) {
            Path path = new Path();
            path.moveTo(px[0], py[0]);
            for (int k = 1; k < n; k++) {
                path.lineTo(px[k], py[k]);
            }
            canvas.drawPath(path, paint);
        }
        if (!(sr instanceof XYSeriesRenderer) || pointSize <= 0) {
            return;
        }
        XYSeriesRenderer xr = (XYSeriesRenderer) sr;
        PointStyle style = xr.getPointStyle();
        if (style == null) {
            return;
        }
        paint.setStrokeWidth(xr.getPointStrokeWidth());
        paint.setStyle(xr.isFillPoints() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        for (int k = 0; k < n; k++) {
            drawPoint(canvas, paint, style, px[k], py[k], pointSize);
        }
    }

    private static void drawPoint(Canvas canvas, Paint paint, PointStyle style, float x, float y, float size) {
        switch (style) {
            case X:
                canvas.drawLine(x - size, y - size, x + size, y + size, paint);
                canvas.drawLine(x - size, y + size, x + size, y - size, paint);
                break;
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                break;
            case TRIANGLE: {
                Path p = new Path();
                p.moveTo(x, y - size);
                p.lineTo(x + size, y + size);
                p.lineTo(x - size, y + size);
                p.close();
                canvas.drawPath(p, paint);
                break;
            }
            case SQUARE:
                canvas.drawRect(new RectF(x - size, y - size, x + size, y + size), paint);
                break;
            case DIAMOND: {
                Path p = new Path();
                p.moveTo(x, y - size);
                p.lineTo(x + size, y);
                p.lineTo(x, y + size);
                p.lineTo(x - size, y);
                p.close();
                canvas.drawPath(p, paint);
                break;
            }
            case POINT:
            default:
                canvas.drawPoint(x, y, paint);
                break;
        }
    }

    private List<Double> yLabelValues(int scale, double min, double max) {
        List<Double> values = new ArrayList<Double>(numericYLabels(scale, min, max));
        for (int k = 0; k < renderer.getYTextLabelCount(scale); k++) {
            double v = renderer.getYTextLabelLocation(scale, k);
            if (inRange(v, min, max)) {
                values.add(v);
            }
        }
        return values;
    }

    private List<Double> numericYLabels(int scale, double min, double max) {
        return niceLabels(min, max, renderer.getYLabels());
    }

    private static boolean inRange(double v, double min, double max) {
        double eps = (max - min) * 1e-9;
        return v >= min - eps && v <= max + eps;
    }

    /** About {@code count} evenly spaced round values (the step nearest to range/count among 1, 2, 5 times a power of ten). */
    static List<Double> niceLabels(double min, double max, int count) {
        List<Double> labels = new ArrayList<Double>();
        if (count <= 0 || !(max > min) || Double.isInfinite(max - min)) {
            return labels;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step;
        if (normalized < 1.5) {
            step = magnitude;
        } else if (normalized < 3) {
            step = 2 * magnitude;
        } else if (normalized < 7) {
            step = 5 * magnitude;
        } else {
            step = 10 * magnitude;
        }
        long first = (long) Math.ceil(min / step - 1e-9);
        long last = (long) Math.floor(max / step + 1e-9);
        for (long i = first; i <= last && labels.size() < 1000; i++) {
            labels.add(round(i * step));
        }
        return labels;
    }

    private static double round(double v) {
        return new BigDecimal(v).round(new MathContext(12)).doubleValue();
    }

    static String format(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return Long.toString((long) v);
        }
        return BigDecimal.valueOf(v).round(new MathContext(10)).stripTrailingZeros().toPlainString();
    }

    private static float toX(double v, double min, double max, int left, int right) {
        return (float) (left + (v - min) * (right - left) / (max - min));
    }

    private static float toY(double v, double min, double max, int top, int bottom) {
        return (float) (bottom - (v - min) * (bottom - top) / (max - min));
    }
}

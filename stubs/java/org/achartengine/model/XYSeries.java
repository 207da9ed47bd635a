/*
 * Stand-in for AChartEngine's org.achartengine.model.XYSeries (the library is published on no
 * registry). One named series of (x, y) points, bound to a Y scale (axis) of the chart. Points are
 * kept in x order, as the chart draws its line from left to right.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.Arrays;

public class XYSeries implements Serializable {

    private final String title;
    private final int scaleNumber;
    private double[] xs = new double[16];
    private double[] ys = new double[16];
    private int count;
    private double minX = Double.MAX_VALUE;
    private double maxX = -Double.MAX_VALUE;
    private double minY = Double.MAX_VALUE;
    private double maxY = -Double.MAX_VALUE;

    /** A series titled {@code title} drawn against Y scale {@code scaleNumber} (0 = first axis). */
    public XYSeries(String title, int scaleNumber) {
        this.title = title;
        this.scaleNumber = scaleNumber;
    }

    /** Adds a point; it goes after every point whose x is less than or equal to its own. */
    public synchronized void add(double x, double y) {
        if (count == xs.length) {
            xs = Arrays.copyOf(xs, count * 2);
            ys = Arrays.copyOf(ys, count * 2);
        }
        int at = count;
        while (at > 0 && xs[at - 1] > x) {
            at--;
        }
        System.arraycopy(xs, at, xs, at + 1, count - at);
        System.arraycopy(ys, at, ys, at + 1, count - at);
        xs[at] = x;
        ys[at] = y;
        count++;
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public String getTitle() {
        return title;
    }

    public int getScaleNumber() {
        return scaleNumber;
    }

    public synchronized int getItemCount() {
        return count;
    }

    public synchronized double getX(int index) {
        checkIndex(index);
        return xs[index];
    }

    public synchronized double getY(int index) {
        checkIndex(index);
        return ys[index];
    }

    public synchronized double getMinX() {
        return minX;
    }

    public synchronized double getMaxX() {
        return maxX;
    }

    public synchronized double getMinY() {
        return minY;
    }

    public synchronized double getMaxY() {
        return maxY;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
    }
}

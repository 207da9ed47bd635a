/*
 * Stand-in for AChartEngine's org.achartengine.chart.PointStyle. AChartEngine (the chart library the
 * app's PM2.5/TVOC chart uses) is published on no registry, so the few members the app calls are
 * written here from its callers. The shape drawn at each data point of a line chart.
 */
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}

/*
 * Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset (the library is
 * published on no registry). The ordered list of series one chart draws; series i is drawn with the
 * renderer's series renderer i.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset implements Serializable {

    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}

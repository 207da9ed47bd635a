/*
 * Builds one ViewPager page per HeartBeatEntity in the list. Each page is a vertical layout with a
 * date line over a line chart drawn with achartengine. The chart shares a single 0–24 hour X axis
 * for the day's highest and lowest readings and two flat lines at the configured limits. The Y
 * axis is fitted to both the limits and the readings. Pages are built fresh when instantiated and
 * dropped from the container when destroyed. The only state shared between pages is the list and
 * the two limits given to the constructor.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.base.bean.HeartBeatEntity;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 手表心率曲线的 ViewPager 适配器：每页一天（HeartBeatEntity），上方为日期，下方为当天的最高/最低心率曲线，
 * 以及上限、下限两条标准线
 */
public class WatchViewPagerAdapter extends PagerAdapter {

	/** 最高心率、最低心率、标准上限、标准下限的颜色 */
	private static final int COLOR_MAX = Color.parseColor("#F44336");
	private static final int COLOR_MIN = Color.parseColor("#3FA9F5");
	private static final int COLOR_UP_LIMIT = Color.parseColor("#FF9800");
	private static final int COLOR_DOWN_LIMIT = Color.parseColor("#4CAF50");

	private Context mContext;
	private List<HeartBeatEntity> heartBeatList;
	/** 心率标准上限、下限（次/分钟） */
	private int upLimit;
	private int downLimit;

	public WatchViewPagerAdapter(Context context, List<HeartBeatEntity> heartBeatList, int upLimit, int downLimit) {
		this.mContext = context;
		// Kept by reference; getCount reads its size, so it must be non-null.
		this.heartBeatList = heartBeatList;
		this.upLimit = upLimit;
		this.downLimit = downLimit;
	}

	@Override
	public int getCount() {
		return heartBeatList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page count equals the list size, so every position the pager asks for has an entry.
		HeartBeatEntity entity = heartBeatList.get(position);
		LinearLayout page = new LinearLayout(mContext);
		page.setOrientation(LinearLayout.VERTICAL);

		// 当天日期（px，按 640 宽的设计稿，由 AbViewUtil 缩放）
		TextView tv_time = new TextView(mContext);
		tv_time.setGravity(Gravity.CENTER);
		tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
		tv_time.setTextColor(Color.parseColor("#666666"));
		tv_time.setText(entity.getTime());
		// The date row is a fixed 50 px high in design units, and the chart below takes a weight
		// of 1, so it fills all of the remaining height.
		page.addView(tv_time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));

		View chartView = drawLine(entity);
		page.addView(chartView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// This is called after both children are added, so the date row's 26 px text and 50 px
		// height are scaled along with the rest of the page.
		AbViewUtil.scaleContentView(page);

		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the chart holds no state that outlives its page.
		container.removeView((View) object);
	}

	/**
	 * 画一天的心率曲线。一天的数值均匀分布在 0~24 时上（24 个值为每小时一个，48 个为每半小时一个）；
	 * 非数字的值（如 "n"、空串）不画点，但占住它的时间位置。
	 */
	private View drawLine(HeartBeatEntity entity) {
		List<String> maxValues = entity.getMaxValue();
		List<String> minValues = entity.getMinValue();
		int maxCount = maxValues == null ? 0 : maxValues.size();
		int minCount = minValues == null ? 0 : minValues.size();
		// The longer of the two lists sets the spacing, so both series share one time grid even
		// when one list is shorter or missing. If both lists are empty, slots is 0, but then
		// neither loop runs and nothing is divided by it.
		int slots = Math.max(maxCount, minCount);

		XYSeries maxSeries = new XYSeries("最高心率", 0);
		XYSeries minSeries = new XYSeries("最低心率", 0);
		// Y range covers both standard lines and every value, with 20 of headroom each side.
		double yMin = Math.min(upLimit, downLimit);
		double yMax = Math.max(upLimit, downLimit);
		for (int i = 0; i < maxCount; i++) {
			Double value = parse(maxValues.get(i));
			if (value != null) {
				// The X value is the fraction of the day. With 48 values, i = 3 gives 1.5 (01:30).
				// With 24 values, the last one falls at 23, so nothing is plotted at 24 itself.
				maxSeries.add(i * 24.0 / slots, value);
				yMin = Math.min(yMin, value);
				yMax = Math.max(yMax, value);
			}
		}
		for (int i = 0; i < minCount; i++) {
			Double value = parse(minValues.get(i));
			if (value != null) {
				minSeries.add(i * 24.0 / slots, value);
				yMin = Math.min(yMin, value);
				yMax = Math.max(yMax, value);
			}
		}
		XYSeries upSeries = new XYSeries("标准上限", 0);
		upSeries.add(0, upLimit);
		upSeries.add(24, upLimit);
		XYSeries downSeries = new XYSeries("标准下限", 0);
		downSeries.add(0, downLimit);
		downSeries.add(24, downLimit);

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// One Y scale (index 0) serves every series; that is why each axis setter below passes
		// scale 0.
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(1);
		// A series and its renderer are added together, so index i of one matches index i of the
		// other. A day without readings shows only the two standard lines.
		addSeries(dataset, renderer, upSeries, COLOR_UP_LIMIT, 1);
		addSeries(dataset, renderer, downSeries, COLOR_DOWN_LIMIT, 1);
		if (maxSeries.getItemCount() > 0) {
			addSeries(dataset, renderer, maxSeries, COLOR_MAX, 2);
		}
		if (minSeries.getItemCount() > 0) {
			addSeries(dataset, renderer, minSeries, COLOR_MIN, 2);
		}

		renderer.setChartTitle("心率（次/分钟）");
		renderer.setXAxisMin(0, 0);
		renderer.setXAxisMax(24, 0);
		// The lower bound is clamped at 0, so a low reading never pushes the axis below zero.
		renderer.setYAxisMin(Math.max(0, yMin - 20), 0);
		renderer.setYAxisMax(yMax + 20, 0);
		renderer.setXLabels(12);
		// 标签字号为 640 宽设计稿的 px，与布局一样按屏宽缩放
		renderer.setLabelsTextSize(20f * mContext.getResources().getDisplayMetrics().widthPixels / AbViewUtil.DESIGN_WIDTH);
		renderer.setMargins(new int[]{30, 50, 20, 20});
		renderer.setShowLegend(false);
		renderer.setShowGrid(false);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.GRAY);
		renderer.setXLabelsColor(Color.GRAY);
		renderer.setYLabelsColor(0, Color.GRAY);
		// The alpha is 0, so the chart's margins are fully transparent and the page background
		// shows through.
		renderer.setMarginsColor(Color.argb(0, 1, 1, 1));
		// 关闭放大、移动
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);

		return ChartFactory.getLineChartView(mContext, dataset, renderer);
	}

	private void addSeries(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, XYSeries series,
			int color, float lineWidth) {
		dataset.addSeries(series);
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(color);
		r.setLineWidth(lineWidth);
		renderer.addSeriesRenderer(r);
	}

	/** 心率值，非数字时为 null */
	private static Double parse(String value) {
		// Missing, blank or non-numeric text gives null, and that point is skipped. Surrounding
		// spaces are trimmed first, so " 72 " parses as 72.0.
		if (value == null) {
			return null;
		}
		try {
			return Double.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

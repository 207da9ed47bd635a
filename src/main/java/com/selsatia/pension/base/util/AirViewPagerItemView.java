package com.selsatia.pension.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.yaguit.AbViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsatia.pension.R;
import com.selsatia.pension.base.entity.Pm25ListEntity;
import com.selsatia.pension.base.entity.TvocListEntity;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 描述：Viewpager ItemView
 */

public class AirViewPagerItemView  extends FrameLayout {
    private static final int THUMB_SIZE = 150;
    /**
     * 二维码图片宽度 像素
     */
    private static final int QR_WIDTH = 800;
    /**
     * 二维码图片高度 像素
     */
    private static final int QR_HEIGHT = 800;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    // 数据源
    private List<Pm25ListEntity> pm25ListEntities;
    private List<TvocListEntity> tvocListEntities;
    // 指示是否是没有数据的点 (长度为0的离散点)
    private boolean emptyPoint = false;
    private Bitmap mBitmap;
    private LinearLayout ll_air_maintenance;
    FrameLayout.LayoutParams p;
    private int w_screen, h_screen;

    /**
     * This is the constructor
     *
     * @param context
     */
    public AirViewPagerItemView(Context context, int page, List<Pm25ListEntity> pm25ListEntities, List<TvocListEntity> tvocListEntities) {
        super(context);
        this.context = context;
        this.pm25ListEntities = pm25ListEntities;
        this.tvocListEntities = tvocListEntities;
        // w_screen and h_screen are set after setupViews, which does not read them. Only
        // setRenderer reads w_screen, and it runs from drawLine, which can only be called on a
        // finished instance.
        setupViews(page, pm25ListEntities, tvocListEntities);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
    }

    /**
     * 功 能: 初始化布局文件并赋值
     */
    private void setupViews(int page, List<Pm25ListEntity> pm25ListEntities, List<TvocListEntity> tvocListEntities) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.airviewpager_itemview, null);
        // 实例化
        ll_air_maintenance = (LinearLayout)view.findViewById(R.id.ll_view_air);
        this.addView(view);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_viewpager_watch);
        AbViewUtil.scaleContentView(relativeLayout);

    }

    // 数据源的自动更新
    public void setData(List<Pm25ListEntity> pm25ListEntities, List<TvocListEntity> tvocListEntities, int page) {
        this.pm25ListEntities = pm25ListEntities;
        this.tvocListEntities = tvocListEntities;
        // Pages 0 to 7 each redraw the chart for that page index. Any other page draws nothing.
        switch (page) {
            case 0:
                drawLine(page);
                break;
            case 1:
                drawLine(page);
                break;
            case 2:
                drawLine(page);
                break;
            case 3:
                drawLine(page);
                break;
            case 4:
                drawLine(page);
                break;
            case 5:
                drawLine(page);
                break;
            case 6:
                drawLine(page);
                break;
            case 7:
                drawLine(page);
                break;
            default:
                break;

        }

    }



    /**
     * This is important for prevent the OutOfMemoryError!
     */
    public void recycle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }

    }

    /**
     * Same page rule as setData: pages 0 to 7 redraw, anything else is ignored.
     */
    public void reload(int page) {
        switch (page) {
            case 0:
                drawLine(page);
                break;
            case 1:
                drawLine(page);
                break;
            case 2:
                drawLine(page);
                break;
            case 3:
                drawLine(page);
                break;
            case 4:
                drawLine(page);
                break;
            case 5:
                drawLine(page);
                break;
            case 6:
                drawLine(page);
                break;
            case 7:
                drawLine(page);
                break;
            default:
                break;

        }


    }

    /**
     * page indexes both pm25ListEntities and tvocListEntities, so both lists need an entry at page.
     * Each call replaces the chart view in ll_air_maintenance.
     */
    public void drawLine(int page) {

        String titles[] = new String[]{"Air temperature"};
        List<float[]> x = new ArrayList<>();
        // 48 half-hour slots: 0, 0.5, ... 23.5, inside the 0 to 24 x axis. A day list with more
        // than 48 entries would index past this array in addXYSeries.
        float[] xin = new float[48];
        for (int i = 0; i < xin.length; i++) {
            xin[i] = (float) (i * 0.5);
        }
        x.add(xin);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < pm25ListEntities.get(page).getPm25().size(); i++) {
            values.add(pm25ListEntities.get(page).getPm25().get(i));
        }

        int[] colors = new int[]{Color.WHITE, Color.parseColor("#F2D06F")};
        PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.CIRCLE};

        // Two series: index 0 is PM2.5 on the left axis (scale 0), and index 1 is TVOC on the
        // right axis (scale 1). colors and styles must both have two entries.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
        setRenderer(renderer, colors, styles);
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            // 线的粗细
            r.setLineWidth(2);
        }
        // 设置坐标轴范围和颜色
        setChartSettings(renderer, "", "", "", 0, 24f, 0.05f, 250, Color.LTGRAY, Color.LTGRAY);
        //设置x轴标签个数
        renderer.setXLabels(12);
        //设置y轴标签个数
        renderer.setYLabels(0);
        // 设置y轴标注
        // 左侧
        for (float i = 0; i <= 5; i++) {
            // Left labels at 0, 50, 100, 150, 200 and 250, matching the 250 cap on scale 0.
            renderer.addYTextLabel((int) i * 50, (int) i * 50 + "  ", 0);
        }
        // 右侧
        renderer.addYTextLabel(0.2, "  0.2", 1);
        renderer.addYTextLabel(0.4, "  0.4", 1);
        renderer.addYTextLabel(0.6, "  0.6", 1);
        renderer.addYTextLabel(0.8, "  0.8", 1);
        renderer.addYTextLabel(1.0, "  1.0", 1);

        // 无网格
        renderer.setShowGrid(false);
        renderer.setShowLegend(false);
        renderer.setMarginsColor(XYMultipleSeriesRenderer.NO_COLOR);
        // 居中放置
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        // 设置刻度尺和刻度尺上标注
        renderer.setYLabelsPadding(20);
        renderer.setYLabelsVerticalPadding(-5);

        // 隐藏缩放按钮
        renderer.setZoomButtonsVisible(false);
        //坐标的范围
        renderer.setPanLimits(new double[]{-10, 20, -10, 40});
        //显示的最大和最小范围
        renderer.setZoomLimits(new double[]{-10, 20, -10, 40});
        renderer.setZoomRate(1.05f);
        renderer.setLabelsColor(Color.WHITE);
        // 修改x轴颜色（白色）
        renderer.setXLabelsColor(Color.parseColor("#ccffffff"));
        // 修改左侧颜色（白色）
        renderer.setYLabelsColor(0, Color.parseColor("#ccffffff"));
        // 修改右侧颜色（黄色）
        renderer.setYLabelsColor(1, Color.parseColor("#CCF2D06F"));

        // 关闭放大 关闭移动
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        // 右侧Y轴靠右放置
        renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
        renderer.setYLabelsAlign(Paint.Align.LEFT, 1);
        // This padding of 5 replaces the 20 set above. The later call is the one in effect.
        renderer.setYLabelsPadding(5);
        // 网格颜色
        renderer.setGridColor(colors[0]);
        // Only this second color is kept, and the grid is hidden anyway.
        renderer.setGridColor(colors[1]);

        //data值
        XYMultipleSeriesDataset dataset;

        dataset = buildDataset(titles, x, values);
        // Both lists can be reused for TVOC because addXYSeries has already copied every point
        // into the PM2.5 series.
        x.clear();
        // 右侧TVOC数据的x坐标
        float[] gengXin = new float[48];
        for (int i = 0; i < gengXin.length; i++) {
            gengXin[i] = (float) (i * 0.5);
        }
        x.add(gengXin);

        values.clear();
        for (int i = 0; i < tvocListEntities.get(page).getTvoc().size(); i++) {
            values.add(tvocListEntities.get(page).getTvoc().get(i));
        }
        // TVOC goes on scale 1, whose axis is fixed to 0 to 1 and whose values are capped at 1.
        addXYSeries(dataset, new String[]{"Sunshine hours"}, x, values, 1);
        // 没有数据时不显示点
        if (emptyPoint) {
            // emptyPoint is true if either series got no real points. Markers are then hidden for
            // both series.
            renderer.setPointSize(0);
        }

        View mchartView = ChartFactory.getLineChartView(context, dataset, renderer);
        ll_air_maintenance.removeAllViews();
        ll_air_maintenance.addView(mchartView);
        // 重置空点标记
        emptyPoint = false;
    }

    /**
     * Sets up an XY multiple renderer.
     *
     * @param renderer The renderer
     * @param colors The series
     * @param styles The styles
     */
    protected void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
        // Screens 760 px wide or less get smaller points, labels and margins. The label sizes are
        // px of the 640 px wide design, scaled to the screen like the layouts.
        if (w_screen <= 760) {
            renderer.setPointSize(2.5f);
            renderer.setLabelsTextSize(20f * w_screen / AbViewUtil.DESIGN_WIDTH);
            renderer.setMargins(new int[]{20, 60, 10, 60});
        } else {
            renderer.setPointSize(3f);
            renderer.setLabelsTextSize(30f * w_screen / AbViewUtil.DESIGN_WIDTH);
            renderer.setMargins(new int[]{40, 80, 20, 80});
        }
        // styles is indexed with the length of colors, so it must be at least as long.
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            if (w_screen <= 760) {
                r.setPointStrokeWidth(1f);
            } else {
                r.setPointStrokeWidth(2f);
            }
            // FillPoints true
            r.setFillPoints(true);
            renderer.addSeriesRenderer(r);
        }

    }

    /**
     * Sets a few of the series renderer settings.
     *
     * @param renderer   the renderer to set the properties to
     * @param title      the chart title
     * @param xTitle     the title for the X axis
     * @param yTitle     the title for the Y axis
     * @param xMin       the minimum value on the X axis
     * @param xMax       the maximum value on the X axis
     * @param yMin       the minimum value on the Y axis
     * @param yMax       the maximum value on the Y axis
     * @param axesColor  the axes color
     * @param labelsColor the labels color
     */
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
                                    String yTitle, float xMin, float xMax, float yMin, float yMax, int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        //第一个是x坐标起始点
        renderer.setXAxisMin(0, 0);
        renderer.setXAxisMin(0, 1);
        renderer.setXAxisMax(24, 0);
        renderer.setXAxisMax(24, 1);

        // 设定y右侧轴最大值 1
        renderer.setYAxisMin(0, 1);
        // The left axis takes the caller's yMin and yMax (0.05 to 250 here). The right axis is
        // always 0 to 1, matching the TVOC cap.
        renderer.setYAxisMin(yMin, 0);
        renderer.setYAxisMax(1, 1);
        renderer.setYAxisMax(yMax, 0);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }

    /**
     * Builds an XY multiple dataset using the provided values.
     *
     * @param titles The series titles
     * @param xValues The x values for each series
     * @param yValues The y values for each series
     * @return The XY multiple dataset
     */
    protected XYMultipleSeriesDataset buildDataset(String[] titles, List<float[]> xValues,
                                                   List<String> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        addXYSeries(dataset, titles, xValues, yValues, 0);
        return dataset;
    }

    /**
     * "n" marks a missing sample. It is skipped but keeps its x slot, which leaves a gap in time.
     * Other values are parsed as doubles, and a non-numeric or null entry throws. Values above the
     * cap are drawn at the cap: "300" on scale 0 is drawn at 250, and "1.4" on scale 1 at 1.
     */
    public void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles, List<float[]> xValues,
                            List<String> yValues, int scale) {
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            XYSeries series = new XYSeries(titles[i], scale);
            float[] xV = xValues.get(i);
            //如果数据为空点的时候需要添加的支持
            int pm25Points = 0;
            int tvocPoints = 0;
            if (scale == 0) {
                for (int k = 0; k < yValues.size(); k++) {
                    if (!"n".equals(yValues.get(k))) {
                        if (Double.parseDouble(yValues.get(k)) > 250.0) {
                            series.add(xV[k], 250.0);
                        } else {
                            series.add(xV[k], Double.parseDouble(yValues.get(k)));
                        }
                        pm25Points++;
                    }
                }
            } else {
                for (int k = 0; k < yValues.size(); k++) {
                    if (!"n".equals(yValues.get(k))) {
                        if (Double.parseDouble(yValues.get(k)) > 1) {
                            series.add(xV[k], 1);
                        } else {
                            series.add(xV[k], Double.parseDouble(yValues.get(k)));
                        }
                        tvocPoints++;
                    }

                }
            }

            // Only one of the two counts grows per call, so this is true when the series got no
            // points. The placeholder (0, 0.01) keeps the series non-empty. On scale 0 it lies
            // below the 0.05 axis minimum.
            if (pm25Points == 0 && tvocPoints == 0) {
                emptyPoint = true;
                series.add(0, 0.01);
            }

            dataset.addSeries(series);


        }
    }
}

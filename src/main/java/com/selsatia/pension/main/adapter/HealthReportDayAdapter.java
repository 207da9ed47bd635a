/*
 * Fills the nested list for one month with one row per report day, each showing that day's date
 * string. A row is inflated and scaled once, and its text view is kept in a ViewHolder tag.
 * Recycled rows only have their text replaced.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.DateListEntity;

import java.util.List;

/**
 * 一个月里每天的健康报告（嵌在 HealthReportMonthAdapter 的每一行里），点击由 HealthReportMonthAdapter 处理
 */
public class HealthReportDayAdapter extends CommonAdapter {
	protected LayoutInflater mInflater;
	private List<DateListEntity> dayList;
	private Context mContext;

	public HealthReportDayAdapter(Context context, List<DateListEntity> list) {
		this.dayList = list;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// A month without a day list shows no rows.
		return dayList == null ? 0 : dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_health_report_day, null);
			// Scaling happens only for a new row; a recycled view is already scaled and must not
			// be scaled again.
			AbViewUtil.scaleContentView((LinearLayout) convertView.findViewById(R.id.rootLayout));
			viewHolder.tv_health_day = (TextView) convertView.findViewById(R.id.tv_health_day);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, because a recycled row still shows the date of whichever day it
		// displayed before.
		viewHolder.tv_health_day.setText(dayList.get(position).getHealthReportDate());
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_health_day;
	}
}

/*
 * Lists health reports by month. Each row shows a month label and holds a nested ListView of that
 * month's days, backed by a HealthReportDayAdapter. Tapping a day opens HealthReportDetailActivity
 * with that day's report ID and the month label, but only when the network is up and the tap is
 * not a fast repeat. The isClick flag is shared by all rows and lets one such launch through until
 * a row is bound again.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.DateListEntity;
import com.selsatia.pension.base.entity.HealthReportListEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.main.activity.AMap.util.ToastUtil;
import com.selsatia.pension.main.activity.MineXin.HealthReportDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthReportMonthAdapter extends CommonAdapter {
	/**
	 * Each entry supplies its month label through getData and its days through getDateList.
	 */
	private List<HealthReportListEntity> healthReportMonthList = null;
	private List<DateListEntity> daylist = new ArrayList<DateListEntity>();
	private List<DateListEntity> dateListEntityList;
	private List<String>reportId=new ArrayList<String>();
	protected LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The flag is shared across all rows. A launch clears it, and the start of each getView sets
	 * it back to true.
	 */
	private boolean isClick = true;

	public HealthReportMonthAdapter(Context context,
			List<HealthReportListEntity> mhealthReportMonthList) {
		healthReportMonthList = mhealthReportMonthList;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return healthReportMonthList.size();
	}

	@Override
	public Object getItem(int position) {
		return healthReportMonthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Resetting the flag here lets day taps launch again whenever the list binds any row.
		isClick = true;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_month, null);
			AbViewUtil.scaleContentView((LinearLayout) convertView
					.findViewById(R.id.rootLayout));
			viewHolder.tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			viewHolder.lv_healthreport_month = (ListView) convertView.findViewById(R.id.lv_healthreport_month);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_calendar.setText(healthReportMonthList.get(position).getData());
		// A new day adapter is built on each bind, so a recycled row always shows the days of the
		// month it now holds.
		viewHolder.lv_healthreport_month.setAdapter(new HealthReportDayAdapter(mContext,healthReportMonthList.get(position).getDateList()));
		// The listener is replaced on each bind so it captures this row's final position. position
		// selects the month, and dayPosition selects the day within it.
		viewHolder.lv_healthreport_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int dayPosition, long id) {
				// The checks run in order. With no network, the net_off toast appears. A fast
				// repeat tap is dropped. A launch already made since the last bind is also
				// dropped.
				if (isNetworkAvailable(mContext)) {
					if (!IsFastDoubleClick.isDoubleClick()) {
						if (isClick) {
							isClick = false;
							Intent intent = new Intent(mContext,HealthReportDetailActivity.class);
							// For example, position 2 with dayPosition 0 sends the report ID of
							// the first day in the third month, together with that month's label.
							intent.putExtra("healthReportId",healthReportMonthList.get(position).getDateList().get(dayPosition).getHealthReportId());
							intent.putExtra("healthtime",healthReportMonthList.get(position).getData());
							mContext.startActivity(intent);
						}
					}
				}else {
					ToastUtil.show(mContext,mContext.getString(R.string.net_off));
				}
			}
		});
		viewHolder.tv_calendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		return convertView;
	}



	public static class ViewHolder {
		ListView lv_healthreport_month;
		public TextView tv_calendar;
	}
}

/*
 * Read-only list adapter for SosMsgListEntity records, each row showing the alarm text and its
 * creation time. getView inflates item_sos only when no recycled view is passed in, scales its
 * root layout and stores the two text views in a ViewHolder tag, so later binds only set text.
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
import com.selsatia.pension.base.entity.SosMsgListEntity;

import java.util.List;

public class SOSItemAdapter extends CommonAdapter{
	protected LayoutInflater mInflater;
	
	/**
	 * Held by reference and read directly by getCount, getItem and getView, so a null list fails
	 * on the first getCount call.
	 */
	List<SosMsgListEntity> sosList;
	private Context mContext;

	@Override
	public int getCount() {
		return sosList.size();
	}

	@Override
	public Object getItem(int position) {
		return sosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public SOSItemAdapter(Context context, List<SosMsgListEntity> list) {
		this.sosList = list;
		mInflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_sos,null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
			AbViewUtil.scaleContentView(linearLayout);
			viewHolder.tv_sos_title = (TextView) convertView.findViewById(R.id.tv_sos_title);
			viewHolder.tv_sos_date = (TextView) convertView.findViewById(R.id.tv_sos_date);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Both fields are written on every bind, so a recycled row never keeps text from the row
		// it showed before.
		viewHolder.tv_sos_title.setText(sosList.get(position).getEquipmentAlarmText());
		viewHolder.tv_sos_date.setText(sosList.get(position).getCreatetime());

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_sos_title;
		public TextView tv_sos_date;
	}
}

/*
 * Binds DeviceBean entries to rows from item_devicehealth_manage for the health report device
 * list. Only the device type decides what a row shows. The blue and green values passed to the
 * constructor are kept in fields. New rows are scaled once by AbViewUtil, and their views are
 * cached in a ViewHolder on the row tag.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeviceBean;
import com.selsatia.pension.base.common.CommonAdapter;

import java.util.List;

// 健康报告--设备列表适配器
public class HealthDeviceManagmentAdapter extends CommonAdapter {
	/**
	 * The caller's list is kept by reference and read by getCount, getItem and getView, so it must
	 * not be null.
	 */
	List<DeviceBean>deviceManagmentList;
	protected LayoutInflater mInflater;
	private Context mContext;
	int green;
	int blue;
	@Override
	public int getCount() {
		return deviceManagmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceManagmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the row ID.
		return position;
	}
	public HealthDeviceManagmentAdapter(Context context, List<DeviceBean> mdeviceManagmentList,int blue,int green) {
		deviceManagmentList = mdeviceManagmentList;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.blue=blue;
		this.green=green;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation, scaling and view lookups happen only for new rows. Recycled rows reuse the
		// holder found in their tag.
		if (convertView == null) {
				viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_devicehealth_manage, null);
			AbViewUtil.scaleContentView((LinearLayout) convertView.findViewById(R.id.rootLayout));
			viewHolder.iv_device = (ImageView) convertView.findViewById(R.id.iv_device);
			viewHolder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
			viewHolder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
			viewHolder.vw1 = convertView.findViewById(R.id.vw1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DeviceBean deviceBean=deviceManagmentList.get(position);
		// Only rows of type "1" get the device icon and name set here; others show no name, as a
		// new row does. The constant-first comparison keeps a null type from throwing.
		if ("1".equals(deviceBean.getDeviceType())) {
			viewHolder.iv_device.setImageResource(R.drawable.device);
			viewHolder.tv_device.setText(deviceBean.getDeviceName());
		} else {
			viewHolder.tv_device.setText("");
		}
		return convertView;
	}
	public static class ViewHolder {
		public TextView tv_device;
		public ImageView iv_device;
		LinearLayout ll_device;
		View vw1;
	}
}

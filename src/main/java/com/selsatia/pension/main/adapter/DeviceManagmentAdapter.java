/*
 * Binds a list of DeviceBean entries to rows inflated from item_device_manage, choosing each row's
 * icon, name and bar color from the device type. The blue and green values come from the caller as
 * resolved color ints and are applied as-is to the vw1 bar. Each new row is scaled once by
 * AbViewUtil, and its child views are cached in a ViewHolder stored as the row's tag, so recycled
 * rows skip inflation and lookups.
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

// 设备管理--设备列表适配器
public class DeviceManagmentAdapter extends CommonAdapter {
	/**
	 * The caller's list is stored as given, not copied. getCount, getItem and getView all read it,
	 * so it must not be null.
	 */
	List<DeviceBean>deviceManagmentList;
	protected LayoutInflater mInflater;
	private Context mContext;
	/**
	 * These are color values, not resource IDs, because getView passes them to setBackgroundColor.
	 */
	int blue;
	int green;
	public DeviceManagmentAdapter(Context context, List<DeviceBean> mdeviceManagmentList,int blue,int green) {
		deviceManagmentList = mdeviceManagmentList;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.blue=blue;
		this.green=green;
	}
	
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
		// The row position doubles as the ID, so IDs do not follow an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means a fresh row, which is inflated, scaled and has its children
		// cached. Otherwise the holder already stored in the tag is reused.
		if (convertView == null) {
				viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_device_manage, null);
			AbViewUtil.scaleContentView((LinearLayout) convertView
					.findViewById(R.id.rootLayout));
			viewHolder.iv_device = (ImageView) convertView.findViewById(R.id.iv_device);
			viewHolder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
			viewHolder.vw1 = convertView.findViewById(R.id.vw1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DeviceBean deviceBean=deviceManagmentList.get(position);
		// Type "1" shows the device icon with a blue bar, and type "2" shows the air instrument
		// icon with a green bar. The constant comes first, so a null type matches neither and the
		// row is shown as a new row is.
		if ("1".equals(deviceBean.getDeviceType())) {
			viewHolder.iv_device.setImageResource(R.drawable.device);
			viewHolder.tv_device.setText(deviceBean.getDeviceName());
			viewHolder.vw1.setBackgroundColor(blue);
		} else if ("2".equals(deviceBean.getDeviceType())) {
			viewHolder.iv_device.setImageResource(R.drawable.air_instr);
			viewHolder.tv_device.setText(deviceBean.getDeviceName());
			viewHolder.vw1.setBackgroundColor(green);
		} else {
			viewHolder.iv_device.setImageResource(R.drawable.device);
			viewHolder.tv_device.setText("");
			viewHolder.vw1.setBackgroundResource(R.color.blue2);
		}
		return convertView;
	}
	public static class ViewHolder {
		public TextView tv_device;
		public ImageView iv_device;
		View vw1;
	}
}

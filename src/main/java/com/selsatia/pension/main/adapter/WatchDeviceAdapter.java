/*
 * Adapter for the main list of watch devices: one row per DeviceDetailListEntity, showing its
 * name, a colored state label and one of two indicator images picked by the new message count.
 * Every bind sets the shared static MainActivity.isClick to true, and a tap on a row clears it
 * before starting WatchInfoActivity, so further taps do nothing until a row is bound again. A long
 * press opens an OperationDialog for that device, kept in a field so that no second one opens
 * while it is showing. Both taps and long presses stop with a toast when the network is down.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.util.IsFastDoubleClick;
import com.selsatia.pension.base.util.OperationDialog;
import com.selsatia.pension.main.activity.MainActivity;
import com.selsatia.pension.main.activity.Watch.WatchInfoActivity;

import java.util.List;

public class WatchDeviceAdapter extends CommonAdapter {
	private Context mcontext;
	private List<DeviceDetailListEntity> deviceList;
	private LayoutInflater mLayoutInflater;
	/**
	 * One dialog per adapter, shared by all rows; it is replaced only when absent or no longer
	 * showing.
	 */
	private OperationDialog operationDialog;
	private String userID;

	public WatchDeviceAdapter (Context context ,List<DeviceDetailListEntity> mlist,String userID){
		this.mcontext=context;
		this.deviceList=mlist;
		this.userID=userID;
		mLayoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return deviceList != null? deviceList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is at or past the
		// end, e.g. position 3 in a three-item list.
		return deviceList != null && position<getCount()?deviceList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Re-arms the gate checked in the click listener; since this runs on every bind, any
		// redraw of a row allows one more navigation.
		MainActivity.isClick=true;
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = mLayoutInflater.inflate(R.layout.item_main_watch,null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_watch_list);
			AbViewUtil.scaleContentView(linearLayout);
			viewHolder = new ViewHolder();
			viewHolder.deviceImg = (ImageView)convertView.findViewById(R.id.iv_device_img);
			viewHolder.deviceName = (TextView)convertView.findViewById(R.id.tv_device_name);
			viewHolder.deviceStatus = (TextView)convertView.findViewById(R.id.tv_status);
			viewHolder.fill = (LinearLayout)convertView.findViewById(R.id.ll_fill);
			viewHolder.tv_coachName1 = (ImageView)convertView.findViewById(R.id.tv_coachName1);
			viewHolder.tv_coachName2 = (ImageView)convertView.findViewById(R.id.tv_coachName2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.deviceName.setText(deviceList.get(position).getDeviceBackUpName().toString());
		// "".equals(null) is false, so a null state still reaches the null test without throwing;
		// both the empty and the null case show "摘下" in red.
		if ("".equals(deviceList.get(position).getDeviceState()) || deviceList.get(position).getDeviceState() == null){
			viewHolder.deviceStatus.setText("摘下");
			viewHolder.deviceStatus.setBackgroundResource(R.drawable.frame_red);
			viewHolder.deviceStatus.setTextColor(mcontext.getResources().getColor(R.color.red));
		}else{
			viewHolder.deviceStatus.setText(deviceList.get(position).getDeviceState().toString());
			// Known states get their own frame and color: "正常" blue, "充电" green, "摘下" red; any
			// other state only has its text set.
			if("正常".equals(deviceList.get(position).getDeviceState().toString())){
				viewHolder.deviceStatus.setBackgroundResource(R.drawable.frame_blue);
				viewHolder.deviceStatus.setTextColor(mcontext.getResources().getColor(R.color.blue));
			}else if("充电".equals(deviceList.get(position).getDeviceState().toString())){
				viewHolder.deviceStatus.setBackgroundResource(R.drawable.frame_green);
				viewHolder.deviceStatus.setTextColor(mcontext.getResources().getColor(R.color.green));
			}else if("摘下".equals(deviceList.get(position).getDeviceState().toString())){
				viewHolder.deviceStatus.setBackgroundResource(R.drawable.frame_red);
				viewHolder.deviceStatus.setTextColor(mcontext.getResources().getColor(R.color.red));
			}
		}



		// A count of null, "" or "0" shows tv_coachName1; any other value, such as "2", shows
		// tv_coachName2. Exactly one of the two is visible after each bind.
		if (deviceList.get(position).getNewMessageCount() == null
				|| "".equals(deviceList.get(position).getNewMessageCount())
				|| "0".equals(deviceList.get(position).getNewMessageCount())){
			viewHolder.tv_coachName1.setVisibility(View.VISIBLE);
			viewHolder.tv_coachName2.setVisibility(View.GONE);
		}else{
			viewHolder.tv_coachName1.setVisibility(View.GONE);
			viewHolder.tv_coachName2.setVisibility(View.VISIBLE);
		}
		
		viewHolder.fill.setOnClickListener(new View.OnClickListener() {
			/**
			 * 跳转到信息中心
			 */
			@Override
			public void onClick(View v) {
				if (!isNetworkAvailable(mcontext)){
					CommonActivity.ToastText(mcontext.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}else{
					if (!IsFastDoubleClick.isDoubleClick()){
						// Cleared before startActivity, so a second tap that passes the
						// double-click guard still cannot open a second screen until getView runs
						// again.
						if (MainActivity.isClick){
							MainActivity.isClick=false;
							Intent intent = new Intent(mcontext,WatchInfoActivity.class);
							// The extras are read from the row at tap time; device id, backup name
							// and permissions must be non-null, since toString is called on each.
							intent.putExtra("deviceID",deviceList.get(position).getDeviceId().toString());
							intent.putExtra("deviceName",deviceList.get(position).getDeviceBackUpName().toString());
							intent.putExtra("Permissions",deviceList.get(position).getPermissions().toString());
							mcontext.startActivity(intent);}}}
			}
		});

		viewHolder.fill.setOnLongClickListener(new View.OnLongClickListener() {
			/**
			 *手表操作提示
			 */
			@Override
			public boolean onLongClick(View v) {
				if (!isNetworkAvailable(mcontext)){
					CommonActivity.ToastText(mcontext.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}else {
					// A long press while the dialog is open does nothing more than consume the
					// press.
					if (operationDialog == null || !operationDialog.isShowing()) {
						String device = deviceList.get(position).getDeviceId().toString();
						operationDialog = new OperationDialog(mcontext, R.style.DialogStyleBottom, userID, device);
						operationDialog.show();
						// Unlike the tap path, no double-click guard is applied here, and touching
						// outside closes the dialog.
						operationDialog.setCanceledOnTouchOutside(true);}
				}
				// Returning true consumes the long press, so the click listener does not also run
				// when the finger lifts.
				return true;
			}
		});
		return convertView;
	}
	
	static class ViewHolder { 
		private ImageView deviceImg;// 手表图标
		private TextView deviceName,deviceStatus;// 手表名字,手表状态
		private LinearLayout fill;
		private ImageView tv_coachName1,tv_coachName2;
	}
}

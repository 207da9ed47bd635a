/*
 * Shows a list of FamilyCallListEntity records, each row giving its alarm text and creation time
 * plus a delete control. getView inflates item_qqhh only when no recycled view is passed in and
 * caches the widgets in a ViewHolder tag. A tap on the delete control checks the network and a
 * double-tap guard, then opens a DelQQHHDialog for that row's alarm id with the user and device
 * ids given to the constructor.
 */
package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.common.CommonAdapter;
import com.selsatia.pension.base.entity.FamilyCallListEntity;
import com.selsatia.pension.base.util.DelQQHHDialog;
import com.selsatia.pension.base.util.IsFastDoubleClick;

import java.util.List;

public class QQHHItemAdapter extends CommonAdapter{
	protected LayoutInflater mInflater;
	
	/**
	 * Held by reference and read directly by getCount, getItem and getView, so it must not be
	 * null.
	 */
	List<FamilyCallListEntity> qqhhList;
	private Context mContext;
	/**
	 * Passed unchanged to every delete dialog, together with the alarm id of the tapped row.
	 */
	private String userID,deviceID;

	@Override
	public int getCount() {
		return qqhhList.size();
	}

	@Override
	public Object getItem(int position) {
		return qqhhList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public QQHHItemAdapter(Context context, List<FamilyCallListEntity> list,String userID,String deviceID) {
		this.qqhhList = list;
		this.userID =userID;
		this.deviceID = deviceID;
		mInflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		// A null convertView means a fresh row: the layout is inflated, scaled and its views
		// looked up once; otherwise the tagged holder is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_qqhh,null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
			AbViewUtil.scaleContentView(linearLayout);
			viewHolder.tv_sos_title = (TextView) convertView.findViewById(R.id.tv_sos_title);
			viewHolder.tv_sos_date = (TextView) convertView.findViewById(R.id.tv_sos_date);
			viewHolder.qqhhDel = (LinearLayout) convertView.findViewById(R.id.qqhhDel);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.tv_sos_title.setText(qqhhList.get(position).getEquipmentAlarmText());
		viewHolder.tv_sos_date.setText(qqhhList.get(position).getCreatetime());

		// The listener is set again on every bind so that a recycled row deletes the alarm at its
		// current position, not the one it first showed.
		viewHolder.qqhhDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network only a toast appears and no dialog opens.
				if (!isNetworkAvailable(mContext)){
					CommonActivity.ToastText(mContext.getString(R.string.net_off), Toast.LENGTH_SHORT);
				}else {
					if (!IsFastDoubleClick.isDoubleClick()){
						DelQQHHDialog qqhhDialog = null;
						if (qqhhDialog == null || !qqhhDialog.isShowing()) {
							qqhhDialog = new DelQQHHDialog(mContext,
									R.style.DialogStyleBottom,
									userID,deviceID,qqhhList.get(position).getEquipmentAlarmId());
							qqhhDialog.show();
							// Touching outside does not close the dialog.
							qqhhDialog.setCanceledOnTouchOutside(false);}}}}
		});
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_sos_title;
		public TextView tv_sos_date;
		public LinearLayout qqhhDel;
	}
}

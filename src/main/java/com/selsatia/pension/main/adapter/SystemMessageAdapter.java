/*
 * Lists GetMessageListEntity notices, writing the creation time, notice text and title into each
 * row of item_system_mesg. getView reuses recycled rows through a ViewHolder kept in the view tag
 * and decides by the entity's notice type whether the row gets text or is cleared.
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
import com.selsatia.pension.base.entity.GetMessageListEntity;

import java.util.List;

public class SystemMessageAdapter extends CommonAdapter{
	protected LayoutInflater mInflater;
	
	/**
	 * Held by reference and read directly by getCount, getItem and getView, so a null list fails
	 * on the first getCount call.
	 */
	List<GetMessageListEntity> systemMessageList;
	private Context mContext;

	@Override
	public int getCount() {
		return systemMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return systemMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public SystemMessageAdapter(Context context, List<GetMessageListEntity> list) {
		this.systemMessageList = list;
		mInflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// First bind of a row: inflate it, scale the root layout, look up the three text views
		// once and tag them to the view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_system_mesg,null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
			AbViewUtil.scaleContentView(linearLayout);
			viewHolder.tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			viewHolder.tv_notice_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		GetMessageListEntity imEntity = systemMessageList.get(position);
		// Only notice types "1", "2" and "3" have text written here, and all three fill the same
		// fields in the same way. A row of any other type is left empty, as a new row is.
		if ("1".equals(imEntity.getNoticeType())){
			viewHolder.tv_calendar.setText(imEntity.getCreateTimer());
			viewHolder.tv_message.setText(imEntity.getNoticeText());
			viewHolder.tv_notice_title.setText(imEntity.getNoticeTitle());
		}
		else if ("2".equals(imEntity.getNoticeType())){
			viewHolder.tv_calendar.setText(imEntity.getCreateTimer());
			viewHolder.tv_message.setText(imEntity.getNoticeText());
			viewHolder.tv_notice_title.setText(imEntity.getNoticeTitle());
		}
		else if ("3".equals(imEntity.getNoticeType())){
			viewHolder.tv_calendar.setText(imEntity.getCreateTimer());
			viewHolder.tv_message.setText(imEntity.getNoticeText());
			viewHolder.tv_notice_title.setText(imEntity.getNoticeTitle());
		}
		else {
			// Clearing is needed because the row may be a recycled view that still holds the
			// previous row's text.
			viewHolder.tv_calendar.setText("");
			viewHolder.tv_message.setText("");
			viewHolder.tv_notice_title.setText("");
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_calendar;
		public TextView tv_message;
		TextView tv_notice_title;
	}
}

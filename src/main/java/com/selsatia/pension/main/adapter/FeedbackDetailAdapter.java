/*
 * Shows a feedback conversation with one row per GetFeelBackDetailByUserIDEntity, each giving a
 * creation time and a message text. The entry's feedback flag picks the message bubble's
 * background and text color, so the two sides of the exchange look different. Rows are inflated
 * from item_feed_backdetail, scaled once by AbViewUtil, and their views are cached in a ViewHolder
 * held in the row tag.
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
import com.selsatia.pension.base.entity.GetFeelBackDetailByUserIDEntity;

import java.util.List;

public class FeedbackDetailAdapter extends CommonAdapter {
	List<GetFeelBackDetailByUserIDEntity>feedbackDetailList;
	protected LayoutInflater mInflater;
	private Context mContext;
	/**
	 * These colors are resolved once in the constructor rather than on every bind, and they stay 0
	 * until the constructor sets them.
	 */
	private int black1 = 0;
	private int white = 0;
	
	public FeedbackDetailAdapter(Context context, List<GetFeelBackDetailByUserIDEntity> mfeedbackDetailList) {
		feedbackDetailList = mfeedbackDetailList;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		white = mContext.getResources().getColor(
				R.color.white);
		black1 = mContext.getResources().getColor(
				R.color.black1);
	}

	@Override
	public int getCount() {
		return feedbackDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and scaled. A recycled row brings its holder back through
		// getTag.
		if (convertView == null) {
				viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_feed_backdetail, null);
			AbViewUtil.scaleContentView((LinearLayout) convertView
					.findViewById(R.id.rootLayout));
			viewHolder.tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			viewHolder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Flag "0" gives black1 text on the white bubble, and flag "1" gives white text on the
		// other bubble. Any other value, including null, leaves the colors and background the view
		// already has.
		if ("0".equals(feedbackDetailList.get(position).getFeedbackflag())) {
			viewHolder.tv_message.setTextColor(black1);
			viewHolder.ll_message.setBackgroundResource(R.drawable.bg_xinadvicethr_detailwhite);
		}
		if ("1".equals(feedbackDetailList.get(position).getFeedbackflag())) {
			viewHolder.tv_message.setTextColor(white);
			viewHolder.ll_message.setBackgroundResource(R.drawable.bg_xinadvicethre_detail);
		}
		// Time and text are set on every row whatever its flag, so a reused row never keeps
		// another entry's text.
		viewHolder.tv_calendar.setText(feedbackDetailList.get(position).getCreateTimer());
		viewHolder.tv_message.setText(feedbackDetailList.get(position).getFeedbackText());
		return convertView;
	}
	public static class ViewHolder {
		public TextView tv_calendar;
		private LinearLayout ll_message;
		public TextView tv_message;
	}
}

package com.selsatia.pension.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selsatia.pension.base.entity.Pm25ListEntity;
import com.selsatia.pension.base.entity.TvocListEntity;
import com.selsatia.pension.base.util.AirViewPagerItemView;

import java.util.List;

/**
 * 空气净化器 PM2.5 / TVOC 曲线的 ViewPager 适配器：每页一天，共 8 页（第 7 页为最新的一天）
 */
public class AirViewPagerAdapter extends PagerAdapter {

	/** 页数：服务器返回 8 天的数据 */
	private static final int PAGE_COUNT = 8;

	private Context mContext;
	private List<Pm25ListEntity> pm25List;
	private List<TvocListEntity> tvocList;

	public AirViewPagerAdapter(Context context, List<Pm25ListEntity> pm25List, List<TvocListEntity> tvocList) {
		this.mContext = context;
		// Kept by reference, as the item views keep them.
		this.pm25List = pm25List;
		this.tvocList = tvocList;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AirViewPagerItemView itemView = new AirViewPagerItemView(mContext, position, pm25List, tvocList);
		// drawLine reads index position of both lists; a page without data for that day stays
		// empty instead of throwing.
		if (pm25List != null && tvocList != null && position < pm25List.size() && position < tvocList.size()) {
			itemView.setData(pm25List, tvocList, position);
		}
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		AirViewPagerItemView itemView = (AirViewPagerItemView) object;
		itemView.recycle();
		container.removeView(itemView);
	}
}

/*
 * Wraps one carousel page. The constructor inflates the item layout into this FrameLayout and
 * keeps the image list, and setData or reload asks the shared ImageLoader to fetch the entry's URL
 * into the ImageView. While a load is pending, when the URL is empty, or when the load fails,
 * options1 shows the same placeholder drawable.
 */
package com.selsatia.pension.base.util.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selsatia.pension.R;
import com.selsatia.pension.base.entity.CarouselImgEntity;

import java.util.List;

public class ViewPagerItemView extends FrameLayout {
	
	public ImageLoadingListener animateFirstListener;
	/**
	 * Every instance shares the ImageLoader singleton, which must have been initialised before
	 * displayImage is called.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();//universalimageloader图片异步加载类
	/**
	 * Loaded carousel images are cached both in memory and on disk.
	 */
	public DisplayImageOptions options1 = new DisplayImageOptions.Builder() // 轮播图片的加载
	.cacheInMemory(true).cacheOnDisc(true)
	.showStubImage(R.drawable.bg_main_page0)
	.showImageForEmptyUri(R.drawable.bg_main_page0)
	.showImageOnFail(R.drawable.bg_main_page0)
	.cacheInMemory(true).cacheOnDisc(true)
	.displayer(new SimpleBitmapDisplayer()).build();
	
	private static final int QR_WIDTH = 800;
	private static final int QR_HEIGHT = 800;
	
	private Context context;

	private List<CarouselImgEntity> imgList;

	private ImageView iv_carousel;

	private static final int THUMB_SIZE = 150;

	private Bitmap mBitmap;
	
	FrameLayout.LayoutParams p;
	
	public ViewPagerItemView(Context context, int position,List<CarouselImgEntity> imgList) {
		super(context);
		this.context=context;
		this.imgList=imgList;
		setupViews(position, imgList);
	}

	private void setupViews(int position,List<CarouselImgEntity> imgList) {
		View view = LayoutInflater.from(getContext())
				.inflate(R.layout.viewpager_itemview, null);
		iv_carousel = (ImageView) view.findViewById(R.id.iv_cartrosel);

		addView(view);
	}

	/**
	 * position must be a valid index into imgList, which also replaces the list used by reload.
	 */
	public void setData(List<CarouselImgEntity> imgList,int position ) {
		this.imgList=imgList;
		//加载网络图片
		imageLoader.displayImage(imgList.get(position).getImgUrl().toString(),iv_carousel, options1, animateFirstListener);
	}

	/**
	 * Clears the view's bitmap first, then recycles mBitmap only when it is set and not already
	 * recycled, and nulls it so a repeated call does nothing.
	 */
	public void recycle() {
		iv_carousel.setImageBitmap(null);
		if (null != mBitmap && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	/**
	 * Loads again from whichever list was stored last, by the constructor or by setData, without
	 * replacing it; getImgUrl must not return null, since toString is called on it.
	 */
	public void reload(int position) {
		imageLoader.displayImage(imgList.get(position).getImgUrl().toString(),iv_carousel, options1, animateFirstListener);
	}
}

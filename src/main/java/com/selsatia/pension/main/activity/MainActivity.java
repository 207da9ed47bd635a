/*
 * Home screen showing the user's watches and air devices, a carousel and a slide-in side menu.
 * onCreate binds the views, gives the adapters three lists the activity owns, and loads the
 * carousel once. Every onStart refreshes the system-message red point, and that call then reloads
 * the device lists, so the lists are rebuilt each time the screen becomes visible. The static
 * isOpen flag records the menu state; guanbi changes it, and the back key reads it. The static
 * myactivity field exposes the latest instance, and clearData empties the stored login and the
 * lists.
 */
package com.selsatia.pension.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yaguit.AbViewUtil;
import com.selsatia.pension.R;
import com.selsatia.pension.base.bean.DeviceListBean;
import com.selsatia.pension.base.bean.GetCarouselImgBean;
import com.selsatia.pension.base.bean.NewSysMessageBean;
import com.selsatia.pension.base.common.CommonActivity;
import com.selsatia.pension.base.entity.CarouselImgEntity;
import com.selsatia.pension.base.entity.DeviceDetailListEntity;
import com.selsatia.pension.base.entity.DeviceListEntity;
import com.selsatia.pension.base.util.ExitDialog;
import com.selsatia.pension.base.util.MyListView;
import com.selsatia.pension.base.util.viewpager.ViewPagerItemView;
import com.selsatia.pension.base.wsdl.CarouselImgWsdl;
import com.selsatia.pension.base.wsdl.DeviceListWsdl;
import com.selsatia.pension.base.wsdl.NewSysMessageWsdl;
import com.selsatia.pension.main.activity.Login.SystemSetActicity;
import com.selsatia.pension.main.activity.MineXin.AboutUsActivity;
import com.selsatia.pension.main.activity.MineXin.DeviceManagementActivity;
import com.selsatia.pension.main.activity.MineXin.FAQListActivity;
import com.selsatia.pension.main.activity.MineXin.FeedbackActivity;
import com.selsatia.pension.main.activity.MineXin.HealthDeviceManagementActivity;
import com.selsatia.pension.main.activity.MineXin.PersonalUserInfoActivity;
import com.selsatia.pension.main.activity.MineXin.SystemMessageActivity;
import com.selsatia.pension.main.activity.MineXin.WifiSearchDeviceActivity;
import com.selsatia.pension.main.activity.Watch.SerialNumberActivity;
import com.selsatia.pension.main.activity.Watch.UserSelectActivity;
import com.selsatia.pension.main.adapter.AirDeviceAdapter;
import com.selsatia.pension.main.adapter.WatchDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：我的手表和养护仪、轮播图、侧边菜单、系统消息红点
 */
public class MainActivity extends CommonActivity {

	/** 当前首页 */
	public static MainActivity myactivity;
	/** true：菜单关闭（内容模式） */
	public static boolean isOpen = true;
	/** 设备列表点击开关 */
	public static boolean isClick = true;

	/**
	 * Empty when no user id is stored; it is still sent as-is in every request.
	 */
	private String userID;
	/**
	 * Computed once and passed only to the logout dialog.
	 */
	private String hardCode;
	private LinearLayout ll_menu;
	private LinearLayout ll_main_content;
	private LinearLayout ll_has_nothing;
	private ImageView iv_sys_redpoint;
	private ViewPager vp_carousel;
	private MyListView lv_watch;
	private MyListView lv_air;
	/**
	 * The adapters hold these exact list objects, so every refresh clears and refills them in
	 * place; swapping in a new list would leave the adapters showing stale data.
	 */
	private final List<DeviceDetailListEntity> watchList = new ArrayList<DeviceDetailListEntity>();
	private final List<DeviceDetailListEntity> airList = new ArrayList<DeviceDetailListEntity>();
	private final List<CarouselImgEntity> imgList = new ArrayList<CarouselImgEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AbViewUtil.scaleContentView((FrameLayout) findViewById(R.id.rootLayout));
		// Static, so it always points at the most recently created home screen.
		myactivity = this;
		// Statics outlive an instance, so the menu state is reset to closed for the new screen.
		isOpen = true;
		userID = getSharedPreferences("userID", MODE_APPEND).getString("userID", "");
		hardCode = hardCode(this);
		((TextView) findViewById(R.id.tv_title)).setText("首页");
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		ll_main_content = (LinearLayout) findViewById(R.id.ll_main_content);
		ll_has_nothing = (LinearLayout) findViewById(R.id.ll_has_nothing);
		iv_sys_redpoint = (ImageView) findViewById(R.id.iv_sys_redpoint);
		((TextView) findViewById(R.id.tv_menu_name)).setText(getSharedPreferences("userID", MODE_APPEND).getString("name", ""));
		vp_carousel = (ViewPager) findViewById(R.id.vp_carousel);
		lv_watch = (MyListView) findViewById(R.id.lv_watch);
		lv_air = (MyListView) findViewById(R.id.lv_air);
		// The adapters start over empty lists and only fill after loading() runs from onStart.
		lv_watch.setAdapter(new WatchDeviceAdapter(this, watchList, userID));
		lv_air.setAdapter(new AirDeviceAdapter(this, airList, userID));
		vp_carousel.setAdapter(new CarouselAdapter());
		// Loaded only at creation, unlike the device lists, which reload on every onStart.
		loadCarousel();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// changeredPoint ends by calling loading(), so this single call also refreshes both device
		// lists.
		changeredPoint();
		if (isNetworkAvailable(this)) {
			threadSession = new LoadingSessionThread();
			threadSession.start();
		}
	}

	/** 轮播图 */
	private void loadCarousel() {
		GetCarouselImgBean bean = new GetCarouselImgBean();
		bean.setAccessToken("AccessToken");
		GetCarouselImgBean reBean = new CarouselImgWsdl().getCarouselImg(bean);
		// On any failure the previous images stay, and nothing is shown to the user.
		if (reBean != null && "0".equals(reBean.getStateCode()) && reBean.getImgList() != null) {
			imgList.clear();
			imgList.addAll(reBean.getImgList());
			vp_carousel.getAdapter().notifyDataSetChanged();
		}
	}

	/** 重新加载设备列表 */
	public void loading() {
		if (!isNetworkAvailable(this)) {
			ToastText(getString(R.string.net_off), Toast.LENGTH_SHORT);
		} else {
			DeviceListBean bean = new DeviceListBean();
			bean.setReceiverUserId(userID);
			bean.setAccessToken("AccessToken");
			DeviceListBean reBean = new DeviceListWsdl().getDeviceListByUserId(bean);
			// Both lists are cleared on success even when the type list is null, so an empty reply
			// shows the empty placeholder.
			if (reBean != null && "0".equals(reBean.getStateCode())) {
				watchList.clear();
				airList.clear();
				if (reBean.getDeviceTypeList() != null) {
					for (DeviceListEntity type : reBean.getDeviceTypeList()) {
						// Type "1" fills the watch list and "2" the air list; groups of any other
						// type are skipped.
						if ("1".equals(type.getDeviceType())) {
							watchList.addAll(type.getDeviceList());
						} else if ("2".equals(type.getDeviceType())) {
							airList.addAll(type.getDeviceList());
						}
					}
				}
				showDevices();
			} else if (reBean == null || reBean.getStateMsg() == null || "".equals(reBean.getStateMsg())) {
				ToastText(getString(R.string.service_down), Toast.LENGTH_SHORT);
			} else {
				ToastText(reBean.getStateMsg(), Toast.LENGTH_SHORT);
			}
		}
		// Runs on every path, success, failure or offline, so a loading dialog opened elsewhere
		// never stays up.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void showDevices() {
		((WatchDeviceAdapter) lv_watch.getAdapter()).notifyDataSetChanged();
		((AirDeviceAdapter) lv_air.getAdapter()).notifyDataSetChanged();
		// The placeholder shows only when both lists are empty; one device of either kind hides
		// it.
		ll_has_nothing.setVisibility(watchList.isEmpty() && airList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 刷新系统消息红点和手表的新消息 */
	public void changeredPoint() {
		NewSysMessageBean bean = new NewSysMessageBean();
		bean.setReceiverUserId(userID);
		bean.setAccessToken("AccessToken");
		NewSysMessageBean reBean = new NewSysMessageWsdl().isNewInformation(bean);
		// Shown only when the call succeeded and isNew is "1"; any failure or null reply hides the
		// dot.
		iv_sys_redpoint.setVisibility(reBean != null && "0".equals(reBean.getStateCode()) && "1".equals(reBean.getIsNew())
				? View.VISIBLE : View.GONE);
		// Chaining here is what makes onStart reload the devices.
		loading();
	}

	/** 退出登录前清除登录信息 */
	public void clearData() {
		// Removes only the "userID" key; the stored display name shown in the menu stays.
		SharedPreferences.Editor editor = getSharedPreferences("userID", MODE_APPEND).edit();
		editor.remove("userID");
		editor.commit();
		watchList.clear();
		airList.clear();
		// Empties both adapters at once and brings back the placeholder.
		showDevices();
	}

	/** true 关闭侧边菜单，false 打开 */
	public void guanbi(boolean close) {
		isOpen = close;
		ll_menu.setVisibility(close ? View.GONE : View.VISIBLE);
		// When the menu opens, the content slides right by the menu's laid-out width; when it
		// closes, it slides back to 0.
		ll_main_content.setTranslationX(close ? 0 : ll_menu.getLayoutParams().width);
	}

	/** 标题栏左侧：打开或关闭菜单 */
	@Override
	public void previoutPage(View view) {
		// Toggles the menu: isOpen true (closed) opens it, false closes it.
		guanbi(!isOpen);
	}

	/** 标题栏右侧：添加设备 */
	@Override
	public void reMainPage(View view) {
		startActivity(new Intent(this, SerialNumberActivity.class));
	}

	/** 菜单项 */
	public void menu(View view) {
		Class<?> target;
		// Every id not listed, including the about-us item, falls to the default and opens
		// AboutUsActivity.
		switch (view.getId()) {
		case R.id.tv_menu_personal:
			target = PersonalUserInfoActivity.class;
			break;
		case R.id.tv_menu_owner:
			target = UserSelectActivity.class;
			break;
		case R.id.tv_menu_contact:
			target = DeviceManagementActivity.class;
			break;
		case R.id.tv_menu_health:
			target = HealthDeviceManagementActivity.class;
			break;
		case R.id.tv_menu_message:
			target = SystemMessageActivity.class;
			break;
		case R.id.tv_menu_set:
			target = SystemSetActicity.class;
			break;
		case R.id.tv_menu_wifi:
			target = WifiSearchDeviceActivity.class;
			break;
		case R.id.tv_menu_smart:
			target = autoroom.class;
			break;
		case R.id.tv_menu_feedback:
			target = FeedbackActivity.class;
			break;
		case R.id.tv_menu_faq:
			target = FAQListActivity.class;
			break;
		default:
			target = AboutUsActivity.class;
			break;
		}
		// The menu is closed before leaving, so the home screen is in content mode on return.
		guanbi(true);
		startActivity(new Intent(this, target));
	}

	/** 菜单：退出登录 */
	public void exit(View view) {
		new ExitDialog(this, R.style.DialogStyleBottom, userID, hardCode).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the menu open, the first back press only closes it; the next one reaches the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isOpen) {
			guanbi(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 轮播图适配器 */
	private class CarouselAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Tracks imgList, so notifyDataSetChanged after a refill changes the page count.
			return imgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is its own key object, as instantiateItem returns the view it adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh view is built per page and removed again in destroyItem, so no views are
			// reused.
			ViewPagerItemView itemView = new ViewPagerItemView(MainActivity.this, position, imgList);
			itemView.setData(imgList, position);
			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

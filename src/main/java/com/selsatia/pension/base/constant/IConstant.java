/*
 * Gathers app-wide shared values in static fields. These include string keys for passing
 * parameters, integer request codes, timeouts, database settings, credential strings and two
 * display option sets for Universal Image Loader. Every field is set once when the class loads, so
 * the shared ImageLoader and both option objects are the same instances for every caller. Fields
 * without final can be reassigned at run time, and every later reader then sees the new value.
 */
package com.selsatia.pension.base.constant;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 所有宏变量存放的
 */
public class IConstant {

	public static final String TEAMNUM = "teamNum";
	/** 赛制选择 */
	public static int THREE_VS = 3;
	/**
	 * THREE_VS and FIVE_VS differ (3 and 5), so either value can be used to tell the two choices
	 * apart. Neither is final.
	 */
	public static int FIVE_VS = 5;

	// requestVO 属性值
	/** 赛制 */
	public static String SAIZHI = "saizhi";

	/** 国内 */
	public static int GUO_NEI = -90;

	/** 国外 */
	public static int GUO_NEK = 30;
	
	/** 全球组 */
	public static int GUO_NEZ = 60;

	/** 超时时间 */
	public static int TIME_OUT = 10*1000;
	
	/**
	 * The negative values GUO_NEI (-90) and ABROAD (-150) and the positive ones GUO_NEK (30) and
	 * GUO_NEZ (60) are all distinct, so no two of them collide when compared.
	 */
	public static int ABROAD = -150;
	/** ############ 全局参数 ##################### */

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * IM_IMAGE_OPTIONS 从网络 加载图片
	 */
	public static DisplayImageOptions IM_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
	// 设置图片的解码类型
			.bitmapConfig(Bitmap.Config.RGB_565)
			// 设置图片缩放方式
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			// 设置图片显示方式
			.displayer(new SimpleBitmapDisplayer())
			// 设置从缓存加载图片
			.cacheInMemory(true)
			// 设置从磁盘缓存加载图片
			.cacheOnDisc(true)
			// 将设置参数赋给显示参数
			.build();

	/**
	 * Uses the same RGB_565 decoding as IM_IMAGE_OPTIONS, which stores 2 bytes per pixel with no
	 * alpha instead of 4, and the same memory and disk caching. It stretches the image to the
	 * exact target size and rounds the corners with a 200 px radius. A square view up to 400 px
	 * across therefore shows the image as a circle.
	 */
	public static DisplayImageOptions IM_IMAGE_OPTIONS_PIC = new DisplayImageOptions.Builder()
	// 设置图片的解码类型
			.bitmapConfig(Bitmap.Config.RGB_565)
			// 设置图片缩放方式
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			// 设置圆角图片显示
			.displayer(new RoundedBitmapDisplayer(200))
			// 设置从缓存加载图片
			.cacheInMemory(true)
			// 设置从磁盘缓存加载图片
			.cacheOnDisc(true)
			// 将设置参数赋给显示参数
			.build();

	public static final int CONTROL_DOUBLE_CLICK = 1000;
	/**
	 * 获取验证码 修改登录手机和验证码 回传 用于区分
	 */
	public final static int TEL_MODIFY_CODE = 100;

	/**
	 * These static final String constants are compile-time constants, so their values are copied
	 * into every class that reads them. Changing one takes effect only after those classes are
	 * recompiled.
	 */
	public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";// 商户密钥
	public static final String PARTNER_ID = "YOUR_PARTNER_ID";// 商id
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Credentials are kept as separate release and debug constants.
	 */
	public static final String APP_KEY_RELEASE   = "YOUR_APP_KEY_RELEASE";
	public static final String APP_KEY_DEBUG      = "YOUR_APP_KEY_DEBUG";
	public static final String APP_SECRET_RELEASE                      = "YOUR_APP_SECRET_RELEASE";
	
	
	public final static  String APP_SECRET_DEBUG 						=      
													"YOUR_APP_SECRET_DEBUG";



	// 正式服务端SDK初始化参数
	private static final String GTAppID = "YOUR_GT_APP_ID";
	private static final String GTAppKey = "YOUR_GT_APP_KEY";
	private static final String GTAppSecret = "YOUR_GT_APP_SECRET";
	private static final String GTMASTERSECRET = "YOUR_GT_MASTER_SECRET";

	// 数据库名
	public static final String  DB_NAME = "skill.db";

	// 数据库版本号
	public static final int DB_VERSION = 1;
	// 创建表名
	public static final String TABLE_NAME = "skill_info";
	
	
	
	/**
	 * 语音:选择拍照还是相册
	 */
	public final static int TO_UPLOAD_FILE = 1;

	/**
	 * Its value differs from TO_UPLOAD_FILE (2 versus 1), so a result handler can tell which
	 * request came back.
	 */
	public final static int TO_UPLOAD_HOME_BACKGROUND = 2;
	
	/** IM数据回调的id  */
	public static final String DATA_ID = "data_id";
	/** 4没有请求数据或接受数据 第二步部分参数传值的时候区分 true  未入队   false 入队  传来数据*/
	public static final String SECTION = "section";
	/** 最终判断队员的id*/
	public static final String TEAMMEMBERID = "teamMemberID";
	
	/**
	 * Like the keys around it, this string serves as a name for a passed value. Sender and
	 * receiver must use the same constant, or the lookup finds nothing.
	 */
	public static final String TECHNICAlTYPE = "technicalType";
	
	/** 挑战方*/
	public static final String CHALLENGEID = "challengeID";
	
	/** 登录统计时间*/
	public static final String STATISTICSTIME = "statisticsTime";


	// ### 拿出申请类型 统一用 ####	
	/** 申请类型 0 邀请加入们、1 申请加入、2转卖请求*/
	public static final String APPLICANTTYPE = "applicantType";
	
	
	public static final String ISDELETE = "isDelete";
	
	/** 是否敌人*/
	public static final String ISENEMY = "isEnemy";
	
	

	//#####  定义回调的参数 #######
	/** 队伍id*/
	public static final String TEAMID = "teamID";

	/** 队伍名字*/
	public static final String TEAMNAME = "teamName";
	
	/** 队员名字*/
	public static final String TEAMMEMBNAME = "teamMembName";

	/**
	 * 10*1000 is 10000, the same value as TIME_OUT.
	 */
	public static final int TIME_SESSIION = 10*1000;
	
	
	/**
	 * The strings "0" to "9" are not final and can be reassigned. Compare them with equals rather
	 * than ==.
	 */
	public static  String PAMAM_STR_ZERO = "0";

	public static  String PAMAM_STR_ONE = "1";

	public static  String PAMAM_STR_TWO = "2";

	public static  String PAMAM_STR_THREE = "3";

	public static  String PAMAM_STR_FOUR = "4";

	public static  String PAMAM_STR_FIVE = "5";

	public static  String PAMAM_STR_SIX = "6";

	public static  String PAMAM_STR_SEVEN = "7";

	public static  String PAMAM_STR_EIGHT = "8";

	public static  String PAMAM_STR_NINE = "9";
	
	/**统一封装 判断 调试状态*/ 
	public static class Config {
		/**
		 * This is a compile-time constant, so flipping it only changes behaviour after the classes
		 * that read it are recompiled.
		 */
		public final static boolean DEVELOPER_MODE = false;
	}
	
}

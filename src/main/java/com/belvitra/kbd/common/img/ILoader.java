package com.belvitra.kbd.common.img;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image-loading abstraction that ImageDisplayer delegates to. In the shown implementation a
 * negative loadingPicId selects a built-in placeholder and a positive one is used as the drawable
 * resource id. ImageDisplayer passes -1 when the caller gives no id. The deny-network flag also
 * affects loads started later, because it is reapplied whenever the library instance is fetched.
 */
public interface ILoader {
	
	/**
	 * 设置是否不允许从网络下载图片
	 * @param iDenyNetwork
	 */
	public void setIsDenyNetwork(boolean iDenyNetwork);

	/**
	 * 加载图片通用方法，其中可以装载各种不同的图片样式，只需要调用不同的枚举参数即可
	 * 加载显示图片的过程中，如果所加载的图片进行转圈进度显示，需要传递progressBar参数！
	 * @param context
	 * @param targetImageView
	 * @param imgUri
	 * @param type
	 * @param name
	 * @param angle
	 * @param progressBar
	 * @param loadingPicId
	 */
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, ProgressBar progressBar, int loadingPicId);
	
	/**
	 * 加载图片通用方法，其中可以装载各种不同的图片样式，只需要调用不同的枚举参数即可
	 * 默认加载过程中所表现的图片为loading_04
	 * @param context
	 * @param targetImageView
	 * @param imgUri
	 * @param type
	 * @param name
	 * @param angle
	 */
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle);
	
	/**
	 * 加载图片通用方法，其中可以装载各种不同的图片样式，只需要调用不同的枚举参数即可
	 * 所方法不够灵活，除特殊场合，应该尽量避免使用
	 * @param context
	 * @param targetImageView
	 * @param imgUri
	 * @param type
	 * @param name
	 * @param angle
	 * @param loadingPicId
	 */
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, int loadingPicId);
	
	/**
	 * 加载图片通用方法，其中可以装载各种不同的图片样式，只需要调用不同的枚举参数即可
	 * 所方法不够灵活，除特殊场合，应该尽量避免使用
	 * @param context
	 * @param targetImageView
	 * @param imgUri
	 * @param type
	 * @param name
	 */
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name);

	/**
	 * 
	 * 获取加载对象的实例,所获取的对象可以从中手动创建ImageLoader方法
	 * maybe这可以提供一个更加灵活的使用接口
	 * @param context
	 * @return
	 */
	public ImageLoader getImageLoderInstance(Context context);
	/**
	 * 
	 * 图片装载的类别
	 *
	 */
	public enum LOADER_TYPE {GENERAL, ROUND, LIST_GENERAL, LIST_ROUND, VIEWPAGER, GRIDVIEW};
	
	/**
	 * 
	 * 图片圆角度， zero 无圆角， ten 圆角为15， allRound 全圆角， 圆心圆
	 *
	 */
	public enum ROUNDANGLE {ZERO, TEN, ALL_ROUND};
	
	/**
	 * 
	 * general是普通的正方形图片， round是圆角的圆图片，headicon是圆形头像
	 * 此参数暂时无效
	 *
	 */
	public enum DRWABLE {SMALL_LOADING_GENERAL, SMALL_LOADING_ROUND, BIG_LOADING_GNERAL, HEADICON};
}

/*
 * Forwards every image request to one ILoader. The constructor asks LoaderFactory for a loader of
 * class UniversalImageLoader, and setLoader replaces it, so all later load and getImageLoader
 * calls go to the new loader. Each load overload only picks which ILoader overload to call, and
 * the loader is the only state kept.
 */
package com.belvitra.kbd.common.img;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvitra.kbd.common.img.ILoader.DRWABLE;
import com.belvitra.kbd.common.img.ILoader.LOADER_TYPE;
import com.belvitra.kbd.common.img.ILoader.ROUNDANGLE;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载器，支持多形式的loader装载
 * 目前使用的是UniversalImageLoader，所以直接的类方法操作就是调用的此方法
 */
public class ImageDisplayer {
	private ILoader loader;
	
	public ImageDisplayer() {
		try {
			// If the factory throws, the exception is printed and construction still completes.
			loader = LoaderFactory.getLoader(UniversalImageLoader.class);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void setLoader(ILoader loader) throws InstantiationException, IllegalAccessException {
		this.loader = loader;
	}
	
	public ImageLoader getImageLoader(Context context) {
		return loader.getImageLoderInstance(context);
	}
	
	public void setDenyNetwork(Context context,boolean isDenyNetwork){
	}
	
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle) {
		loader.load(context, targetImageView, imgUri, type, name, angle);
	}
	
	public void load(Context context,ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, ProgressBar progressBar) {
		// -1 asks for the loader's default placeholder; in UniversalImageLoader any negative id
		// does this, while 0 displays nothing for the GENERAL and LIST_GENERAL types.
		loader.load(context, targetImageView, imgUri, type, name, angle, progressBar, -1);
	}
	
	public void load(Context context,ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, ProgressBar progressBar, int imgId) {
		loader.load(context, targetImageView, imgUri, type, name, angle, progressBar, imgId);
	}
	
	public void load(Context context,ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, int imgId) {
		loader.load(context, targetImageView, imgUri, type, name, angle, imgId);
	}
	
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name) {
		loader.load(context, targetImageView, imgUri, type, name);
	}
}

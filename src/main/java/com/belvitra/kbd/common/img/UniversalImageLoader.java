/*
 * Displays images in ImageViews through the Universal Image Loader library. Every load overload
 * funnels into the eight-argument load, which picks a placeholder drawable and corner radius from
 * the type, angle and id. It then calls a helper that builds DisplayImageOptions with getOptions
 * and fetches the shared library instance with getImageLoader. That instance is initialized once,
 * and the stored deny-network flag is applied to it on every fetch. The list and grid helpers
 * share one listener that fades each URI in only once.
 */
package com.belvitra.kbd.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvitra.kbd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 此加载器默认使用单例模式的ImageLoader。
 */
public class UniversalImageLoader implements ILoader {
	
	/**
	 * Library singleton, set on the first getImageLoader call; each helper reassigns it to that
	 * same object.
	 */
	private ImageLoader imageLoader;
	/**
	 * Created lazily and reused, so its record of shown URIs spans all list and grid loads made
	 * through this instance.
	 */
	private ImageLoadingListener loadingListener;
	/**
	 * Stored so that getImageLoader can apply it even when it was set before the library instance
	 * existed.
	 */
	private boolean isDenyNetwork = false;
	
	/**
	 * 图片加载方法，传递进入参数，实现不同的功能，灵活处理各种不同的情况。
	 */
	@Override
	public void load(Context context, ImageView targetImageView,
			String uri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, ProgressBar progressBar, int loadingPicId) {
		// GENERAL and LIST_GENERAL honour loadingPicId: a negative id selects loading04, a
		// positive id is used as-is, and 0 loads nothing. The DRWABLE name is never read. Example:
		// LIST_ROUND, ALL_ROUND and id -1 reach listRoundLoad with ic_round_loading and radius
		// 360.
		if (type == LOADER_TYPE.GENERAL) {
			if (loadingPicId < 0) {
				generalLoad(context, targetImageView, uri, R.drawable.loading04);
			} else if(loadingPicId>0){
				generalLoad(context, targetImageView, uri, loadingPicId);
			}
		} else if (type == LOADER_TYPE.ROUND) {
			// TEN ignores loadingPicId and uses loading04 with radius 15; ZERO or a null angle
			// falls to the last branch with radius 0.
			if (angle == ROUNDANGLE.TEN) {
				roundLoad(context, targetImageView, uri, R.drawable.loading04, 15);
			} else if (angle == ROUNDANGLE.ALL_ROUND) {
				// A positive id wins, a negative one falls back to ic_launcher, and 0 matches
				// neither branch, so nothing is loaded.
				if(loadingPicId>0){
					roundLoad(context, targetImageView, uri, loadingPicId, 360);
				}else if(loadingPicId<0){
					roundLoad(context, targetImageView, uri, R.drawable.ic_launcher, 360);
				}
				
			} else {
				roundLoad(context, targetImageView, uri, R.drawable.loading04, 0);
			}
		} else if (type == LOADER_TYPE.LIST_GENERAL) {
			if (loadingPicId < 0) {
				listGeneralLoad(context, targetImageView, uri, R.drawable.loading04);
			} else if(loadingPicId>0){
				listGeneralLoad(context, targetImageView, uri, loadingPicId);
			}
		} else if (type == LOADER_TYPE.LIST_ROUND) {
			if (angle == ROUNDANGLE.TEN) {
				listRoundLoad(context, targetImageView, uri, R.drawable.ic_round_loading, 15);
			} else if (angle == ROUNDANGLE.ALL_ROUND) {
				if(loadingPicId<0){
					listRoundLoad(context, targetImageView, uri, R.drawable.ic_round_loading, 360);
				}else if(loadingPicId>0){
					listRoundLoad(context, targetImageView, uri, loadingPicId, 360);
				}
			} else {
				listRoundLoad(context, targetImageView, uri, R.drawable.loading04, 0);
			}
		} else if (type == LOADER_TYPE.VIEWPAGER) {
			// VIEWPAGER always uses loading05 and passes the progress bar on; it and GRIDVIEW
			// ignore loadingPicId and angle.
			viewpagerLoad(context, targetImageView, uri, R.drawable.loading05, progressBar);
		} else if (type == LOADER_TYPE.GRIDVIEW) {
			gridviewLoad(context, targetImageView, uri, R.drawable.loading04);
		}
	}
	
	/**
	 * 图片加载器通用方法，不添加loading过程显示进度条，传递进入参数，实现不同的功能，灵活处理各种不同的情况。
	 */
	@Override
	public void load(Context context, ImageView targetImageView,
			String uri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle) {
		// -1 selects the built-in placeholder for the type.
		load(context, targetImageView, uri, type, name, angle, null, -1);
	}

	/**
	 * 图片加载器通用方法，不添加loading过程显示进度条，传递进入参数，实现不同的功能，灵活处理各种不同的情况。
	 */
	@Override
	public void load(Context context, ImageView targetImageView,
			String uri, LOADER_TYPE type, DRWABLE name) {
		// With ZERO, ROUND and LIST_ROUND requests get radius 0 and loading04.
		load(context, targetImageView, uri, type, name, ROUNDANGLE.ZERO);
	}
	
	/**
	 *不添加loading过程显示进度条，传递进入参数，实现不同的功能，灵活处理各种不同的情况。
	 */
	@Override
	public void load(Context context, ImageView targetImageView,
			String uri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle, int imgId) {
		load(context, targetImageView, uri, type, name, angle, null, imgId);
	}

	/**
	 * 直接为 i mageview进行赋值，装载和加载的流程中，不设置progressbar参数
	 * 
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 */
	public void generalLoad(Context context, ImageView targetImageView,
			String uri, int loadingDrawable) {
		DisplayImageOptions options = getOptions(loadingDrawable);
		imageLoader = getImageLoader(context);
		imageLoader.displayImage(uri, targetImageView, options);
	}

	/**
	 * 为imageview到底圆角样式，圆角的度数，和合适的loading图标，装载和加载的流程中，不设置progressbar参数
	 * 
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 * @param roundAngle
	 */
	public void roundLoad(Context context, ImageView targetImageView,
			String uri, int loadingDrawable, int roundAngle) {
		DisplayImageOptions options = getOptions(loadingDrawable, roundAngle);
		imageLoader = getImageLoader(context);
		imageLoader.displayImage(uri, targetImageView, options);
	}

	/**
	 * 装载listview，其中的progressbar样式需要额外定义
	 * 未定义progressbar样式，显示quanju loading中的样式
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 */
	public void listGeneralLoad(Context context, ImageView targetImageView,
			String uri, int loadingDrawable) {
		DisplayImageOptions options = getOptions(loadingDrawable);
		imageLoader = getImageLoader(context);
		// Because the listener is shared, a URI that loads again, such as a scrolled-back row,
		// appears without the fade.
		loadingListener = getImageLoadingListener();
		imageLoader.displayImage(uri, targetImageView, options, loadingListener);
	}

	/**
	 * 装载listview中的图片，直接装载合适的loading图片样式，最好使用round的图片样式
	 * 
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 * @param roundAngle
	 */
	public void listRoundLoad(Context context, ImageView targetImageView,
			String uri, int loadingDrawable, int roundAngle) {
		DisplayImageOptions options = getOptions(loadingDrawable, roundAngle);
		imageLoader = getImageLoader(context);
		loadingListener = getImageLoadingListener();
		imageLoader.displayImage(uri, targetImageView, options, loadingListener);
	}

	/**
	 * 装载gridview中的imageview
	 * 
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 */
	public void gridviewLoad(Context context, ImageView targetImageView,
			String uri, int loadingDrawable) {
		DisplayImageOptions options = getOptions(loadingDrawable);
		imageLoader = getImageLoader(context);
		loadingListener = getImageLoadingListener();
		imageLoader.displayImage(uri, targetImageView, options, loadingListener);
	}

	/**
	 * 装载viewpager中的imageview，直接装载合适的loading图片样式
	 * progressBar 希望装载或者加载的过程中，添加progressbar
	 * 
	 * @param context
	 * @param targetImageView
	 * @param uri
	 * @param loadingDrawable
	 * @param progressBar
	 */
	public void viewpagerLoad(Context context, final ImageView targetImageView,
			final String uri, final int loadingDrawable,
			final ProgressBar progressBar) {
		// Without a bar, this is a plain general load with no listener.
		if (progressBar == null) {
			generalLoad(context, targetImageView, uri, loadingDrawable);
		} else {
			DisplayImageOptions options = getOptions(loadingDrawable);
			imageLoader = getImageLoader(context);
			imageLoader.displayImage(uri, targetImageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri,
								View view) {
							super.onLoadingStarted(imageUri, view);
							// The bar stays visible from the start of this request until it
							// succeeds or fails.
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							progressBar.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * 是否不允许网络下载图片
	 * @param iDenyNetwork
	 */
	@Override
	public void setIsDenyNetwork(boolean iDenyNetwork) {
		// Applied at once if the instance exists; otherwise the next getImageLoader call applies
		// the stored flag.
		if(imageLoader!=null){
			imageLoader.denyNetworkDownloads(iDenyNetwork);
		}
		isDenyNetwork = iDenyNetwork;
	}
	
	/**
	 * 获取universalImageLoader的加载实体，单例模式
	 * 
	 * @param context
	 * @return
	 */
	public ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			// init uses the application context so the configuration does not hold the caller's
			// short-lived context. It sets five worker threads one step below normal priority and
			// keeps one decoded size per URI in memory.
			imageLoader = ImageLoader.getInstance();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext())
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY-1).
					denyCacheImageMultipleSizesInMemory().build();
			imageLoader.init(config);
		}
		// Runs on every call, so a flag changed after initialization still reaches the shared
		// instance.
		imageLoader.denyNetworkDownloads(isDenyNetwork);
		return imageLoader;
	}

	/**
	 * 装载时候的图片
	 * 
	 * @param loadingPicId
	 * @return
	 */
	private DisplayImageOptions getOptions(int loadingPicId) {
		// One drawable serves as the loading, empty-URI and failure image. A reused view is
		// cleared first, and images are cached on disk only. They are scaled down exactly to the
		// target, rotated per EXIF, decoded as RGB_565 (2 bytes per pixel instead of 4, no alpha)
		// and faded in over 100 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingPicId)
				.showImageForEmptyUri(loadingPicId)
				.showImageOnFail(loadingPicId).resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		return options;
	}

	/**
	 * 装载imageview时候的图片，其中包含圆角的弧度属性
	 * @param loadingPicId
	 * @param roundAngle
	 * @return
	 */
	private DisplayImageOptions getOptions(int loadingPicId, int roundAngle) {
		// Uses the same placeholder and cache rules, without the scale type or EXIF settings, and
		// RoundedBitmapDisplayer takes roundAngle as the corner radius, such as 15 for TEN.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingPicId)
				.showImageForEmptyUri(loadingPicId)
				.showImageOnFail(loadingPicId).resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundAngle)).build();
		return options;
	}

	/**
	 * 获取ImagveLoder的加载监听器，为AnimateFirstDisplayListener，
	 * @return
	 */
	private ImageLoadingListener getImageLoadingListener() {
		// A fresh listener would forget which URIs were already shown.
		if (loadingListener == null) {
			loadingListener = new AnimateFirstDisplayListener();
		}
		return loadingListener;
	}

	/**
	 * 
	 * 此图片加载器中，所使用的加载过程中的监听器
	 * 采用此渐变样式
	 *
	 */
	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Gains one entry per distinct URI and is never trimmed; the synchronized wrapper guards
		 * contains and add, and contains scans the list linearly.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Null bitmaps are skipped; the cast holds because every helper here passes an
			// ImageView.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The 500 ms fade runs only on the first completed load of a URI, on top of
					// the option's own displayer.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public ImageLoader getImageLoderInstance(Context context) {
		return getImageLoader(context);
	}
}

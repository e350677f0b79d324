/*
 * Shows the ad images for one display type of the current project. newInstance stores the type,
 * initView sends the request and keeps its URL, and onSuccess matches the response to that URL. It
 * keeps only items whose status is "1" and adds one tappable image row per item to ll_image. A tap
 * opens BigimageActivity with that picture's URL.
 */
package com.belvitra.kbd.app.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqobj.DisplayObj;
import com.belvitra.kbd.app.reqobj.DisplayObj.Contentinfo.DisplayInfo;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.img.ILoader.DRWABLE;
import com.belvitra.kbd.common.img.ILoader.LOADER_TYPE;
import com.belvitra.kbd.common.img.ImageDisplayer;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class PcNetFragment extends BaseFragment implements ITextResponseListener{
	
	private int id;
	private String httpUrl; 
	private BaseTextResponserHandle btrh;
	private LayoutInflater inflater;
	private LinearLayout ll_image;
	private TextView tv_pcnet_title;
	private ArrayList<DisplayInfo> mDisplayInfos = new ArrayList<DisplayInfo>();
	public static PcNetFragment mFragment;
	
    /**
     * Stores num under "displayType" in the arguments bundle, where initView reads it back once
     * the view is created.
     */
    static PcNetFragment newInstance(int num) {  
    	PcNetFragment f = new PcNetFragment();  
  
        Bundle args = new Bundle();  
        args.putInt("displayType", num);  
        f.setArguments(args);  
  
        return f;  
    } 
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcnet, null);
		initView(view);
		return view;
	}
	
	private void initView(View view){
		// Reads the "displayType" argument, which newInstance stores.
		id = getArguments().getInt("displayType");
		btrh = new BaseTextResponserHandle(this);
		inflater = LayoutInflater.from(getActivity());
		ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
		tv_pcnet_title = (TextView) view.findViewById(R.id.tv_pcnet_title);
		// The URL returned for this request is kept so onSuccess can ignore responses whose apiUrl
		// differs.
		httpUrl = CustomClient.displayinfo(getActivity(),btrh,
				UserBiz.getProjectContentObj(getActivity()).getId()+"",id + "");
	}


	@Override
	public void onSuccess(String apiUrl, int statusCode,
			final String responseString) {
		MyLog.d("test", "pc网络请求到的结果"+responseString);
		// onSuccess only acts on the response for this fragment's own request, so it returns
		// silently for any other apiUrl.
		if(apiUrl.equals(httpUrl)){
			DisplayObj mDisplayObj = CommonUtil.jsonToBean(responseString, DisplayObj.class);
			if(mDisplayObj != null){
				if(mDisplayObj.isOk()){
					DisplayObj.Contentinfo mDisplayInfo = mDisplayObj.getData();
					if(mDisplayInfo!=null){
						ArrayList<DisplayInfo> tempList = mDisplayInfo.getContent();
						ImageDisplayer img = new ImageDisplayer();
						// A null or empty content list leaves mDisplayInfos and the rows already
						// in ll_image unchanged.
						if(tempList!=null&&tempList.size()>0){
							// mDisplayInfos is refilled with a full copy first and then pruned.
							mDisplayInfos.clear();
							mDisplayInfos.addAll(tempList);
							//只显示status为1的
							for (DisplayInfo displayInfo : tempList) {
								if(!"1".equalsIgnoreCase(displayInfo.getStatus())){
									mDisplayInfos.remove(displayInfo);
								}
							}
							for (DisplayInfo displayInfo : mDisplayInfos) {
								View tview = inflater.inflate(R.layout.item_imageview, null);
								ImageView iv_pcnet1 = (ImageView) tview.findViewById(R.id.iv_pcnet1);
								// The full URL is PICURL, then the item's picture path, then
								// "&key=" and the logged-in user's key. It is final because the
								// click listener captures it.
								final String picturePath = AppConstant.PICURL+displayInfo.getPicturePath()+"&key="+UserBiz.getUser(getActivity()).getKey();
								// The title is set once per item, so it ends up showing the site
								// count of the last kept item.
								tv_pcnet_title.setText("当前有"+displayInfo.getSiteNumber()+"家网站投放以下广告");
								img.load(getActivity(), iv_pcnet1, picturePath, LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
								iv_pcnet1.setOnClickListener(new OnClickListener() {	
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(getActivity(), BigimageActivity.class);
										intent.putExtra("url", picturePath);
										startActivity(intent);
									}
								});
								ll_image.addView(tview);
							}
						}
					}
				}else {//错误提示
					// If the response parsed but isOk is false, the server's detail text is shown.
					// If parsing gave null, the generic network-error toast is shown instead.
					ToastUser.showToastShort(getActivity(), mDisplayObj.getDetail());
				}
			}else{
				ToastUser.showToastNetError(getActivity());
			}
		}
		
	}


	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Unlike onSuccess, this does not check apiUrl, so it shows the network-error toast for
		// any failed request.
		ToastUser.showToastNetError(getActivity());
	}

}

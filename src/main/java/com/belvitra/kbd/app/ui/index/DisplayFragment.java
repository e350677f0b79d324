/*
 * Shows the images for one display type of the current project, together with a CallPhoneView.
 * newInstance stores the type in the arguments. initView reads that type, maps it to a
 * CallPhoneView type and starts the request, keeping the returned URL. onSuccess accepts only a
 * response with that URL, keeps the entries whose status is "1", and inflates one tappable image
 * for each, which opens BigimageActivity. It then shows the root switcher's first child; a failure
 * or an empty result shows the second child instead.
 */
package com.belvitra.kbd.app.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqobj.DisplayObj;
import com.belvitra.kbd.app.widget.CallPhoneView;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.img.ILoader;
import com.belvitra.kbd.common.img.ImageDisplayer;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class DisplayFragment extends BaseFragment implements ITextResponseListener {
    private ArrayList<DisplayObj.Contentinfo.DisplayInfo> mDisplayInfos = new ArrayList<DisplayObj.Contentinfo.DisplayInfo>();
    private BaseTextResponserHandle btrh;
    private LayoutInflater inflater;
    private RelativeLayout phoneRelativeView;
    private LinearLayout ll_image;
    private int id;
    private String httpUrl;
    public static DisplayFragment mDisplayFragment;
    private ViewSwitcher rootViewSwitcher;

    /**
     * Keeping the type in the arguments bundle lets it survive when the system re-creates the
     * fragment.
     */
    static DisplayFragment newInstance(int num) {
        DisplayFragment f = new DisplayFragment();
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

    private void initView(View view) {
        id = getArguments().getInt("displayType");
        MyLog.d("test", "id是多少啊" + id);
        btrh = new BaseTextResponserHandle(this);
        inflater = LayoutInflater.from(getActivity());
        ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
        rootViewSwitcher = (ViewSwitcher) view.findViewById(R.id.root_viewswitcher);
        phoneRelativeView = (RelativeLayout) view.findViewById(R.id.phoneview_relative);
        // Maps display type 2, 3 and 4 to CallPhoneView types 4, 5 and 6; any other display type
        // passes -1.
        int typeid = -1;
        switch (id) {
            case 2:
                typeid = 4;
                break;
            case 3:
                typeid = 5;
                break;
            case 4:
                typeid = 6;
                break;
        }
        CallPhoneView callPhoneView = new CallPhoneView(getActivity(), typeid);
        phoneRelativeView.addView(callPhoneView);

        TextView tv_pcnet_title = (TextView) view.findViewById(R.id.tv_pcnet_title);
        tv_pcnet_title.setVisibility(View.GONE);
        // The request starts each time the view is created. The returned URL is kept so that
        // onSuccess and a stale response can be told apart.
        httpUrl = CustomClient.displayinfo(getActivity(), btrh, UserBiz.getProjectContentObj(getActivity())
                .getId() + "", id + "");

    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        MyLog.d("test", "请求到的结果" + responseString);
        if (apiUrl.equals(httpUrl)) {
            DisplayObj mDisplayObj = CommonUtil.jsonToBean(responseString, DisplayObj.class);
            if (mDisplayObj != null) {
                if (mDisplayObj.isOk()) {
                    DisplayObj.Contentinfo mDisplayInfo = mDisplayObj.getData();
                    if (mDisplayInfo != null) {
                        ArrayList<DisplayObj.Contentinfo.DisplayInfo> tempList = mDisplayInfo.getContent();
                        ImageDisplayer img = new ImageDisplayer();
                        // A null or empty content list falls through to the second switcher child.
                        if (tempList != null && tempList.size() > 0) {
                            // The loop below removes from mDisplayInfos while it iterates over
                            // tempList, a different list, so removing does not disturb the
                            // iteration. Statuses "1", "0", "1" leave two entries, and a null
                            // status is dropped because "1" is the receiver of equalsIgnoreCase.
                            mDisplayInfos.clear();
                            mDisplayInfos.addAll(tempList);
                            // keep only entries whose status is "1"
                            for (DisplayObj.Contentinfo.DisplayInfo displayInfo : tempList) {
                                if (!"1".equalsIgnoreCase(displayInfo.getStatus())) {
                                    mDisplayInfos.remove(displayInfo);
                                }
                            }
                            for (DisplayObj.Contentinfo.DisplayInfo displayInfo : mDisplayInfos) {
                                // The item is inflated without a parent and attached through
                                // ll_image.addView, one view per kept entry.
                                View tview = inflater.inflate(R.layout.item_imageview, null);
                                ImageView iv_pcnet1 = (ImageView) tview.findViewById(R.id.iv_pcnet1);
                                // Declared final so the click listener can capture it. The same
                                // keyed URL is both loaded here and handed to BigimageActivity as
                                // "url".
                                final String picturePath = AppConstant.PICURL + displayInfo.getPicturePath() + "&key="
                                        + UserBiz.getUser(getActivity()).getKey();
                                img.load(getActivity(), iv_pcnet1, picturePath, ILoader.LOADER_TYPE.LIST_GENERAL,
                                        ILoader.DRWABLE.SMALL_LOADING_ROUND);
                                iv_pcnet1.setOnClickListener(new View.OnClickListener() {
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
                            // Shows the content child even when every entry was filtered out; the
                            // return skips the error child below.
                            rootViewSwitcher.setDisplayedChild(0);
                            return;
                        }
                    }
                } else {
                    // The server reported an error, so its detail text is shown before falling
                    // through to the second child.
                    ToastUser.showToastShort(getActivity(), mDisplayObj.getDetail());
                }
            } else {
                // A response that does not parse gives a network-error toast.
                ToastUser.showToastNetError(getActivity());
            }
            // Reached by every path that did not return above, including an ok response with null
            // data.
            rootViewSwitcher.setDisplayedChild(1);
        }

    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        // Does not compare apiUrl, so any failure shows the error toast and the second child.
        ToastUser.showToastNetError(getActivity());
        rootViewSwitcher.setDisplayedChild(1);
    }
}

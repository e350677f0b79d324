/*
 * Shows one full-screen guide image, and on the last image turns a touch into leaving the guide.
 * newInstance keeps the drawable id only in a field, not in fragment arguments. The last page
 * opens the login screen or the main screen, depending on whether the stored user is logged in,
 * then finishes the host activity.
 */
package com.belvitra.kbd.app.ui.welcomeOrGuide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.login.LoginActivity;

public final class GuideFragment extends BaseFragment {
    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String INDEX_IMAGEBEAN = "INDEX_IMAGEBEAN";
    private String mContent = "???";
    private int resId;
    public static GuideFragment newInstance(final int resId) {
    	final GuideFragment fragment = new GuideFragment();
        fragment.resId = resId;
        return fragment;
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContent and resId are restored from saved state and written back in onSaveInstanceState.
        if ((savedInstanceState != null)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            resId = savedInstanceState.getInt(INDEX_IMAGEBEAN);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	final View view = inflater.inflate(R.layout.item_guide, null);
    	final ImageView imageView = (ImageView) view.findViewById(R.id.ItemImage);
    	imageView.setBackgroundResource(resId);
    	// FIT_XY stretches the image to fill the view regardless of its aspect ratio.
    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);

    	// Only the page showing guide4 gets the exit handler, matched by comparing drawable ids.
    	if (resId == R.drawable.guide4) {
    		view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					//是否已登录
					boolean isLogin = UserBiz.getUser(getActivity()).islogin;
					if(!isLogin){
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						getActivity().startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), MainActivity.class);
						getActivity().startActivity(intent);
					}
					getActivity().finish();
					return false;
				}
			});
    	}
    	
        return view;
    }
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putInt(INDEX_IMAGEBEAN, resId);
    }
	@Override
	public void onClick(View v) {
	}
}

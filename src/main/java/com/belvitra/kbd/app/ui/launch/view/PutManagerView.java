/*
 * A compound view that inflates view_put_manage into itself and shows an icon, a title and a
 * content line. Every constructor runs initView, so all three child views are looked up before
 * setValue can be used.
 */
package com.belvitra.kbd.app.ui.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;

/**
 * 投放管理界面
 */
public class PutManagerView extends RelativeLayout {

	private TextView tv_title, tv_content;
	private ImageView iv_icon;
	private Context mContext;

	public PutManagerView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PutManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PutManagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout and returns this view. All three lookups
	 * must match ids in view_put_manage, or setValue will fail.
	 */
	private void initView() {
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.view_put_manage, this);
		iv_icon = (ImageView) mView.findViewById(R.id.img_put_keywords);
		tv_title = (TextView) mView.findViewById(R.id.tv_title);
		tv_content = (TextView) mView.findViewById(R.id.tv_content);
	}

	/**
	 * 设置初始值
	 */
	public void setValue(int icon, String title, String content) {
		// icon is a drawable resource id; the title and content are replaced together on each
		// call.
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
		tv_content.setText(content);
	}

}

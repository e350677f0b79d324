/*
 * A compound view that inflates view_put_keywords into itself and shows an icon and a title. Every
 * constructor runs initView, so the child views exist before setValue is called.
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
 * 投放关键词报表界面
 */
public class PutKeywordsView extends RelativeLayout {

	private TextView tv_title;
	private ImageView iv_icon;
	private Context mContext;

	public PutKeywordsView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PutKeywordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PutKeywordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout and returns this same view, so the
	 * RelativeLayout cast holds because the class extends it.
	 */
	private void initView() {
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.view_put_keywords, this);
		iv_icon = (ImageView) mView.findViewById(R.id.img_keywords_brand);

		tv_title = (TextView) mView.findViewById(R.id.tv_title);
	}

	/**
	 * 设置初始值
	 */
	public void setValue(int icon, String title) {
		// icon must be a drawable resource id; the title text is replaced each time this is
		// called.
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
	}

}

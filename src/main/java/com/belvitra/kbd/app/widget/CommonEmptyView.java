/*
 * Placeholder view for empty or failed content that switches between a loading indicator and a
 * tappable status message. Tapping the message notifies the registered listener and then switches
 * to the loading child. Callers show the message again with showTouchMessage and can change its
 * text with setStatusMsg.
 */
package com.belvitra.kbd.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.kbd.R;
import com.belvitra.kbd.common.CheckUtil;

public class CommonEmptyView extends RelativeLayout
{

	
	private Context context;
	private ViewSwitcher emptySwit;//空view切换器 0加载中 1文字信息
	private TextView statusMsgView;
	
	public CommonEmptyView(Context context)
	{
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.common_empty_layout, this,
				true);
		iniView();

	}
	
	 /** Hide the view. */
    public void setGone() {
    	super.setVisibility(View.GONE);
    }

    /** Show the view. */
    public void setVisible() {
    	super.setVisibility(View.VISIBLE);
    	
    }
	
	/**
	 * 初始化控件
	 */
	private void iniView()
	{
		emptySwit = (ViewSwitcher) findViewById(R.id.emptySwitcher);
		statusMsgView =  (TextView) findViewById(R.id.text_status);
		statusMsgView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener is optional; with none set, the tap still switches to loading.
				if (iEmptyTouchListener!=null) {
					iEmptyTouchListener.emptyTouchListener();
				}
				showLoad();
			}
		});
	}
	
	/**
	 * 设置状体文字信息
	 */
	public void setStatusMsg(String statusMsg)
	{
		// When CheckUtil.isEmpty accepts the message, the default tap-to-reload prompt is shown
		// instead.
		String s = CheckUtil.isEmpty(statusMsg)?"点击屏幕 重新加载":statusMsg;
		statusMsgView.setText(s);
	}
	

	//显示加载视图
	public void showLoad(){
		emptySwit.setDisplayedChild(0);
	}
	//显示文字信息
	public void showTouchMessage(){
		emptySwit.setDisplayedChild(1);
	}
	
	
	/**
	 * 设置触摸的时候的通知接口
	 */
	IEmptyTouchListener  iEmptyTouchListener;
	/**
	 * @param iEmptyTouchListener the iEmptyTouchListener to set
	 */
	public void setTouchReq(IEmptyTouchListener iEmptyTouchListener)
	{
		// Passing null removes the listener, so later taps only switch to loading.
		this.iEmptyTouchListener = iEmptyTouchListener;
	}
	/**
	 * 空view点击接口
	 */
	public interface IEmptyTouchListener{
		public void emptyTouchListener();
	}
}

/*
 * Customer-service panel with two explanation lines, a link row and a phone icon. On creation it
 * sends a message request and keeps that request's URL. The matching success response fills the
 * explanation texts and replaces the phone number. Tapping the link row opens an intro screen
 * chosen by type. Tapping the phone icon shows a one-item list, and picking the item places a call
 * to the current number.
 */
package com.belvitra.kbd.app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.MessageObj;
import com.belvitra.kbd.app.ui.more.AboutUsActivity;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import eu.inmite.android.lib.dialogs.IListDialogListener;

/**
 * Built with (context, type), where type picks the link label, the link target and the message
 * request. The context must be a FragmentActivity for the phone dialog.
 */
public class CallPhoneView extends RelativeLayout implements View.OnClickListener, ITextResponseListener {
	private TextView tv_explain_one,tv_explain_two,tv_to;
	private ImageView iv_phone;
	/**
	 * Single-entry list behind the phone dialog. Index 0 starts with a built-in number and is
	 * overwritten by the phone number from the server.
	 */
	private String[] array;
	private Context mContext;
	private int type;
	private String messageUrl;
	private BaseTextResponserHandle btrh;
	private LinearLayout ll;
	public CallPhoneView(Context context ,int type) {
		super(context);
		mContext=context;
		this.type=type;
		btrh = new BaseTextResponserHandle(this);
		inflate(context, R.layout.activity_call_phone, this);
		initView();
		// initView runs first, so the text views and the number array are set before any response
		// can use them.
		requestForMessage(type);
	}

	/**
	 * These constructors neither inflate the layout nor send a request, so the views, the number
	 * array and type stay unset.
	 */
	public CallPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private void initView() {
		array = new String[1];
		array[0] = "4000000000";
		tv_explain_one = (TextView) findViewById(R.id.tv_explain_one);
		tv_explain_two = (TextView) findViewById(R.id.tv_explain_two);
		tv_to=(TextView) findViewById(R.id.tv_to);
		ll=(LinearLayout) findViewById(R.id.ll);
		ll.setOnClickListener(this);
		iv_phone=(ImageView) findViewById(R.id.iv_phone);
		iv_phone.setOnClickListener(this);
		tvSetValue(type,tv_to);
	}

	private void showAlert() {
		DialogManager.showOptionalListDialog((FragmentActivity)mContext, "请选择", array, new IListDialogListener() {
			@Override
			public void onListItemSelected(String value, int number) {
				// Whichever row is picked, the call goes to array[0], the only entry.
				mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + array[0])));
			}
		});
	}
	/**
	 * Type 3 hides the link row, so it has no target. Types outside 1 to 6 leave the label as laid
	 * out.
	 */
	private void tvSetValue(int type,TextView tv_to){
		switch (type) {
		case 1:
			tv_to.setText("了解客倍多");
			break;
		case 2:
			tv_to.setText("了解什么是舆情监控");
			break;
		case 3:
			ll.setVisibility(View.GONE);
			break;
		case 4:
			tv_to.setText("了解什么是抢钱宝");
			break;
		case 5:
			tv_to.setText("了解什么是自媒体");
			break;
		case 6:
			tv_to.setText("了解什么是框架媒体");
			break;
	   }
	}
	/**
	 * Maps type to a screen. Type 1 opens the about page; types 2, 4, 5 and 6 open the
	 * introduction screen with keyworld extras 4, 1, 3 and 2.
	 */
	private void setIntentTo() {
		Intent mIntent=new Intent();
		if(type==1){
			mIntent.setClass(mContext, AboutUsActivity.class);
		}else if(type==2) {
			mIntent.setClass(mContext,IntroductionActivity.class);
			mIntent.putExtra("keyworld",4);
		}else if(type==4) {
			mIntent.setClass(mContext,IntroductionActivity.class);
			mIntent.putExtra("keyworld",1);
		}else if(type==5) {
			mIntent.setClass(mContext,IntroductionActivity.class);
			mIntent.putExtra("keyworld",3);
		}else if(type==6) {
			mIntent.setClass(mContext,IntroductionActivity.class);
			mIntent.putExtra("keyworld",2);
		}
		mContext.startActivity(mIntent);
	}
	/**
	 * 请求客服
	 */
	 private void requestForMessage(int type) {
		 messageUrl = MoreClient.message(mContext, btrh, type);
	 }

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		MyLog.d("luo", apiUrl+"/"+messageUrl);
			// Only the response to this view's own message URL is handled; responses for other
			// URLs are ignored.
			if (apiUrl.equals(messageUrl)) {
				MessageObj obj = CommonUtil.jsonToBean(responseString, MessageObj.class);
				// A null or not-ok result, or missing data, leaves the default texts and number in
				// place.
				if (obj != null && obj.isOk()) {
					MessageObj.MessageData data = obj.getData();
					if (data != null) {
						tv_explain_one.setText(obj.getData().getDescFirst());
						tv_explain_two.setText(obj.getData().getDescSecond());
						array[0] = obj.getData().getPhoneNo();
					} 
				}
		}
	}
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Every failure shows the network error toast, whichever URL it came from.
		ToastUser.showToastNetError(mContext);
		MyLog.d("luo", "onFailure:"+apiUrl+"/"+messageUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll:
			setIntentTo();
			break;
		case R.id.iv_phone:
			showAlert();
			break;
		}
	}
}

/*
 * Shows three support contact slots, each with a name, a phone number and an area, plus an icon
 * that places a call to that number. Defaults are held in fields. A single request for the contact
 * list is sent in onCreate, and its reply overwrites the first three slots before initView writes
 * the fields to the screen. initView is also the only place that sets the click listeners, so the
 * call icons do nothing until a reply or a failure has arrived.
 */
package com.belvitra.kbd.app.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.MessageObj;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {
	private BaseTextResponserHandle btrh;
	private String messageUrl;// 客服列表

	private TextView tvName1, tvName2, tvName3;
	private TextView tvArea1, tvArea2, tvArea3;
	private TextView tvNumber1, tvNumber2, tvNumber3;
	private ImageView iv_cai, iv_zhou, iv_fan;
	private String name1 = "张三";
	private String name2 = "李四";
	private String name3 = "王五";
	private String number1 = "10000000001";
	private String number2 = "10000000002";
	private String number3 = "10000000003";
	private String area1 = "华东，华中";
	private String area2 = "华北，东北";
	private String area3 = "西部，华南";
	/**
	 * Holds the entries from the last ok reply. initView reads only its size, to choose how many
	 * rows to show.
	 */
	ArrayList<MessageObj.ListData> phonelist = new ArrayList<MessageObj.ListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		btrh = new BaseTextResponserHandle(this);
		setTitle("充值");
		// initView is not called here, so texts and click listeners are set only once the reply,
		// or its failure, arrives.
		requestForMessage();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Views are looked up again on each call, and onSuccess may call this once per list entry.
		// Each call rewrites every text from the current field values.
		tvName1 = (TextView) findViewById(R.id.name1);
		tvName1.setText(name1);
		tvName2 = (TextView) findViewById(R.id.name2);
		tvName2.setText(name2);
		tvName3 = (TextView) findViewById(R.id.name3);
		tvName3.setText(name3);
		tvNumber1 = (TextView) findViewById(R.id.number1);
		tvNumber1.setText(number1);
		tvNumber2 = (TextView) findViewById(R.id.number2);
		tvNumber2.setText(number2);
		tvNumber3 = (TextView) findViewById(R.id.number3);
		tvNumber3.setText(number3);
		tvArea1 = (TextView) findViewById(R.id.area1);
		tvArea1.setText(area1);
		tvArea2 = (TextView) findViewById(R.id.area2);
		tvArea2.setText(area2);
		tvArea3 = (TextView) findViewById(R.id.area3);
		tvArea3.setText(area3);
		iv_cai = (ImageView) findViewById(R.id.iv_cai);
		iv_zhou = (ImageView) findViewById(R.id.iv_zhou);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		iv_cai.setOnClickListener(this);
		iv_zhou.setOnClickListener(this);
		iv_fan.setOnClickListener(this);

		LinearLayout ll_phone_one = (LinearLayout) findViewById(R.id.phone_one_layout);
		LinearLayout ll_phone_two = (LinearLayout) findViewById(R.id.phone_two_layout);
		LinearLayout ll_phone_three = (LinearLayout) findViewById(R.id.phone_three_layout);
		// Rows made visible follow the list size. A size of 0 or of 3 and more shows all three
		// rows, the defaults in any slot the list does not fill.
		switch (phonelist.size()) {
		case 1:
			ll_phone_one.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_phone_one.setVisibility(View.VISIBLE);
			ll_phone_two.setVisibility(View.VISIBLE);
			break;
		default:
			ll_phone_one.setVisibility(View.VISIBLE);
			ll_phone_two.setVisibility(View.VISIBLE);
			ll_phone_three.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cai:
			// The number dialed is whatever number1 holds at click time, so a value from the
			// server replaces the default once a reply has been handled.
			Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number1));
			startActivity(intent1);
			break;
		case R.id.iv_zhou:
			Intent intent2 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number2));
			startActivity(intent2);
			break;
		case R.id.iv_fan:
			Intent intent3 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number3));
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求客服信息
	 */
	private void requestForMessage() {
		// The returned URL identifies this request's reply in onSuccess.
		messageUrl = MoreClient.message(this, btrh, 2);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {

		/** 获得消息列表 **/
		if (apiUrl.equals(messageUrl)) {
			MessageObj obj = CommonUtil.jsonToBean(responseString,MessageObj.class);
			if (obj != null) {
				if (obj.isOk()) {
					// The list is cleared before adding, so a repeated reply does not grow it
					// beyond what the server last sent.
					phonelist.clear();
					ArrayList<MessageObj.ListData> datalist = obj.getData().getList();
					phonelist.addAll(datalist);
					// Entries map to slots by index, and entries past the third are ignored by the
					// switch, though initView still runs for each one. For a two-entry list, the
					// first pass shows rows one and two with slot one updated, and the second pass
					// rewrites them with slot two's values as well.
					for (int i = 0; i < datalist.size(); i++) {
						switch (i) {
						case 0:
							name1 = datalist.get(0).getUserName();
							number1 = datalist.get(0).getPhone();
							area1 = datalist.get(0).getAreaInfo();
							break;
						case 1:
							name2 = datalist.get(1).getUserName();
							number2 = datalist.get(1).getPhone();
							area2 = datalist.get(1).getAreaInfo();
							break;
						case 2:
							name3 = datalist.get(2).getUserName();
							number3 = datalist.get(2).getPhone();
							area3 = datalist.get(2).getAreaInfo();
							break;
						default:
							break;
						}
						initView();
					}
					// An empty list never enters the loop, so this call is what shows the three
					// defaults. A reply that parses to null or is not ok never reaches initView,
					// so this code sets no texts on screen.
					if (datalist.isEmpty()) {
						initView();
					}
				}
			}
		}

	}

	/**
	 * On failure the three default contacts are shown.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		initView();
	}

}

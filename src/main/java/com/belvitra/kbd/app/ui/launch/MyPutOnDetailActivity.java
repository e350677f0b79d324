/*
 * Shows the details of one ad placement. The id in the "kbdQqbPutId" extra is sent through
 * CustomClient.getDetail while the views are being set up. The reply reaches onSuccess or
 * onFailure through the BaseTextResponserHandle created in onCreate. onSuccess parses the JSON
 * into KbdQqbPutObj, takes the first entry of its content list and fills the type, date, status,
 * amount, theme and city views. The handle must exist before initView runs, because initView ends
 * by sending the request.
 */
package com.belvitra.kbd.app.ui.launch;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqobj.KbdQqbPutObj;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyPutOnDetailActivity extends BaseActivity implements View.OnClickListener,
		ITextResponseListener {

	/**
	 * Routes request results back to this activity's onSuccess and onFailure; it is built in
	 * onCreate before the request is sent.
	 */
	private BaseTextResponserHandle btrh;

	/** 城市 */
	private TextView cityvalue_txtview;
	/** 推广方式 */
	private TextView typevalue_txtview;

	private Button starttime_btn, endtime_btn;

	private TextView money_edit;

	private TextView status_txtview;

	/** 投放主题 */
	private TextView puton_theme_view;
	/** 推广内容 */
	private TextView promotion_content_edit;

	private String getDeatailUrl = "";
	/**
	 * Placement id read from the launching intent; MyPutOnItemFragment puts it there from the
	 * tapped row.
	 */
	private String kbdQqbPutId = "";


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_puton_detail);
		btrh = new BaseTextResponserHandle(this);
		initView();

	}

	/**
	 * The id is read first because getData, at the end of this method, sends it; every view field
	 * is assigned before that request is made.
	 */
	private void initView() {
		
		kbdQqbPutId = getIntent().getStringExtra("kbdQqbPutId");
		
		cityvalue_txtview = (TextView) findViewById(R.id.cityvalue_txtview);
		typevalue_txtview = (TextView) findViewById(R.id.typevalue_txtview);

		starttime_btn = (Button) findViewById(R.id.starttime_btn);
		endtime_btn = (Button) findViewById(R.id.endtime_btn);
		
		money_edit = (TextView) findViewById(R.id.money_edit);
		status_txtview = (TextView) findViewById(R.id.status_txtview);
		
		puton_theme_view = (TextView) findViewById(R.id.puton_theme_view);
		promotion_content_edit = (TextView) findViewById(R.id.promotion_content_edit);

		ImageButton ll_back = (ImageButton) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("投放详情");
		getData();
	}

	private void getData(){
		
		// 获取详情
		getDeatailUrl = CustomClient.getDetail(this, btrh, kbdQqbPutId);
				
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		MyLog.d("test","获取详情成功"+responseString);
		
		// A null result means the text could not be turned into the object and is reported as a
		// network error; a parsed object that is not ok shows its detail message instead.
		KbdQqbPutObj kbdQqbPutObj = CommonUtil.jsonToBean(responseString, KbdQqbPutObj.class);
		if(kbdQqbPutObj!=null){
			if(kbdQqbPutObj.isOk()){
				// Only the first entry of the content list is shown; a null or empty list falls
				// through to the no-data toast.
				ArrayList<KbdQqbPutObj.KbdQqbPutBean> kbdQqbPutBeanList = kbdQqbPutObj.getKbdQqbPutData().getContent();
				KbdQqbPutObj.KbdQqbPutBean kbdQqbPutBean = null;
				if(kbdQqbPutBeanList!=null && kbdQqbPutBeanList.size() > 0){
					kbdQqbPutBean = kbdQqbPutBeanList.get(0);
				}
				
				if(kbdQqbPutBean!=null){
					String putType = kbdQqbPutBean.getPutType();
					// Codes 1, 2 and 3 become readable labels; any other value, null included, is
					// shown as it came.
					if("1".equals(putType)){
						putType = "楼盘推广";
					}else if("2".equals(putType)){
						putType = "营销活动";
					}else if("3".equals(putType)){
						putType = "资讯";
					}
					typevalue_txtview.setText(putType);
					
					String startTime = kbdQqbPutBean.getPutStartTime();
					if(!TextUtils.isEmpty(startTime)){
						// The time arrives as a number in text form, which getTimeFormat renders
						// as date plus weekday; the long weekday prefix is then swapped for the
						// short one. A value that is not a whole number makes Long.parseLong
						// throw.
						String starttime = CommonUtil.getTimeFormat("yyyy-MM-dd E",Long.parseLong(startTime)).toString().replace("星期", "周");
						starttime_btn.setText(starttime);
					}
					
					String endTime = kbdQqbPutBean.getPutEndTime();
					if(!TextUtils.isEmpty(endTime)){
						String endtime = CommonUtil.getTimeFormat("yyyy-MM-dd E",Long.parseLong(endTime)).toString().replace("星期", "周");
						endtime_btn.setText(endtime);
					}
					
					String statusNa = kbdQqbPutBean.getStatusNa();
					status_txtview.setText(statusNa);
					// The colour follows the status name: one for in-progress, one for under
					// review, and grey for every other name, null included.
					if("投放中".equals(statusNa)){
						status_txtview.setTextColor(Color.parseColor("#70c6b9"));
					}else if("审核中".equals(statusNa)){
						status_txtview.setTextColor(Color.parseColor("#ff8e58"));
					}else{
						status_txtview.setTextColor(Color.parseColor("#999999"));
					}
					// Groups the integer part by thousands and keeps at most three decimals, so
					// "12345.6789" shows as 12,345.679 and "1000" as 1,000; an empty amount leaves
					// the view untouched.
					DecimalFormat decimalFormat = new DecimalFormat(",###.###");
					if(!TextUtils.isEmpty(kbdQqbPutBean.getPutMoney())){
						money_edit.setText("" + decimalFormat.format(Double.valueOf(kbdQqbPutBean.getPutMoney())));
					}
					
					puton_theme_view.setText(kbdQqbPutBean.getThemeTitle());
					
					promotion_content_edit.setText(kbdQqbPutBean.getThemeContent());
					
						
					// Each city name is followed by two spaces, so the text keeps a trailing gap;
					// a null or empty list shows an empty string.
					ArrayList<String> list = kbdQqbPutBean.getCityNaArray();
					String cityName = "";
					if(list!=null && list.size()>0){
						for(int i=0;i<list.size();i++){
							cityName += list.get(i)+"  ";
						}
					}
					cityvalue_txtview.setText(cityName);
				}else{
					ToastUser.showToastShort(this, "没有数据");
				}
			}else{
				ToastUser.showToastShort(this, kbdQqbPutObj.getDetail());
			}
		}else{
			ToastUser.showToastNetError(this);
		}
		

	}

	/**
	 * A failed request only logs the body and shows the network error toast, and the views keep
	 * their layout defaults.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		MyLog.d("test","获取详情失败"+responseString);
		ToastUser.showToastNetError(this);
		
	}

}

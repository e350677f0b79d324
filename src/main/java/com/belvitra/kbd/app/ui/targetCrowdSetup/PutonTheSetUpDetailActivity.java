/*
 * Lets the user answer one targeting question: for questionType "4" a free-text answer is typed
 * into an edit box, otherwise options fetched from the server are shown in a grid. Submit sends
 * the answer through PieClient.reqSelectCity, and both requests report to this activity through
 * the shared BaseTextResponserHandle, so onSuccess tells them apart by the URL each request
 * returned. A successful save sets MyApplication.isreplace and finishes, which makes
 * PutontheSetupActivity reload its question list on resume.
 */
package com.belvitra.kbd.app.ui.targetCrowdSetup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.targetCrowdSetup.adapter.PutDetailAdapter;
import com.belvitra.kbd.app.ui.targetCrowdSetup.bean.TargetDetailBean;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class PutonTheSetUpDetailActivity extends BaseActivity implements View.OnClickListener ,ITextResponseListener{


	private GridView gv_list;
	private BaseTextResponserHandle btrh;
	//列表请求相关
	private String httpurl= "";
	private ProgressDialog showLoadingDialog;
	private ViewSwitcher emptySwit;
	private TextView textStatus;
	private ImageButton ll_back;
	private Button tv_submit;
	/**
	 * URL of the save request, matched in onSuccess the same way.
	 */
	private String reqSelectCity;
	private PutDetailAdapter adapter;
	private String questionType;
	private String kbdQuestionId;
	private LinearLayout lly_edit;
	private EditText et_content;
	private TextView tv_content;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        btrh = new BaseTextResponserHandle(this) ;
		setContentView(R.layout.activity_putonthesetupdetail);
		
		// questionType is compared without a null check, so the launching intent has to supply it.
		questionType=getIntent().getStringExtra("questionType");
		kbdQuestionId =getIntent().getStringExtra("kbdQuestionId");
		
		if(!questionType.equals("4")){
			//四是自定义的内容
			getDetailData();
		}
        initView();
	}
	/**初始化控件*;*/
	private void initView() {
		emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
        textStatus=(TextView)emptySwit.findViewById(R.id.text_status);

        lly_edit = (LinearLayout) findViewById(R.id.lly_edit);
        et_content = (EditText) findViewById(R.id.et_content);
        emptySwit.setOnClickListener(this);
        
        tv_submit = (Button) findViewById(R.id.tv_submit);
        ll_back = (ImageButton) findViewById(R.id.ll_back);
        
        tv_content = (TextView) findViewById(R.id.tv_content);
        
        gv_list = (GridView) findViewById(R.id.gv_list);
        
        tv_submit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        
        // The header text comes from the "title" extra in both modes.
        tv_content.setText(getIntent().getStringExtra("title"));
        
        if(questionType.equals("4")){
        	
        	emptySwit.setVisibility(View.GONE);

        	tv_submit.setVisibility(View.VISIBLE);

        	lly_edit.setVisibility(View.VISIBLE);
        	
        	gv_list.setVisibility(View.GONE);
        	
        	// A previous custom answer passed as "OptionContent" is prefilled, with the cursor
        	// placed at its end.
        	String stringExtra = getIntent().getStringExtra("OptionContent");
        	if(!CheckUtil.isEmpty(stringExtra)){
        		
            	et_content.setText(getIntent().getStringExtra("OptionContent"));
        		et_content.setSelection(stringExtra.length());
            	
        	}
        }else{
        	lly_edit.setVisibility(View.GONE);
          	gv_list.setVisibility(View.VISIBLE);
        }
	}
	
	/**获取列表数据;*/
	private void getDetailData() {
		
		httpurl  = PieClient.reqfindAppQuestionOption(this, btrh, UserBiz.getProjectContentObj(this).id, kbdQuestionId);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.empty_view:
			// Tapping the empty view repeats the option-list request.
			getDetailData();
			break;
		case R.id.tv_submit:
			
			if(questionType.equals("4")){
				//自定义问题提交内容
				
				String edt_str = et_content.getText().toString();
				
				if(!CheckUtil.isEmpty(edt_str)){
					// Text of one to four characters is rejected with a toast; empty text gets a
					// separate prompt.
					if(edt_str.length()<5){
						ToastUser.showToastLong(this, "最少需要输入5个字");
					}else{
						showLoadingDialog = DialogManager.showLoadingDialog(this, "", "正在处理...", false);
						
						// The custom answer is sent with a leading underscore, e.g. "abcde" goes
						// out as "_abcde".
						reqSelectCity = PieClient.reqSelectCity(this, btrh, "_"+edt_str, UserBiz.getProjectContentObj(this).id, kbdQuestionId);
					}
				}else{
					ToastUser.showToastLong(this, "请输入你的需求");
				}
			}else{
				//非自定义
				if(adapter!=null){
					
					ArrayList<TargetDetailBean> target = adapter.getTarget();
					if(target!=null&&!target.isEmpty()){
						
						String str="";
						for(int i=0;i<target.size();i++){
							TargetDetailBean targetDetailBean = target.get(i);
							//1是选中
							if(targetDetailBean.getOptionStatus().equals("1")){
								// Only options whose status is "1" (selected) are joined as
								// id_content pairs, each followed by a comma.
								str  = str+targetDetailBean.getKbdQuestionOptionId()+"_"+targetDetailBean.getOptionContent()+",";
							}
						}
						// Drops the trailing comma: ids 7 and 9 with contents "A" and "B" give
						// "7_A,9_B,", which becomes "7_A,9_B". With nothing selected str stays
						// empty and is sent as such.
						if(str.length()>2){
							str =	str.substring(0,str.length()-1);
						}
						showLoadingDialog = DialogManager.showLoadingDialog(this, "", "正在处理...", false);

						reqSelectCity = PieClient.reqSelectCity(this, btrh, str, UserBiz.getProjectContentObj(this).id, kbdQuestionId);
					}
					
				}
				
			}
		
			
			
			break;
			
		default:
			break;
		}

	}
	@Override
	public void onSuccess(String url, int statusCode, String content) {
		// Only the option-list response fills the grid; an empty or not-ok result leaves the
		// switcher on its status text "暂无数据" (no data).
		if(httpurl.equals(url)){
			BaseObj baseObj = CommonUtil.jsonToBean(content, BaseObj.class);
			if (baseObj.isOk()) {
				String datastr = JSON.parseObject(baseObj.data).getString("content");
				ArrayList<TargetDetailBean> detailBeans = CommonUtil.jsonToList(datastr, TargetDetailBean.class);
				if(detailBeans!=null&&!detailBeans.isEmpty()){
					tv_submit.setVisibility(View.VISIBLE);
					changeEndStatus();
					emptySwit.setVisibility(View.GONE);
					// A new adapter replaces any earlier one on each successful list load, so a
					// retry does not duplicate the options.
					adapter = new PutDetailAdapter(this,detailBeans,questionType);
					gv_list.setAdapter(adapter);
				}else{
					
					textStatus.setText("暂无数据");
					changeEndStatus();
				}
			}else{
				textStatus.setText("暂无数据");
				changeEndStatus();
			}
		}
		
		// The loading dialog is dismissed for any successful response, before the save result is
		// checked.
		if(showLoadingDialog!=null&&showLoadingDialog.isShowing()){
			showLoadingDialog.dismiss();
		}
		if(url.equals(reqSelectCity)){
			BaseObj baseObj = CommonUtil.jsonToBean(content, BaseObj.class);
			if (baseObj.isOk()) {
				ToastUser.showToastLong(this, "设置成功!");
				// This flag is read and cleared by PutontheSetupActivity.onResume to reload the
				// question list.
				MyApplication.getInstance().isreplace = true;
				finish();
			}else {
				ToastUser.showToastLong(this, "设置失败!");
			}
		}
	
	}

	@Override
	public void onFailure(String url, int statusCode, String content) {
		// Failures only close the dialog; the view states and submit button stay as they were.
		if(showLoadingDialog!=null&&showLoadingDialog.isShowing()){
			showLoadingDialog.dismiss();
		}	
	}
	 private void changeEndStatus() {
	    	// Child 1 of the switcher holds the status text.
	    	emptySwit.setDisplayedChild(1);
		}

}

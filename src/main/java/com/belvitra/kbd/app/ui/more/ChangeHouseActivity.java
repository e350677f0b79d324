/*
 * Lists the user's projects and lets one be chosen as the current project. onCreate sends a
 * MoreClient.changeHouse request behind a loading dialog, and onSuccess fills the list with the
 * returned entries. A tap copies the chosen entry's fields onto the stored project object, saves
 * it through UserBiz and closes the screen. Other screens read that stored object to decide which
 * project they show. When opened with the "IndexFragment" action, the screen also reports
 * RESULT_OK to its caller.
 */
package com.belvitra.kbd.app.ui.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.ChangeHouseObj;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class ChangeHouseActivity extends BaseActivity implements ITextResponseListener{
	private ListView listView;
	private ChangeHouseAdapter adapter;
	private BaseTextResponserHandle btrh;
	private String houseUrl;
	private TextView tv_project;
	/**
	 * Self-reference used as the Context inside the item listener and the response callbacks.
	 */
	private ChangeHouseActivity instance;
	private Dialog mDialog;
	/**
	 * Stays null until a successful reply; the adapter is set only from a non-null list, so item
	 * clicks index into the same list the rows were built from.
	 */
	private ArrayList<ChangeHouseObj.Content> list=null;
	
	/**
	 * 可以作为请求结果接受
	 */
	private boolean isResult=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_house);
		setTitle("切换项目");
		// CapitalManagerActivity opens this screen with this action; without it, no result is set
		// before finishing.
		if("IndexFragment".equals(getIntent().getAction())){
			isResult=true;
		}
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
		requestForHouse();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		// 列表监听
		listView.setOnItemClickListener(item);
		// 当前项目名
		tv_project = (TextView) findViewById(R.id.tv_project);
		tv_project.setText(UserBiz.getProjectContentObj(instance).getThemeName());
	}

	/**
	 * 请求接口
	 */
	private void requestForHouse() {
		// The dialog is dismissed in both onSuccess and onFailure.
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在获取项目信息", true);
		houseUrl = MoreClient.changeHouse(instance, btrh);
	}

	// 列表监听事件
	AdapterView.OnItemClickListener item=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The stored object is updated field by field rather than replaced, so any field not
			// copied below keeps its old value.
			User.ProjectContentObj obj=UserBiz.getProjectContentObj(instance);
			ChangeHouseObj.Content bean=list.get(position);
			obj.setId(bean.getId());
			obj.setThemeName(bean.getThemeName());
			obj.setThemeType(bean.getThemeType());
			obj.setAdvertiserId(bean.getAdvertiserId());
			obj.setAdvertiserLinker(bean.getAdvertiserLinker());
			obj.setAdvertiserName(bean.getAdvertiserName());
			obj.setAdvertiserTel(bean.getAdvertiserTel());
			obj.setContractNo(bean.getContractNo());
			obj.setCreateTime(bean.getCreateTime());
			obj.setCreaterName(bean.getCreaterName());
			obj.setFlowStatus(bean.getFlowStatus());
			obj.setPutAmount(bean.getPutAmount());
			obj.setPutDemand(bean.getPutDemand());
			obj.setStatus(bean.getStatus());
			UserBiz.saveProjectContentObj(instance, obj);
			// Redraws the current-project label from the just-saved object before the screen
			// closes.
			initView();
			if(isResult){
				// 返回值为ok
				setResult(RESULT_OK);
			}
			finish();
		}
	};

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		// The reply is parsed only when CheckUtil reports the network as available; otherwise the
		// dialog closes and the list stays unchanged.
		if (CheckUtil.isNetworkAvailable(instance, false)) {
			if (apiUrl.equals(houseUrl)) {
				ChangeHouseObj obj = JSON.parseObject(responseString, ChangeHouseObj.class);
				if(obj!=null){
					if(obj.isOk()){
						list=obj.getData().getListData();
						if(list!=null){
							adapter = new ChangeHouseAdapter(instance,list);
							listView.setAdapter(adapter);
						}
					}else{
						ToastUser.showToastShort(instance, obj.getDetail());
					}
				}
				
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		ToastUser.showToastNetError(instance);
	}
}

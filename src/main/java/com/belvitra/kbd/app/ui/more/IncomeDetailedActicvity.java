/*
 * Pages through the income records of the current project in a PinnedSectionListView. It follows
 * the same request-and-page scheme as the expenditure screen, but has no pull-to-refresh and no
 * header. loadData calls MoreClient.findinmoneyjour and stores the returned URL. onSuccess accepts
 * only the reply with that URL, replaces the rows on page 0 or appends them, hands the whole list
 * to the adapter with setData, and tells CommonEndlessAdapter whether a further page may exist.
 * Tapping the status text reloads from page 0.
 */
package com.belvitra.kbd.app.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.IncomeDetailObj;
import com.belvitra.kbd.app.ui.more.adapter.IncomeDetailedAdapter;
import com.belvitra.kbd.app.widget.PinnedSectionListView;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 收入明细
 *
 */
public class IncomeDetailedActicvity extends BaseActivity implements ITextResponseListener, CommonEndlessAdapter.ILoadNextListener, View.OnClickListener {
	/** 加载listView */
	private PinnedSectionListView listview;
	/** 适配器 */
	private IncomeDetailedAdapter adapter;
	/** 空视图 */
	private ViewSwitcher emptySwit;
	/** 加载状态 */
	private TextView textStatus;
	/**创建请求对象*/
	private BaseTextResponserHandle btrh;

	/**
	 * URL of the latest page request, matched against apiUrl in onSuccess.
	 */
	private String httpurl;
	/** 当前在第几页0 */
	int pageIndex = 0;
	/**
	 * 包装后的适配器带有自动加载更多的列表
	 */
	private CommonEndlessAdapter commonEndlessAdapter;
	/**列表数据*/
	private ArrayList<IncomeDetailObj> incomeDetailObjs=new ArrayList<IncomeDetailObj>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		setTitle("收入明细");
		btrh=new BaseTextResponserHandle(this);
		initView();
		reloadData();
	}

	private void initView() {
		emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
		listview = (PinnedSectionListView ) findViewById(R.id.plv_guester);
		emptySwit=(ViewSwitcher)findViewById(R.id.empty_view);
		textStatus=(TextView)emptySwit.findViewById(R.id.text_status);
		textStatus.setOnClickListener(this);
		listview.setEmptyView(emptySwit);
		//设置适配器
		adapter = new IncomeDetailedAdapter(this,R.layout.item_incomedetail,incomeDetailObjs);
		commonEndlessAdapter = new CommonEndlessAdapter(this, adapter, this);
		// Starts on the status child of the switcher; loadData then flips it to the loading child.
		changeEndStatus();
	}

	private void reloadData() {
		loadData(true);
	}

	private void loadData(boolean isreload) {
		emptySwit.setDisplayedChild(0);
		if(isreload){
			pageIndex=0;
		}else{
			// With 40 rows held, page 2 is requested; with 45 rows, page 3 is requested because
			// the count is rounded up.
			pageIndex=(int)Math.ceil(getCount()/20.0);
		}
		httpurl= MoreClient.findinmoneyjour(this,btrh, pageIndex+"",UserBiz.getProjectContentObj(this).id);
		
	}

	private int getCount() {
		return incomeDetailObjs.size();
	}
	
	
	/**
	 * 加载下一页的数据
	 */
	@Override
	public void endlessLoadNextPage() {
		loadData(false);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		changeEndStatus();
		if(httpurl.equals(apiUrl)){
			BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			if (baseObj != null && baseObj.isOk()) {
				// The page's rows are the JSON string under "content" inside the reply's data
				// object.
				String  content=JSON.parseObject(baseObj.data).getString("content");
				ArrayList<IncomeDetailObj> strBeans=CommonUtil.jsonToList(content, IncomeDetailObj.class);
				if(pageIndex==0){
					incomeDetailObjs.clear();
					incomeDetailObjs.addAll(strBeans);
					// The adapter receives the full accumulated list after each change, not just
					// the new rows.
					adapter.setData(incomeDetailObjs);
					// The endless wrapper is attached on the first page 0 reply, even when that
					// page is empty.
					if (listview.getAdapter() == null) {
						listview.setAdapter(commonEndlessAdapter);
					}
					if(strBeans==null||strBeans.isEmpty()){
						textStatus.setText("暂无数据");
						changeEndStatus();
					}
				}else{
					incomeDetailObjs.addAll(strBeans);
					adapter.setData(incomeDetailObjs);
				}
				// A page shorter than AppConstant.COMMON_LIST_PAGE_SIZE ends paging; a full page
				// lets the endless adapter ask for the next one.
				if(strBeans.size()<AppConstant.COMMON_LIST_PAGE_SIZE){
					commonEndlessAdapter.appendDataEnd(false);
				}else{
					commonEndlessAdapter.appendDataEnd(true);
				}
			}else if(baseObj != null){
				textStatus.setText(baseObj.getDetail());
				changeEndStatus();
			}
		}
		
		
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		textStatus.setText("网络异常");
		changeEndStatus();
	}
	/**
	 * This screen has no refresh animation to stop, so only the switcher changes.
	 */
	private void changeEndStatus(){
		emptySwit.setDisplayedChild(1);
	}

	/**
	 * 控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_status:
			reloadData();
			break;
		default:
			break;
		}
	}

}

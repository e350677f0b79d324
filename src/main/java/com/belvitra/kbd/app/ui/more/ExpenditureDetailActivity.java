/*
 * Pages through the expenditure records of the current project in a pull-to-refresh list. Its
 * header shows the applied and reimbursed totals passed in by the caller. loadData asks
 * MoreClient.findoutmoneyjour for one page and stores the returned URL. onSuccess accepts only the
 * reply carrying that URL, replaces the rows on page 0 or appends them on later pages, and tells
 * CommonEndlessAdapter whether another page may follow. The endless adapter calls
 * endlessLoadNextPage when more rows are wanted; pulling down reloads from page 0, and tapping the
 * status text retries. A ViewSwitcher acts as the empty view: child 0 while a request runs, child
 * 1 with the status text once it ends.
 */
package com.belvitra.kbd.app.ui.more;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.ExpenditureDetailBean;
import com.belvitra.kbd.app.ui.more.adapter.ExpenditureDetailAdapter;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 支出明细
 *
 */
public class ExpenditureDetailActivity extends BaseActivity implements ITextResponseListener, CommonEndlessAdapter.ILoadNextListener, View.OnClickListener {
	/** 下拉刷新ListView */
	private PullToRefreshListView mPullToRefreshListView;
	/** 加载listView */
	private ListView customInfoListview;
	/** 适配器 */
	private ExpenditureDetailAdapter adapter;
	/** 空视图 */
	private ViewSwitcher emptySwit;
	/** 加载状态 */
	private TextView textStatus;
	/**创建请求对象*/
	private BaseTextResponserHandle btrh;

	/**
	 * URL of the latest page request; replies carrying any other URL are dropped.
	 */
	private String httpurl;
	/** 当前在第几页0 */
	int pageIndex = 0;
	/**
	 * 包装后的适配器带有自动加载更多的列表
	 */
	private CommonEndlessAdapter commonEndlessAdapter;
	/**列表数据*/
	private ArrayList<ExpenditureDetailBean> expenditureDetailBeans=new ArrayList<ExpenditureDetailBean>();
	/**申请金额*/
	private TextView tv_apply_sum;
	/**报销金额*/
	private TextView tv_claim_sum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expenditure_detail);
		setTitle("支出明细");
		btrh=new BaseTextResponserHandle(this);
		initView();
		reloadData();
	}

	private void initView() {
		emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_guester);
		emptySwit=(ViewSwitcher)findViewById(R.id.empty_view);
		textStatus=(TextView)emptySwit.findViewById(R.id.text_status);
		textStatus.setOnClickListener(this);
		
		// The switcher is shown in place of the list while the list has no rows.
		mPullToRefreshListView.setEmptyView(emptySwit);
		customInfoListview = mPullToRefreshListView.getRefreshableView();
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Stamps the refresh header with the current date and time before
						// reloading from page 0.
						String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						reloadData();
					}
				});
		adapter = new ExpenditureDetailAdapter(this,expenditureDetailBeans);
		// The endless wrapper, not the inner adapter, is what the list displays; the inner adapter
		// only holds the rows in expenditureDetailBeans.
		commonEndlessAdapter = new CommonEndlessAdapter(this, adapter, this);
		LayoutInflater inflater=LayoutInflater.from(this);
		View  headview=inflater.inflate(R.layout.expenditure_detail_headview, null);
		tv_apply_sum=(TextView)headview.findViewById(R.id.tv_apply_sum);
		tv_claim_sum=(TextView)headview.findViewById(R.id.tv_claim_sum);
		// The header is added before any adapter is set, which ListView requires on older platform
		// versions.
		customInfoListview.addHeaderView(headview);
		// The extras come from CapitalManagerActivity; if one is absent, getStringExtra returns
		// null and that header field stays empty.
		tv_apply_sum.setText(getIntent().getStringExtra("apply_sum"));
		tv_claim_sum.setText(getIntent().getStringExtra("claim_sum"));
	}

	private void reloadData() {
		loadData(true);
	}

	private void loadData(boolean isreload) {
		emptySwit.setDisplayedChild(0);
		if(isreload){
			pageIndex=0;
		}else{
			// The next page index comes from the rows already held, at 20 per page: 40 rows give
			// ceil(2.0) = 2, and 45 rows round up to page 3.
			pageIndex=(int)Math.ceil(getCount()/20.0);
		}
		httpurl= MoreClient.findoutmoneyjour(this,btrh, pageIndex+"",UserBiz.getProjectContentObj(this).id);
		
	}

	private int getCount() {
		return expenditureDetailBeans.size();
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
		// Ends the refresh animation and leaves the loading state first, whatever the reply holds.
		changeEndStatus();
		if(httpurl.equals(apiUrl)){
			BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			if (baseObj != null && baseObj.isOk()) {
				JSONObject obj = JSON.parseObject(baseObj.data);
				// A null data object, empty content, or an empty list each show "暂无数据" and return.
				// An empty list also clears the rows on page 0 and ends paging.
				if(obj==null){
					textStatus.setText("暂无数据");
					changeEndStatus();
					return;
				}
				String  content=obj.getString("content");
				if(CheckUtil.isEmpty(content)){
					textStatus.setText("暂无数据");
					changeEndStatus();
					return;
				}
				ArrayList<ExpenditureDetailBean> strBeans=CommonUtil.jsonToList(content, ExpenditureDetailBean.class);
				if(strBeans==null||strBeans.isEmpty()){
					textStatus.setText("暂无数据");
					if(pageIndex==0){
						expenditureDetailBeans.clear();
						adapter.notifyDataSetChanged();
					}
					commonEndlessAdapter.appendDataEnd(false);
					changeEndStatus();
					return;
				}
				if(pageIndex==0){
					expenditureDetailBeans.clear();
					expenditureDetailBeans.addAll(strBeans);
					// The first filled page 0 attaches the endless wrapper; later reloads only
					// notify the inner adapter.
					if (customInfoListview.getAdapter() == null) {
						customInfoListview.setAdapter(commonEndlessAdapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}else{
					expenditureDetailBeans.addAll(strBeans);
					adapter.notifyDataSetChanged();
				}
				// A page shorter than AppConstant.COMMON_LIST_PAGE_SIZE counts as the last one; if
				// that size were 20, a reply of 7 rows would pass false, while exactly 20 rows
				// would pass true and allow another load.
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
		// A failure for any URL sets this status text; tapping it reloads from page 0.
		textStatus.setText("网络异常");
		changeEndStatus();
	}
	/**
	 * Shows child 1 of the switcher and stops the pull-to-refresh animation.
	 */
	private void changeEndStatus(){
		emptySwit.setDisplayedChild(1);
		mPullToRefreshListView.onRefreshComplete();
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

/*
 * Shows the paged list of targeting questions for the current project in a pull-to-refresh list
 * wrapped by a CommonEndlessAdapter. loadData computes a page index and stores the request URL;
 * onSuccess accepts only the response to that URL, replacing the list for page 0 and appending
 * otherwise. Pull-down, a tap on the status text and a return from a successful detail save
 * (MyApplication.isreplace) all reload from page 0, and the endless adapter calls
 * endlessLoadNextPage for later pages.
 */
package com.belvitra.kbd.app.ui.targetCrowdSetup;

import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.targetCrowdSetup.adapter.TargetAdapter;
import com.belvitra.kbd.app.ui.targetCrowdSetup.bean.TargetBean;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;

public class PutontheSetupActivity extends BaseActivity  implements View.OnClickListener ,ITextResponseListener, CommonEndlessAdapter.ILoadNextListener{

	
	private TargetAdapter targetAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Backing list shared with TargetAdapter; it is changed in place so the adapter keeps seeing
	 * the same object.
	 */
	ArrayList<TargetBean> targetbeansList = new ArrayList<TargetBean>() ;
	int pageIndex = 0;
	private BaseTextResponserHandle btrh;
	private ListView customInfoListview;
	private CommonEndlessAdapter commonEndlessAdapter;
	
	//列表请求相关
	private String httpurl;
	private ViewSwitcher emptySwit;
	private TextView textStatus;
	private TextView tv_sum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_putonthe);
		setTitle("目标人群投放设置");
        btrh = new BaseTextResponserHandle(this) ;
		
		initView();
		reloadData();
	}
	/**初始化控件*;*/
	private void initView() {
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_guester);
		emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
        textStatus=(TextView)emptySwit.findViewById(R.id.text_status);
        textStatus.setOnClickListener(this);
        mPullToRefreshListView.setEmptyView(emptySwit);
        targetAdapter = new TargetAdapter(targetbeansList, this);
        commonEndlessAdapter = new CommonEndlessAdapter(this, targetAdapter, this);
        customInfoListview = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
    		@Override
    		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    			String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    			// The last-updated label is set to the current date and time before the reload
    			// starts.
    			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    			reloadData();
    		}
    	});
	}
	
	 @Override
	 public void onResume()
	 {
		 super.onResume();
		 if (MyApplication.getInstance().isreplace)
		 {
			 // The flag is cleared before reloading so a later resume does not reload again.
			 MyApplication.getInstance().isreplace = false;
			 reloadData();
		 }
	 }
	/**下拉加载数据;*/
    private void reloadData() {
    	loadData(true);
	}
    /**加载数据*;
     * @param isreload */
    private void loadData(boolean isreload) {
    	// Child 0 is shown while the request runs; changeEndStatus switches to child 1.
    	emptySwit.setDisplayedChild(0);
		if(isreload){
			pageIndex = 0;
		}else{
			// The next page is the number of 20-item pages already loaded, rounded up: 40 items
			// give page 2, and 25 items also give page 2.
			pageIndex = (int)Math.ceil(getCount()/20.0);
		}
		httpurl = PieClient.reqFindAppQuestions(this, btrh, pageIndex+"", UserBiz.getProjectContentObj(this).id);

	}
    
    private int getCount() {
    	return targetbeansList.size();
	}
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
	@Override
	public void onSuccess(String url, int statusCode, String content) {
		changeEndStatus();
		if(httpurl.equals(url)){
			BaseObj baseObj = CommonUtil.jsonToBean(content, BaseObj.class);
			if (baseObj.isOk()) {
				JSONObject baseinfo = JSON.parseObject(baseObj.data);
				// A totalElements of "0" hides the summary; otherwise it reads, in effect, "only N
				// questions need setting to quickly find the target customer group", with N taken
				// from the server's count.
				if("0".equals(baseinfo.getString("totalElements"))){
					tv_sum.setVisibility(View.GONE);
				}else{
					tv_sum.setText("只需要设置"+baseinfo.getString("totalElements")+"个问题，即可快速找到目标客户群");
					tv_sum.setVisibility(View.VISIBLE);
				}
				ArrayList<TargetBean> beans = CommonUtil.jsonToList(JSON.parseObject(baseObj.data).getString("content"), TargetBean.class);
				if(pageIndex==0){
					targetbeansList.clear();
					targetbeansList.addAll(beans);
					// The endless adapter is attached on the first successful load only; later
					// loads just notify the inner adapter.
					if(customInfoListview.getAdapter() == null){
						customInfoListview.setAdapter(commonEndlessAdapter);
					}else{
						targetAdapter.notifyDataSetChanged();
					}
				}else{
					targetbeansList.addAll(beans);
					targetAdapter.notifyDataSetChanged();
				}
				// Passes false when the page holds fewer than COMMON_LIST_PAGE_SIZE items and true
				// for a full page.
				if(beans.size() < AppConstant.COMMON_LIST_PAGE_SIZE){
					commonEndlessAdapter.appendDataEnd(false);
				}else{
					commonEndlessAdapter.appendDataEnd(true);
				}
				
			}else{
				tv_sum.setVisibility(View.GONE);
				textStatus.setText("暂无数据");
				changeEndStatus();
			}
		}
	}

	@Override
	public void onFailure(String url, int statusCode, String content) {
		// A failed request leaves the list as it was but ends the refresh and hides the summary.
		changeEndStatus();
		tv_sum.setVisibility(View.GONE);
	}
	 private void changeEndStatus() {
		 emptySwit.setDisplayedChild(1);
		 // Also stops the pull-to-refresh indicator, so every response path through here ends a
		 // refresh.
		 mPullToRefreshListView.onRefreshComplete();
		}
	@Override
	public void endlessLoadNextPage() {
		loadData(false);
		
	}


}

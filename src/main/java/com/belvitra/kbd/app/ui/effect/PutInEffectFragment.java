/*
 * Drives the effect-analysis page: four summary counters plus three embedded section views, which
 * are an effect table, a keyword table and an industry grid. All of them report to one `Handler`
 * whose callback is this fragment. `initView` fires the first round of requests with the default
 * time slot. Pull-to-refresh, tapping the empty view and a time change all go through
 * `onChangeTimeListener`, which relabels the counters and reloads all four parts. `handleMessage`
 * tallies results until four have arrived, then ends the refresh and reveals the content, or shows
 * the retry prompt if all four failed.
 */
package com.belvitra.kbd.app.ui.effect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.EffectModularClient;
import com.belvitra.kbd.app.reqobj.DataPreviewObj;
import com.belvitra.kbd.app.ui.EffectFragment;
import com.belvitra.kbd.app.widget.CommonEmptyView;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

/**
 * 放效果中的分析
 */
public class PutInEffectFragment extends BaseFragment implements AdapterView.OnItemClickListener, ITextResponseListener, EffectFragment.ChangeTimeListener, Handler.Callback {

	protected static final String TAG = "ContactPlanFragment";
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	private PullToRefreshScrollView pullTorefreshScrollView;
	private TradeView tradeView;
	private EffectLiteTabeView effview;
	private KeyWorldTableLiteView keyWorldTableLiteView;
	private LinearLayout industryLayout;
	private TextView zsvalueTxtview;
	private TextView djvalueTxtview;
	private TextView yyvalueTxtview;
	private TextView cjlvalueTxtview;
	private TextView zsTxtview,djTxtview,yyTxtview,cjlTxtview;
	private FrameLayout rootlayout;
	private Object reqUrl;
	/**
	 * Slot index 3, matching the initial `currentTimePosition` below.
	 */
	private String TIME_SLOT = AppConstant.timeValue[3];
	private CommonEmptyView commonEmptyView;
	/**
	 * The last chosen time position and value, reused when a refresh passes an empty time and -1.
	 */
	private int currentTimePosition = 3;
	private String currentTimeStr = AppConstant.timeValue[currentTimePosition];
	/**
	 * reqEnd counts successes and reqFailed counts failures, both across the four section requests.
	 * They are reported through reqHandler: messages 1 to 4 for success, 0 for failure.
	 */
	int reqEnd = 0;
	int reqFailed = 0;
	private Handler reqHandler;
	int mNum;
	int oneDpValue;	
	/**
	 * Stores `num` in the arguments bundle; `onCreate` reads it back and falls back to 1 when
	 * there are no arguments.
	 */
	static PutInEffectFragment newInstance(int num) {
		PutInEffectFragment f = new PutInEffectFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_effect_left, container, false);
		// Created before `initView` because the section views receive this handler in their
		// constructors and start requests right away.
		reqHandler = new Handler(this);
		rootlayout = (FrameLayout) v.findViewById(R.id.rootlayout);
		commonEmptyView = new CommonEmptyView(getActivity());
		rootlayout.addView(commonEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The loading state stays up until `handleMessage` counts four results.
		commonEmptyView.showLoad();
		commonEmptyView.setTouchReq(new CommonEmptyView.IEmptyTouchListener() {
			
			@Override
			public void emptyTouchListener() {
				// An empty time string with -1 means "reload with the current time", as handled in
				// `onChangeTimeListener`.
				onChangeTimeListener(UserBiz.getProjectContentObj(getActivity()).getId(), "", -1);
			}
		});
		pullTorefreshScrollView = (PullToRefreshScrollView) v.findViewById(R.id.pulltorefresh_scrollview);
		pullTorefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
				onChangeTimeListener(UserBiz.getProjectContentObj(getActivity()).getId(), "", -1);
			}
		});
		oneDpValue = getResources().getDimensionPixelOffset(R.dimen.one_dp);
		
		zsvalueTxtview = (TextView)v.findViewById(R.id.zsvalue_txtview);
		djvalueTxtview = (TextView)v.findViewById(R.id.djvalue_txtview);
		yyvalueTxtview = (TextView)v.findViewById(R.id.yyvalue_txtview);
		cjlvalueTxtview = (TextView)v.findViewById(R.id.zyyvalue_txtview);
		
		zsTxtview = (TextView)v.findViewById(R.id.zs_txtview);
		djTxtview = (TextView)v.findViewById(R.id.dj_txtview);
		yyTxtview = (TextView)v.findViewById(R.id.yy_txtview);
		cjlTxtview = (TextView)v.findViewById(R.id.cjl_txtview);
		// Must exist before `initView`, whose first request passes `btrh`.
		btrh = new BaseTextResponserHandle(this);
		initView(v);
		return v;
	}
	
	private String reqDataPreviewUrl;
	/**
	 * @descrition 数据预览请求数据
	 */
	private void reqDataPreview(String projectId, String timeStr){
		reqDataPreviewUrl = EffectModularClient.reqDataPreviewData(getActivity(), btrh, projectId, timeStr);

	}
	
	private void initView(View v) {
		String projectId = UserBiz.getProjectContentObj(getActivity()).getId();
		reqDataPreview(projectId, TIME_SLOT);
		LinearLayout tableLayout = (LinearLayout) v.findViewById(R.id.tabledata_layout);
		((TextView)tableLayout.findViewById(R.id.little_title)).setText("效果分析");
		effview = new EffectLiteTabeView(getActivity(), projectId, reqHandler);
		// Inserting at index 2 needs the section layout to already hold at least two children;
		// otherwise `addView` throws.
		tableLayout.addView(effview, 2);
		
		LinearLayout keyworldLayout = (LinearLayout) v.findViewById(R.id.keyworld_layout);
		((TextView)keyworldLayout.findViewById(R.id.little_title)).setText("关键词分析");
		((TextView)keyworldLayout.findViewById(R.id.little_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.color_point_2, 0, R.drawable.right_arrow, 0);
		keyWorldTableLiteView = new KeyWorldTableLiteView(getActivity(), projectId, reqHandler);
		keyworldLayout.addView(keyWorldTableLiteView, 2);
		// A tap anywhere on the keyword section reaches `onClick` below, which opens the full
		// keyword analysis screen.
		keyworldLayout.setOnClickListener(this); 
		industryLayout = (LinearLayout) v.findViewById(R.id.industry_layout);
		// The trade view is given the inner `ScrollView` of the pull-to-refresh wrapper, not the
		// wrapper itself.
		tradeView = new TradeView(getActivity(), projectId, pullTorefreshScrollView.getRefreshableView(), reqHandler);
		industryLayout.addView(tradeView, 2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.keyworld_layout:
			Intent mIntent = new Intent(getActivity(), KeyWorldAnalysisActivity.class); 
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	
	/** 用来设置文本中的数据显示量 */
	private void setNumToView(DataPreviewObj.DataPreviewData dataPreviewData) {
		// Appending an empty string turns each value into text, so a numeric value is never taken
		// as a string resource id by `setText`.
		zsvalueTxtview.setText(dataPreviewData.getShowNumber() + "");
		djvalueTxtview.setText(dataPreviewData.getClickNumber() + "");
		yyvalueTxtview.setText(dataPreviewData.getLinkNumber() + "");
		cjlvalueTxtview.setText(dataPreviewData.getDealNumber() + "");
	}

	private BaseTextResponserHandle btrh;
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Counted as success for the data-preview request whatever the URL or body turns out to
		// be.
		reqHandler.sendEmptyMessage(1);
		if (apiUrl.equals(reqDataPreviewUrl)) {
			DataPreviewObj dataPreviewObj = CommonUtil.jsonToBean(responseString, DataPreviewObj.class);
			// Present data is shown and returns early. Missing data together with a not-ok status
			// shows the server's detail as a toast. Any other outcome, including an unparsable
			// body, falls through to a freshly constructed, empty preview object.
			if (dataPreviewObj != null) {
				if (dataPreviewObj.getData() != null) {
					DataPreviewObj.DataPreviewData dataPreviewData = dataPreviewObj.getData();
					setNumToView(dataPreviewData);
					return;
				} else {
					if (!dataPreviewObj.isOk()) {
						ToastUser.showToastShort(getActivity(), dataPreviewObj.getDetail());
					}
				}
			}
			setNumToView(new DataPreviewObj.DataPreviewData());
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// No URL check here: every failure reaches the tally, shows a timeout toast and resets the
		// counters.
		reqHandler.sendEmptyMessage(0);
		ToastUser.showToastShort(getActivity(), "请求超时");
		setNumToView(new DataPreviewObj.DataPreviewData());
	}

	@Override
	public void onChangeTimeListener(String projectId, String timeStr,
			int timePosition) {
		// A refresh call reuses the remembered slot, while a real selection is remembered. For
		// example, picking position 1 stores it, and a later pull-refresh passing "" and -1 loads
		// position 1 again.
		if(CheckUtil.isEmpty(timeStr) && timePosition == -1){
			timePosition = currentTimePosition;
			timeStr = currentTimeStr;
		} else {
			currentTimePosition = timePosition;
			currentTimeStr = timeStr;
		}
		String timeShow = AppConstant.timeString[timePosition];
		// The last time entry gets plain labels; every other position appends its display text in
		// full-width parentheses.
		if(timePosition == AppConstant.timeString.length - 1){
			zsTxtview.setText("展示量");
			djTxtview.setText("点击量");
			yyTxtview.setText("预约量");
			cjlTxtview.setText("成交量");
		} else {
			zsTxtview.setText("展示量（" + timeShow + "）");
			djTxtview.setText("点击量（" + timeShow + "）");
			yyTxtview.setText("预约量（" + timeShow + "）");
			cjlTxtview.setText("成交量（" + timeShow + "）");
		}
		// All four parts reload together; the trade view's request takes no project or time
		// arguments.
		tradeView.loadData();
		reqDataPreview(projectId, timeStr);
		effview.loadData(projectId, timeStr);
		keyWorldTableLiteView.loadData(projectId, timeStr);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			reqFailed++;
			MyLog.d("一个请求失败了");
			break;
		case 1:
			reqEnd++;
			MyLog.d("第一个请求请求");
			break;
		case 2:
			reqEnd++;
			MyLog.d("第二个请求请求");
			break;
		case 3:
			reqEnd++;
			MyLog.d("第三个请求请求");
			break;
		case 4:
			reqEnd++;
			MyLog.d("第四个请求请求");
			break;
		default:
			break;
		}
		
		// Checked before the sum test because four failures also make the sum equal 4. Only the
		// failure count is reset here, and the empty view stays up with its tap-to-retry prompt.
		if(reqFailed == 4){
			reqFailed = 0;
			pullTorefreshScrollView.onRefreshComplete();
			commonEmptyView.setVisible();
			commonEmptyView.showTouchMessage();
		}else if(reqFailed + reqEnd == 4){
			reqEnd = 0;
			reqFailed = 0;
			MyLog.d("请求全部结束");
			pullTorefreshScrollView.onRefreshComplete();
			// Posted to the scroll view so the reveal and the scroll to the top run after the
			// current message and layout work finish.
			pullTorefreshScrollView.post(new Runnable() {
				
				@Override
				public void run() {
					MyLog.d("然后执行滚动");
					commonEmptyView.setGone();
					pullTorefreshScrollView.setVisibility(View.VISIBLE);
					pullTorefreshScrollView.getRefreshableView().scrollTo(0, 0);
				}
			});
		}
		// Returning false lets the `Handler`'s own `handleMessage` run next, which does nothing
		// here because the handler is not subclassed.
		return false;
	}

}

/*
 * Shows a project dashboard of counts and a pie chart, and reloads it when the view is created and
 * on every pull-to-refresh. Each reload sends two requests through one shared response handler and
 * keeps the URL each request returns. onSuccess compares the incoming apiUrl with those stored
 * URLs to choose a parser. Index data fills four count fields. Client-number data fills the four
 * legend labels and redraws the chart from four counts. The chart is first built from the field
 * defaults: zero sums and plain labels.
 */
package com.belvitra.kbd.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.IndexDataObj;
import com.belvitra.kbd.app.reqobj.PieBeanObj;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.index.CustomerManagementActivity;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;
import com.belvitra.kbd.app.ui.pie.view.PieChartView;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Content Panel
 */
public class IndexFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		ITextResponseListener {

	/**
	 * Log tag; MyLog calls in this class pass literal tags instead.
	 */
	protected static final String TAG = "ContactPlanFragment";

	/**
	 * Holds the URL returned by the last client-number request; onSuccess uses it as a key to
	 * recognise that response.
	 */
	private String reqFindClientNunberUrl = "";

	private BaseTextResponserHandle btrh;

	private View v;

	private TextView tv_clickcount;

	private TextView tv_totalcount;

	private TextView tv_showcount;

	private TextView tv_order;

	private PieChart mChart;
	
	private PullToRefreshScrollView pullTorefreshScrollView;

	private int halfScreenWidth;

	private LinearLayout rl_pieview;
	
	private TextView tvtitle;

	private TextView colorData1;

	private TextView colorData2;

	private TextView colorData3;

	private TextView colorData4;

	/**
	 * Holds the URL returned by the last index-data request, matched against apiUrl the same way.
	 */
	private String reqIndexDataUrl;
	
	/**
	 * mTitle must be non-null. Titles over 8 characters are cut to their first 8 plus "...": a
	 * 10-character name shows 8 characters and the ellipsis, while an 8-character name is shown
	 * whole.
	 */
	public void setTitleText(String mTitle){
		String showTitle = mTitle;
		if(mTitle.length() > 8){
			showTitle = mTitle.substring(0, 8)+"...";
		}
		tvtitle.setText(showTitle);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MyLog.d("Apple","onCreateView IndexFragment"+this.hashCode());
		// One handler carries both requests, so every response reaches onSuccess or onFailure on
		// this fragment.
		btrh = new BaseTextResponserHandle(this);
		v = inflater.inflate(R.layout.fragment_index, container, false);

		tv_clickcount = (TextView) v.findViewById(R.id.tv_clickcount);
		tv_showcount = (TextView) v.findViewById(R.id.tv_showcount);
		tv_order = (TextView) v.findViewById(R.id.tv_order);
		tv_totalcount = (TextView) v.findViewById(R.id.tv_totalcount);
		pullTorefreshScrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.pulltorefresh_scrollview);
		pullTorefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshDataToView();
			}

		});
		tvtitle = (TextView) v.findViewById(R.id.tv_title);
		setTitleText(UserBiz.getProjectContentObj(getActivity()).getThemeName());
		// Tapping the title is handled by this fragment's onClick, which opens the project-switch
		// screen.
		tvtitle.setOnClickListener(this);
		
		v.findViewById(R.id.rl_content).setOnClickListener(
			new View.OnClickListener() {
			    @Override
			    public void onClick(View arg0) {
				// The tab switch happens only when the host activity is a MainActivity; otherwise
				// the tap does nothing.
				if (getActivity() instanceof MainActivity) {
				    ((MainActivity) getActivity())
					    .changeEffectFragmentTabByTag("atab");
				}
			    }
		});
		
		// Requests go out before the chart and legend views below are looked up; their results are
		// applied later in onSuccess.
		refreshDataToView();
		
		rl_pieview = (LinearLayout) v.findViewById(R.id.rl_pieview);

		// mParties and Sums are field initialisers, so they already exist here: four labels and
		// four zero values for the first, empty chart.
		View createPieView = PieChartView.initPieChartView(getActivity(),
				mParties, Sums);
		
		// The chart object is carried in the created view's tag; onSuccess later redraws it
		// through mChart.
		mChart = (PieChart) createPieView.getTag();


		halfScreenWidth = CommonUtil.getScreenWidth(getActivity()) / 2;

		// Width and height are both half the screen width, so the pie area is square.
		LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
				halfScreenWidth, halfScreenWidth);
		createPieView.setLayoutParams(lpLayoutParams);
		rl_pieview.addView(createPieView);

		View rlPieviewBottom = v.findViewById(R.id.rl_pieview_bottom);
		rlPieviewBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity())
							.changeEffectFragmentTabByTag("btab");
				}
			}
		});

		ImageView iv_customer = (ImageView) v.findViewById(R.id.iv_customer);
		iv_customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CustomerManagementActivity.class);
				startActivity(intent);
			}
		});

		ImageView iv_yu = (ImageView) v.findViewById(R.id.iv_yu);
		iv_yu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CallPhoneActivity.class);
				// CallPhoneActivity receives the action string "2" rather than extras.
				intent.setAction("2");
				startActivity(intent);
			}
		});

		ImageView iv_show = (ImageView) v.findViewById(R.id.iv_show);
		iv_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						DisplayActivity.class);
				startActivity(intent);
			}
		});

		View dataPieview = v.findViewById(R.id.data_pieview);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataPieview
				.getLayoutParams();
		// The data panel beside the pie gets the same height as the pie, so both halves line up.
		lp.height = halfScreenWidth;
		lp.weight = halfScreenWidth;
		dataPieview.setLayoutParams(lp);

		colorData1 = (TextView) v.findViewById(R.id.color_data1);
		colorData2 = (TextView) v.findViewById(R.id.color_data2);
		colorData3 = (TextView) v.findViewById(R.id.color_data3);
		colorData4 = (TextView) v.findViewById(R.id.color_data4);

		return v;
	}

	/**
	 * Both client calls return the request URL, and that URL is kept as the key for matching the
	 * reply. Both use the current project id. The client-number request also passes the fourth
	 * entry of AppConstant.timeValue.
	 */
	public void getPieData() {
		reqIndexDataUrl = CustomClient.indexdata(getActivity(), btrh, UserBiz
				.getProjectContentObj(getActivity()).getId());
		reqFindClientNunberUrl = PieClient.reqFindClientNunberData(getActivity(),
				btrh,UserBiz.getProjectContentObj(getActivity()).getId(),AppConstant.timeValue[3]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Chart labels; onSuccess rewrites each entry with its count appended.
	 */
	private String[] mParties = { "报备", "到访", "下定", "成交" };

	/**
	 * Slice values in label order; they start at zero until data arrives.
	 */
	private Float[] Sums = { 0f, 0f, 0f, 0f };

	// 更新饼图图例数据
	private void createBinTuView(PieBeanObj pieBeanObj) {
		colorData1.setText(pieBeanObj.getFlingsum() + "人");
		colorData2.setText(pieBeanObj.getVisitsum() + "人");
		colorData3.setText(pieBeanObj.getGroupbuysum() + "人");
		colorData4.setText(pieBeanObj.getDealsum() + "人");
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Runs for every reply, so the refresh indicator stops as soon as the first of the two
		// responses arrives.
		pullTorefreshScrollView.onRefreshComplete();
		MyLog.d("IndexFragment", responseString);
		if(apiUrl.equals(reqIndexDataUrl)){
			IndexDataObj indexDataObj = CommonUtil.jsonToBean(responseString, IndexDataObj.class);
			IndexDataObj.Datainfo mDatainfo = indexDataObj.getData();
			// A reply with no data object leaves the four counts showing their previous values.
			if(mDatainfo!=null){
				tv_showcount.setText(mDatainfo.getShowNumber());
				tv_clickcount.setText(mDatainfo.getClickNumber());
				tv_order.setText(mDatainfo.getLinkNumber());
				tv_totalcount.setText(mDatainfo.getSumLinNumber());
			}
		}
		
		if (apiUrl.equals(reqFindClientNunberUrl)) {
			BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			// Only an ok reply changes the legend and chart. The pie data is parsed a second time
			// from the data field of the base object.
			if (baseObj.isOk()) {
				PieBeanObj pieBeanObj = CommonUtil.jsonToBean(baseObj.data,
						PieBeanObj.class);
				createBinTuView(pieBeanObj);
				List<Float> sum_list = new ArrayList<Float>();
				int flingsum = pieBeanObj.getFlingsum();
				sum_list.add((float) flingsum);
				// Each label becomes its base word plus a space and the count; a flingsum of 12
				// gives the base word followed by " 12".
				mParties[0] = "报备 " + flingsum;

				int visitsum = pieBeanObj.getVisitsum();
				sum_list.add((float) visitsum);
				mParties[1] = "到访 " + visitsum;

				int groupbuysum = pieBeanObj.getGroupbuysum();
				sum_list.add((float) groupbuysum);
				mParties[2] = "下定 " + groupbuysum;

				int dealsum = pieBeanObj.getDealsum();
				sum_list.add((float) dealsum);
				mParties[3] = "成交 " + dealsum;
				// Because the array is sized to the list's four elements, toArray fills it and
				// returns that same array.
				Sums = new Float[sum_list.size()];
				Sums = sum_list.toArray(Sums);
				PieChartView.setData(mChart, Sums, mParties);
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Failures only end the refresh animation; the counts and chart keep their earlier values.
		pullTorefreshScrollView.onRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		Intent changeIntent;
		switch (v.getId()) {
		case R.id.tv_title:
			changeIntent = new Intent();
			changeIntent.setClass(getActivity(), ChangeHouseActivity.class);
			changeIntent.setAction("IndexFragment");
			// Launched from the activity with request code 192, so the result goes to the
			// activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(changeIntent, 192);
			break;
		default:break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
	}
	/**
	 * Re-reads the theme name so the title follows a changed project, then sends both data
	 * requests.
	 */
	public void refreshDataToView(){
		setTitleText(UserBiz.getProjectContentObj(getActivity()).getThemeName());
		getPieData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

/*
 * Shows a pie chart, four count labels and a channel-analysis view for the current project over a
 * selected time slot. onCreateView sends the pie request with slot index 3 and keeps the returned
 * string in reqFindClientNunberData, and onSuccess handles only responses whose apiUrl equals it.
 * A successful reply fills the count labels, rebuilds the slice labels and values in mParties and
 * Sums, and pushes them into the PieChart kept as the tag of createPieView. Slot changes arrive
 * through onChangeTimeListener, from EffectFragment or pull-to-refresh. It remembers the last
 * slot, retitles the header and reloads both the pie and the channel view.
 */
package com.belvitra.kbd.app.ui.pie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.PieBeanObj;
import com.belvitra.kbd.app.ui.EffectFragment;
import com.belvitra.kbd.app.ui.pie.view.ChannelAnalysisView;
import com.belvitra.kbd.app.ui.pie.view.PieChartView;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对投放布局
 * 
 */
public class PutPieFragment extends BaseFragment implements
		ITextResponseListener, EffectFragment.ChangeTimeListener {

	private PullToRefreshScrollView pullTorefreshScrollView;

	private View v, createPieView;

	private String projectId;

	private BaseTextResponserHandle btrh;
	
	private TextView  colorData1, colorData2, colorData3, colorData4;
	private int halfScreenWidth;

	/**
	 * Slice labels in the same order as the values in Sums; onSuccess appends each count, e.g. "到访
	 * 12".
	 */
	private String[] mParties = new String[] { "报备", "到访", "下定", "成交" };
	/**
	 * All zeros, so the chart first built in initView has no data until a reply arrives.
	 */
	private Float[] Sums = new Float[] { 0f, 0f, 0f,0f};
	/**
	 * Holds the string returned by the last pie request; onSuccess compares apiUrl with it to pick
	 * out pie replies.
	 */
	private String reqFindClientNunberData = "";
	private String TIME_SLOT = AppConstant.timeValue[3];

	/**
	 * Index into AppConstant.timeValue and timeString; 3 matches TIME_SLOT and the title set in
	 * initView.
	 */
	private int currentTimePosition = 3;
	private String currentTimeStr = AppConstant.timeValue[currentTimePosition];

	// 渠道分析
	private ChannelAnalysisView channelAnalysisView;
	private TextView tv_title_time_type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_effect_right, container, false);
		btrh = new BaseTextResponserHandle(this);
		// The project id is read once here; pull-to-refresh reads it again each time.
		projectId = UserBiz.getProjectContentObj(getActivity()).id;
		// The request is sent before initView, and onSuccess relies on the views that initView
		// assigns.
		getPieData(projectId, TIME_SLOT);
		initView(v);
		return v;
	}

	/**
	 * 请求饼状图数据
	 */
	public void getPieData(String projectId, String typeTime) {
		reqFindClientNunberData = PieClient.reqFindClientNunberData(
				getActivity(), btrh, projectId, typeTime);
	}

	private void initView(View v) {
		pullTorefreshScrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.pulltorefresh_scrollview);
		pullTorefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					// An empty time string together with -1 makes onChangeTimeListener reuse the
					// last stored slot instead of overwriting it.
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						//刷新数据，-1代表取之上一次的值
						onChangeTimeListener(UserBiz.getProjectContentObj(getActivity()).getId(),"",-1);

					}
				});
		// --------获取饼状图，并加载数据start	
		LinearLayout tableLayout = (LinearLayout) v
				.findViewById(R.id.tabledata_layout);
		
		// 饼状图
		if (createPieView != null) {
			tableLayout.removeView(createPieView);
		}
		// The chart is built from the current labels and zero values; later updates reach the
		// PieChart through this view's tag.
		createPieView = PieChartView.initPieChartView(getActivity(), mParties, Sums);
		
		// 饼状图边长取屏幕宽度的一半
		halfScreenWidth = CommonUtil.getScreenWidth(getActivity()) / 2;
		// Square side of half the screen width, e.g. 1080 px wide gives 540 × 540.
		LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
				halfScreenWidth, halfScreenWidth);
		createPieView.setLayoutParams(lpLayoutParams);
		LinearLayout rlPieview = (LinearLayout) v
				.findViewById(R.id.rl_pieview);
		rlPieview.addView(createPieView);
		
		//--------获取饼状图，并加载数据end
		
		//--------获得标题（数据总览）
		 tv_title_time_type = (TextView) v.findViewById(R.id.little_title);
		// Uses entry 3 to match the default slot, before any change arrives.
		tv_title_time_type.setText("数据总览(" + AppConstant.timeString[3] + ")");
		//--------获得标题（数据总览）end
		
		// ---关键字     
		LinearLayout keyworldLayout = (LinearLayout) v.findViewById(R.id.keyworld_layout);
		((TextView)keyworldLayout.findViewById(R.id.little_title)).setText("渠道分析");
		channelAnalysisView = new ChannelAnalysisView(getActivity(), projectId);
		// Inserted as child 2 of the keyword layout.
		keyworldLayout.addView(channelAnalysisView, 2);
		// ---关键字     end
		
		// 为饼状图设置宽和和长度
		View dataPieview = v.findViewById(R.id.data_pieview);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataPieview
				.getLayoutParams();
		lp.height = halfScreenWidth;
		lp.weight = halfScreenWidth;
		dataPieview.setLayoutParams(lp);
		
		// 获取各项数据的显示控件
		 colorData1 = (TextView) v.findViewById(R.id.color_data1);
		 colorData2 = (TextView) v.findViewById(R.id.color_data2);
		 colorData3 = (TextView) v.findViewById(R.id.color_data3);
		 colorData4 = (TextView) v.findViewById(R.id.color_data4);
	}
	
	
	
	
	
	/**
	 * @param pieBeanObj
	 *            创建数据模块统一界面显示
	 */
	private void createBinTuView(PieBeanObj pieBeanObj) {
						// Each label shows the count with a "人" suffix, so 5 becomes "5人".
						colorData1.setText(pieBeanObj.getFlingsum()+"人");
						colorData2.setText(pieBeanObj.getVisitsum()+"人");
						colorData3.setText(pieBeanObj.getGroupbuysum()+"人");
						colorData4.setText(pieBeanObj.getDealsum()+"人");
					
	}
	

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The refresh indicator stops on every reply, including replies to other URLs.
		pullTorefreshScrollView.onRefreshComplete();
		if (apiUrl.equals(reqFindClientNunberData)) {
			BaseObj baseObj = CommonUtil.jsonToBean(responseString,
					BaseObj.class);
			if (baseObj.isOk()) {
				// 请求成功
				PieBeanObj pieBeanObj =	 CommonUtil.jsonToBean(baseObj.data, PieBeanObj.class);
					// 显示各项数据
					createBinTuView(pieBeanObj);
					// Values go in the order reports, visits, deposits, deals, matching mParties
					// indexes 0–3.
					List<Float> sum_list = new ArrayList<Float>();
					int flingsum = pieBeanObj.getFlingsum();
					sum_list.add(Float.valueOf(flingsum));
					mParties[0] = "报备 " + flingsum;
					int visitsum = pieBeanObj.getVisitsum();
					sum_list.add(Float.valueOf(visitsum));
					mParties[1] = "到访 " + visitsum;
					int groupbuysum = pieBeanObj.getGroupbuysum();
					sum_list.add(Float.valueOf(groupbuysum));
					mParties[2] = "下定 " + groupbuysum;
					int dealsum = pieBeanObj.getDealsum();
					sum_list.add(Float.valueOf(dealsum));
					mParties[3] = "成交 " + dealsum;
					// The whole array is replaced, not updated in place.
					Sums = sum_list.toArray(new Float[sum_list.size()]);
					// 获取饼状图，并加载数据
					if (createPieView.getTag() != null) {
						// With no tag there is no PieChart to update, so only the text labels
						// change; otherwise the chart gets the new data and animates for 1500 ms
						// on both axes.
						PieChartView.setData((PieChart) createPieView.getTag(), Sums, mParties);
						((PieChart) createPieView.getTag()).animateXY(1500,1500);
					}
				}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// On failure the labels and chart keep their previous values.
		pullTorefreshScrollView.onRefreshComplete();
	}

	
	
	@Override
	public void onChangeTimeListener(String projectId, String timeStr, int timePosition) {
	
		
		// Reuse needs both an empty string and -1; any other pair is stored as the new current
		// slot.
		if (CheckUtil.isEmpty(timeStr)&&timePosition==-1) {
			timePosition=currentTimePosition;
			timeStr=currentTimeStr;
		}else{
			currentTimePosition=timePosition;
			currentTimeStr=timeStr;
		}
		
		// The last timeString entry gets a plain title, while the others get the slot name in
		// full-width brackets.
		if (timePosition==AppConstant.timeString.length-1) {
			tv_title_time_type.setText("数据总览");
		}else{
			tv_title_time_type.setText("数据总览（"+AppConstant.timeString[timePosition]+"）");
		}
		getPieData(projectId, timeStr);
		// The channel view is reloaded with the same project and slot only when it has been
		// created.
		if (	channelAnalysisView!=null) {
			channelAnalysisView.loadData(projectId, timeStr);
		}
		
	}

}

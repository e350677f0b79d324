/*
 * Shows one status tab's list of ad placements for the current project, loaded page by page.
 * onCreate turns the tab label in the "keyTypeStr" argument into a status code, and onCreateView
 * builds the pull-to-refresh list and requests page 0. Each reply lands in onSuccess, which
 * replaces or extends the list it shares with MylaunchAdapter. CommonEndlessAdapter wraps that
 * adapter and calls back through endlessLoadNextPage to request the following page, while
 * pull-to-refresh and taps on the empty view start over from page 0. Tapping a row opens
 * MyPutOnDetailActivity for that placement.
 */
package com.belvitra.kbd.app.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqobj.MyQqbPutOnObj;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;

public class MyPutOnItemFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ITextResponseListener, CommonEndlessAdapter.ILoadNextListener {

	public final static String TAG = "MyPutOnItemFragment";

	/**
	 * Delivers request replies to onSuccess and onFailure; it is created in onCreate, before
	 * onCreateView sends the first request.
	 */
	private BaseTextResponserHandle btrh;

	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * Empty view of the list: loadData shows child 0 while a request is out and changeEndStatus
	 * shows child 1 once it ends; tapping it reloads from page 0.
	 */
	private ViewSwitcher emptySwit;

	private ListView launchList;// 投放列表
	private MylaunchAdapter adapter;

	/**
	 * Row data held here and handed by reference to MylaunchAdapter, so clearing or adding here
	 * changes what the adapter shows once it is notified.
	 */
	private ArrayList<MyQqbPutOnObj.PutOnItemData> myPutOnListData = new ArrayList<MyQqbPutOnObj.PutOnItemData>();

	private CommonEndlessAdapter commonEndlessAdapter;

	private String launchType;// 标签状态名
	/**
	 * Zero-based page of the request in flight; onSuccess reads it to decide between replacing and
	 * appending.
	 */
	private int pageIndex;

	/**
	 * URL of the latest list request; onSuccess ignores replies whose URL differs from it.
	 */
	private String reqPutOnListUrl;

	/**
	 * Status code sent with every request, derived once from the tab label; it is empty for the
	 * first tab.
	 */
	private String currentStatusType = "";
	
	static MyPutOnItemFragment newInstance(String num) {

		MyPutOnItemFragment f = new MyPutOnItemFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putString("num", num);
		f.setArguments(args);

		return f;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		btrh = new BaseTextResponserHandle(this);

		// The label comes from MyPutOnListFragment's tab bundle, and its status code is fixed here
		// before any request.
		launchType = getArguments().getString("keyTypeStr");

		currentStatusType = getStatusCode(launchType);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mylaunch, container, false);

		initView(v);
		loadData(true);
		return v;
	}

	/**
	 * Maps the five labels in MyPutOnListFragment.keyTypes, by position, to "", PUT, AU, OVER and
	 * PAUSE; an unknown or null label also gives "", the same as the first tab. Reordering
	 * keyTypes changes which code each tab sends.
	 */
	private static String getStatusCode(String typeStr) {

		return MyPutOnListFragment.keyTypes[0].equals(typeStr) ? "" : MyPutOnListFragment.keyTypes[1].equals(typeStr) ? "PUT" : MyPutOnListFragment.keyTypes[2].equals(typeStr) ? "AU" : MyPutOnListFragment.keyTypes[3]
				.equals(typeStr) ? "OVER" : MyPutOnListFragment.keyTypes[4].equals(typeStr) ? "PAUSE" : "";
	}

	/** 初始化视图 */
	private void initView(View v) {

		mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.plv_mylaunch);
		emptySwit = (ViewSwitcher) v.findViewById(R.id.empty_view);
		// The empty view doubles as a retry button, handled in onClick.
		emptySwit.setOnClickListener(this);
		mPullToRefreshListView.setEmptyView(emptySwit);
		launchList = mPullToRefreshListView.getRefreshableView();
		
		launchList.setOnItemClickListener(this);
		// The plain adapter is wrapped by CommonEndlessAdapter, and the list only receives the
		// wrapper once the first non-empty page arrives in onSuccess.
		adapter = new MylaunchAdapter(getActivity(), myPutOnListData);
		commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Shows the refresh time as the last-updated label, then restarts at page 0.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadData(true);
			}

		});
	}

	/**
	 * When loading more, the page number is rebuilt from the rows already held: 20 rows ask for
	 * page 1, 40 for page 2, and 45 round up to page 3. Each call replaces reqPutOnListUrl, so
	 * only the reply to the newest request is handled.
	 */
	public void loadData(boolean isReload) {
		emptySwit.setDisplayedChild(0);
		if (isReload) {
			pageIndex = 0;
		} else {
			double currntpageIndex = adapter.getCount() / 20.0;
			pageIndex = (int) Math.ceil(currntpageIndex);
		}

		// Uses the project id stored for the current user, so every request is scoped to that
		// project.
		String idStr = UserBiz.getProjectContentObj(getActivity()).getId();

		reqPutOnListUrl = CustomClient.reqAdsPutOnList(getActivity(), btrh, idStr, currentStatusType, pageIndex + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view:
			loadData(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Ends the refresh spinner first, so it stops even when the reply is ignored or fails to
		// parse.
		changeEndStatus();

		if (!CheckUtil.isEmpty(responseString) && apiUrl.equals(reqPutOnListUrl)) {

			MyQqbPutOnObj mylaunchObj = CommonUtil.jsonToBean(responseString, MyQqbPutOnObj.class);

			if (mylaunchObj != null) {
				if(mylaunchObj.isOk()){
					
					MyQqbPutOnObj.MyputOnData myputOnData = mylaunchObj.getData();
					ArrayList<MyQqbPutOnObj.PutOnItemData> tempList = myputOnData.getcontent();
					if(tempList!=null && tempList.size() > 0){
						// Page 0 replaces all rows; the list is given the endless wrapper on its
						// first filled page and afterwards only gets a change notice.
						if (pageIndex == 0) {
							myPutOnListData.clear();
							myPutOnListData.addAll(tempList);
							
							if (launchList.getAdapter() == null) {
								launchList.setAdapter(commonEndlessAdapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							// Later pages append to the shared list; because the adapter holds the
							// same list, notifyDataSetChanged is enough.
							myPutOnListData.addAll(myputOnData.getcontent());
							adapter.notifyDataSetChanged();
						}

						// 是否可以有下一页
						if (myPutOnListData.size() < AppConstant.COMMON_LIST_PAGE_SIZE) {
							// The test compares the total row count, not the size of this page,
							// against AppConstant.COMMON_LIST_PAGE_SIZE.
							commonEndlessAdapter.appendDataEnd(false);
						} else {
							commonEndlessAdapter.appendDataEnd(true);
						}
					}else{
						// An empty first page clears the rows and shows the empty view's second
						// child, and an empty later page closes paging.
						if (pageIndex == 0) {
							myPutOnListData.clear();
							adapter.notifyDataSetChanged();
							if(emptySwit!=null){
								emptySwit.setDisplayedChild(1);
							}
						}else{
							//没有更多了
							commonEndlessAdapter.appendDataEnd(false);
						}
						
					}
				}else{
					// A reply that parses but is not ok shows its detail message and leaves the
					// rows as they were; one that fails to parse shows the network error toast.
					ToastUser.showToastShort(getActivity(), mylaunchObj.getDetail());
				}
			}else{
				ToastUser.showToastNetError(getActivity());
			}

		}

	}

	/**
	 * Shared end-of-request step for both success and failure.
	 */
	private void changeEndStatus() {
		emptySwit.setDisplayedChild(1);
		mPullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A failure keeps whatever rows are already shown.
		changeEndStatus();
		ToastUser.showToastNetError(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read through the parent so the position is resolved by the list's own
		// adapter; the detail screen gets the item and its id, and MyPutOnDetailActivity reads
		// only the id.
		MyQqbPutOnObj.PutOnItemData putOnItemData = (MyQqbPutOnObj.PutOnItemData) parent.getItemAtPosition(position);
		Intent mIntent = new Intent();
		mIntent.putExtra("PutOnItemData", putOnItemData);
		mIntent.putExtra("kbdQqbPutId", putOnItemData.getId());
		mIntent.setClass(getActivity(), MyPutOnDetailActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void endlessLoadNextPage() {
		loadData(false);
	}

	/**
	 * Holds a row's four text views and is stored as the row view's tag, so recycled rows skip the
	 * lookups.
	 */
	private static class Viewholder {

		TextView tv_launch_title, tv_launch_time, tv_launch_status, tv_launch_city;

		public Viewholder(View convertView) {
			tv_launch_title = (TextView) convertView.findViewById(R.id.tv_launch_title);
			tv_launch_time = (TextView) convertView.findViewById(R.id.tv_launch_time);
			tv_launch_status = (TextView) convertView.findViewById(R.id.tv_launch_status);
			tv_launch_city = (TextView) convertView.findViewById(R.id.tv_launch_city);
		}

	}

	/**
	 * Renders the shared list without copying it; the fragment changes the list and then notifies.
	 */
	public static class MylaunchAdapter extends BaseAdapter {
		private ArrayList<MyQqbPutOnObj.PutOnItemData> myPutOnListData = null;

		LayoutInflater factory;

		public MylaunchAdapter(Context mContext, ArrayList<MyQqbPutOnObj.PutOnItemData> myPutOnListData) {
			this.myPutOnListData = myPutOnListData;

			factory = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {

			return myPutOnListData.size();
		}

		@Override
		public MyQqbPutOnObj.PutOnItemData getItem(int position) {
			return myPutOnListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MyQqbPutOnObj.PutOnItemData contentListData = getItem(position);
			Viewholder mViewholder;
			// A new row is inflated and tagged only when no recycled view is offered; otherwise
			// the holder is taken back from the tag.
			if (convertView == null) {
				convertView = factory.inflate(R.layout.item_mylaunchlist, null);
				mViewholder = new Viewholder(convertView);
				
				convertView.setTag(mViewholder);
			} else {

				mViewholder = (Viewholder) convertView.getTag();
			}
			mViewholder.tv_launch_title.setText(contentListData.getThemeTitle());
			// Start and end times are numbers in text form, formatted as dates and joined with a
			// dash; a value that is not a whole number makes Long.parseLong throw while the row is
			// drawn.
			String time1 = CommonUtil.getTimeFormat("yyyy-MM-dd", Long.parseLong(contentListData.getPutStartTime()));
			String time2 = CommonUtil.getTimeFormat("yyyy-MM-dd", Long.parseLong(contentListData.getPutEndTime()));
			mViewholder.tv_launch_time.setText(time1 + "─" +time2);
			
			
			String statusNa = contentListData.getStatusNa();
			mViewholder.tv_launch_status.setText(statusNa);
			// Same three-way status colouring as the detail screen, so each status looks alike in
			// both places.
			if("投放中".equals(statusNa)){
				mViewholder.tv_launch_status.setTextColor(Color.parseColor("#70c6b9"));
			}else if("审核中".equals(statusNa)){
				mViewholder.tv_launch_status.setTextColor(Color.parseColor("#ff8e58"));
			}else{
				mViewholder.tv_launch_status.setTextColor(Color.parseColor("#999999"));
			}
            
			ArrayList<String> cityNaArray = contentListData.getCityNaArray();
            String cityStr = "";
            // Each city name is followed by three spaces; a null or empty list gives blank text.
            if(cityNaArray!=null && cityNaArray.size() > 0){
            	for(String str : cityNaArray){
            		cityStr += (str+"   ");
            	}
            }
            
            mViewholder.tv_launch_city.setText(cityStr);
			return convertView;
		}

	}

}

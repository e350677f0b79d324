/*
 * Lists the current project's customers page by page, filtered by a time range and a status picked
 * from two ScreeningView panels in an ExpandTabView. A filter change, pull-to-refresh, a tap on
 * the retry text and a confirmed custom date range each go through reloadData, which restarts at
 * page 0. Reaching the list end calls loadData for the next page. The URL of the latest request is
 * kept in httpurl, and onSuccess handles only a response whose apiUrl matches it. Page 0 replaces
 * mCustomAllDatas, later pages append to it, and the endless adapter is told whether another page
 * may follow.
 */
package com.belvitra.kbd.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.CustomClient;
import com.belvitra.kbd.app.reqobj.CustomListObj;
import com.belvitra.kbd.app.reqobj.CustomThreeDayObj;
import com.belvitra.kbd.app.ui.index.adapter.CustomerManageListAdapter;
import com.belvitra.kbd.app.ui.index.view.ExpandTabView;
import com.belvitra.kbd.app.ui.index.view.ScreeningView;
import com.belvitra.kbd.app.widget.MyTimeSelectActivity;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomerManagementActivity extends BaseActivity implements ITextResponseListener, View.OnClickListener,
        CommonEndlessAdapter.ILoadNextListener {
    /**
     * Request code for MyTimeSelectActivity; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    public static final int SELECTCUSTOMETIME = 125;
    private ScreeningView viewLeft;
    private ScreeningView viewRight;
    private TextView tv_allcustom;// 全部客户

    private ExpandTabView etv_guester;
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Order sets the tab positions used by getPositon: 0 is the time panel and 1 is the status
     * panel.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Filled only by getInfo, which adds the header map for each entry to both lists; neither list
     * is ever cleared.
     */
    private ArrayList<Map<String, String>> list_tag = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> list_info = new ArrayList<Map<String, String>>();

    private CustomerManageListAdapter customDataAdapter;
    private BaseTextResponserHandle btrh;
    private Context context = this;
    private ListView customInfoListview;
    private CommonEndlessAdapter commonEndlessAdapter;
    private ViewSwitcher emptySwit;
    private TextView timeSelectShowView;
    private TextView textStatus;

    /**
     * Parallel to mTimeRequestContent: a label at index i is sent as the value at the same index.
     * The last entry is never sent, because choosing it opens the date picker instead.
     */
    private String[] mTime = { "3天", "7天", "1个月", "全部", "自定义时间段" };
    private String[] mTimeRequestContent = { "THREE", "SEVEN", "MOON", "ALL", "自定义时间段" };

    private String[] mStatus = { "报备", "到访", "下定", "成交", "全部" };
    /**
     * "全部" maps to an empty string, while the starting statusType is null.
     */
    private String[] mStatusRequestContent = { "filing", "visited", "buy", "deal", "" };

    /**
     * Holds either a preset token from mTimeRequestContent or, after a custom range, a string that
     * carries the start and end times as extra query parameters.
     */
    private String timeType;
    private String statusType;
    /**
     * URL returned for the most recent request; responses for any other URL are ignored.
     */
    private String httpurl;

    /**
     * Zero-based page of the request in flight; onSuccess reads it to decide whether to replace
     * the list or append to it.
     */
    int pageIndex = 0;
    /**
     * Passed by reference to CustomerManageListAdapter, so changing this list and calling
     * notifyDataSetChanged updates the screen.
     */
    ArrayList<CustomListObj.CustomContenData> mCustomAllDatas = new ArrayList<CustomListObj.CustomContenData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customermanagement);
        setTitle("客户管理");
        // Index 3 is "ALL", so the first load has no time filter and no status filter.
        timeType = mTimeRequestContent[3];
        statusType = null;
        btrh = new BaseTextResponserHandle(this);
        // init must run before expandTabSearch and reloadData, because both use views that init
        // looks up, namely etv_guester and emptySwit.
        init();

        expandTabSearch();
        reloadData();
        // Placeholder total; the first successful response replaces it with totalElements.
        tv_allcustom.setText("全部客户：" + 0);
    }

    private void reloadData() {
        loadData(UserBiz.getProjectContentObj(this).id, true);
    }

    private void loadData() {
        loadData(UserBiz.getProjectContentObj(this).id, false);
    }

    /**
     * customDataAdapter exists only after the first successful page-0 response. This method is
     * reached only through loadData(false), which is called from endlessLoadNextPage.
     */
    private int getCount() {
        return customDataAdapter.getCount();
    }

    private void loadData(String projectId, boolean isreload) {
        // Shows the empty view's first child while the request runs; changeEndStatus switches it
        // to the second child once any response arrives.
        emptySwit.setDisplayedChild(0);
        if (isreload) {
            pageIndex = 0;
        } else {
            // Derives the next page from the number of items already loaded, assuming 20 per page:
            // 40 items gives ceil(2.0) = 2, the third page, and 45 items gives ceil(2.25) = 3.
            pageIndex = (int) Math.ceil(getCount() / 20d);
        }
        // The page number is sent as a string, and the returned URL is stored so that onSuccess
        // can match it.
        httpurl = CustomClient.customInfobytimetype(this, btrh, projectId, timeType, statusType, pageIndex + "");

    }

    private void init() {
        timeSelectShowView = (TextView) findViewById(R.id.timeselectshow_view);
        // Uses index 3, the same index as the starting timeType, so the label matches the initial
        // filter.
        timeSelectShowView.setText(CommonUtil.setSelectTimeDate(AppConstant.timeString[3]));
        tv_allcustom = (TextView) findViewById(R.id.tv_allcustom);
        etv_guester = (ExpandTabView) findViewById(R.id.etv_guester);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_guester);
        emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
        textStatus = (TextView) emptySwit.findViewById(R.id.text_status);
        textStatus.setOnClickListener(this);
        // The list shows emptySwit whenever it has no items, so the loading and retry states
        // appear only on an empty list.
        mPullToRefreshListView.setEmptyView(emptySwit);
        customInfoListview = mPullToRefreshListView.getRefreshableView();
        // Pull-to-refresh stamps the label with the current date and time and then always reloads
        // from page 0.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                reloadData();
            }
        });
    }

    /**
     * Builds the time and status panels, sets the initial tab titles "全部" and "状态", and connects
     * each panel's selection to a reload.
     */
    public void expandTabSearch() {
        viewLeft = new ScreeningView(this, mTime, mTimeRequestContent);
        viewRight = new ScreeningView(this, mStatus, mStatusRequestContent);
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部");
        mTextArray.add("状态");
        etv_guester.setValue(mTextArray, mViewArray);
        viewLeft.setOnSelectListener(new ScreeningView.OnSelectListener() {
            public void getValue(String value, String showText, int position) {
                // Picking a custom range only collapses the panel and opens the picker. timeType
                // and the tab title change later, in onActivityResult, so cancelling the picker
                // keeps the previous filter.
                if (showText.endsWith("自定义时间段")) {
                    etv_guester.onPressBack();
                    Intent intent = new Intent(CustomerManagementActivity.this, MyTimeSelectActivity.class);
                    startActivityForResult(intent, SELECTCUSTOMETIME);
                } else {
                    onRefresh(viewLeft, showText);
                    // position indexes the parallel request-value array, so picking "7天" at index
                    // 1 sends "SEVEN".
                    timeType = mTimeRequestContent[position];
                    reloadData();
                    timeSelectShowView.setText(CommonUtil.setSelectTimeDate(showText));
                }
            }
        });
        viewRight.setOnSelectListener(new ScreeningView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText, int position) {
                onRefresh(viewRight, showText);
                // Picking "全部" sends an empty status string rather than the null used on the first
                // load.
                statusType = mStatusRequestContent[position];
                reloadData();
            }
        });
    }

    /**
     * Matches by reference and returns -1 when the view is not one of the registered panels.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collapses the open panel first, then renames the tab only when the new text differs from the
     * current title.
     */
    private void onRefresh(View view, String showText) {
        etv_guester.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !etv_guester.getTitle(position).equals(showText)) {
            etv_guester.setTitle(showText, position);
        }
    }

    /****************** 接口请求 ************/
    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        // Runs for every response, including stale ones, so the refresh indicator always stops.
        changeEndStatus();
        if (apiUrl.equals(httpurl)) {
            CustomListObj mCustomListObj = CommonUtil.jsonToBean(responseString, CustomListObj.class);
            if (mCustomListObj != null && mCustomListObj.isOk()) {
                CustomListObj.CustomListData contenDatas = mCustomListObj.getData();
                if (contenDatas != null) {
                    tv_allcustom.setText("全部客户：" + contenDatas.totalElements);
                    ArrayList<CustomListObj.CustomContenData> mCustomContenDatas = contenDatas.getData();
                    // On page 0 the list is replaced. The adapters are built on the first
                    // successful response and reused afterwards, since they share mCustomAllDatas.
                    if (pageIndex == 0) {
                        mCustomAllDatas.clear();
                        mCustomAllDatas.addAll(mCustomContenDatas);
                        if (customInfoListview.getAdapter() == null) {
                            customDataAdapter = new CustomerManageListAdapter(mCustomAllDatas, context);
                            commonEndlessAdapter = new CommonEndlessAdapter(this, customDataAdapter, this);
                            customInfoListview.setAdapter(commonEndlessAdapter);
                        } else {
                            customDataAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mCustomAllDatas.addAll(mCustomContenDatas);
                        customDataAdapter.notifyDataSetChanged();
                    }
                    // A short page means no more data: with a page size of 20, a page of 20 items
                    // keeps loading enabled and a page of 7 items turns it off.
                    if (mCustomContenDatas.size() < AppConstant.COMMON_LIST_PAGE_SIZE) {
                        commonEndlessAdapter.appendDataEnd(false);
                    } else {
                        commonEndlessAdapter.appendDataEnd(true);
                    }
                }
            }
        }
    }

    /**
     * Flattens one MapNowData into maps: a header map with "time" and "tag" goes into both lists,
     * then one map per entry with ModifyTime, Phone and Status goes only into list_info. Repeated
     * calls keep adding to the same lists.
     */
    public void getInfo(CustomThreeDayObj.MapNowData listNowData) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("time", listNowData.getListData());
        map.put("tag", listNowData.getListLenth());
        MyLog.d("map", "map" + map.toString());
        list_tag.add(map);
        list_info.add(map);
        MyLog.d("list_info", list_info.toString());
        Map<String, String> mapNext;
        ArrayList<CustomThreeDayObj.Listifo> mListifos = listNowData.getListNow();
        for (int i = 0; i < mListifos.size(); i++) {
            mapNext = new HashMap<String, String>();
            mapNext.put("ModifyTime", mListifos.get(i).getModifyTime());
            mapNext.put("Phone", mListifos.get(i).getPhone());
            mapNext.put("Status", mListifos.get(i).getStatus());
            list_info.add(mapNext);
        }
        MyLog.d("list_info", list_info.toString());
    }

    /**
     * Shows the empty view's second child and ends the pull-to-refresh animation; both response
     * callbacks call it.
     */
    private void changeEndStatus() {
        emptySwit.setDisplayedChild(1);
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        changeEndStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The status text inside the empty view works as a retry that reloads from page 0.
            case R.id.text_status:
                reloadData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK, which is when the picker is expected to supply both
        // extras.
        if (requestCode == SELECTCUSTOMETIME && resultCode == RESULT_OK) {
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            // For a start of A and an end of B this gives "TIMEDATE&startTime=A&endTime=B", which
            // is sent in the time-type slot of the request.
            timeType = "TIMEDATE&startTime=" + startTime + "&endTime=" + endTime;
            // The last label is "自定义时间段", so the time tab shows that title while the chosen dates
            // appear in timeSelectShowView.
            onRefresh(viewLeft, mTime[mTime.length - 1]);
            reloadData();
            timeSelectShowView.setText(startTime + "至" + endTime);
        }
    }

    /************* 下拉到底部回调 ******************/
    @Override
    public void endlessLoadNextPage() {
        // Called by the endless adapter at the end of the list; it requests the page after the
        // items already loaded.
        loadData();
    }
}

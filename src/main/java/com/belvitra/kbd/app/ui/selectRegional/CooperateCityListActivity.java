/*
 * Shows a sectioned, letter-indexed list of cities that the user can tick, filter by name or
 * pinyin, and submit. onCreate asks CooperateCityListStatic for the city data, and the listener
 * hands it to fillDataToListView. That method puts copies of hot cities near the top, wraps a
 * StandardArrayAdapter in a SectionListAdapter and builds the side letter index. Row taps flip
 * each CityVo's check flag and keep selectCityVos in step, with a "全国" row excluding every other
 * row. Submitting either returns the picks as the activity result, when the intent action is
 * "getcitys", or posts the names through PieClient, whose reply reaches onSuccess or onFailure.
 */
package com.belvitra.kbd.app.ui.selectRegional;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CooperateCityListStatic;
import com.belvitra.kbd.app.ui.selectRegional.view.SectionListAdapter;
import com.belvitra.kbd.app.ui.selectRegional.view.SectionListView;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Implements ITextResponseListener so that btrh, built with this activity, can route the PieClient
 * reply for the selection request back to onSuccess and onFailure.
 */
public class CooperateCityListActivity extends BaseActivity implements ITextResponseListener {

    private static final String TAG = null;
    private BaseTextResponserHandle btrh;
    private LinearLayout sideIndex;
    private int sideIndexHeight;
    /**
     * Each entry is a two-element array: the section letter, then the list position that
     * displayListItem passes to setSelectionFromTop.
     */
    private final ArrayList<Object[]> sideIndexList = new ArrayList<>();
    private RelativeLayout mSectionToastLayout;
    private TextView mSectionToastText;
    private SectionListAdapter sectionAdapter;
    private StandardArrayAdapter arrayAdapter;
    private int sideIndexSize;
    private SectionListView listView;
    private EditText search;
    ProgressDialog loadDialog;
    private Button tv_submit;
    private TextView tv_not_data;

    /**
     * One letter is appended here for each sideIndexList entry, and displayListItem reads both
     * lists at the same index.
     */
    private final List<String> pinyinAll = new ArrayList<>();
    static final int CITYS_REQUESTCODE = 0xa6;

    private String reqSelectCity;
    /**
     * Cities currently ticked. The adapter constructor fills it from the "citys" extra, row taps
     * add and remove entries, and the submit button reads it.
     */
    public ArrayList<CityVo> selectCityVos;
    private ProgressDialog showLoadingDialog;
    private ArrayList<CityVo> selectCity;
    private String kbdQuestionId;
    private String questionType;
    /**
     * The loading dialog is dismissed whether or not the fetch worked, but rows are only filled on
     * success, so a failed fetch leaves an empty list.
     */
    CooperateCityListStatic.IOnCityDataListener iOnCityDataListener=new CooperateCityListStatic.IOnCityDataListener() {
        @Override
        public void onData(boolean isGetOk, ArrayList<CityVo> cityVos) {
            if(loadDialog!=null){
                loadDialog.dismiss();
            }
            if(isGetOk){
                fillDataToListView(cityVos);
            }
        }
    };

    /**
     * Appends the fetched cities to mCityListData and inserts sorted hot copies after the first
     * row. For example, fetched [A, B(hot), C(hot)] becomes A, the two hot copies, then B and C:
     * five rows in all.
     */
    private void fillDataToListView(ArrayList<CityVo> cityVos) {
        hotCityVos.clear();
        for (int i = 0; i < cityVos.size(); i++) {
            CityVo vo = cityVos.get(i);
            if(vo.isHot()){
                // Each copy is a separate object flagged isNewHot, so ticking the copy's row
                // changes only that object's check flag and not the original row's.
                CityVo mCityVo= (CityVo) vo.deepCopy();
                mCityVo.isNewHot = true;
                hotCityVos.add(mCityVo);
            }
        }
        mCityListData.addAll(cityVos);
        Collections.sort(hotCityVos);
        // Reversing after the sort leaves the hot copies in descending order by CityVo's own
        // comparison.
        Collections.reverse(hotCityVos);
        // The hot copies go in right after the first entry, so the first entry stays at position
        // 0. An empty list takes them at position 0.
        mCityListData.addAll(Math.min(1, mCityListData.size()),hotCityVos);
        // The constructor may replace mCityListData with its own rebuilt copies, so the side index
        // must be built afterwards, as it is on the next lines.
        arrayAdapter = new StandardArrayAdapter(mCityListData);
        sectionAdapter = new SectionListAdapter(getLayoutInflater(),arrayAdapter);
        listView.setAdapter(sectionAdapter);
        PoplulateSideview();
    }

    private ArrayList<CityVo> mCityListData = new ArrayList<>();
    public ArrayList<CityVo> hotCityVos=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btrh = new BaseTextResponserHandle(this);
        selectCityVos = new ArrayList<>();
        // Both extras may be absent; a missing questionType hides tv_dsp below.
        kbdQuestionId = getIntent().getStringExtra("kbdQuestionId");
        questionType = getIntent().getStringExtra("questionType");
        setContentView(R.layout.activity_citylist_cooperate);
        tv_not_data = (TextView) this.findViewById(R.id.tv_not_data);
        findViewById(R.id.ll_back).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                CooperateCityListActivity.this.finish();
            }
        });
        TextView tv_dsp = (TextView) this.findViewById(R.id.tv_dsp);
        if(CheckUtil.isEmpty(questionType)){
            tv_dsp.setVisibility(View.GONE);
        }else{
            tv_dsp.setVisibility(View.VISIBLE);
            tv_dsp.setText(questionType);
        }
        search = (EditText)findViewById(R.id.search_query);
        search.addTextChangedListener(filterTextWatcher);
        listView = (SectionListView)findViewById(R.id.section_list_view);
        sideIndex = (LinearLayout)findViewById(R.id.list_index);
        tv_submit = (Button) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicates are removed through a HashSet, which relies on CityVo's equals and
                // hashCode and drops the tap order. Each checked name adds "_name,", so 北京 and 上海
                // give "_北京,_上海," before the trailing comma is cut.
                if(!selectCityVos.isEmpty()){
                    StringBuffer sBuffer = new StringBuffer();
                    selectCity = new ArrayList<>();
                    HashSet<CityVo> hashSet = new HashSet<>();
                    for(int i=0;i<selectCityVos.size();i++){
                        CityVo cityVo = selectCityVos.get(i);
                        hashSet.add(cityVo);
                    }
                    selectCity = new ArrayList<>(hashSet);
                    for(int i=0;i<selectCity.size();i++){
                        CityVo cityVo = selectCity.get(i);
                        if(cityVo.isCheck()){
                            String city_name = cityVo.getCityName();
                            sBuffer.append("_" + city_name+",");
                        }
                    }
                    String str = sBuffer.toString();
                    // A length above 2 needs at least one checked city with a non-empty name,
                    // since a lone "_," is exactly 2 characters.
                    if(!CheckUtil.isEmpty(str)&&str.length()>2){
                        String action = getIntent().getAction();
                        if ("getcitys".equals(action)){
                            Intent intent = new Intent();
                            // This result carries every deduplicated entry in selectCity, checked
                            // or not, and skips the network request.
                            intent.putExtra("citys", selectCity);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            return;
                        }
                        str = str.substring(0, str.length() - 1);
                        showLoadingDialog = DialogManager.showLoadingDialog(CooperateCityListActivity.this, "", "正在处理...", false);
                        // The returned key is kept so that onSuccess can tell this request's reply
                        // apart from other replies.
                        reqSelectCity = PieClient.reqSelectCity(CooperateCityListActivity.this,btrh,str,UserBiz.getProjectContentObj(CooperateCityListActivity.this).id,kbdQuestionId);
                    }else{
                        ToastUser.showToastLong(CooperateCityListActivity.this, "您还未选择投放区域");
                    }
                }else{
                    ToastUser.showToastLong(CooperateCityListActivity.this, "您还未选择投放区域");
                }
            }
        });
        mSectionToastLayout = (RelativeLayout)findViewById(R.id.section_toast_layout);
        mSectionToastText = (TextView)findViewById(R.id.section_toast_text);
        sideIndex.setOnTouchListener(new Indextouch());
        AppPref.getCityList(MyApplication.getInstance());
        // the cached city list is not used; the list is always requested
        String cityStr= "";
        MyLog.d(TAG," 城市："+cityStr);
        if(CheckUtil.isEmpty(cityStr)) {
            loadDialog = DialogManager.showLoadingDialog(this, "", "加载中...", false);
            CooperateCityListStatic.reqCooperateCityData(this, iOnCityDataListener);
        }else{
            ArrayList<CityVo> cityVos= CommonUtil.jsonToList(cityStr,CityVo.class);
            fillDataToListView(cityVos);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The index height is read here, after layout, because a view reports a height of 0 before
        // it is measured, and displayListItem divides by this value.
        sideIndexHeight = sideIndex.getHeight();
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Maps a touch y-coordinate to a letter by slicing the index into equal parts. For example, a
     * height of 520 px with 26 letters gives 20 px per letter, so y = 45 selects item 2, the third
     * letter. With no letters the size check below stops any lookup.
     */
    private void displayListItem(float f) {
        double pixelPerIndexItem = (double) sideIndexHeight / sideIndexSize;
        int itemPosition = (int) (f / pixelPerIndexItem);
        if (itemPosition < sideIndexList.size()) {
            Object[] indexItem = sideIndexList.get(itemPosition);
            listView.setSelectionFromTop((Integer) indexItem[1], 0);

            String latter_temp = pinyinAll.get(itemPosition);
            mSectionToastText.setText(latter_temp);
        }
    }

    @SuppressLint("DefaultLocale")
    private void PoplulateSideview() {
        String latter = "";
        int index = 0;
        sideIndex.removeAllViews();
        sideIndexList.clear();
        for (int i = 0; i < mCityListData.size(); i++) {
            Object[] temp = new Object[2];
            // The first pinyin character, upper-cased, is the section key. A new section starts
            // only when this key differs from the previous row's, so quanpin "beijing",
            // "shanghai", "beijing" yields three entries: B, S, B.
            String latter_temp = mCityListData.get(i).getCityQuanpin().substring(0, 1).toUpperCase();
            if (!latter_temp.equals(latter)) {
                latter = latter_temp;
                temp[0] = latter;
                // The position is shifted by the number of sections found so far. For example, if
                // the third letter first appears at data index 10, the stored position is 12.
                temp[1] = i + index;
                index++;
                sideIndexList.add(temp);
                TextView latter_txt = getTextView(latter);
                pinyinAll.add(latter);
                sideIndex.addView(latter_txt);
            }
        }
        sideIndexSize = sideIndexList.size();
    }

    /**
     * Builds one letter view for the side index. A layout weight of 1 gives each letter an equal
     * share of the height, which matches the equal slices that displayListItem assumes.
     */
    private TextView getTextView(String latter) {
        TextView latter_txt = new TextView(this);
        latter_txt.setText(latter);
        latter_txt.setSingleLine(true);
        latter_txt.setHorizontallyScrolling(false);
        latter_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.city_list_letter_font));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            latter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        latter_txt.setLayoutParams(params);
        return latter_txt;
    }

    /**
     * Every instance reads and writes the activity's single items field, so the adapter
     * constructed last decides which rows getView draws.
     */
    private class StandardArrayAdapter extends BaseAdapter
            implements Filterable  {

        /**
         * When the list and the "citys" extra are both non-empty and items is still empty, the
         * first branch runs and not_data decides between two paths. If not_data is false, fresh
         * CityVo copies are built with only id, name, first letter and quanpin, rows with empty
         * names are dropped, and names listed in the extra are pre-ticked and recorded. If
         * not_data is true, items is pointed at mCityListData. Otherwise the given list is used as
         * it is.
         */
        public StandardArrayAdapter (ArrayList<CityVo> list){
            ArrayList<String> citys = getIntent().getStringArrayListExtra("citys");
            if(list!=null&&!list.isEmpty()&&citys!=null&&!citys.isEmpty()&&items.isEmpty()){
            if(!not_data){
				selectCityVos.clear();
            	for (int i = 0;i<list.size();i++) {
					CityVo cityVo = list.get(i);
					if(!CheckUtil.isEmpty(cityVo.getCityName())){
						CityVo cVo = new CityVo();
						cVo.setId(cityVo.getId());
						cVo.setCityName(cityVo.getCityName());
						cVo.setFirstLetter(cityVo.getFirstLetter());
						cVo.setCityQuanpin(cityVo.getCityQuanpin());
						if(citys.contains(cityVo.getCityName())){//从选择器传的字符串
							cVo.setCheck(true);
							if(!selectCityVos.contains(cVo)){
								selectCityVos.add(cVo);
							}
						}else{
							cVo.setCheck(false);
						}
						items.add(cVo);
					}
            			
				}
				// After this line mCityListData and items are the same list object, so later
				// changes to rows are seen through both.
				mCityListData = items;
            }else{
            	items = mCityListData;
            }
            }else{
            	items = list;
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_section_list,null);
            }
            final CityVo cityVo = items.get(position);
            TextView textView1 = (TextView) view.findViewById(R.id.row_name);
            final CheckBox cb_cbx = (CheckBox) view.findViewById(R.id.cb_cbx);
            if (textView1 != null) {
                textView1.setText(cityVo.getCityName());
            }
            // The checkbox and its background are set from the row's flag on every bind, because
            // recycled views keep the state of the row they showed before.
            cb_cbx.setChecked(cityVo.isCheck());
            if(cityVo.isCheck()){
            	cb_cbx.setBackgroundResource(R.drawable.square_choose_hl);
            }else{
            	cb_cbx.setBackgroundResource(R.drawable.square_choose);
            }
            view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping "全国" clears every earlier pick, then either unticks it or leaves it
					// as the only ticked city. The loop below then unticks every other row.
					if("全国".equals(cityVo.getCityName())){//当选择全国时，将之前选择的数据集合全部清空
						if(cityVo.isCheck()){
							selectCityVos.clear();
							cityVo.setCheck(false);
						}else{
							selectCityVos.clear();
							if(!selectCityVos.contains(cityVo)){
								selectCityVos.add(cityVo);
								}
								cityVo.setCheck(true);
						}
						for(int j=0;j<mCityListData.size();j++){//将数据源重置
							if(!"全国".equals(mCityListData.get(j).getCityName())){
								mCityListData.get(j).setCheck(false);
								selectCityVos.remove(mCityListData.get(j));
							}
						}
					}else{
						// Tapping any other city first unticks "全国" and removes it from the
						// selection, so the two kinds of pick never stay ticked together.
						for(int i=0;i<mCityListData.size();i++){
								if("全国".equals(mCityListData.get(i).getCityName())){
									mCityListData.get(i).setCheck(false);
									selectCityVos.remove(mCityListData.get(i));
							}
						}
						// The checkbox's shown state is negated here; it matches the flag because
						// the bind above set it from that flag.
						cityVo.setCheck(!cb_cbx.isChecked());
						cb_cbx.setChecked(cityVo.isCheck());
						if(cb_cbx.isChecked()) {//数据集合为选择城市的数据
							if (!selectCityVos.contains(cityVo)) {
								selectCityVos.add(cityVo);
							}
						}else{
							selectCityVos.remove(cityVo);
						}
						}
					// A redraw is needed because taps on "全国" change the flags of rows other than
					// the one tapped.
					StandardArrayAdapter.this.notifyDataSetChanged();
					}
				});
            return view;
        }
        @Override
        public Filter getFilter() {
            Filter listfilter = new MyFilter();
            return listfilter;
        }

    }

    /**
     * DOWN and MOVE highlight the index, jump the list and show the letter toast; every other
     * action hides them. Returning true keeps the MOVE events coming after the DOWN.
     */
    private class Indextouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if((event.getAction()== MotionEvent.ACTION_MOVE)||(event.getAction()==MotionEvent.ACTION_DOWN)){
                sideIndex.setBackgroundResource(R.drawable.rounded_rectangle_shape);
                float sideIndexX = event.getX();
                float sideIndexY = event.getY();
                // Touches at or above the top edge, or at or left of the left edge, still show the
                // toast but do not move the list.
                if (sideIndexX > 0 && sideIndexY > 0)
                    displayListItem(sideIndexY);
                mSectionToastLayout.setVisibility(View.VISIBLE);

            }else{
                sideIndex.setBackgroundColor(Color.TRANSPARENT);
                mSectionToastLayout.setVisibility(View.GONE);
            }
            return true;
        }
    }

    private final TextWatcher filterTextWatcher
            = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit builds a throwaway adapter only to get a MyFilter from it. Building it
            // also runs the constructor's branches against the shared items field.
            new StandardArrayAdapter(mCityListData).getFilter().filter(s.toString());
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };
    private ArrayList<CityVo> items = new ArrayList<>();
    private boolean not_data = false;
    /**
     * The filter matches against the EditText's current text rather than the constraint it is
     * given. A row matches when its name contains the lowercased text, as "京" does in "北京", or
     * when its quanpin starts with it, as "bei" does for "beijing".
     */
    public class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            CharSequence sequence = search.getText().toString();
            FilterResults result = new FilterResults();
            if (sequence != null && sequence.toString().length() > 0) {
                // performFiltering runs on a Filter worker thread, so the change to the index's
                // visibility is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayout) findViewById(R.id.list_index)).setVisibility(ViewGroup.INVISIBLE);
                    }
                });
                ArrayList<CityVo> filt = new ArrayList<>();
                ArrayList<CityVo> Items = new ArrayList<>();
                // This lock is on the filter instance; it only reads the field reference, and the
                // rows are then scanned without it.
                synchronized (this) {
                    Items =mCityListData;
                }
                for (int i = 0; i < Items.size(); i++) {
                    String citynameIndatabase = Items.get(i).getCityName();
                    String pintinIndatabase = Items.get(i).getCityQuanpin();
                    //系统自带的中文查询含有的功能
                    if (citynameIndatabase.contains(sequence.toString().toLowerCase())) {
                        filt.add(Items.get(i));
                        //拼音查询功能
                    } else if (pintinIndatabase.startsWith(sequence.toString().toLowerCase())){
                        filt.add(Items.get(i));
                    }
                }
                result.count = filt.size();
                result.values = filt;
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayout) findViewById(R.id.list_index)).setVisibility(ViewGroup.VISIBLE);
                    }
                });
                // Empty text returns the whole data list and shows the letter index again.
                synchronized (this) {
                    result.count = mCityListData.size();
                    result.values = mCityListData;
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            ArrayList<CityVo> filtered = (ArrayList<CityVo>) results.values;
            if (filtered == null) {
                filtered = new ArrayList<>();
            }
            // An empty ArrayList prints as "[]", which is two characters, so empty results show
            // the no-data text and set not_data for the adapter constructor.
            if (filtered.toString() != null && CheckUtil.trim(filtered.toString()).length() == 2) {
                tv_not_data.setVisibility(View.VISIBLE);
                not_data = true;
            }else {
                not_data = false;
                tv_not_data.setVisibility(View.GONE);
            }
            // Each filter pass replaces both adapters on the list view instead of updating the
            // existing ones.
            arrayAdapter = new StandardArrayAdapter(filtered);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(),arrayAdapter);
            listView.setAdapter(sectionAdapter);
        }
    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        if (showLoadingDialog != null) {
            if (showLoadingDialog.isShowing()) {
                showLoadingDialog.dismiss();
            }
        }
        // Only the reply whose key matches the stored selection request is parsed. The app-wide
        // isreplace flag is set before the activity finishes.
        if (apiUrl.equals(reqSelectCity)) {
            BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
            if (baseObj.isOk()) {
                ToastUser.showToastLong(this, "设置成功!");
                MyApplication.getInstance().isreplace = true;
                finish();
            } else {
                ToastUser.showToastLong(this, "设置失败!");
            }
        }
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        // The network-error toast appears only if the loading dialog was still showing, so a
        // failure in the initial city load shows no message here.
        if (showLoadingDialog != null) {
            if (showLoadingDialog.isShowing()) {
                showLoadingDialog.dismiss();
                ToastUser.showToastLong(this, "网络不给力!");
            }
        }
    }
}

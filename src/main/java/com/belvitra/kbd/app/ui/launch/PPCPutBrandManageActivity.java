/*
 * Shows one category of an ad project's keywords as editable rows, loads them from the server and
 * sends back only the rows that changed. setData turns the incoming "type" extra into a title and
 * a server category code. getKeywordsList then builds at least 20 rows through setAddView and
 * records each row's starting text in tagList, index-aligned with the rows and with dataList.
 * MyTextWatcher compares every row against tagList after each edit to set isSaveing and switch the
 * save icon. Saving runs checkout, which sorts the rows into add, delete and modify lists, then
 * posts them and reloads; the bottom bar fetches a creative template and shows it with the current
 * row text put in place of the braces.
 */
package com.belvitra.kbd.app.ui.launch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.launch.bean.CreativeIdeaBean;
import com.belvitra.kbd.app.ui.launch.bean.CreativeTypeBean;
import com.belvitra.kbd.app.ui.launch.bean.KbdKeywords;
import com.belvitra.kbd.app.ui.launch.helper.BrandHelper;
import com.belvitra.kbd.app.ui.launch.helper.HttpAddressStatic;
import com.belvitra.kbd.app.widget.CommonEmptyView;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>推广品牌词管理
 */
public class PPCPutBrandManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageButton ll_back;
    private BrandHelper helper;                          //获取网络数据对象
    private ImageButton lv_add, iv_save, iv_img;
    private CommonEmptyView emptyView;                   //无网络视图
    private LinearLayout  ll_body,ll_bottom,ll_detail;
    private Intent getIntent;                            //上一个界面传递的数据
    private String title;                                //标题
    private String category;                             //品牌词类型
    /**
     * Number of rows built when the server returns 20 keywords or fewer, so the screen offers at
     * least this many input fields; it is not reassigned here.
     */
    private int count = 20;                              //数量
    private TextView tv_title,tv_name;                   //标题
    /**
     * Trimmed text of each row, captured right after setAddView builds them. Index i matches row i
     * in ll_body and entry i in dataList; checkout and MyTextWatcher compare against it to find
     * edits.
     */
    private List<String> tagList = new ArrayList<>();    //标识符，用来和最终修改的内容做比较
    private CreativeIdeaBean ideaBean;
    private CreativeTypeBean infoBean;
    /**
     * Static, so it is shared by every instance of this activity. MyTextWatcher sets it true when
     * a row differs from tagList, setAddView resets it, and onClick saves only while it is true.
     */
    private static boolean isSaveing=false;                         //是否有未保存的修改
    private Dialog dialog;                               //提示框
    private ScrollView scrollview;
    /**
     * Server keywords in row order; row i is filled from entry i, and rows past its size start
     * empty.
     */
    private List<KbdKeywords> dataList;                  //关键词list
    private List<KbdKeywords> addList = new ArrayList<>();  //编辑的新添加的list
    private List<KbdKeywords> delList = new ArrayList<>();  //编辑的删除的list
    private List<KbdKeywords> modifyList = new ArrayList<>();//编辑的修改的list
    private boolean intentTag = false;                   //标识符，用来判断从那个界面返回到当前界面
    /**
     * 0 while ideaBean is null, otherwise 1; passed to getDialogView.
     */
    private int tag = 0;
    /**
     * Set true when the server returns an empty list.
     */
    private boolean isKeywords = false;//用来判断是否是默认的keywords
    private Dialog showLoadDialog;//加载图标控件
    /**
     * Used by MyTextWatcher.onTextChanged: an inserted chunk of two or more characters that fully
     * matches this pattern is left as typed.
     */
    public static final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";//屏蔽点:."
    public static final Pattern pattern = Pattern.compile(reg);
    /**
     * The lookbehind and lookahead match only the text between a { and the next }, so replaceAll
     * swaps the inner text and keeps the braces: "buy {x} now" with "shoes" gives "buy {shoes}
     * now".
     */
    private static Pattern curlyBracesPattern = Pattern.compile("(?<=\\{).*?(?=\\})");// 匹配 { 和 } 中的内容}
    /**
     * Text of the row last focused or edited, or "keywords" when that row is empty. It is
     * substituted into creative templates and passed to KeywordsIdeaActivity.
     */
    String currentKeyStr;//缓存当前输入的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_manage);
        // Must run before initView, which shows the title, and before getKeywordsList, which sends
        // the category.
        setData();
        // 初始化控件
        initView();
        initListener();
    }

    /**
     * <b>方法名称：</b>设置标题<br>
     * <b>功能描述：</b>
     */
    private void setData() {
        getIntent = getIntent();
        // Types 1 to 4 each pick a title and a server category code; any other value leaves both
        // null.
        switch (getIntent.getIntExtra("type", 0)) {
            case 1:
                title = "品牌词管理";
                category = "2";
                break;
            case 2:
                title = "竞品词管理";
                category = "1";
                break;
            case 3:
                title = "区域词管理";
                category = "4";
                break;
            case 4:
                title = "通用词管理";
                category = "3";
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        intentTag = false;
        if (intentTag) {
            if(ideaBean == null){
                tag=0;
            }else{
                tag=1;
            }

            if(infoBean != null){
                dialog = DialogManager.showAlert(PPCPutBrandManageActivity.this, getDialogView(tag));
            }
            intentTag = false;
        }
    }

    /**
     * <b>方法名称：</b>初始化View<br>
     * <b>功能描述：</b>
     */
    private void initView() {
        emptyView = new CommonEmptyView(PPCPutBrandManageActivity.this);// 无网络视图
        helper = new BrandHelper(PPCPutBrandManageActivity.this);                  // 获取网路数据的对象
        // Starts as an empty bean so infoBean is non-null before any creative has been fetched.
        infoBean = new CreativeTypeBean();
        ll_body = (LinearLayout) findViewById(R.id.ll_body);                 // 真正的视图添加器
        lv_add = (ImageButton) findViewById(R.id.lv_add);                    // 添加
        iv_save = (ImageButton) findViewById(R.id.iv_save);                  // 保存
        tv_title = (TextView) findViewById(R.id.tv_title);                   // 标题
        scrollview = (ScrollView) findViewById(R.id.scrollview);             //滑动器
        iv_img = (ImageButton) findViewById(R.id.iv_img);                    //清除按钮
        ll_back = (ImageButton) findViewById(R.id.ll_back);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tv_title.setText(title);
        // ll_detail holds only the empty view; failView shows it and normalView hides it, and
        // tapping it repeats the list request.
        ll_detail.removeAllViews();
        ll_detail.addView(emptyView);
        emptyView.setTouchReq(new CommonEmptyView.IEmptyTouchListener() {
            @Override
            public void emptyTouchListener() {
                getKeywordsList();
            }
        });
        // Empty until the server answers, so a getView call made before then prefills no row.
        dataList = new ArrayList<>();
        //获取数据
        getKeywordsList();
    }

    /**
     * 刷新页面
     */
    private void onRefresh() {
        // Called after a successful save: drops the old creative and list and reloads, which
        // rebuilds every row and resets tagList and the save button to the saved state.
        infoBean = new CreativeTypeBean();
        dataList = new ArrayList<>();
        getKeywordsList();
    }

    /**
     * <b>方法字段：</b>设置监听<br>
     * <b>功能描述：</b>
     */
    private void initListener() {
        lv_add.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }

    /**
     * <b>方法名称：</b>得到每一个条目的view<br>
     * <b>功能描述：</b>
     */
    private View getView(int i) {
        // Inflates one keyword row. The watcher is attached before the prefill, so the setText
        // below runs afterTextChanged for each filled row; setAddView rebuilds tagList only after
        // all rows exist.
        View view = getLayoutInflater().inflate(R.layout.item_put_brand_manage, null);
        // The tv_name field is overwritten for every row; setAddView sets the label right after
        // getView returns, so the label lands on this newest row.
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        // The iv_img field is reassigned to this row's clear button; the clear listener uses
        // et_content from this call, and the watcher receives the button reference directly.
        iv_img = (ImageButton) view.findViewById(R.id.iv_img);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.iv_img){
                    et_content.setText("");
                }
            }
        });
        // The field is still empty at this point, so the watcher is created before the row is
        // filled.
        et_content.addTextChangedListener(new MyTextWatcher().setEditText(et_content.getText().toString(), iv_save, iv_img, et_content));
        et_content.setOnFocusChangeListener(onFocusChangeListener);
        // size >= i + 1 means index i exists: with 7 keywords, rows 0 to 6 are filled and rows 7
        // onward stay empty.
        if (dataList.size() >= i + 1) {
            et_content.setText(dataList.get(i).getName() + "");
        }
        return view;
    }

    /**
     * 给edittxt设置焦点监听
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Caches the focused row's text on focus gain, with "keywords" for an empty row, so
            // the creative preview and the edit screen use that row.
            if (hasFocus) {
                EditText editText = (EditText) v;
                String editString = editText.getText().toString().trim();
                if(CheckUtil.isEmpty(editString)){
                    currentKeyStr = "keywords";
                }else{
                    currentKeyStr = editString;
                }
            }
        }
    };
    /**
     * 获得当前edittext的字符串
     */
    public String getCurrentKeyStr() {
        return currentKeyStr;
    }

    /**
     * <b>方法名称：</b>添加视图<br>
     * <b>功能描述：</b>
     */
    private void setAddView(int count) {
        // Runs only after a successful load. It resets the save button to its grey idle look,
        // rebuilds rows 0 to count-1, takes a fresh snapshot into tagList, closes the loading
        // dialog, scrolls to the top and shows the rows.
        isSaveing=false;
        iv_save.setImageResource(R.drawable.nav_storage_grey);
        iv_save.setBackgroundResource(R.color.transparent);
        ll_body.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = getView(i);
            // Labels are 1-based: row i = 0 gets the label ending in 1.
            tv_name.setText("关键字" + (i + 1));
            ll_body.addView(view);
        }
        // Cleared before the snapshot so the indices in tagList line up with the new rows and not
        // with the previous load.
        tagList.clear();
        saveInitViewState();
        if(showLoadDialog != null && showLoadDialog.isShowing()){
            showLoadDialog.dismiss();
        }
        // Posted so the scroll runs in a later message, after the newly added rows have been laid
        // out.
        new Handler().post(new Runnable() {
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        normalView();
    }

    /**
     * 保存初始化控件的view状态
     */
    private void saveInitViewState() {
        // For each row, hides the clear button when the field is empty, shows it otherwise, and
        // appends the trimmed text to tagList.
        for (int i = 0; i < ll_body.getChildCount(); i++) {
            EditText et_content = (EditText) ll_body.getChildAt(i).findViewById(R.id.et_content);
            ImageButton iv_img= (ImageButton) ll_body.getChildAt(i).findViewById(R.id.iv_img);
            if(CheckUtil.isEmpty(et_content.getText().toString())){
                iv_img.setVisibility(View.GONE);
            }else{
                iv_img.setVisibility(View.VISIBLE);
            }
            tagList.add(et_content.getText().toString().trim());
        }
    }

    /**
     * 获得创意dialog的view视图
     */
    private View getDialogView(int tag) {
        // Builds the creative preview view that the caller passes to DialogManager.showAlert.
        View view = getLayoutInflater().inflate(R.layout.dialog_keywords, null);
        Button btn_edit = (Button) view.findViewById(R.id.btn_edit);
        LinearLayout ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_content_2 = (TextView) view.findViewById(R.id.tv_content_2);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        // modifyTime must be a numeric string: Long.valueOf throws otherwise, and from
        // findCreativeList that exception reaches its catch, so no dialog is shown.
        tv_date.setText(CommonUtil.getTimeFormat("yyyy-MM-dd", Long.valueOf(infoBean.getModifyTime())));
        MyLog.d("shejian", "tv_title:" + infoBean.getCreativeTitle());
        if (0 == 0) {
            // Title and both description lines come from infoBean, each with its first brace pair
            // filled by currentKeyStr and colored.
            setTextColor(tv_title, infoBean.getCreativeTitle());
            setTextColor(tv_content, infoBean.getDescFirst());
            setTextColor(tv_content_2, infoBean.getDescSecond());
        } else {
            setTextColor(tv_title, ideaBean.getCreativeTitle());
            setTextColor(tv_content, ideaBean.getDescFirst());
            setTextColor(tv_content_2, ideaBean.getDescSecond());
        }
        // Tapping the header closes the dialog held in the dialog field.
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Closes the dialog and opens KeywordsIdeaActivity with request code 100. "type" carries
        // the category code, "title" carries the int type from this screen's intent, and
        // "currentKeyStr" carries the row text.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("type", category);
                intent.putExtra("currentKeyStr", currentKeyStr);
                intent.putExtra("title", getIntent.getIntExtra("type", 0));
                startActivityForResult(intent.setClass(PPCPutBrandManageActivity.this, KeywordsIdeaActivity.class), 100);
                intentTag = true;
            }
        });
        return view;
    }

    /**
     * 关闭输入法
     */
    private void closeInputMethod() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view with a window token exists, because
        // hideSoftInputFromWindow needs that token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检测数据
     */
    private void checkout() {
        // Rebuilds the three change lists by comparing each row's trimmed text with tagList[i]. A
        // row that was filled and is now empty is deleted using the ids from dataList[i]. A row
        // that was empty and is now filled is added with name, category and project id. A filled
        // row whose text changed is modified, carrying both. Example: tagList ["a","","c"] and
        // rows ["","b","d"] give one delete for row 0, one add "b" and one modify of row 2 to "d".
        addList.clear();
        delList.clear();
        modifyList.clear();
        try{
            for (int i = 0; i <ll_body.getChildCount(); i++) {
                EditText et_content = (EditText) ll_body.getChildAt(i).findViewById(R.id.et_content);
                if (et_content.getText().toString().trim().equals("")) {
                    // Empty before and empty now: the row is unchanged and produces nothing.
                    if (tagList.get(i).toString().equals("")){
                    }else{
                        KbdKeywords kbdKeywords = new KbdKeywords();
                        kbdKeywords.setId(dataList.get(i).getId());
                        kbdKeywords.setKbdKeywordsId(dataList.get(i).getKbdKeywordsId());
                        kbdKeywords.setOpeType(dataList.get(i).getOpeType());
                        delList.add(kbdKeywords);
                    }
                }else{
                    if (tagList.get(i).toString().equals("")){
                        KbdKeywords kbdKeywords = new KbdKeywords();
                        // Emoji are filtered from the name before it is sent.
                        kbdKeywords.setName(CheckUtil.filterEmoji(et_content.getText().toString().trim()));
                        kbdKeywords.setCategory(Integer.parseInt(category));
                        // The project id is parsed as a long from the current project object held
                        // by UserBiz.
                        kbdKeywords.setKbdPutAdsId(Long.parseLong(UserBiz.getProjectContentObj(PPCPutBrandManageActivity.this).getId()));
                        addList.add(kbdKeywords);
                    } else if (!et_content.getText().toString().trim().equals(tagList.get(i).toString())){
                        KbdKeywords kbdKeywords = new KbdKeywords();
                        kbdKeywords.setCategory(Integer.parseInt(category));
                        kbdKeywords.setKbdPutAdsId(Long.parseLong(UserBiz.getProjectContentObj(PPCPutBrandManageActivity.this).getId()));
                        kbdKeywords.setId(dataList.get(i).getId());
                        kbdKeywords.setName(CheckUtil.filterEmoji(et_content.getText().toString().trim()));
                        kbdKeywords.setKbdKeywordsId(dataList.get(i).getKbdKeywordsId());
                        kbdKeywords.setOpeType(dataList.get(i).getOpeType());
                        modifyList.add(kbdKeywords);
                    }
                }
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ll_back:
                finish();
                break;
            // 保存
            case R.id.iv_save:
                // Runs only while some row differs from tagList. checkout must run first because
                // saveKeywordsList serializes the lists that checkout fills.
                if(isSaveing){
                    checkout();
                    saveKeywordsList();
                    closeInputMethod();
                }
                break;
            // The bottom bar fetches the creative template for this category.
            case R.id.ll_bottom:
                findCreativeList();
                break;
        }
    }

    /**
     * 获取列表
     */
    private void getKeywordsList() {
        // The handler treats what -1 as a network error, 0 as a server error carrying a detail
        // message, and 1 as success carrying the data string. It runs on the thread that created
        // it.
        @SuppressLint("HandlerLeak")
        Handler listHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                BaseObj baseObj = (BaseObj) msg.obj;
                switch (what) {
                    // 网路错误
                    case -1:
                        // On failure, the rows are hidden and the tap-to-retry empty view is
                        // shown.
                        failView();
                        ToastUser.showToastNetError(PPCPutBrandManageActivity.this);
                        break;
                    // 服务器返回错误
                    case 0:
                        failView();
                        ToastUser.showToastShort(PPCPutBrandManageActivity.this, baseObj.getDetail());
                        break;
                    // 成功
                    case 1:
                        // 加载数据
                        showLoadDialog = DialogManager.showLoadingDialog(PPCPutBrandManageActivity.this, "", "正在加载", false);
                        String dataStr = baseObj.data;
                        String contentStr = "";
                        try {
                            // Keywords are read from the "content" field of the data JSON. A parse
                            // error or null data leaves contentStr empty before it is handed to
                            // jsonToList.
                            contentStr = new JSONObject(dataStr).getString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        dataList = CommonUtil.jsonToList(contentStr, KbdKeywords.class);
                        MyLog.e("RENJIE", "list SIZE:" + dataList.size());
                        // More than 20 keywords gives one row per keyword; otherwise count rows
                        // are built. For example, 25 keywords give 25 rows, while 7 give 20 rows
                        // with 13 empty.
                        if (dataList.size() > 20) {
                            setAddView(dataList.size());
                        } else {
                            if (dataList.size() == 0){
                                isKeywords = true;
                            }
                            setAddView(count);
                        }
                        break;
                }
            }
        };
        RequestParams params = new RequestParams();
        String advertiseId = UserBiz.getProjectContentObj(this).getId();
        params.put("kbdPutAdsId", advertiseId);
        params.put("category", category);
        // Requests page number 0 with size 20 for this project and category.
        params.put("size", "20");
        params.put("number", "0");
        helper.httpForKeyWordList(HttpAddressStatic.GET_ALL_KEYWORDS, params, listHandler);
    }

    /**
     * 保存列表
     */
    private void saveKeywordsList() {
        // Handles the save result with the same what codes as the list request.
        @SuppressLint("HandlerLeak") Handler hanlder = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                BaseObj baseObj = (BaseObj) msg.obj;
                switch (what) {
                    case -1:
                        ToastUser.showToastNetError(PPCPutBrandManageActivity.this);
                        break;
                    case 0:
                        ToastUser.showToastShort(PPCPutBrandManageActivity.this, baseObj.getDetail());
                        break;
                    case 1:
                        // 加载数据
                        ToastUser.showToastShort(PPCPutBrandManageActivity.this,"我们会在一个工作日内反馈，敬请期待！");
                        // A successful save reloads the list, so the saved text becomes the new
                        // tagList baseline.
                        onRefresh();
                        break;
                }
            };
        };
        RequestParams params = new RequestParams();
        // Each list is sent as a JSON array string under ADD, DEL and MODIFY; an empty list is
        // still sent as an empty array.
        params.add("ADD", JSON.toJSONString((addList)));
        params.add("DEL", JSON.toJSONString(delList));
        params.add("MODIFY", JSON.toJSONString((modifyList)));
        MyLog.e("RENJIE", params.toString());
        helper.httpForKeyWordList(HttpAddressStatic.SAVE_ALL_KEYWORDS, params, hanlder);
    }

    /**
     * 得到创意列表
     */
    private void findCreativeList(){
        // Fetches the creative template for this category and project and shows it in a dialog.
        @SuppressLint("HandlerLeak") Handler handler = new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                BaseObj baseObj = (BaseObj) msg.obj;
                switch (what) {
                    case -1:
                        ToastUser.showToastNetError(PPCPutBrandManageActivity.this);
                        break;
                    case 0:
                        ToastUser.showToastShort(PPCPutBrandManageActivity.this, baseObj.getDetail());
                        break;
                    case 1:
                        try {
                            String dataStr = baseObj.data;
                            // Null data shows a "no creative" notice whose button listeners do
                            // nothing.
                            if(dataStr == null){
                                DialogManager.showSimpleDialog(PPCPutBrandManageActivity.this, "提示", "暂无创意", "确定", "", new ISimpleDialogListener() {
                                    @Override public void onPositiveButtonClicked(int requestCode) {}
                                    @Override public void onNeutralButtonClicked(int requestCode) {}
                                    @Override public void onNegativeButtonClicked(int requestCode) {}
                                },true
                                );
                            }else{
                                if(ideaBean == null){
                                    tag=0;
                                }else{
                                    tag=1;
                                }
                                // infoBean is replaced before getDialogView reads it, and tag is
                                // set from ideaBean just before.
                                infoBean = CommonUtil.jsonToBean(dataStr, CreativeTypeBean.class);
                                dialog = DialogManager.showAlert(PPCPutBrandManageActivity.this, getDialogView(tag));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            };
        };
        RequestParams params = new RequestParams();
        params.put("creativeType", category);
        params.put("adsId", UserBiz.getProjectContentObj(this).getId());
        helper.httpForKeyWordList(HttpAddressStatic.KEYWORDS_CREATIVE_LIST, params, handler);
    }

    /**
     * <b>方法名称：</b>设置textview中哪部分要变成颜色<br>
     * <b>功能描述：</b>
     */
    private void setTextColor(TextView view, String value) {
        // Empty key text falls back to "keywords" so the placeholder is never filled with nothing.
        if(CheckUtil.isEmpty(currentKeyStr)){
            currentKeyStr = "keywords";
        }
        try{
            // 左右大括号的坐标
            List<Integer> Alist = new ArrayList<Integer>();
            List<Integer> Blist = new ArrayList<Integer>();
            // Records the index of every { in Alist and every } in Blist.
            for (int i = 0; i < value.length(); i++) {
                char a = value.charAt(i);
                if (a == '{') {
                    Alist.add(i);
                }
                if (a == '}') {
                    Blist.add(i);
                }
            }
            // Brace counts must match and be nonzero; otherwise the text is shown as is, braces
            // included.
            if (Alist.size() > 0 && Alist.size()==Blist.size()){
                if (Alist.size() >= 1) {
                    MyLog.e("RENJIE", "value:"+ value);
                    // Only the first pair is handled: the text up to and including the first } has
                    // its braced content replaced, and the rest of the text is appended unchanged.
                    String text = replaceCurlyBraces(value.substring(0,Blist.get(0)+1), currentKeyStr);
                    MyLog.e("RENJIE", "text:"+text);
                    String end = value.substring(Blist.get(0)+1,value.length());
                    MyLog.e("RENJIE", "end:"+end);
                    value = text+end;
                    MyLog.e("RENJIE", "text+end:"+text+end);
                    // If the first } does not come after the first {, the method returns and
                    // leaves the view's text unchanged.
                    if (Blist.get(0) <= Alist.get(0) || Alist.get(0) < 0 || Blist.get(0) <= 0) {
                        return;
                    }
                    MyLog.e("RENJIE", (Blist.get(0) - Alist.get(0))+"");
                    MyLog.e("RENJIE", currentKeyStr);
                    // a is the length of "{key}" minus the length of the original "{...}".
                    // Example: "buy {x} now" with "shoes" gives first { at 4 and first } at 6, so
                    // a = 7 - 3 = 4. After the braces are removed the text is "buy shoes now", and
                    // the span runs from 4 to 6+4-1 = 9, covering "shoes".
                    int a = ((currentKeyStr.length()+2) - ((Blist.get(0) - Alist.get(0))+1));
                    value = value.replace("{", "");
                    value = value.replace("}", "");
                    SpannableString spanText = new SpannableString(value);
                    // The colored span starts where the first { was, since no brace comes before
                    // it, and uses an exclusive end.
                    spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_orange)), Alist.get(0), Blist.get(0) + a - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(spanText);
                }
            } else {
                view.setText(value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        MyLog.e("superman","原始文字："+value);
    }

    /**
     * Attached to one row: onTextChanged strips some pasted chunks, and afterTextChanged updates
     * currentKeyStr, this row's clear button and the shared save state.
     */
    public class MyTextWatcher implements TextWatcher {

        private static final String TAG = "MyTextWatcher";

        private String textValue;// 文本内容
        private ImageButton save,iv_img;
        private EditText editText;
        /**
         * Rebuilt from every row on each change and compared against tagList.
         */
        private List<String> nowList = new ArrayList<>();

        /**
         * Returns this so the call can be chained straight into addTextChangedListener.
         */
        public MyTextWatcher setEditText(String textValue, ImageButton save, ImageButton iv_img,EditText editText) {
            this.textValue = textValue;
            this.save = save;
            this.iv_img = iv_img;
            this.editText = editText;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MyLog.d(TAG, "CharSequence:" + s);
            MyLog.d(TAG, "start:" + start + "/before:" + before
                    + "/" + count);
            // Single-character inserts such as normal typing pass through without checks.
            if (count >= 2) { // 表情符号的字符长度最小为2
                CharSequence input;

                boolean isHaveEmoj = false;
                // An insertion that creates the whole text from empty is checked, and so is any
                // multi-character insertion shorter than the whole text. A whole-text replacement
                // of existing text (start 0, before > 0) is skipped.
                if (count == s.length() && start == 0 && before == 0) {// 整体复制粘贴
                    isHaveEmoj = true;
                }
                if (count != s.length()) {// 复制粘贴或者删除增加内容包含Emoj
                    isHaveEmoj = true;
                }

                if (isHaveEmoj) {
                    input = s.subSequence(start, start + count);
                    Matcher matcher = pattern.matcher(input.toString());
                    // A chunk that fully matches the class pattern is left as typed.
                    if (!matcher.matches()) {
                        Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]");
                        Matcher m = p_str.matcher(input.toString());
                        // A chunk with no character in the range 4E00 to 9FA5 is left as typed.
                        if (!m.find()) {
                            return;
                        } else {

                            if (input.toString().equals(m.group(0))) {
                                String newStr = new String(s.toString().replace(input.toString(), "")); // 过滤后的字符串
                                editText.setText(newStr);
                                editText.setSelection(s.length());
                                editText.invalidate();
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty row maps to the "keywords" placeholder; otherwise the row's untrimmed text
            // is stored.
            if(CheckUtil.isEmpty(editText.getText().toString().trim())){
                currentKeyStr = "keywords";
            }else{
                currentKeyStr =editText.getText()+"";
            }
            // The clear button shows only while this row has text.
            if (CheckUtil.isEmpty(s)) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
            }
            nowList.clear();
            for (int i = 0; i < ll_body.getChildCount(); i++) {
                EditText et_content = (EditText) ll_body.getChildAt(i).findViewById(R.id.et_content);
                nowList.add(et_content.getText().toString().trim());
            }
            // Comparison runs only when the row counts match; while setAddView is still adding
            // rows they differ and the save state is left alone. Equal rows set the idle grey
            // look; the first differing row enables save and returns. Example: tagList ["a","b"]
            // and rows ["a","c"] leave save enabled with isSaveing true.
            if (tagList.size() == nowList.size()) {
                for (int i = 0; i < tagList.size(); i++) {
                    if (tagList.get(i).equals(nowList.get(i))){
                        isSaveing=false;
                        save.setImageResource(R.drawable.nav_storage_grey);
                        save.setBackgroundResource(R.color.transparent);
                    } else {
                        save.setImageResource(R.drawable.nav_storage);
                        save.setBackgroundResource(R.drawable.dra_comm_btn);
                        isSaveing=true;
                        return;
                    }
                }
            }
            // Reached when all rows match tagList or the counts differ; it stores the trimmed
            // text, which is "" for a cleared row, and setTextColor maps that back to "keywords".
            currentKeyStr = editText.getText().toString().trim();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the empty view with its tap message and hides the keyword rows.
     */
    private void failView(){
        emptyView.setStatusMsg("");
        emptyView.showTouchMessage();
        if(ll_detail.getVisibility() == View.GONE){
            ll_detail.setVisibility(View.VISIBLE);
        }
        if(ll_body.getVisibility() == View.VISIBLE){
            ll_body.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the empty view and shows the keyword rows.
     */
    private void normalView(){
        if(ll_detail.getVisibility() == View.VISIBLE){
            ll_detail.setVisibility(View.GONE);
        }
        if(ll_body.getVisibility() == View.GONE){
            ll_body.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 使用正则表达式替换{***}中间的字符串
     * @param str 需要替换的字符串
     * @param sd  用来替换的字符串
     */
    public static String replaceCurlyBraces(String str, String sd) {
        // Every brace pair has its inner text replaced. sd is a Matcher replacement string, so $
        // and \ in it are read as group references and escapes, not as literal text.
        Matcher m = curlyBracesPattern.matcher(str);
        return m.replaceAll(sd);
    }

    /**
     * 修改文本颜色
     */
    private static SpannableStringBuilder reColor(String str){
        // Removes the first { and the first }, then colors red the text between them; returns null
        // when there is no { or no } after it. Example: "a{bc}d" gives left 1 and rightend 5, so
        // "abcd" is colored from 1 to 3, covering "bc".
        int leftstart = str.indexOf("{");
        int rightend = str.indexOf("}")+1;
        String s = str.replaceFirst("\\{","").replaceFirst("\\}","");
        SpannableStringBuilder builder = null;
        if (rightend>leftstart && leftstart != -1){
            builder = new SpannableStringBuilder(s);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, leftstart, rightend-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    /**
     * Fills the first brace pair with currentKeyStr, then colors it with reColor; when reColor
     * returns null, the view keeps its old text.
     */
    private void setTextColor2(TextView view, String value) {
        int leftstart = value.indexOf("{"); //文字左括号下标
        int rightend = value.indexOf("}")+1;//文字右括号下标
        String replaceStrStart = value.substring(0,rightend);//从开始第一个标签到第一个右标签字符串
        String replaceStrStartOver = replaceCurlyBraces(replaceStrStart,currentKeyStr);//替换好标签的字符串
        SpannableStringBuilder endColorStr = reColor(value.replace(replaceStrStart,replaceStrStartOver));
        if (endColorStr != null){
            view.setText(endColorStr);
        }
    }
}

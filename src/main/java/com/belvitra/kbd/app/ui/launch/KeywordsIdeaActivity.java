/*
 * Shows a three-row editor for one ad creative, with a title limited to 25 counted characters and
 * two descriptions limited to 40, and sends edits back to the server. On start it requests the
 * creative through BrandHelper and builds the rows from the parsed CreativeTypeBean. After a
 * successful save with status 0 or 1 it rebuilds the rows from the returned CreativeIdeaBean, and
 * it hands that bean back to the caller as the activity result. Each row's text watcher keeps a
 * counter that leaves out the first {...} group and switches the shared isSaveing flag that
 * enables the save button. tagList keeps the row texts as they were built, so a save can tell
 * whether anything changed.
 */
package com.belvitra.kbd.app.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.launch.bean.CreativeIdeaBean;
import com.belvitra.kbd.app.ui.launch.bean.CreativeTypeBean;
import com.belvitra.kbd.app.ui.launch.helper.BrandHelper;
import com.belvitra.kbd.app.ui.launch.helper.HttpAddressStatic;
import com.belvitra.kbd.app.widget.CommonEmptyView;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordsIdeaActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageButton ll_back;
    private ImageButton iv_save, iv_img;
    /**
     * Static, so every instance of this activity in the process shares it. setAddView resets it to
     * false; the row watchers set it, and onClick reads it before saving.
     */
    private static boolean isSaveing = false;
    private LinearLayout ll_detail, ll_body;
    private ScrollView scrollview;
    /**广告创意数据*/
    private CreativeTypeBean infoBean;
    /**通用词创意Bean*/
    private CreativeIdeaBean ideaBean;


    /**
     * Trimmed text of each row as built, in row order, so index i matches ll_body child i.
     * saveInitViewState fills it and setCreative compares against it.
     */
    private List<String> tagList = new ArrayList<String>();
    private CommonEmptyView emptyView;
    private BrandHelper helper;
    /**
     * Keyword from the launching intent. It is passed to replaceCurlyBraces whenever a row's text
     * contains '{'.
     */
    private String currentKeyStr;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keywords_idea);
        
        currentKeyStr = getIntent().getStringExtra("currentKeyStr");
        
        tvTitle = (TextView) findViewById(R.id.tv_title);
        
        // Maps the "title" extra 1–4 to a heading. Any other value, including the default 0,
        // leaves titleStr empty, and the layout's own title text stays as it is.
        switch (getIntent().getIntExtra("title", 0)) {
            case 1:
                titleStr = "品牌词创意";
                break;
            case 2:
                titleStr = "竞品词创意";
                break;
            case 3:
                titleStr = "区域词创意";
                break;
            case 4:
                titleStr = "通用词创意";
                break;

            default:
                break;
        }
        if(!CheckUtil.isEmpty(titleStr)){
        	tvTitle.setText(titleStr);
        }
        initView();
        setListener();

    }

    /**
     * Its initializer runs before onCreate, so the switch above starts from an empty string.
     */
    private String titleStr = "";

    /**
     * Creates the helper and the placeholder CreativeTypeBean before the first request. A failed
     * parse in findCreativeList then still leaves a bean that getView can read.
     */
    private void initView() {
        emptyView = new CommonEmptyView(this);
        infoBean = new CreativeTypeBean();
		helper = new BrandHelper(this);
        ll_back = (ImageButton) findViewById(R.id.ll_back);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        iv_save = (ImageButton) findViewById(R.id.iv_save);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_detail.removeAllViews();
        ll_detail.addView(emptyView);
        // Tapping the empty/error view retries the same list request.
        emptyView.setTouchReq(new CommonEmptyView.IEmptyTouchListener() {
            
            @Override
            public void emptyTouchListener() {
                findCreativeList();
                
            }
        });
        findCreativeList();
        
        
    }

    private void setListener() {
        iv_save.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    /**
     * Limit for the row currently being built. getView sets it and passes it by value to that
     * row's watcher, so later rows don't change earlier watchers.
     */
    private int maxLength;
    static final int KEYWORLD_MAXLENGTH = 12;

    /**
     * Builds row i: row 0 is the title (limit 25) and rows 1 and 2 are descriptions (limit 40).
     * With tag 1 the text comes from ideaBean, otherwise from infoBean.
     */
    private View getView(int i, int tag) {
        View view = getLayoutInflater().inflate(R.layout.item_keywords_idea, null);
        TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        // The field is overwritten for each row. The listener is attached right away and captures
        // this row's et_content, so each clear button empties only its own row.
        iv_img = (ImageButton) view.findViewById(R.id.iv_img);
        if (i == 0) {
            tv_title.setHint("输入创意标题");
            if (tag == 1) {
                et_content.setText(ideaBean.getCreativeTitle());
            } else {
                et_content.setText(infoBean.getCreativeTitle());
            }
            maxLength = 25;
        } else {
            if (i == 1) {
                if (tag == 1) {
                    et_content.setText(ideaBean.getDescFirst());

                } else {
                    et_content.setText(infoBean.getDescFirst());
                }
            } else {
                if (tag == 1) {
                    et_content.setText(ideaBean.getDescSecond());

                } else {
                    et_content.setText(infoBean.getDescSecond());
                }
            }
            tv_title.setHint("创意描述" + i);
            maxLength = 40;
        }
        // The {...} group is not counted toward the limit. For "a{bc}d" (length 6) the group spans
        // indexes 1–4, so oLenght is 4 and the title counter shows 25 + 4 − 6 = 23.
        setTextColor(et_content, et_content.getText().toString(),currentKeyStr);
        int oLenght = getOrangeLength(et_content.getText().toString());
        int numStr = maxLength + oLenght - et_content.length();
        if (numStr < 0) {
            numStr = 0;
        }
        tv_number.setText(numStr + "");
        // The hard cap uses the same allowance as the counter, so the typed text outside the
        // braces can reach maxLength but not exceed it.
        et_content.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxLength + oLenght)
        });

        iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_img:
                        et_content.setText("");
                        break;

                    default:
                        break;
                }
            }
        });
        // The watcher is added after the initial setText, so filling the row does not fire it. The
        // text at this moment becomes the snapshot that decides when saving is allowed.
        et_content.addTextChangedListener(new MyTextWatcher().setEditText(et_content, et_content.getText().toString(), iv_save, tv_number, i, maxLength));

        return view;
    }



    /**
     * Returns the inclusive width of the span from the first '{' to the first '}', or 0 if either
     * is missing. For example, "x{ab}" gives 4 − 1 + 1 = 4.
     */
    private static int getOrangeLength(String myStr) {
        int orangeLength = 0;
        String tempStr = myStr.toString();
        int leftIndex = tempStr.indexOf("{");
        int rightIndex = tempStr.indexOf("}");
        if (leftIndex != -1 && rightIndex != -1) {
            orangeLength = rightIndex - leftIndex + 1;
            System.out.println("不计数长度" + orangeLength);
        }
        return orangeLength;
    }

    /**
     * True when index lies after the first '{' and at or before the first '}', meaning an edit at
     * that position falls inside the braces.
     */
    private static boolean iskhlei(String myStr, int index) {
        int leftIndex = myStr.indexOf("{");
        int rightIndex = myStr.indexOf("}");
        if (leftIndex != -1 && rightIndex != -1 && index > leftIndex && index <= rightIndex) {
            return true;
        }
        return false;
    }

    /**
     * Set by onTextChanged for a multi-character insertion that fails the brand pattern. While
     * true, afterTextChanged skips the counter and does not enable saving, although it can still
     * disable it.
     */
    boolean isCharStr = false;

    /**
     * Rebuilds the three rows and takes a new snapshot. Saving is disabled until a row changes
     * again.
     */
    private void setAddView() {

        isSaveing = false;
        iv_save.setImageResource(R.drawable.nav_storage_grey);
        iv_save.setBackgroundResource(R.color.transparent);

        ll_body.removeAllViews();
        // ideaBean is non-null only after a save response, so rows come from the saved idea when
        // there is one and from the fetched creative otherwise.
        int tag;
        if (ideaBean == null) {
            tag = 0;
        } else {
            tag = 1;
        }
        for (int i = 0; i < 3; i++) {
            View view = getView(i, tag);
            ll_body.addView(view);
        }
        // Cleared before the new snapshot. Without this, entries would pile up and tagList.get(i)
        // in setCreative would read stale texts.
        tagList.clear();
        saveInitViewState();

        // Posted so the scroll runs after the new rows have been laid out.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        normalView();

    }

    /**
     * Appends in child order, which keeps tagList indexes aligned with the rows.
     */
    private void saveInitViewState() {
        for (int i = 0; i < ll_body.getChildCount(); i++) {
            EditText et_content = (EditText)ll_body.getChildAt(i).findViewById(R.id.et_content);
            tagList.add(et_content.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_save:
                // The button stays clickable at all times, so this flag is what blocks a save when
                // nothing has changed.
                if (isSaveing) {

                    closeInputMethod();
                    setCreative();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds one row's index, limit, counter, save button and starting text. It keeps the length
     * cap, counter and save state in step with each edit.
     */
    public class MyTextWatcher implements TextWatcher {
        private String textValue;
        private ImageButton save;
        private TextView tv_number;
        private EditText rEditText;
        private int index;
        private int maxLength;

        /**
         * Fluent setup that returns this so it can be passed straight to addTextChangedListener.
         * textValue is the row's text when the watcher was created.
         */
        public MyTextWatcher setEditText(EditText rEditText, String textValue, ImageButton save, TextView tv_number, int i, int maxLength) {
            this.textValue = textValue;
            this.save = save;
            this.tv_number = tv_number;
            this.index = i;
            this.maxLength = maxLength;
            this.rEditText = rEditText;
            return this;
        }

        int mStart = -1;
        boolean isGoon = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Before each edit, the cap is recomputed from the current text. An edit starting
            // inside the braces gets one extra character of room, and afterTextChanged restores
            // the normal cap.
            if (isGoon) {
                mStart = start;
                if (iskhlei(s.toString(), start)) {
                    int oLenght = getOrangeLength(s.toString());
                    rEditText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength + oLenght + 1)
                    });
                } else {
                    int oLenght = getOrangeLength(s.toString());
                    rEditText.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength + oLenght)
                    });
                }
            } else {
                mStart = -1;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs only for insertions of two or more characters that don't make up the whole
            // text, such as a paste into existing text. If the inserted piece fails
            // PPCPutBrandManageActivity.pattern, isCharStr is set; otherwise it is cleared.
            if (count >= 2 && count != s.length()) {
                CharSequence input = s.subSequence(start, start + count);
                Matcher matcher = PPCPutBrandManageActivity.pattern.matcher(input.toString());
                if (!matcher.matches()) {
                    Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]");
                    Matcher m = p_str.matcher(input.toString());
                    if (m.find() && input.toString().equals(m.group(0))) {
                        MyLog.d("shejian", "原始:");
                        String newStr = new String(s.toString().replace(input.toString(), ""));
                        MyLog.d("shejian", "newStr:" + newStr);
                        setTextColor(rEditText, newStr,currentKeyStr);
                        MyLog.d("shejian", "start:" + start);
                    }
                    // Moves the cursor to the end. Any exception from setSelection is swallowed so
                    // the edit goes on.
                    try {
                        rEditText.setSelection(s.length());
                    } catch (Exception e) {
                    }
                    rEditText.invalidate();
                    isCharStr = true;
                }
            }else {
                isCharStr = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Restores this row's limit and cap after any change beforeTextChanged made. The cap
            // is recounted from the new text, because the brace group may have grown or shrunk.
            if (index == 0) {
                maxLength = 25;
            } else {
                maxLength = 40;
            }
            int oLenght = getOrangeLength(s.toString());
            rEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength + oLenght)
            });

            // 设置字数
            if (!isCharStr) {
                // Same formula as in getView, clamped at 0 so an over-long pasted value never
                // shows a negative count.
                int numStr = maxLength + oLenght - s.length();
                if (numStr < 0) {
                    numStr = 0;
                }
                tv_number.setText(numStr + "");
            }

            // Saving is disabled when the trimmed text equals the starting text, or when it is
            // empty on row 0 or 1; only the second description may be empty. Since isSaveing is
            // one flag, the row whose watcher ran last decides it.
            if (textValue.trim().equals(s.toString().trim()) || (CheckUtil.isEmpty(s.toString().trim()) && index != 2)) {
                save.setImageResource(R.drawable.nav_storage_grey);
                save.setBackgroundResource(R.color.transparent);
                isSaveing = false;
            } else {
                if (!isCharStr) {
                    save.setImageResource(R.drawable.nav_storage);
                    save.setBackgroundResource(R.drawable.dra_comm_btn);
                    isSaveing = true;
                }

            }
            if (isGoon) {
                isGoon = true;
            } else {

                isGoon = true;
            }
        }
    }

    /**
     * Colours the first '{' through the first '}' red. For "a{bc}d" the span is [1, 5). It returns
     * null when '{' is missing or no '}' follows it.
     */
    private static SpannableStringBuilder reColor(String str) {
        int leftstart = str.indexOf("{");
        int rightend = str.indexOf("}") + 1;
        SpannableStringBuilder builder = null;
        if (rightend > leftstart && leftstart != -1) {
            builder = new SpannableStringBuilder(str);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, leftstart, rightend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }



    /**
     * Replaces the text up to and including the first '}' with the result of replaceCurlyBraces,
     * then colours the braces. If reColor returns null, the view's text is left as it was.
     */
    private static void setTextColor(EditText view, String value,String currentKeyStr) {
        if (value.indexOf("{") == -1) {
            view.setText(value);
        } else {
            SpannableStringBuilder endColorStr;
            int rightend = value.indexOf("}") + 1;
            String replaceStrStart = value.substring(0, rightend);
            String replaceStrStartOver = PPCPutBrandManageActivity.replaceCurlyBraces(replaceStrStart,currentKeyStr);
            endColorStr = reColor(value.replace(replaceStrStart, replaceStrStartOver));
            if (endColorStr != null) {
                view.setText(endColorStr);
            }
        }
    }

    /**
     * Finds every '{' and '}' position. It only acts when there is at least one of each and the
     * counts match.
     */
    public void setTextColor(EditText view, String value, Boolean isreplace) {
        try {
            ArrayList<String> Alist = new ArrayList<String>();
            ArrayList<String> Blist = new ArrayList<String>();
            for (int i = 0; i < value.length(); i++) {
                char a = value.charAt(i);
                if (a == '{') {

                    Alist.add(i + "");

                }
                if (a == '}') {

                    Blist.add(i + "");

                }
            }
            if (Alist.size() > 0 && Alist.size() == Blist.size() && Alist.size() >= 1) {
                // With a keyword present, the part up to the first '}' is rewritten and the rest
                // is appended unchanged. The positions found above still refer to the original
                // text.
                if(!CheckUtil.isEmpty(currentKeyStr)){
                    MyLog.e("RENJIE", "value:"+value);
                    String text = PPCPutBrandManageActivity.replaceCurlyBraces(value.substring(0,Integer.parseInt(Blist.get(0)) + 1),currentKeyStr);
                    MyLog.e("RENJIE", "text:"+text);
                    String end =value.substring(Integer.parseInt(Blist.get(0)) + 1, value.length());
                    MyLog.e("RENJIE", "end:"+end);
                    value =text+end;
                    MyLog.e("RENJIE", "text+end:"+text+end);
                }
                
                if (Integer.parseInt(Blist.get(0)) > Integer.parseInt(Alist.get(0)) && (Integer.parseInt(Alist.get(0)) >= 0)
                        && Integer.parseInt(Blist.get(0)) > 0) {
                    
                    MyLog.e("RENJIE", (Integer.parseInt(Blist.get(0))-Integer.parseInt(Alist.get(0)))+"");
                    MyLog.e("RENJIE", currentKeyStr);
                    // a is currentKeyStr.length() + 2 minus the original brace group's width. For
                    // braces at 1 and 4 (width 4) and a two-character keyword, a = 0 and the
                    // orange span is [1, 5).
                    int a = currentKeyStr.length() + 2 - (Integer.parseInt(Blist.get(0)) - Integer.parseInt(Alist.get(0)) + 1);
                    SpannableString spanText = new SpannableString(value);
                    spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_orange)), Integer.parseInt(Alist.get(0)), Integer.parseInt(Blist
                            .get(0))
                            + a + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(spanText);

                }

            }

        } catch (Exception e) {
            // Any exception inside is printed, and the view keeps its previous text, because
            // setText is the last step.
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists.
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Fetches the creative for the "type" extra and the current project. On success it rebuilds
     * the rows; on failure it shows the retry view.
     */
    private void findCreativeList(){
        // The handler is built on the calling thread, so its callbacks run there, which is the UI
        // thread here. what is -1 for a network error, 0 for a server error with detail, and 1 for
        // success.
        Handler listHandler = new Handler(){
            @Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg) ;
                int what = msg.what;
                BaseObj baseObj = (BaseObj)msg.obj;
                switch (what) {
                    case -1:
                        failView();
                        ToastUser.showToastNetError(KeywordsIdeaActivity.this);
                        break;
                    case 0:
                        failView();
                        ToastUser.showToastShort(KeywordsIdeaActivity.this, baseObj.getDetail());
                        break;
                    // Clearing ideaBean makes setAddView fill the rows from infoBean. If parsing
                    // throws, both beans keep their previous values, but the rows are still
                    // rebuilt.
                    case 1:
                    	try {
							String dataStr=baseObj.data;
							infoBean=CommonUtil.jsonToBean(dataStr, CreativeTypeBean.class);
							ideaBean=null;
						} catch (Exception e) {
							e.printStackTrace();
						}
                    	setAddView();
                        break;
                    default:
                        break;
                }
            }
        };


        RequestParams params = new RequestParams();
        params.put("creativeType", getIntent().getStringExtra("type"));
        params.put("adsId", UserBiz.getProjectContentObj(this).getId());
        helper.httpForKeyWordList(HttpAddressStatic.KEYWORDS_CREATIVE_LIST, params, listHandler);
        
    }
    
    /**
     * Loading dialog shown while a save response is handled. It is dismissed on every exit from
     * case 1.
     */
    private Dialog showLoadDialog;
    private void setCreative(){
        // On success, parses the saved idea. Statuses 0 and 1 show a notice and rebuild the rows
        // from it; other statuses leave the rows as they are.
        Handler listHandler = new Handler(){
            @Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg) ;
                int what = msg.what;
                BaseObj baseObj = (BaseObj)msg.obj;
                switch (what) {
                    case -1:
                        ToastUser.showToastNetError(KeywordsIdeaActivity.this);
                        break;
                    case 0:
                        ToastUser.showToastShort(KeywordsIdeaActivity.this, baseObj.getDetail());
                        break;
                    case 1:
                    	try {
                        	showLoadDialog=DialogManager.showLoadingDialog(KeywordsIdeaActivity.this, "", "正在加载", false);
							String dataStr=baseObj.data;
							// A null data field ends the handling after dismissing the dialog. No
							// result is set in that case.
							if(dataStr==null) {
								showLoadDialog.dismiss();
								break;
							}
							ideaBean=CommonUtil.jsonToBean(dataStr, CreativeIdeaBean.class);
							// A non-numeric status throws and jumps to the catch, which skips
							// setResult.
							switch (Integer.parseInt(ideaBean.getStatus())) {
                            case 0:
                                ToastUser.showToastShort(KeywordsIdeaActivity.this, "我们会在一个工作日内反馈，敬请期待！");
                                setAddView();
                                break;
                            case 1:
                                ToastUser.showToastShort(KeywordsIdeaActivity.this, "我们会在一个工作日内反馈，敬请期待！");
                                setAddView();
                                break;

                            default:
                                break;
                        }
							//返回数据bundle
							Intent data=new Intent();
							// The saved bean goes back to the caller under "bundle"/"ideaBean"
							// with result code 153.
							Bundle bundle=new Bundle();
							bundle.putSerializable("ideaBean", ideaBean);
							data.putExtra("bundle", bundle);
							setResult(153, data);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached after both the success path and the catch, so the dialog is
						// closed either way.
						if(showLoadDialog!=null&&showLoadDialog.isShowing()){
							showLoadDialog.dismiss();
						}
                        break;
                    default:
                        break;
                }
            }
        };
        View view;
        String opeType="";
        String creativeTitle="";
        String descFirst="";
        String descSecond="";
        // Collects rows 0, 1 and 2 as title, first and second description. opeType becomes "2"
        // when a row with starting text was emptied, and "1" when a non-empty row differs from its
        // trimmed snapshot. A later row overwrites an earlier row's value.
        for (int i = 0; i < ll_body.getChildCount(); i++) {
            view = ll_body.getChildAt(i);
            EditText et_content = (EditText) view.findViewById(R.id.et_content);
            if(i == 0){
            	creativeTitle =  et_content.getText().toString();
            }else if(i == 1){
            	descFirst =  et_content.getText().toString();
            }else if(i == 2){
            	descSecond =  et_content.getText().toString();
            }
            if(et_content.getText().toString().trim().equals("")){
                if(!tagList.get(i).toString().equals("")){ //输入的内容为空，原先数据不为空（即删除）
                	opeType = "2";
                }
                
            }else{
                if(!et_content.getText().toString().trim().equals(tagList.get(i).toString())){ //输入内容与原先不同（即更新）
                	opeType = "1";
                }
            }
        }
        RequestParams params = new RequestParams();
        params.put("kbdCreativeId", infoBean.getId());
        params.put("kbdPutAdsId", UserBiz.getProjectContentObj(this).getId());
        params.put("creativeTitle", CheckUtil.filterEmoji(creativeTitle));
        params.put("descFirst", CheckUtil.filterEmoji(descFirst));
        params.put("descSecond", CheckUtil.filterEmoji(descSecond));
        params.put("creativeType", getIntent().getStringExtra("type"));
        // The request always carries opeType "1". The local opeType only decides whether a request
        // is sent at all.
        params.put("opeType", "1");
        // Empty opeType means every row matches its snapshot, so only a toast is shown.
        if(CheckUtil.isEmpty(opeType)){//与上次提交没有更改
        	 ToastUser.showToastShort(this, "与上次提交没有更改");
        }else{
        	helper.httpForKeyWordList(HttpAddressStatic.KEYWORDS_CREATIVE_SET, params, listHandler);
        }
    }
    /**
     * Error state: shows the empty view with its tap prompt, which triggers a retry, and hides the
     * rows.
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
     * Inverse of failView: hides the empty view and shows the rows.
     */
    private void normalView(){
        if(ll_detail.getVisibility() == View.VISIBLE){
            ll_detail.setVisibility(View.GONE);
        }

        if(ll_body.getVisibility() == View.GONE){
            ll_body.setVisibility(View.VISIBLE);

        }
    }
}

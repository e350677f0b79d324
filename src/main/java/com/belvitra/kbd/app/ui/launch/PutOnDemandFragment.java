/*
 * Collects the fields of a placement request and submits them: target cities come back from a
 * city-list activity, the type from a popup list, the date range from a time selector view, and
 * the amount, theme and content from text fields. submitPutOn asks getAllParams to validate the
 * fields in a fixed order and build the parameters. If any check fails it gets null and sends
 * nothing. Otherwise it shows a loading dialog, sends the request and keeps the returned URL in
 * putonUrl. onSuccess matches the callback against that URL and, on an OK reply, switches the
 * hosting activity's tab and resets every input. The amount field shows thousands separators while
 * unfocused and plain digits while being edited.
 */
package com.belvitra.kbd.app.ui.launch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MylaunchClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.effect.KeyWorldAnalysisActivity;
import com.belvitra.kbd.app.ui.effect.adapter.HouseTypeAdapter;
import com.belvitra.kbd.app.ui.effect.adapter.HouseTypeAdapter.HouseType;
import com.belvitra.kbd.app.ui.selectRegional.CooperateCityListActivity;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.app.widget.MyTimeSelectView;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PutOnDemandFragment extends BaseFragment implements AdapterView.OnItemClickListener, ITextResponseListener {

	ProgressDialog pdDialog;

	/**
	 * Read from the "num" argument in onCreate and left at 1 when the fragment has no arguments.
	 */
	int mNum;

	private FrameLayout mytimeselectLayout;
	private MyTimeSelectView myTimeSelectView;

	private TextView cityTitle;
	private TextView typeValueLayout;
	private EditText moneyEdit;
	private EditText putonThemeEditText;
	private EditText promotionContentEdit;

	/**
	 * Create a new instance of PutOnDemandFragment, providing "num" as an
	 * argument.
	 */
	static PutOnDemandFragment newInstance(int num) {
		PutOnDemandFragment f = new PutOnDemandFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_putondemand_left, container, false);
		View typeLayout = v.findViewById(R.id.type_layout);

		// Built with this fragment as listener, so replies to requests sent through it come back
		// to onSuccess and onFailure below; it must exist before submitPutOn runs.
		btrh = new BaseTextResponserHandle(this);

		cityTitle = (TextView) v.findViewById(R.id.cityvalue_txtview);
		typeValueLayout = (TextView) v.findViewById(R.id.typevalue_txtview);

		myTimeSelectView = new MyTimeSelectView(getActivity());
		moneyEdit = (EditText) v.findViewById(R.id.money_edit);
		moneyEdit.addTextChangedListener(twTextWatcher);
		// Switches the amount between its raw editing form and its grouped display form, e.g.
		// "1234567.5" is shown as "1,234,567.5" once focus leaves.
		moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = moneyEdit.getText().toString();
				if (hasFocus) {
					// The filter is set before setText because filters also apply to setText, so
					// stripped raw text is held to 10 characters.
					moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
					text = text.replace(",", "");
					moneyEdit.setText(text);
				} else {
					// The limit is raised to 20 before the formatted text is set, so the added
					// commas are not cut off.
					moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
					DecimalFormat decimalFormat = new DecimalFormat(",###.###");
					if (!TextUtils.isEmpty(text)) {
						moneyEdit.setText("" + decimalFormat.format(Double.valueOf(text)));
					}
				}
			}
		});
		moneyEdit.clearFocus();
		putonThemeEditText = (EditText) v.findViewById(R.id.puton_theme_view);
		putonThemeEditText.clearFocus();
		promotionContentEdit = (EditText) v.findViewById(R.id.promotion_content_edit);
		promotionContentEdit.clearFocus();

		// Taps on the type row and the city row are handled by onClick below.
		typeLayout.setOnClickListener(this);
		mytimeselectLayout = (FrameLayout) v.findViewById(R.id.mytimeselect_view);
		mytimeselectLayout.addView(myTimeSelectView);
		myTimeSelectView.getMyStartEndTime();

		View cityselectLayout = v.findViewById(R.id.cityselect_layout);
		cityselectLayout.setOnClickListener(this);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Current city selection, filled from the city activity's result, sent back to it as
	 * preselected names and cleared after a successful submit.
	 */
	ArrayList<CityVo> selectCity;
	/**
	 * Matched in onActivityResult to recognise the city list's reply.
	 */
	static final int CITYS_REQUESTCODE = 166;
	protected static final String TAG = "ContactPlanFragment";

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.cityselect_layout:
			Intent cIntent = new Intent(getActivity(), CooperateCityListActivity.class);
			// The extra is added only when some cities are already chosen; with none, the list
			// opens without a preselection.
			if (selectCity != null && !selectCity.isEmpty()) {
				ArrayList<String> stringArrayListExtra = new ArrayList<String>();
				for (int i = 0; i < selectCity.size(); i++) {
					stringArrayListExtra.add(selectCity.get(i).getCityName());
				}
				cIntent.putExtra("citys", stringArrayListExtra);
			}
			cIntent.setAction("getcitys");
			startActivityForResult(cIntent, CITYS_REQUESTCODE);
			break;
		// The three fixed types carry ids "1" to "3". The popup stores the chosen id as the tag of
		// the type text view, which getAllParams later reads as putType.
		case R.id.type_layout:
			ArrayList<HouseType> gArrayList = new ArrayList<HouseType>();
			HouseType houseType1 = new HouseType("1", "楼盘推广");
			HouseType houseType2 = new HouseType("2", "营销活动");
			HouseType houseType3 = new HouseType("3", "资讯");
			gArrayList.add(houseType1);
			gArrayList.add(houseType2);
			gArrayList.add(houseType3);
			showPopup(v, gArrayList);
			break;
		case R.id.keyworld_layout:
			Intent mIntent = new Intent(getActivity(),KeyWorldAnalysisActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	private LayoutInflater inflater;

	private void showPopup(View rootview, final ArrayList<HouseType> houseTypeData) {

		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pop_view = inflater.inflate(R.layout.housetype_popwindow, null);
		final PopupWindow houseTypePop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// A background plus outside-touchable and focusable lets a tap outside the popup, or the
		// back key, dismiss it.
		houseTypePop.setBackgroundDrawable(new BitmapDrawable());
		houseTypePop.setOutsideTouchable(true);
		houseTypePop.setFocusable(true);
		ListView tv_houseType = (ListView) pop_view.findViewById(R.id.tv_houseType);
		HouseTypeAdapter adapter = new HouseTypeAdapter(getActivity(), houseTypeData);
		tv_houseType.setAdapter(adapter);
		tv_houseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HouseType houseType = houseTypeData.get(position);
				typeValueLayout.setText(houseType.getProjectName());
				typeValueLayout.setTag(houseType.getProjectTypeId());
				houseTypePop.dismiss();
			}
		});

		// Drops the list below the tapped row, shifted 200 pixels to the right.
		houseTypePop.showAsDropDown(rootview, 200, 0);
	}

	private BaseTextResponserHandle btrh;
	private String putonUrl;

	private Object reqUrl;

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (pdDialog != null)
			pdDialog.dismiss();
		// Replies for any other URL only dismiss the dialog.
		if (apiUrl.equals(putonUrl)) {
			BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			if (baseObj.isOk()) {
				ToastUser.showToastShort(getActivity(), "提交成功");
				((QQBPutOnActivity) getActivity()).changeToMyPutOnListTab();
				if (selectCity != null) {
					selectCity.clear();
				}
				cityTitle.setText("投放城市");
				typeValueLayout.setText("投放类型");
				// Clearing the tag makes getAllParams reject the type until a new one is picked.
				typeValueLayout.setTag("");
				// The time selector is replaced rather than reset, which restores its default
				// dates. The field must be reassigned because getAllParams reads the dates from
				// it.
				mytimeselectLayout.removeAllViews();
				myTimeSelectView = new MyTimeSelectView(getActivity());
				mytimeselectLayout.addView(myTimeSelectView);
				moneyEdit.setText("");
				putonThemeEditText.setText("");
				promotionContentEdit.setText("");
			} else {
				ToastUser.showToastShort(getActivity(), baseObj.getDetail());
			}
		}
	}

	/**
	 * 接口请求失败回调函数
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Handles every URL the same way: dismisses the dialog and shows a retry toast.
		if (pdDialog != null)
			pdDialog.dismiss();
		ToastUser.showToastShort(getActivity(), "请求超时,请重试");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CITYS_REQUESTCODE && resultCode == Activity.RESULT_OK) {
			// The returned list replaces the whole selection. Names are joined with two trailing
			// spaces each, e.g. A and B display as "A  B  ".
			selectCity = (ArrayList<CityVo>) data.getSerializableExtra("citys");
			StringBuilder cityStr = new StringBuilder();
			MyLog.d("{城市返回数据");
			for (int i = 0; i < selectCity.size(); i++) {
				CityVo cityVo = selectCity.get(i);
				cityStr.append(cityVo.getCityName() + "  ");
				MyLog.d(cityVo.getCityName());
			}
			MyLog.d("城市返回数据}");
			cityTitle.setText(cityStr.toString());
		}
	}

	/**
	 * Checks cities, type, dates, amount, theme and content in that order. The first failing check
	 * shows its own toast and returns null, so only one message appears per attempt. Otherwise it
	 * returns all parameters, including kbdPutadsId from UserBiz.
	 */
	public RequestParams getAllParams() {
		RequestParams rpParams = new RequestParams();
		if (selectCity != null && !selectCity.isEmpty()) {
			StringBuilder objCityStr = new StringBuilder();
			// Builds e.g. [{cityId=5,cityName="A"},{cityId=7,cityName="B"}], with commas only
			// between entries.
			objCityStr.append("[");
			for (int i = 0; i < selectCity.size(); i++) {
				objCityStr.append("{");
				objCityStr.append("cityId=");
				objCityStr.append(selectCity.get(i).getId());
				objCityStr.append(",");
				objCityStr.append("cityName=");
				objCityStr.append("\"" + selectCity.get(i).getCityName() + "\"");
				objCityStr.append("}");
				if (i != (selectCity.size() - 1)) {
					objCityStr.append(",");
				}
			}
			objCityStr.append("]");
			rpParams.add("objCityStr", objCityStr.toString());
		} else {
			ToastUser.showToastShort(getActivity(), "请选择投放城市");
			return null;
		}
		rpParams.add("kbdPutadsId", UserBiz.getProjectContentObj(getActivity()).getId());
		if (CheckUtil.isEmpty("" + typeValueLayout.getTag())) {
			ToastUser.showToastShort(getActivity(), "请选择投放类型");
			return null;
		} else {
			rpParams.add("putType", "" + typeValueLayout.getTag());
		}
		Long startTime = myTimeSelectView.getMyStartEndTime()[0];
		Long endTime = myTimeSelectView.getMyStartEndTime()[1];
		Long currentTime = System.currentTimeMillis();
		// start time may be at most one day before now
		if (startTime - currentTime <= -DateUtils.DAY_IN_MILLIS) {
			ToastUser.showToastShort(getActivity(), "开始时间应该晚于当前时间");
			return null;
		} else if (startTime > endTime) {
			ToastUser.showToastShort(getActivity(), "开始时间应该早于截至时间");
			return null;
		} else {
			// Only the date part is sent, so the time of day is dropped.
			rpParams.add("putStartTime", CommonUtil.getTimeFormat("yyyy-MM-dd", myTimeSelectView.getMyStartEndTime()[0]).toString());
			rpParams.add("putEndTime", CommonUtil.getTimeFormat("yyyy-MM-dd", myTimeSelectView.getMyStartEndTime()[1]).toString());
		}
		if (CheckUtil.isEmpty("" + moneyEdit.getText())) {
			ToastUser.showToastShort(getActivity(), "请输入投放金额");
			return null;
		} else {
			// Commas are stripped because the field holds the grouped display text whenever it has
			// lost focus.
			rpParams.add("putMoney", moneyEdit.getText().toString().replace(",", ""));
		}
		if (CheckUtil.isEmpty("" + putonThemeEditText.getText())) {
			ToastUser.showToastShort(getActivity(), "请输入投放活动主题");
			return null;
		} else {
			rpParams.add("promotionTheme", "" + putonThemeEditText.getText().toString());
		}
		if (CheckUtil.isEmpty("" + promotionContentEdit.getText())) {
			ToastUser.showToastShort(getActivity(), "请输入投放活动内容");
			return null;
		} else {
			rpParams.add("promotionContent", "" + promotionContentEdit.getText().toString());
		}
		return rpParams;
	}

	/**
	 * When validation fails nothing is sent and no dialog is shown. The returned URL is stored so
	 * onSuccess can tell this request's reply apart.
	 */
	public void submitPutOn() {
		RequestParams rp = getAllParams();
		if (rp != null) {
			pdDialog = DialogManager.showLoadingDialog(getActivity(), "", "提交中...", false);
			putonUrl = MylaunchClient.qqbPutOn(getActivity(), btrh, rp);
		}
	}

	int oneDpValue;
	/**
	 * Attached to the amount field in onCreateView. Its edits to the text re-enter
	 * afterTextChanged.
	 */
	TextWatcher twTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (text.length() == 1)
				MyLog.d("test", "输入第一个字符");
			// A lone "." is cleared. The resulting empty text re-enters this watcher and stops at
			// the length check below.
			if (".".equals(text))
				moneyEdit.setText("");

			String content = null;
			if (s == null) {
				content = null;
			} else {
				content = s.toString();
			}
			if (s == null || s.length() == 0) {
				return;
			}

			// allow at most one decimal point and two digits after it
			int size = content.length();
			// Example: "12.345" has size 6 and "12.34" already holds a dot; 6 minus index 2 is 4,
			// more than 3, so the last digit is removed, giving "12.34". For "12.34" the
			// difference is 3, so it stays.
			if (!content.endsWith(".")) {
				if (content.substring(0, size - 1).contains(".")) {
					MyLog.d("test", content.length() + "------------" + content.indexOf("."));
					if (content.length() - content.indexOf(".") > 3) {
						s.delete(size - 1, size);
					}
				}
			} else {
				// A second dot typed after an existing one, e.g. "12.3.", is deleted at once.
				if (content.substring(0, size - 1).contains(".")) {
					s.delete(size - 1, size);
				}
			}
		}
	};
}

package com.belvitra.kbd.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks and formatting. The last boolean of a check means "show a toast when it fails".
 */
public class CheckUtil {

	/** null, blank and the text "null" count as empty */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0 || "null".equals(s.toString().trim());
	}

	public static boolean isNetworkAvailable(Context context, boolean showToast) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean ok = info != null && info.isConnected();
		if (!ok && showToast) {
			ToastUser.showToastNetError(context);
		}
		return ok;
	}

	public static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * Caps the text at maxLen; the clear icon shows while there is text and empties the field.
	 * flag: no caller sets it; it has no effect.
	 */
	public static void addlistenerForEditText(final EditText et, final ImageView clearIcon, int maxLen, boolean flag) {
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		clearIcon.setVisibility(et.length() > 0 ? View.VISIBLE : View.GONE);
		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.setText("");
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** true (and a toast of msg) when the field is empty */
	public static boolean checkEditTextEmpty(Context context, EditText et, String msg) {
		if (trim(et.getText().toString()).length() == 0) {
			ToastUser.showToastShort(context, msg);
			return true;
		}
		return false;
	}

	/** true when the text is shorter than minLen */
	public static boolean checkEditTextLength(Context context, EditText et, int minLen, String msg, boolean showToast) {
		if (trim(et.getText().toString()).length() < minLen) {
			if (showToast) {
				ToastUser.showToastShort(context, msg);
			}
			return true;
		}
		return false;
	}

	/** true when the text is a mobile number: 11 digits starting with 1 */
	public static boolean checkPhoneStyle(Context context, EditText et, boolean showToast) {
		if (trim(et.getText().toString()).matches("1\\d{10}")) {
			return true;
		}
		if (showToast) {
			ToastUser.showToastShort(context, "请输入正确的手机号");
		}
		return false;
	}

	/** ViewHolder: finds the view once and keeps it in the row's tag */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}

	/** "1234.5" gives "¥1,234.50"; text that is no number is returned as is */
	public static String Formatmoney(String amount) {
		try {
			return "\u00a5" + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(amount.trim()));
		} catch (RuntimeException e) {
			return amount;
		}
	}

	public static String numberFormat(double d) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
	}

	/** millis text to its month, e.g. "2015年03月" */
	public static String getdateyyyymm(String millis) {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	public static String getdatemmddhhmm(String millis) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	/** date text read with pattern (text after it is ignored) to millis text; "" when unreadable */
	public static String date2TimeStamp(String date, String pattern) {
		try {
			return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
		} catch (ParseException e) {
			return "";
		}
	}

	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** removes emoji: characters outside the basic plane and the symbol blocks 2600–27BF */
	public static String filterEmoji(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length();) {
			int cp = s.codePointAt(i);
			if (cp <= 0xFFFF && !(cp >= 0x2600 && cp <= 0x27BF)) {
				sb.appendCodePoint(cp);
			}
			i += Character.charCount(cp);
		}
		return sb.toString();
	}
}

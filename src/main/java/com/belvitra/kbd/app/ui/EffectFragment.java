/*
 * Shows a row of time-span radios above two nested sub-tabs, and keeps the chosen span in timeStr
 * and timePosition, which outlive the view. Each span change is pushed to the sub-tab fragments
 * that have a view. A sub-tab that builds its view later starts from the default span, so
 * syncChild resends the current span after each view build and tab switch. A sub-tab requested
 * before the view exists is kept in pendingTag and applied after state restore.
 */
package com.belvitra.kbd.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.effect.PutInEffectFragment;
import com.belvitra.kbd.app.ui.pie.PutPieFragment;
import com.belvitra.kbd.app.widget.MyTimeSelectActivity;

/**
 * 效果页：时间段选择与两个子页（atab 效果分析，btab 数据总览）
 */
public class EffectFragment extends BaseFragment implements TabHost.OnTabChangeListener {

	private static final int SELECTCUSTOMETIME = 125;
	/** 子页默认显示"全部" */
	private static final int DEFAULT_POSITION = 3;

	private FragmentTabHost mTabHost;
	private RadioGroup rgTime;
	/** 视图创建前要求切换的子页 */
	private String pendingTag;
	private int timePosition = DEFAULT_POSITION;
	private String timeStr = AppConstant.timeValue[DEFAULT_POSITION];

	/**
	 * 子页接收时间段：("", -1) 表示按当前时间段重新加载
	 */
	public interface ChangeTimeListener {
		void onChangeTimeListener(String projectId, String timeStr, int timePosition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_effect, container, false);
		((TextView) v.findViewById(R.id.tv_title)).setText("效果分析");
		v.findViewById(R.id.ll_back).setVisibility(View.GONE);
		rgTime = (RadioGroup) v.findViewById(R.id.rg_time);
		// Each radio's tag is its index; for every radio but the last it also indexes timeValue,
		// so timeValue needs at least as many entries as timeString minus one, and the default of
		// 3 needs at least four radios.
		for (int i = 0; i < AppConstant.timeString.length; i++) {
			RadioButton rb = new RadioButton(getActivity());
			rb.setText(AppConstant.timeString[i]);
			rb.setTag(i);
			rb.setOnClickListener(this);
			rgTime.addView(rb);
		}
		((RadioButton) rgTime.getChildAt(timePosition)).setChecked(true);

		mTabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
		// Children go in this fragment's child manager, where MainActivity also finds them by the
		// tags atab and btab.
		mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		mTabHost.addTab(mTabHost.newTabSpec("atab").setIndicator("效果分析"), PutInEffectFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("btab").setIndicator("数据总览"), PutPieFragment.class, null);
		mTabHost.setOnTabChangedListener(this);
		// Posted so the sync runs after this view is attached and its first child has been added.
		v.post(syncChild);
		return v;
	}

	/** 在标签页恢复自己保存的子页之后再切到要求的子页 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (pendingTag != null) {
			mTabHost.setCurrentTabByTag(pendingTag);
			pendingTag = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null host marks the view as gone, so changeTabByTag stores the tag instead of using a
		// stale host.
		mTabHost = null;
	}

	/**
	 * 按标签切换子页（"atab"/"btab"），视图未建时先记下
	 */
	public void changeTabByTag(String tag) {
		if (mTabHost == null) {
			pendingTag = tag;
		} else {
			mTabHost.setCurrentTabByTag(tag);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int position = (Integer) v.getTag();
		// The last radio opens the custom range screen, and the span changes only when that screen
		// returns a result.
		if (position == AppConstant.timeString.length - 1) {
			startActivityForResult(new Intent(getActivity(), MyTimeSelectActivity.class), SELECTCUSTOMETIME);
		} else {
			changeTime(AppConstant.timeValue[position], position);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECTCUSTOMETIME && resultCode == Activity.RESULT_OK) {
			// With start a and end b the span becomes TIMEDATE&startTime=a&endTime=b at the last
			// position.
			changeTime("TIMEDATE&startTime=" + data.getStringExtra("startTime") + "&endTime="
					+ data.getStringExtra("endTime"), AppConstant.timeString.length - 1);
		} else if (requestCode == SELECTCUSTOMETIME) {
			// 取消时恢复原来的选中项
			((RadioButton) rgTime.getChildAt(timePosition)).setChecked(true);
		}
	}

	private void changeTime(String timeStr, int timePosition) {
		this.timeStr = timeStr;
		this.timePosition = timePosition;
		notifyChild("atab");
		notifyChild("btab");
	}

	/** 只通知视图已存在的子页 */
	private void notifyChild(String tag) {
		Fragment child = getChildFragmentManager().findFragmentByTag(tag);
		// A child with no view is skipped here; it receives the span through syncChild once its
		// view exists.
		if (child != null && child.getView() != null) {
			((ChangeTimeListener) child).onChangeTimeListener(
					UserBiz.getProjectContentObj(getActivity()).getId(), timeStr, timePosition);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		syncChild.run();
	}

	/**
	 * 子页每次建视图都按默认时间段加载，所以建好后补发当前时间段
	 */
	private final Runnable syncChild = new Runnable() {
		@Override
		public void run() {
			if (!isAdded()) {
				return; // 已离开时不再补发
			}
			getChildFragmentManager().executePendingTransactions();
			// At the default span a newly built child already shows the right data, so nothing is
			// sent.
			if (timePosition != DEFAULT_POSITION) {
				notifyChild(mTabHost.getCurrentTabTag());
			}
		}
	};
}

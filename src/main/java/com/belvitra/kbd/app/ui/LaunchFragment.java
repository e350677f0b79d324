/*
 * Shows the launch-management menu as four PutManagerView entries and three info views. All seven
 * are wired to one onClick, which maps each view id to the activity it opens. Each time the view
 * is built it also asks CooperateCityListStatic to request the cooperating city list. newInstance
 * stores an int argument that onCreate reads back into mNum.
 */
package com.belvitra.kbd.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.index.KnowNewWorkActivity;
import com.belvitra.kbd.app.ui.launch.PutKeywordsActivity;
import com.belvitra.kbd.app.ui.launch.QQBPutOnActivity;
import com.belvitra.kbd.app.ui.launch.view.PutManagerView;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CooperateCityListStatic;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutontheSetupActivity;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;

public class LaunchFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	protected static final String TAG = "ContactPlanFragment";

	private BaseTextResponserHandle btrh;

	private PutManagerView put_keywords;

	private PutManagerView put_people;

	private PutManagerView put_adv;
	
	private PutManagerView put_belvitra;

	/**
	 * Create a new instance of LaunchFragment, providing "num" as an
	 * argument.
	 */
	static LaunchFragment newInstance(int num) {
		LaunchFragment f = new LaunchFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's num from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment built without arguments, for example through its constructor instead of
		// newInstance, gets mNum = 1.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	/**
	 * Builds the launch management menu and requests the cooperating city list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_launch, container, false);

		TextView tvtitle = (TextView) v.findViewById(R.id.tv_title);
		tvtitle.setText("投放管理");

		View netinfoView = v.findViewById(R.id.netinfo_view);
		netinfoView.setOnClickListener(this);
		
		View goalinfoView = v.findViewById(R.id.goalinfo_view);
		goalinfoView.setOnClickListener(this);
		
		View qqbinfoView = v.findViewById(R.id.qqbinfo_view);
		qqbinfoView.setOnClickListener(this);
		
		put_keywords = (PutManagerView) v.findViewById(R.id.put_keywords);
		// Each entry gets an icon, a title and a subtitle line; the click goes to this fragment's
		// onClick.
		put_keywords.setValue(R.drawable.put_keywords, "搜索关键词投放设置",
				"一键设置，及时投放");
		put_keywords.setOnClickListener(this);
		put_people = (PutManagerView) v.findViewById(R.id.put_people);
		put_people.setValue(R.drawable.put_people, "目标人群投放设置",
				"投放更精准");
		put_people.setOnClickListener(this);
		
		put_belvitra = (PutManagerView) v.findViewById(R.id.put_belvitra);
		put_belvitra.setValue(R.drawable.put_belvitra, "抢钱宝投放提交", "一键提交，快速响应");
		put_belvitra.setOnClickListener(this);
		
		put_adv = (PutManagerView) v.findViewById(R.id.put_adv);
		put_adv.setValue(R.drawable.put_adv, "投放广告展示", "广告预览");
		put_adv.setOnClickListener(this);
		
		// Sent on every view creation, so returning to this tab requests the city list again.
		CooperateCityListStatic.reqCooperateCityData(getActivity());
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Set in onCreate from the "num" argument.
	 */
	int mNum;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Intent aIntent = null;
		Intent bIntent = null;
		Intent cIntent = null;
		// Each case builds one Intent for the tapped view; any other id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.netinfo_view:
			aIntent = new Intent(getActivity(), KnowNewWorkActivity.class);
			startActivity(aIntent);
			break;
		case R.id.put_keywords:
			intent = new Intent(getActivity(), PutKeywordsActivity.class);
			startActivity(intent);
			break;
		case R.id.put_people:
			intent = new Intent(getActivity(), PutontheSetupActivity.class);
			startActivity(intent);
			break;
		case R.id.put_belvitra:
			intent = new Intent(getActivity(), QQBPutOnActivity.class);
			startActivity(intent);
			break;
		case R.id.put_adv:
			intent = new Intent(getActivity(), DisplayActivity.class);
			startActivity(intent);
			break;
		case R.id.goalinfo_view:
			bIntent = new Intent(getActivity(), IntroductionActivity.class);
			// Both info views open IntroductionActivity and differ only in the "keyworld" extra: 6
			// here, 1 for the second view.
			bIntent.putExtra("keyworld", 6);
			startActivity(bIntent);
			break;
		case R.id.qqbinfo_view:
			cIntent = new Intent(getActivity(), IntroductionActivity.class);
			cIntent.putExtra("keyworld", 1);
			startActivity(cIntent);
			break;
		}
	}
}

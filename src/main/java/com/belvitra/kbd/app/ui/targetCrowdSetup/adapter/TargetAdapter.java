/*
 * Lists setup questions, each row showing a numbered title and at most three of its answers as
 * buttons, and opens a detail screen when a row is tapped. getView binds the title, the answer
 * buttons and a marker that shows when more answers exist. It then attaches a click listener that
 * picks the next activity from the question type and passes the question id, the numbered title
 * and the answers. setContent and countblanks format or count space-separated text.
 */
package com.belvitra.kbd.app.ui.targetCrowdSetup.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.selectRegional.CooperateCityListActivity;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutonTheSetUpDetailActivity;
import com.belvitra.kbd.app.ui.targetCrowdSetup.bean.TargetBean;
import com.belvitra.kbd.common.CheckUtil;

import java.util.ArrayList;

public class TargetAdapter extends BaseAdapter {
	private ArrayList<TargetBean> targetBeanList;
	private Context mcontext;

	public TargetAdapter(ArrayList<TargetBean> targetBeanList, Context mcontext) {
		super();
		this.targetBeanList = targetBeanList;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return targetBeanList.size();
	}

	@Override
	public TargetBean getItem(int position) {
		return targetBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final TargetBean targetBean = getItem(position);
		ViewHolder holder = null;
		if (contentView == null) {
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.targeitem, null);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// Numbers rows from 1: position 0 with title "Age" gives "1、Age".
		final String title=position + 1 + "、" + targetBean.getTitle();
		holder.tv_title.setText(title);
		
		// 最多显示前三个答案
		final ArrayList<TargetBean.answetionList> answerList=targetBean.getAnswerList();
		if(answerList!=null&&!answerList.isEmpty()){
			// Recycled rows still hold the previous question's buttons, so the container is
			// cleared before new ones are added; with no answers it is left empty.
			holder.lly_content.removeAllViews();
			// Adds buttons only for indexes 0 to 2 that exist: five answers give three buttons,
			// two answers give two.
			for(int i=0;i<3;i++){
				if(i<answerList.size()){
					final TargetBean.answetionList answetionList=answerList.get(i);
					String OptionContent=answetionList.getOptionContent();
					final View inflate = LayoutInflater.from(mcontext).inflate(R.layout.regionalbtn_city, null);
					Button btn=(Button) inflate.findViewById(R.id.btn_regionalbtn);
					btn.setText(OptionContent);
					holder.lly_content.addView(inflate);
				}
			}
		}else{
			holder.lly_content.removeAllViews();
		}
		
		if(answerList!=null&&!answerList.isEmpty()){
			// The marker appears only when answers were cut off, that is, when there are more than
			// three.
			if(answerList.size()>3){
				holder.tv_snh.setVisibility(View.VISIBLE);
			}else{
				holder.tv_snh.setVisibility(View.GONE);
			}
		}else{
			holder.tv_snh.setVisibility(View.GONE);
		}
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (targetBean != null) {
					if (!CheckUtil.isEmpty(targetBean.getQuestionType())) {
						// Type "3" opens the city list with every answer's text, any other
						// non-empty type opens the detail screen, and a null or empty type does
						// nothing.
						if (targetBean.getQuestionType().equals("3")) {
							// 合作城市
							ArrayList<String> citys=new ArrayList<String>();
							if(answerList!=null&&!answerList.isEmpty()){
								for(int i=0;i<answerList.size();i++){
									citys.add(answerList.get(i).getOptionContent());
								}
							}
							Intent intent = new Intent(mcontext,
									CooperateCityListActivity.class);
							intent.putExtra("kbdQuestionId", targetBean.getKbdQuestionId());
							// This extra, named questionType, carries the numbered title, not the
							// type code.
							intent.putExtra("questionType", title);
							intent.putExtra("citys", citys);
							mcontext.startActivity(intent);
						}else{
							Intent intent = new Intent(mcontext, PutonTheSetUpDetailActivity.class);
							intent.putExtra("kbdQuestionId", targetBean.getKbdQuestionId());
							intent.putExtra("questionType", targetBean.getQuestionType());
							// Only the first answer's text is passed, and only when there is one.
							if(answerList!=null&&!answerList.isEmpty()&&answerList.size()>0){
								intent.putExtra("OptionContent", answerList.get(0).getOptionContent());
							}
							intent.putExtra("title", title);
							mcontext.startActivity(intent);
						}
					}
				}
			}
		});
		return contentView;
	}

	/**
	 * Splits content on single spaces and appends each piece with a label_bg background span
	 * followed by two spaces, so "a b" becomes "a  b  " with both letters shaded; empty content
	 * gives an empty builder.
	 */
	private SpannableStringBuilder setContent(final String content) {
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		final BackgroundColorSpan bcps = new BackgroundColorSpan(
				mcontext.getResources().getColor(R.color.label_bg));
		if (!CheckUtil.isEmpty(content)) {
			String[] split = content.split(" ");
			for (int i = 0; i < split.length; i++) {
				final SpannableStringBuilder sbb = new SpannableStringBuilder(
						split[i]);
				final BackgroundColorSpan bcp = new BackgroundColorSpan(
						mcontext.getResources().getColor(R.color.label_bg));
				sbb.setSpan(bcp, 0, sbb.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb.append(sbb);
				sb.append("  ");
			}
			return sb;
		}
		return sb;
	}

	/**
	 * Counts space characters only, not tabs or other whitespace; "a b c" gives 2.
	 */
	public int countblanks(String str) {
		int blank = 0;
		for (int i = 0; i < str.length(); i++) {
			char s = str.charAt(i);
			if (s == ' ') {
				blank++;
			}
		}
		return blank;
	}

	private class ViewHolder {
		// 问题标题
		TextView tv_title;
		LinearLayout lly_content;
		TextView tv_snh;

		public ViewHolder(View v) {
			tv_snh=(TextView) v.findViewById(R.id.tv_snh);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			lly_content = (LinearLayout) v.findViewById(R.id.lly_content);
		}
	}

}

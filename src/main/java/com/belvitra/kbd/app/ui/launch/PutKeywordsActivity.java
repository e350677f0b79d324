/*
 * Menu of four keyword groups for search ad placement, each opening PPCPutBrandManageActivity with
 * an integer "type" extra from 1 to 4, plus an info entry that opens KnowNewWorkActivity and a
 * back button. All clicks go through the single onClick, which dispatches by view id.
 */
package com.belvitra.kbd.app.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.ui.index.KnowNewWorkActivity;
import com.belvitra.kbd.app.ui.launch.view.PutKeywordsView;

public class PutKeywordsActivity extends BaseActivity implements View.OnClickListener{

	private PutKeywordsView keywords_brand; //	投放品牌词管理
	private PutKeywordsView keywords_vs; //	投放竞品词管理
	private PutKeywordsView keywords_position; //投放区域词管理
	private PutKeywordsView keywords_general;//	投放通用词管理
	private ImageButton ll_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_put_keywords);
		setTitle("搜索关键词投放设置");
		initView();
	}
	
	/**
	 * Each PutKeywordsView gets its icon and title here and uses this activity as its click
	 * listener, as do the info view and the back button.
	 */
	private void initView() {
		
		View netinfoView = findViewById(R.id.netinfo_view);
		netinfoView.setOnClickListener(this);
		
		keywords_brand = (PutKeywordsView) findViewById(R.id.keywords_brand);
		keywords_brand.setValue(R.drawable.keywords_brand, "投放品牌词管理"); 
		keywords_brand.setOnClickListener(this);
		
		keywords_vs = (PutKeywordsView) findViewById(R.id.keywords_vs);
		keywords_vs.setValue(R.drawable.keywords_vs, "投放竞品词管理"); 
		keywords_vs.setOnClickListener(this);
		
		keywords_position = (PutKeywordsView) findViewById(R.id.keywords_position);
		keywords_position.setValue(R.drawable.keywords_position, "投放区域词管理"); 
		keywords_position.setOnClickListener(this);
		
		keywords_general = (PutKeywordsView) findViewById(R.id.keywords_general);
		keywords_general.setValue(R.drawable.keywords_general, "投放通用词管理"); 
		keywords_general.setOnClickListener(this);
		
		ll_back = (ImageButton) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {

		// The Intent is prepared before the switch because the four keyword cases share one target
		// and differ only in the type value; the back and info cases don't use it.
		Intent intent = new Intent();
		intent.setClass(this, PPCPutBrandManageActivity.class);
		switch(v.getId()){
		
		case R.id.ll_back:
			finish();
			break;
			
		case R.id.keywords_brand:
			// Type 1 is brand words, 2 competitor words, 3 region words and 4 general words, in
			// the same order as the fields.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
			
		case R.id.keywords_vs:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.keywords_position:
			
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.keywords_general:
			
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.netinfo_view:
			Intent aIntent = new Intent(this,KnowNewWorkActivity.class);
			startActivity(aIntent);
			break;
		default:
			break;
			
		}
	}
}

/*
 * Shows one image from the "url" intent extra in the big_image view through ImageDisplayer, and
 * closes the screen when the ll container is tapped.
 */
package com.belvitra.kbd.app.ui.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;
import com.belvitra.kbd.common.img.ILoader;
import com.belvitra.kbd.common.img.ImageDisplayer;

public class BigimageActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        setTitle("图片详情");
        initView();
    }

    private void initView() {
    	View ll=findViewById(R.id.ll);
    	ll.setOnClickListener(this);
    	 // DisplayFragment sets this extra to the full picture URL, including its key parameter,
    	 // when one of its images is tapped.
    	 String url=getIntent().getStringExtra("url");
        ImageView big_image=(ImageView) findViewById(R.id.big_image);
        ImageDisplayer img = new ImageDisplayer();
        img.load(this, big_image, url, ILoader.LOADER_TYPE.LIST_GENERAL,ILoader.DRWABLE.SMALL_LOADING_ROUND);
    }

	@Override
	public void onClick(View v) {
	 finish();
	}
}

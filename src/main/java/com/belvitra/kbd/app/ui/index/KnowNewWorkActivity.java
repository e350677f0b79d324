/*
 * Five tappable icons each choose a picture, shown through an animated swap between iv7, which
 * holds the outgoing picture, and iv6, which shows the incoming one. lastDrawable holds the
 * current choice, and tapping the icon that is already chosen returns before any animation runs.
 */
package com.belvitra.kbd.app.ui.index;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;

public class KnowNewWorkActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;
    private ScaleAnimation scale_big;
    private ScaleAnimation scale_small;
    /**
     * Starts equal to what iv5 selects, so tapping iv5 first does nothing.
     */
    private int lastDrawable = R.drawable.mubiao_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newwork);
        setTitle("了解网络关键词");
        initView();
    }

    private void initView() {
        scale_small = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_small);
        scale_big = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scale_big);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // iv7 takes the previous choice before lastDrawable changes, so the shrinking view shows
        // the outgoing picture.
        iv7.setImageResource(lastDrawable);
        switch (v.getId()) {
            case R.id.iv1:
                if (lastDrawable != R.drawable.toufang_2) {
                    lastDrawable = R.drawable.toufang_2;
                } else {
                    return;
                }
                break;

            case R.id.iv2:
                if (lastDrawable != R.drawable.fenxi_2) {
                    lastDrawable = R.drawable.fenxi_2;
                } else {
                    return;
                }
                break;
            case R.id.iv3:
                if (lastDrawable != R.drawable.dingzhi_2) {
                    lastDrawable = R.drawable.dingzhi_2;
                } else {
                    return;
                }
                break;
            case R.id.iv4:
                if (lastDrawable != R.drawable.youhua_2) {
                    lastDrawable = R.drawable.youhua_2;
                } else {
                    return;
                }
                break;
            case R.id.iv5:
                if (lastDrawable != R.drawable.mubiao_2) {
                    lastDrawable = R.drawable.mubiao_2;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        swapPicture(lastDrawable);
    }

    /**
     * iv7 starts its shrink and is hidden at once. iv6 gets the new picture but stays invisible
     * for 500 ms, then becomes visible and plays the grow animation.
     */
    private void swapPicture(final int drawable) {
        iv7.startAnimation(scale_small);
        iv7.setVisibility(View.GONE);
        iv6.setImageResource(drawable);
        iv6.setVisibility(View.INVISIBLE);
        // Posted on iv6, so quick repeated taps queue several delayed runnables, and each one
        // shows iv6 and restarts scale_big.
        iv6.postDelayed(new Runnable() {

            @Override
            public void run() {
                iv6.setVisibility(View.VISIBLE);
                iv6.startAnimation(scale_big);
            }
        }, 500);
    }
}

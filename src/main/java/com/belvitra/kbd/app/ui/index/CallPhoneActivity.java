/*
 * Hosts a CallPhoneView inside the ll container and picks the screen title from a type number
 * carried in the intent's action string.
 */
package com.belvitra.kbd.app.ui.index;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;
import com.belvitra.kbd.app.widget.CallPhoneView;

public class CallPhoneActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu);
        // The action must be a decimal string; a null or non-numeric action makes parseInt throw.
        // Any number other than 1 or 2 gets the third title, and the same number is passed on
        // unchanged to CallPhoneView.
        int type = Integer.parseInt(getIntent().getAction());
        if (type == 1) {
            setTitle("如何注册");
        } else if (type == 2) {
            setTitle("舆情监控");
        } else {
            setTitle("充值");
        }
        CallPhoneView callPhoneView = new CallPhoneView(this, type);
        ((LinearLayout) findViewById(R.id.ll)).addView(callPhoneView);
    }
}

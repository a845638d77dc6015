/*
 * Sets the title and routes three clicks through one onClick. Back finishes this screen; each of
 * the other two entries starts its own activity, MyEyeActivity or MyEarActivity, on top of this
 * one, which stays in the back stack.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseActivity;

/**
 * "我的" of the internet-of-things home: the entries to the user's own eye (camera) shares and ear posts.
 */
public class MyInternetThingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_internet_thing);
        ((TextView) findViewById(R.id.tv_title)).setText("我的");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_my_eye).setOnClickListener(this);
        findViewById(R.id.tv_my_ear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the three ids registered in onCreate lead anywhere.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_eye:
                startActivity(new Intent(this, MyEyeActivity.class));
                break;
            case R.id.tv_my_ear:
                startActivity(new Intent(this, MyEarActivity.class));
                break;
        }
    }
}

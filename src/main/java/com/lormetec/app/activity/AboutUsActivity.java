/*
 * Static about-us screen that inflates its layout, sets the title text and hides the right header
 * button. Network-error clicks do nothing.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormetec.app.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    public void initView() {
        super.initView();
        mTvTitle.setText("关于我们");
        hideRightBtn();
    }

    @Override
    public void onNetErrorClick() {

    }
}

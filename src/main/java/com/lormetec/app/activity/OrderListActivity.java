/*
 * Shows an order list by reading an integer status from the launching intent and placing one
 * OrderFragment built for that status into the R.id.fl container of the activity_main layout.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lormetec.app.R;
import com.lormetec.app.fragment.OrderFragment;

/**
 * 订单列表页面
 */

public class OrderListActivity extends BaseActivity {
    /**
     * Status extra from the intent, 0 when absent; initView hands it to OrderFragment.newInstance,
     * so it has to be stored before that runs.
     */
    int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getIntExtra("status",0);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        super.initView();
        // After a recreation the restored fragment is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl) == null) {
            OrderFragment orderFragment = OrderFragment.newInstance(status);
            addIndexToContainer(orderFragment);
        }

    }

    @Override
    public void onNetErrorClick() {

    }

    /**
     * 加入主页
     *
     * @param fragment
     */
    public void addIndexToContainer(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl, fragment, fragment.getTag());
        ft.commit();
    }
}

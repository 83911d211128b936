/*
 * Hosts a single OrderFragment, built with STATUS_SEARCH, inside the R.id.fl container of the main
 * layout. initView creates the fragment, unless a recreation restored it, and addIndexToContainer
 * commits it in one add transaction.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lormetec.app.R;
import com.lormetec.app.fragment.OrderFragment;

public class SearchOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        super.initView();


        // After a recreation the restored fragment is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl) == null) {
            OrderFragment orderFragment = OrderFragment.newInstance(OrderFragment.STATUS_SEARCH);
            addIndexToContainer(orderFragment);
        }
    }

    public void addIndexToContainer(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added still has a null tag, so it goes into the container untagged.
        ft.add(R.id.fl, fragment,fragment.getTag());
        ft.commit();
    }

    @Override
    public void onNetErrorClick() {

    }

}

/*
 * Hosts the user-center fragment: after the main layout is set, initView creates a MyFragment and
 * adds it to the container with id fl, unless fl holds one restored with the screen.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lormetec.app.R;
import com.lormetec.app.fragment.MyFragment;

public class UserCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initView() {
		super.initView();
		// A recreated screen already has its restored MyFragment in fl.
		if (getSupportFragmentManager().findFragmentById(R.id.fl) == null) {
			MyFragment myFragment = MyFragment.newInstance();
			addIndexToContainer(myFragment);
		}
	}

	public void addIndexToContainer(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fl, fragment, fragment.getTag());
		// commit only schedules the transaction, so the fragment is attached on a later
		// main-thread pass, not before this method returns.
		ft.commit();
	}

	@Override
	public void onNetErrorClick() {

	}

}

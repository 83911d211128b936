/*
 * Provides a fragment created with a URL argument. It inflates the base web layout and shows the
 * loading state when a swipe refresh fires. newInstance stores the URL under the key "url", and
 * onCreate reads it back into mUrl.
 */
package com.lormetec.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lormetec.app.R;

public class BaseXwalkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String URL = "url";

    /**
     * Each newInstance call overwrites this field, so it refers to the instance created most
     * recently.
     */
    private static BaseXwalkFragment mBaseXwalkFragment;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    Animation mLoadAnimation;

    View mDivider;

    TextView mTvBack;

    String mUrl;

    public static BaseXwalkFragment newInstance(String url) {
        mBaseXwalkFragment = new BaseXwalkFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        mBaseXwalkFragment.setArguments(bundle);
        return mBaseXwalkFragment;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This line depends on the arguments that newInstance sets, because getArguments() returns
        // null for a fragment created without them.
        mUrl = getArguments().getString(URL);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_xwalk_web_base);
    }

    @Override
    public void onRefresh() {
        showLoading();
    }
}

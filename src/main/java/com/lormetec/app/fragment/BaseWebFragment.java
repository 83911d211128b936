/*
 * A fragment that shows the page from its "url" argument in a WebView, with JavaScript and DOM
 * storage on and a loading indicator driven by page progress. newInstance packs the url and an
 * optional title into the arguments. initView reads the title and sets up the WebView, and
 * onViewCreated loads the page. onBack, canGoback and goBack let the host walk the page history
 * before closing.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetec.app.R;

/**
 * 网页Fragment：加载参数 "url"；给了标题时显示标题栏
 */
public class BaseWebFragment extends BaseFragment {
    public static final String URL = "url";
    public static final String TITLE = "title";
    public WebView wv;

    public static BaseWebFragment newInstance(String url) {
        return newInstance(url, null);
    }

    /**
     * A null title is stored as is and later hides the title bar.
     */
    public static BaseWebFragment newInstance(String url, String title) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_base_web);
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getArguments().getString(TITLE);
        // Without a title the bar is hidden; otherwise it shows the title.
        if (title == null) {
            hideTitle();
        } else {
            mTvTitle.setText(title);
        }
        wv = (WebView) findViewById(R.id.wv_content);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页内打开
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
                // The loading indicator stays up until progress reaches 100.
                if (newProgress < 100) {
                    showLoadingWeb();
                } else {
                    hideLoadingWeb();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded after the subclasses' initView, so their JavaScript interfaces are in place.
        wv.loadUrl(getArguments().getString(URL));
    }

    /**
     * False also before the view exists.
     */
    public boolean canGoback() {
        return wv != null && wv.canGoBack();
    }

    public void goBack() {
        // Needs the WebView to exist; onBack calls it only after canGoback returned true.
        wv.goBack();
    }

    /**
     * May come before the view exists (HomeActivity calls it right after adding the fragment).
     */
    public void onRefresh() {
        if (wv != null) {
            // Reloads the current page, keeping the history.
            wv.reload();
        }
    }

    /**
     * Walks back the page history; with none left the host activity closes.
     */
    public void onBack() {
        if (canGoback()) {
            goBack();
        } else {
            getActivity().finish();
        }
    }
}

/*
 * Shows the page named by the intent extra URL in a WebView with JavaScript and DOM storage on,
 * and titles the screen from TITLE_NAME when that extra is present. initView sets up the WebView,
 * initData loads the page, the back key walks the page history before leaving, and a successful
 * WxPayResultEvent closes the screen.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.WxPayResultEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 网页界面：加载 extra "url"，标题取自 extra "TITLE_NAME"
 */
public class BaseWebViewActivity extends BaseActivity {
    public static final String URL = "url";
    public static final String TITLE_NAME = "TITLE_NAME";
    public WebView wv;
    /**
     * Read from the intent in initView; null when the extra is absent.
     */
    public String mUrl;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses with their own layout set it in onCreate; the others get the default page.
        if (wv == null) {
            setContentView(R.layout.activity_base_webview);
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getIntent().hasExtra(TITLE_NAME)) {
            mTvTitle.setText(getIntent().getStringExtra(TITLE_NAME));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mUrl = getIntent().getStringExtra(URL);
        wv = (WebView) findViewById(R.id.wv_content);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页内打开
        wv.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded after the subclasses' initView, so their JavaScript interfaces are in place.
        wv.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened in this WebView first and leaves the screen only
        // when there is no history left.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Left empty, so the net-error retry does nothing on this screen.
     */
    @Override
    public void onNetErrorClick() {

    }

    @Subscribe
    public void onEvent(WxPayResultEvent wxPayResultEvent) {
        // A failed payment result is ignored and the page stays open.
        if (wxPayResultEvent.isSuccess) {
            MyToast.showMsg(this, "支付成功！");
            finish();
        }
    }
}

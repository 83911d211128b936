/*
 * Shows the skill-training web page: newInstance stores the given URL in the arguments under the
 * key "url". The page can call two native methods through the "wst" JavaScript object, and each
 * call is turned into an EventBus event. onResume and onPause report the page to the analytics
 * agent as "SkillTrainWeb".
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.event.HotlineClickEvent;
import com.lormetec.app.event.NewsListEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 技能培训WebFragment,包含一个WebView
 */

public class SkillTrainWebFragment extends BaseWebFragment {

    public static final String URL = "url";
    private static SkillTrainWebFragment mSkillTrainWebFragment;

    public static SkillTrainWebFragment newInstance(String mUrl) {
        mSkillTrainWebFragment = new SkillTrainWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, mUrl);
        mSkillTrainWebFragment.setArguments(bundle);
        return mSkillTrainWebFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        wv.requestFocus();
        // Page script reaches these methods as wst.getNewsDetail(id) and wst.getNewsList(id).
        // WebView calls them on its own background thread, so they only post events and never
        // touch views.
        wv.addJavascriptInterface(new javaScriptInterface(), "wst");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must pair up, so the name here must match the one in onPause.
        MobclickAgent.onPageStart("SkillTrainWeb");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SkillTrainWeb");
    }

    private final class javaScriptInterface {
        public javaScriptInterface() {}

        @JavascriptInterface
        public void getNewsDetail(String news_id) {
            EventBus.getDefault().post(new HotlineClickEvent(news_id));
        }

        @JavascriptInterface
        public void getNewsList(String cate_id) {
            EventBus.getDefault().post(new NewsListEvent(cate_id));
        }
    }
}

/*
 * Hosts the main bottom-tab screen, which swaps a shop web page, orders, a cart web page and a
 * personal page in one content frame. onCreate reads an optional url query parameter from the
 * launch Uri and a MiPushUrl extra. initView then builds the tabs and fragments, and an external
 * link whose host is shop.example opens first in its own web fragment instead of the shop tab. A
 * tab click resets every tab's look, highlights the chosen tab and calls switchContent, which
 * hides the current fragment and adds or shows the next. The order, cart and my tabs require
 * CommonFunction.checkLogin, and a LogoutEvent finishes the activity.
 */
package com.lormetec.app.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.fragment.MyFragment;
import com.lormetec.app.fragment.OrderFragment;
import com.lormetec.app.util.CommonFunction;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity {

    /**
     * These hold the idle and selected icons, indexed by the TAB_INDEX constants. mTabButton is
     * sized from mTabButtonNormal, so both arrays must keep four entries in the same order.
     */
    private static final int[] mTabButtonNormal = new int[]{
            R.drawable.bottom_btn_shop_icon,
            R.drawable.bottom_btn_bill_icon,
            R.drawable.bottom_btn_shopcar_icon,
            R.drawable.bottom_btn_my_icon,
    };
    private static final int[] mTabButtonDown = new int[]{
            R.drawable.bottom_btn_shop_act_icon,
            R.drawable.bottom_btn_bill_act_icon,
            R.drawable.bottom_btn_shopcar_act_icon,
            R.drawable.bottom_btn_my_act_icon,
    };
    private static final int TAB_INDEX_SHOP = 0;
    private static final int TAB_INDEX_ORDER = 1;
    private static final int TAB_INDEX_CAR = 2;
    private static final int TAB_INDEX_MY = 3;
    /**
     * Holds four buttons. tab_ynw is not stored because it closes the screen rather than switching
     * tabs, so recoveryTab never restyles it.
     */
    TextView[] mTabButton = new TextView[mTabButtonNormal.length];

    /**
     * The fragment now shown in content_frame. switchContent, onClick and onBackPressed compare it
     * by identity against the tab fragments.
     */
    private Fragment mContent;
    private BaseWebFragment mTabShopFragment;
    private OrderFragment mTabOrderFragment;
    private BaseWebFragment mTabCarFragment;
    private MyFragment mTabMyFragment;
    private FragmentManager mFragmentMan;
    /**
     * These are built only when an external link passes isShopUrl. At most one of the two is
     * created, and the scheme link takes precedence over the push link.
     */
    private BaseWebFragment mSchemeFragment;
    private BaseWebFragment mMiPushFragment;

    private String schemeUrl = null;
    private String miPushUrl = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentMan = getSupportFragmentManager();

        Logger.d("HomeActivity getScheme : " + getIntent().getScheme());
        Logger.d("HomeActivity getDataString : " + getIntent().getDataString());

        Uri uri = getIntent().getData();
        miPushUrl = getIntent().getStringExtra("MiPushUrl");
        if (uri != null) {
            schemeUrl = uri.getQueryParameter("url");
        }

        // Both URLs are read before the layout is set, because initMainPage uses them to choose
        // the first page.
        setContentView(R.layout.activity_home);

    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        initMainPage();

    }

    //初始化主页
    private void initMainPage() {
        initTabFragment();
        // The first page is chosen in order: the scheme link, then the push link, then the shop
        // home page.
        if (mSchemeFragment != null) {
            mContent = mSchemeFragment;
        } else if (mMiPushFragment != null) {
            mContent = mMiPushFragment;
        } else {
            mContent = mTabShopFragment;
        }
        FragmentTransaction ft = mFragmentMan.beginTransaction();
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of the change not being restored.
        ft.add(R.id.content_frame, mContent).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // On the shop tab, back first steps through the web page's history and leaves the activity
        // only when there is none. On any other page, including a scheme or push page, back
        // returns to the shop tab.
        if (mContent == mTabShopFragment) {
            if (mTabShopFragment.canGoback()) {
                mTabShopFragment.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            recoveryTab();
            setTabMenu(TAB_INDEX_SHOP, true);
            switchContent(mContent, mTabShopFragment);
        }

    }

    // 外部传来的地址只在商城自己的站点上打开
    private static boolean isShopUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url) && "shop.example".equals(Uri.parse(url).getHost());
    }

    //初始化各个Fragment
    private void initTabFragment() {
        // The else-if means a valid scheme link causes the push link to be ignored.
        if (isShopUrl(schemeUrl)) {
            mSchemeFragment = BaseWebFragment.newInstance(schemeUrl, "丰收商城");
        } else if (isShopUrl(miPushUrl)) {
            mMiPushFragment = BaseWebFragment.newInstance(miPushUrl, "丰收商城");
        }
        // The tab fragments are always created, even when an external page is shown first, so
        // every later tab switch has a target.
        mTabShopFragment = BaseWebFragment.newInstance("http://shop.example/", "丰收商城");
        mTabOrderFragment = OrderFragment.newInstance(0);
        mTabCarFragment = BaseWebFragment.newInstance("http://shop.example/wap/cart.html", "购物车");
        mTabMyFragment = MyFragment.newInstance();
    }

    //初始化底部Tab
    private void initTab() {
        TextView mBtnShop = (TextView) findViewById(R.id.tab_shop);
        TextView mBtnOrder = (TextView) findViewById(R.id.tab_order);
        TextView mBtnYnw = (TextView) findViewById(R.id.tab_ynw);
        TextView mBtnCar = (TextView) findViewById(R.id.tab_car);
        TextView mBtnMy = (TextView) findViewById(R.id.tab_my);
        mTabButton[TAB_INDEX_SHOP] = mBtnShop;
        mTabButton[TAB_INDEX_ORDER] = mBtnOrder;
        mTabButton[TAB_INDEX_CAR] = mBtnCar;
        mTabButton[TAB_INDEX_MY] = mBtnMy;
        mBtnShop.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        mBtnYnw.setOnClickListener(this);
        mBtnMy.setOnClickListener(this);
        mBtnCar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_shop:
                // Clicking the tab that is already showing does nothing.
                if (mContent != mTabShopFragment) {
                    recoveryTab();
                    setTabMenu(TAB_INDEX_SHOP, true);
                    switchContent(mContent, mTabShopFragment);
                }
                break;
            case R.id.tab_order:
                // checkLogin runs first, and when it fails the current tab stays as it is.
                if (CommonFunction.checkLogin(this) && mContent != mTabOrderFragment) {
                    recoveryTab();
                    setTabMenu(TAB_INDEX_ORDER, true);
                    switchContent(mContent, mTabOrderFragment);
                }
                break;
            case R.id.tab_ynw:
                // tab_ynw finishes this activity instead of switching tabs.
                finish();
                break;
            case R.id.tab_car:
                if (CommonFunction.checkLogin(this) && mContent != mTabCarFragment) {
                    recoveryTab();
                    setTabMenu(TAB_INDEX_CAR, true);
                    switchContent(mContent, mTabCarFragment);

                    // The cart page is refreshed on every switch to it.
                    mTabCarFragment.onRefresh();
                }
                break;
            case R.id.tab_my:
                if (CommonFunction.checkLogin(this) && mContent != mTabMyFragment) {
                    recoveryTab();
                    setTabMenu(TAB_INDEX_MY, true);
                    switchContent(mContent, mTabMyFragment);
                }
                break;
            default:
                break;
        }
    }

    private void recoveryTab() {
        // All four stored buttons go back to the idle look before one is highlighted again.
        for (int i = 0; i < mTabButton.length; ++i) {
            setTabMenu(i, false);
        }
    }

    @Override
    public void onNetErrorClick() {

    }

    /**
     * 登出事件
     *
     * @param mEvent
     */
    @Override
    @Subscribe
    public void onEvent(LogoutEvent mEvent) {
        finish();
    }

    private void setTabMenu(int index, boolean active) {
        Drawable draw;
        if (active) {
            mTabButton[index].setTextColor(getResources().getColor(R.color.text_green2));
            draw = getResources().getDrawable(mTabButtonDown[index]);
        } else {
            mTabButton[index].setTextColor(getResources().getColor(R.color.gray_1));
            draw = getResources().getDrawable(mTabButtonNormal[index]);
        }
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size before it is placed above the text.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        mTabButton[index].setCompoundDrawables(null, draw, null, null);
    }

    public void switchContent(Fragment from, Fragment to) {
        // Asking to switch to the fragment already shown is a no-op.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = mFragmentMan.beginTransaction();
            // The first visit adds the fragment and later visits only show it again, so each tab
            // fragment keeps its state while hidden.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.content_frame, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                // Showing an already added fragment does not run its lifecycle onResume, so it is
                // called directly here.
                to.onResume();
            }
        }
    }
}

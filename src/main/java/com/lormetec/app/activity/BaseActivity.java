/*
 * Abstract base activity that gives every screen the same title bar, the same loading, no-data and
 * reload views, the same lifecycle cleanup and the same app-update flow. Each setContentView
 * override binds views with ButterKnife and then runs init, which sets up, in order, the title
 * bar, the state views, EventBus registration and the right-hand login entry. Subclasses report
 * request outcomes through the NetFormatInterface state methods, which switch those views, and
 * they retry in onNetErrorClick. RxJava subscriptions gathered in one CompositeSubscription and
 * the EventBus registration are both released in onDestroy. Updates go from the popup menu through
 * a storage-permission check to a version request, a confirm dialog and a download service.
 */
package com.lormetec.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.customview.CustomProgressDialog;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.LoginSuccessEvent;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.model.HttpModel.Version;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.presenter.BasePresenter;
import com.lormetec.app.service.UpdateService;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.FileUtil;
import com.lormetec.app.util.NetFormatInterface;
import com.lormetec.app.util.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * T is the presenter type held in mPresenter; the code here never assigns mPresenter, so
 * subclasses must set it themselves.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, CustomProgressDialog.CustomDialogClick, NetFormatInterface {

    /**
     * Request code sent with PERMISSIONS_STORAGE from dealVersion; onRequestPermissionsResult has
     * no case for it, so its result falls through to default and nothing follows.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Request code used by getPermission; onRequestPermissionsResult matches it and continues into
     * checkUpdate once the permission is granted.
     */
    public static final int MY_PERMISSIONS_WRITE_STORGE = 300;
    /**
     * Assigned in init, so it stays null until one of the setContentView overloads has run.
     */
    Context mContext;

    @Nullable
    Toolbar mToolBar;
    ActionBar ab;
    @Nullable
    TextView mTvTitle;
    @Nullable
    ImageView mIvLeft;
    @Nullable
    ImageView mIvRight;
    @Nullable
    TextView mTvRight;
    /**
     * Taken from CustomProgressDialog.getInstance in showProgressDialog; it is null until the
     * first show, which is why dissmissProgressDialog checks it.
     */
    CustomProgressDialog dialog;
    /**
     * These three state views are looked up in initView and may be null when a layout lacks their
     * ids, so every show and hide method checks for null first.
     */
    FrameLayout mFrameLoading;
    TextView mTvNodata;
    FrameLayout mFrameReload;
    /**
     * Replaced on each showMLoadingDialog call; the earlier instance is not kept.
     */
    SweetAlertDialog progressDialog;

    /**
     * Created only in codePopuWindow; the popup cases in onClick dismiss it, so those clicks
     * assume codePopuWindow has already run.
     */
    PopupWindow mRightDropPopup;
    /**
     * The fragment that was current before the latest showOrHideFragment call.
     */
    Fragment mPreFragment = null;
    /**
     * Created lazily by getCompositeSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;
    TextView mTvLogin, mTvCheckUpdate, mTvClearCatch, mTvLogout;
    LinearLayout mLLLogout;

    public T mPresenter;

    /**
     * Called when the reload frame is tapped, through onClick; subclasses re-issue their request
     * here.
     */
    public abstract void onNetErrorClick();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding must come after super.setContentView so the views exist, and before init so that
        // ButterKnife-bound fields are ready when initView and initData run in subclasses.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
        init();
    }

    /**
     * initTitle must run before initRight, because initRight and showTitleRight read the mIvRight
     * that initTitle finds.
     */
    private void init() {
        mContext = this;
        initTitle();
        initView();
        initData();
        initRight();
    }

    /**
     * Sets the icon and this activity as the click listener, but showTitleRight then replaces that
     * listener with its own whenever mIvRight exists.
     */
    public void initRight() {
        mTvRight = (TextView) findViewById(R.id.tv_title_right);
        if (mIvRight != null) {
            mIvRight.setImageResource(R.drawable.menu_login);
            mIvRight.setOnClickListener(this);
        }
        showTitleRight();
    }

    /**
     * The back listener goes on the enclosing frame_title_left, so the whole frame is the tap
     * target; it is attached only when iv_title_left is present in the layout.
     */
    public void initTitle() {
        mIvLeft = (ImageView) findViewById(R.id.iv_title_left);
        mIvRight = (ImageView) findViewById(R.id.iv_title_right);
        mTvTitle = (TextView) findViewById(R.id.title_txt);
        FrameLayout frameLeft = (FrameLayout) findViewById(R.id.frame_title_left);
        if (mIvLeft != null) {
            mIvLeft.setImageResource(R.drawable.btn_top_back_2);
            frameLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * When CommonFunction.isLogin is true the icon is shown and the text is hidden, and the
     * reverse otherwise. Both views open UserCenterActivity only if CommonFunction.checkLogin
     * passes. mTvRight is used whenever mIvRight is non-null, so a layout with iv_title_right also
     * needs tv_title_right.
     */
    public void showTitleRight() {
        if(mIvRight !=null) {
            Logger.d("showTitleRight!");
            if (CommonFunction.isLogin(this)) {
                mTvRight.setVisibility(View.GONE);
                mIvRight.setVisibility(View.VISIBLE);
                mIvRight.setImageResource(R.drawable.menu_login);
            } else {
                mTvRight.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.GONE);
            }

            mIvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonFunction.checkLogin(BaseActivity.this)) {
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        showActivity(mContext, intent);
                    }
                }
            });

            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonFunction.checkLogin(BaseActivity.this)) {
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        showActivity(mContext, intent);
                    }
                }
            });
        }

    }

    /**
     * INVISIBLE keeps the button's space, so the title does not shift, and setClickable(false)
     * stops taps on the hidden view.
     */
    public void hideLeftBtn(){
        if (mIvLeft != null) {
            mIvLeft.setVisibility(View.INVISIBLE);
            mIvLeft.setClickable(false);
        }
    }

    public void hideRightBtn(){
        if (mIvRight != null) {
            mIvRight.setVisibility(View.INVISIBLE);
            mIvRight.setClickable(false);
        }
    }

    /**
     * Makes the action bar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * init does not call this; a subclass with a toolbar in its layout calls it after
     * setContentView, and ab stays null otherwise.
     */
    public void setToolBar() {

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            ab = getSupportActionBar();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_overaction, menu);

        return true;
    }


    /**
     * Ends with showLoading, so each screen starts with the loading overlay visible until
     * onStateSuccess, onStateFail or onStateNetError hides it.
     */
    protected void initView() {
        mFrameLoading = (FrameLayout) findViewById(R.id.frame_progress);
        mTvNodata = (TextView) findViewById(R.id.tv_no_data);
        mFrameReload = (FrameLayout) findViewById(R.id.frame_reload);
        if (mFrameReload != null) {
            mFrameReload.setOnClickListener(this);
        }
        showLoading();

    }

    /**
     * The isRegistered check matters because init runs on every setContentView call, and EventBus
     * throws if the same subscriber is registered twice.
     */
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Starts a ZXing scan using ScanActivity as the capture screen; the scan result comes back
     * through onActivityResult.
     */
    private void startQcode() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }


    /**
     * Shared handler for the popup items, the reload frame and any title buttons that were given
     * this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        Logger.d("activity onClick");
        switch (view.getId()) {
            case R.id.tv_login:

                // The branch compares the label with the text codePopuWindow set, so the two
                // strings must stay identical; with no stored Account the label holds the
                // logged-out text and a tap opens LoginActivity, otherwise it opens
                // UserCenterActivity.
                if (mTvLogin .getText().equals("登录/注册")) {
                    mRightDropPopup.dismiss();
                    Intent lIntent = new Intent(mContext, LoginActivity.class);
                    showActivity(mContext, lIntent);
                    } else {
                    mRightDropPopup.dismiss();
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    showActivity(mContext, intent);
                }

                break;
            // Goes to MainActivity and then posts LogoutEvent, which reaches onEvent(LogoutEvent)
            // in every registered activity, this one included.
            case R.id.tv_logout:
                mRightDropPopup.dismiss();
                showActivity(mContext, new Intent(mContext, MainActivity.class));
                EventBus.getDefault().post(new LogoutEvent());
                break;
            case R.id.frame_reload:
                onNetErrorClick();
                break;
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                if (CommonFunction.checkLogin(this)) {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    showActivity(mContext, intent);
                } else {
                    Intent lIntent = new Intent(mContext, LoginActivity.class);
                    showActivity(mContext, lIntent);
                }
                break;
            // Resets stored preferences through PreferencesUtils and then confirms with a success
            // dialog.
            case R.id.ll_clear_logout:
                mRightDropPopup.dismiss();
                PreferencesUtils.reset(mContext);
                showSuccMsg("成功注销帐号");
                break;
            case R.id.tv_check_update:
                mRightDropPopup.dismiss();
                getPermission();
                break;
            case R.id.tv_clear:
                mRightDropPopup.dismiss();
                // Glide's clearDiskCache has to run off the main thread, hence the worker thread;
                // the success dialog below appears straight away without waiting for it to finish.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // You HAVE to clear the Disk Cache from a non-UI thread
                        Glide.get(mContext).clearDiskCache();
                    }
                }).start();
                showSuccMsg("清除成功");
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new success dialog on every call, with a fixed title and confirm text and msg as
     * the body.
     */
    public void showSuccMsg(String msg){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("提示");
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.setConfirmText("确认");
        sweetAlertDialog.show();
    }
    /**
     * Builds the drop-down menu under the right title icon. An empty or null Account preference
     * gives the logged-out label and hides the logout row; any other value gives the user-center
     * label and shows it. Every item is routed to onClick.
     */
    public void codePopuWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conterview = mLayoutInflater.inflate(R.layout.view_order_code, null);
        mTvLogin = (TextView) conterview.findViewById(R.id.tv_login);
        mTvCheckUpdate = (TextView) conterview.findViewById(R.id.tv_check_update);
        mTvClearCatch= (TextView) conterview.findViewById(R.id.tv_clear);
        mTvLogout = (TextView) conterview.findViewById(R.id.tv_logout);
        mLLLogout = (LinearLayout) conterview.findViewById(R.id.ll_clear_logout);
        String account = PreferencesUtils.getPreferences(mContext,"Account");
        if (TextUtils.isEmpty(account)){
            mLLLogout.setVisibility(View.GONE);
            mTvLogin.setText("登录/注册");
        }else{
            mTvLogin.setText("用户中心");
            mLLLogout.setVisibility(View.VISIBLE);
        }
        mTvLogin.setOnClickListener(this);
        mTvCheckUpdate.setOnClickListener(this);
        mTvClearCatch.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        mLLLogout.setOnClickListener(this);

        // Being focusable and outside-touchable with a background drawable set lets a tap outside
        // the popup dismiss it; the empty BitmapDrawable serves only as that background.
        mRightDropPopup = new PopupWindow(conterview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRightDropPopup.setFocusable(true);
        mRightDropPopup.setOutsideTouchable(true);
        mRightDropPopup.setBackgroundDrawable(new BitmapDrawable());

        // Anchored under mIvRight with no horizontal offset and an 8-pixel vertical offset.
        mRightDropPopup.showAsDropDown(mIvRight, 0, 8);

    }


    /**
     * The isShowing guard keeps the instance returned by getInstance from being shown twice.
     */
    protected void showProgressDialog() {
        dialog = CustomProgressDialog.getInstance(this);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dissmissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void customDialogCancel() {

    }

    /**
     * Created on first use, so addSubscription works at any time before onDestroy.
     */
    public CompositeSubscription getCompositeSubscription() {

        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    public void addSubscription(Subscription s) {
        this.getCompositeSubscription().add(s);
    }


    /**
     * Unsubscribing stops pending requests from calling back into the destroyed activity; a
     * CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
     * later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The MobclickAgent onResume and onPause calls come in pairs so the analytics library can
     * track each visible session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    /**
     * setFlags replaces any flags the caller put on the intent with FLAG_ACTIVITY_SINGLE_TOP, so a
     * target already on top of the task gets onNewIntent instead of a new instance.
     */
    protected void gotoActivity(Context aty, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        aty.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Adds into the container R.id.fl and records the change on the back stack, so pressing back
     * removes the fragment again.
     */
    public void addViewToContainer(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl, fragment, fragment.getTag());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts the target and then sets a fade-in and fade-out transition.
     */
    protected void showActivity(Context aty, Intent intent) {
        aty.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void showSingleTopActivity(Context aty, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        aty.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts from this activity so the result returns to this activity's onActivityResult with the
     * given requestCode.
     */
    public void showActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Like addViewToContainer, but with a chosen container and the back-stack entry only when
     * addToStack is true.
     */
    public void switchFragment(int container_id, Fragment fragment, Boolean addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container_id, fragment, fragment.getTag());
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * add与hide fragment 来管理界面
     */
    Fragment mCurrFragment = null;

    /**
     * Keeps one fragment visible at a time. For calls with A, then B, then A again: the first adds
     * A; the second hides A and adds B; the third hides B and, since A is already added and
     * hidden, shows A. If the fragment is already added and visible, the transaction is never
     * committed and nothing changes.
     */
    public void showOrHideFragment(int container_id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mPreFragment = mCurrFragment;
        mCurrFragment = fragment;
        if (mPreFragment != null && mPreFragment != fragment) {
            transaction.hide(mPreFragment);
        }
        if (fragment == null || !fragment.isAdded()) {
            transaction.add(container_id, fragment, fragment.getTag());
            transaction.commit();
        } else {
            if (fragment.isHidden()) {
                transaction.show(fragment);
                transaction.commit();
            }
        }
    }





    /**
     * Success clears all three state views; fail shows only no-data; net error shows only the
     * reload frame.
     */
    @Override
    public void onStateSuccess() {
        hideNetErr();
        hideNoData();
        hideLoading();
    }

    @Override
    public void onStateFail() {
        hideLoading();
        hideNetErr();
        showNoData();
    }

    @Override
    public void onStateNetError() {
        hideLoading();
        hideNoData();
        showNetErr();
    }

    @Override
    public void showLoading() {
        if (this.mFrameLoading != null) this.mFrameLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (this.mFrameLoading != null) this.mFrameLoading.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        if (this.mTvNodata != null) mTvNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        if (this.mTvNodata != null) this.mTvNodata.setVisibility(View.GONE);
    }

    @Override
    public void showNetErr() {
        if (this.mFrameReload != null) this.mFrameReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErr() {
        if (this.mFrameReload != null) this.mFrameReload.setVisibility(View.GONE);
    }

    /**
     * requestPermissions on Activity needs API 23, hence TargetApi; if the permission is already
     * granted the update check runs at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void getPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_WRITE_STORGE);
        } else {
            checkUpdate();
        }
    }

    /**
     * The update check resumes only when the first result is granted; a denial shows a toast
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case MY_PERMISSIONS_WRITE_STORGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkUpdate();
                } else {
                    Toast.makeText(this, "打开写sd卡权限后，才能下载更新", Toast.LENGTH_LONG).show();
                }
                break;


            default:
                break;
        }

    }

    /**
     * Requests version info on the io scheduler and delivers it on the main thread to dealVersion;
     * errors are only logged. The subscription is stored so onDestroy can cancel it.
     */
    public void checkUpdate() {

        Subscription initSubscription = ApiFactory.getXynSingleton()
                .getVersion("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Version>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("onError");

                    }

                    @Override
                    public void onNext(Version version) {
                        Logger.d("OnNext");
                        dealVersion(version);
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * Each call shows a new progress dialog titled with msg and keeps it in progressDialog.
     */
    public void showMLoadingDialog(String msg) {
        progressDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(msg);
        progressDialog.show();
    }

    /**
     * Compares the server's version number with the installed one from CommonFunction.getVersion.
     * With 12 against 11 it asks for storage permission if missing, without waiting for the
     * answer, and shows a confirm dialog whose confirm button starts the download. With 11 against
     * 11 no dialog appears, and the no-update message is shown only inside SettingActivity.
     */
    public void dealVersion(final Version version) {
        if (version.getTitle() > CommonFunction.getVersion(this)) {
            // 判断是否具有权限
            int permission = ActivityCompat.checkSelfPermission(getApplication(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            String txt = "新版本为：" + version.getTitle();
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setTitleText("检查更新");
            sweetAlertDialog.setContentText(txt);

            sweetAlertDialog.setConfirmText("更新");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    downloadFile(version.getTitle(),"http://www.update-host.example/" +version.getUrl());
                    sDialog.dismiss();
                }
            });
            sweetAlertDialog.setCancelText("取消");
            sweetAlertDialog.show();

        } else {
            if(mContext instanceof SettingActivity) {
                showSuccMsg("暂无更新");
            }
        }
    }
    /**
     * Hands the download to UpdateService; the title extra is the app name followed by the version
     * code, so version 12 gives the app name with 12 added to the end.
     */
    private void downloadFile(int versionCode,String downloadUrl) {
        MyToast.showMsg(this, "开始更新");
        Intent updateIntent = new Intent(this,
                UpdateService.class);
        updateIntent.putExtra(
                "title",
                getResources()
                        .getString(R.string.app_name)
                        + versionCode);
        updateIntent.putExtra("download_url",downloadUrl);
        startService(updateIntent);

    }

    /**
     * Makes the XYN folder under external storage if it is missing, then empties it so only the
     * new xyn.apk remains after the download.
     */
    public void downloadApk(String subUrl) {
        String url = "http://www.update-host.example/" + subUrl;
        String filePath = Environment.getExternalStorageDirectory()+"/XYN";
        File updateFile = new File(filePath);
        if(!updateFile.exists()){
            updateFile.mkdir();
        }

        // 删除当前目录里的文件
        FileUtil.clearFile(updateFile);
        final String updatePath = filePath+"/xyn.apk";
        ApiFactory.getXynSingleton().downloadFileWithFixedUrl(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        FileOutputStream fos = null;
                        try {
                            //写入文件
                            byte[] bytes = responseBody.bytes();
                            File updateFile = new File(updatePath);
                            fos = new FileOutputStream(updateFile);
                            fos.write(bytes);
                            return updateFile;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached only after an IOException; the file written above is returned
                        // from inside the try.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Opens the downloaded file with the package-installer MIME type so the
                        // system offers to install it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        startActivityForResult(intent, 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }
    /**
     * Screens without a right title icon return early; others switch to the logged-in icon.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent){
        if (mIvRight == null) return;
        mIvRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mIvRight.setImageResource(R.drawable.menu_login);
    }
    @Subscribe
    public void onEvent(LogoutEvent logoutEvent){
        if (mIvRight == null) return;
        mTvRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
    }


}

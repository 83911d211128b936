/*
 * Provides a shared base for fragments. onCreateView first calls the subclass hook
 * onCreateView(Bundle), which must call setContentView. It then binds ButterKnife, looks up the
 * optional title-bar views and the loading, no-data and reload views by id, and starts in the
 * loading state. Helpers switch those state views, open SweetAlert dialogs and start activities
 * with a fade transition, and one onClick handles the title buttons, the account popup from
 * codePopuWindow and the reload text. Rx subscriptions go into one CompositeSubscription that
 * onDestroy unsubscribes, and checkUpdate fetches version info and can hand a download to
 * UpdateService.
 */
package com.lormetec.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.activity.MainActivity;
import com.lormetec.app.activity.ScanActivity;
import com.lormetec.app.activity.UserCenterActivity;
import com.lormetec.app.customview.CustomProgressDialog;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.model.HttpModel.Version;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.service.UpdateService;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.FileUtil;
import com.lormetec.app.util.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity at the start of onCreateView; the dialogs and popup built here
     * use it, so they work only after the view has been created.
     */
    public Context mContext;
    /**
     * Title-bar views filled by initTitle; each stays null when the layout lacks that id, which is
     * why mIvLeft and mIvRight are checked before use.
     */
    @Nullable
    TextView mTvRight;
    @Nullable
    ImageView mIvRight;
    @Nullable
    ImageView mIvLeft;
    @Nullable
    TextView mTvTitle;
    /**
     * Track the fragment most recently shown by showOrHideFragment and the one before it, so the
     * next call knows which fragment to hide.
     */
    Fragment mPreFragment = null;
    Fragment mCurrFragment = null;
    /**
     * State views looked up by initView; the show and hide helpers below skip any that are null
     * because the layout lacks them.
     */
    FrameLayout mFrameLoading;
    ProgressBar mFrameLoadingWeb;
    TextView mTvNodata;
    TextView mTvReload;
    /**
     * Created by showMLoadingDialog and dismissed through this field by the checkUpdate and
     * downloadApk callbacks; each new call replaces the reference.
     */
    SweetAlertDialog progressDialog;
    /**
     * Filled each time codePopuWindow inflates the popup; onClick reads mTvLogin's text to choose
     * between the login and user-center paths.
     */
    TextView mTvLogin;
    TextView mTvCheckUpdate;
    TextView mTvClearCatch;
    TextView mTvLogout;
    LinearLayout mLLLogout;

    /**
     * Holds the popup last opened by codePopuWindow; the popup's click cases dismiss it, so those
     * ids only arrive after it has been shown.
     */
    PopupWindow mRightDropPopup;

    /**
     * Saved from onCreateView so setContentView(int) can inflate with the real parent's layout
     * params.
     */
    protected LayoutInflater inflater;

    protected ViewGroup container;

    /**
     * Root view supplied by the subclass through setContentView; findViewById searches only inside
     * it.
     */
    private View contentView;

    /**
     * Created lazily and unsubscribed in onDestroy, which cancels every request added through
     * addSubscription.
     */
    private CompositeSubscription mCompositeSubscription;


    /**
     * Returns the shared subscription set, creating it on first use; if nothing ever called this,
     * onDestroy has nothing to unsubscribe.
     */
    public CompositeSubscription getCompositeSubscription() {
        if(mCompositeSubscription == null){
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    /**
     * Multiplies a length by the float stored under "zoom_ratio" and truncates toward zero; for
     * example 100 with a ratio of 1.5 gives 150, and 7 with 1.5 gives 10.
     */
    public int getZoom(int length){
        return (int)(length*PreferencesUtils.getFloatPreferences(getActivity(), "zoom_ratio"));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        mContext = getActivity();
        onCreateView(savedInstanceState);
        ButterKnife.bind(this, contentView);
        initTitle();
        setToolBar();
        initView();
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : contentView;
    }

    // 子类重写该方法，设置标题
    public void setToolBar() {

    }

    /**
     * Looks up the four title-bar views by id; a missing id leaves its field null.
     */
    public void initTitle() {
        mIvLeft = (ImageView) findViewById(R.id.iv_title_left);
        mIvRight = (ImageView) findViewById(R.id.iv_title_right);
        mTvRight = (TextView) findViewById(R.id.tv_title_right);
        mTvTitle = (TextView) findViewById(R.id.title_txt);
    }

    /**
     * Requires the layout to contain title_container as a LinearLayout.
     */
    public void hideTitle() {
        LinearLayout container = (LinearLayout) findViewById(R.id.title_container);
        container.setVisibility(View.GONE);
    }

    /**
     * Builds a new error-style dialog on every call; no reference is kept, so callers cannot
     * dismiss it later.
     */
    public void showWrongDialog(String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("消息提示");
        dialog.setContentText(msg);
        dialog.show();
    }

    /**
     * Same as showWrongDialog, but in the success style and with a different fixed title.
     */
    public void showSuccDialog(String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("信息提示");
        dialog.setContentText(msg);
        dialog.show();

    }

    /**
     * Gives the left title icon the back drawable and makes a tap on it act like the system back
     * key.
     */
    public void showTitleLeft() {
        if (mIvLeft != null) {
            mIvLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_top_back_2));
            mIvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Chooses the right title control by login state: the menu icon when logged in, the text view
     * otherwise. Both are routed to onClick, where either id opens the user center once checkLogin
     * passes.
     */
    public void showTitleRight() {
        if (mIvRight != null) {
            Logger.d("showTitleRight!");
            if(CommonFunction.isLogin(getActivity())){
                mTvRight.setVisibility(View.GONE);
                mIvRight.setVisibility(View.VISIBLE);
                mIvRight.setImageResource(R.drawable.menu_login);
            }else{
                mTvRight.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.GONE);
            }
            mIvRight.setOnClickListener(this);
            mTvRight.setOnClickListener(this);
        }

    }


    /**
     * Inflates the account drop-down. With no stored "Account" preference it hides the logout row
     * and shows the login/register label; otherwise it labels the entry as user center and shows
     * that row. Being focusable and outside-touchable with a non-null background lets a touch
     * outside close it, and it drops 8 pixels below the right title icon.
     */
    public void codePopuWindow(){
        LayoutInflater layoutInflater=
                (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        View conterview=layoutInflater.inflate(R.layout.view_order_code, null);
        mTvLogin = (TextView) conterview.findViewById(R.id.tv_login);
        mTvCheckUpdate= (TextView) conterview.findViewById(R.id.tv_check_update);
        mTvClearCatch = (TextView) conterview.findViewById(R.id.tv_clear);
        mTvLogout = (TextView) conterview.findViewById(R.id.tv_logout);
        String account = PreferencesUtils.getPreferences(this.mContext, "Account");
        mLLLogout = (LinearLayout) conterview.findViewById(R.id.ll_clear_logout);
        if(TextUtils.isEmpty(account)){
            mLLLogout.setVisibility(View.GONE);
            // onClick compares mTvLogin against this exact string to choose login over the user
            // center, so the two literals must stay identical.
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
        mRightDropPopup = new PopupWindow(conterview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRightDropPopup.setFocusable(true);
        mRightDropPopup.setOutsideTouchable(true);
        mRightDropPopup.setBackgroundDrawable(new BitmapDrawable());
        mRightDropPopup.showAsDropDown(mIvRight,0,8);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
     */
    public void hideLeftBtn() {
        if (mIvLeft != null) {
            mIvLeft.setVisibility(View.INVISIBLE);
            mIvLeft.setClickable(false);
        }
    }

    public void hideRightBtn() {
        if (mIvRight != null) {
            mIvRight.setVisibility(View.INVISIBLE);
            mIvRight.setClickable(false);
        }
    }


    /**
     * Subclass hook run first in onCreateView; it must call setContentView, because every later
     * lookup goes through contentView.
     */
    protected void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Passes attachToRoot false because the fragment manager attaches the view returned from
     * onCreateView itself.
     */
    public void setContentView(int layoutResID) {
        this.setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Returns null for every id until setContentView has run.
     */
    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * Runs last in onCreateView. It binds the state views, routes the reload text to onClick and
     * starts in the loading state, which subclasses leave through onStateSuccess, onStateFail or
     * onStateNetError.
     */
    protected void initView() {
        mFrameLoading = (FrameLayout) findViewById(R.id.frame_progress);
        mFrameLoadingWeb = (ProgressBar) findViewById(R.id.frame_progress_web);
        mTvNodata = (TextView) findViewById(R.id.tv_no_data);
        mTvReload = (TextView) findViewById(R.id.tv_reload);
        if (mTvReload != null) {
            mTvReload.setOnClickListener(this);
        }
        showLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires frame_progress_web in the layout.
     */
    protected void setProgress(int progress) {
        mFrameLoadingWeb.setProgress(progress);
    }

    /**
     * Ties the request's lifetime to the fragment, because onDestroy cancels this set.
     */
    public void addSubscription(Subscription s) {
            getCompositeSubscription().add(s);
    }

    protected void showLoading() {
        if (mFrameLoading != null) {
            mFrameLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (mFrameLoading != null) {
            mFrameLoading.setVisibility(View.GONE);
        }
    }

    protected void showLoadingWeb() {
        if (mFrameLoadingWeb != null) {
            mFrameLoadingWeb.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingWeb() {
        if (mFrameLoadingWeb != null) {
            mFrameLoadingWeb.setVisibility(View.GONE);
        }
    }

    protected void showNoData() {
        if (mTvNodata != null) {
            mTvNodata.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoData() {
        if (mTvNodata != null) {
            mTvNodata.setVisibility(View.GONE);
        }
    }

    protected void showNetErr() {
        if (mTvReload != null) {
            mTvReload.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNetErr() {
        if (mTvReload != null) {
            mTvReload.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three state methods hides the loading frame and the web progress bar, then
     * leaves at most one message visible: none on success, the no-data text on failure, the reload
     * text on a network error.
     */
    protected void onStateSuccess() {
        hideNetErr();
        hideNoData();
        hideLoading();
        hideLoadingWeb();
    }

    protected void onStateFail() {
        hideLoading();
        hideNetErr();
        showNoData();
        hideLoadingWeb();
    }

    protected void onStateNetError() {
        hideLoading();
        hideNoData();
        showNetErr();
        hideLoadingWeb();
    }

    /**
     * Reassigned from CustomProgressDialog.getInstance on every showProgressDialog call;
     * dissmissProgressDialog closes whichever instance was obtained last.
     */
    CustomProgressDialog dialog;

    /**
     * The isShowing check avoids calling show again when the returned dialog is already visible.
     */
    protected void showProgressDialog() {
        dialog = CustomProgressDialog.getInstance(getActivity());
        if(!dialog.isShowing())dialog.show();
    }

    protected void dissmissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Starts a ZXing scan with ScanActivity as the capture screen; IntentIntegrator built from the
     * activity delivers the result to the activity's onActivityResult.
     */
    private void startQcode(){
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }



    /**
     * Dispatches, by view id, every click this fragment registered on itself; the popup cases
     * close the popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
            case R.id.tv_title_right:

                // Opens the user center only when checkLogin returns true.
                if (CommonFunction.checkLogin(getActivity())) {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    showActivity(intent);
                }
                break;

            case R.id.tv_login:
                mRightDropPopup.dismiss();
                if(mTvLogin.getText().equals("登录/注册")){
                    mRightDropPopup.dismiss();
                    Intent lIntent = new Intent(mContext, LoginActivity.class);
                    showActivity(lIntent);
                }else{
                    Logger.d("onLogin");
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    showActivity(intent);
                }
                break;
            // Resets the stored preferences and posts LogoutEvent for subscribers, but stays on
            // the current screen, unlike tv_logout.
            case R.id.ll_clear_logout:
                mRightDropPopup.dismiss();
                PreferencesUtils.reset(mContext);
                EventBus.getDefault().post(new LogoutEvent());
                break;
            // Returns to MainActivity before posting LogoutEvent; this branch does not reset
            // preferences.
            case R.id.tv_logout:
                mRightDropPopup.dismiss();
                Intent intent = new Intent(mContext, MainActivity.class);
                showActivity(intent);
                EventBus.getDefault().post(new LogoutEvent());
                break;
            case R.id.tv_check_update:
                mRightDropPopup.dismiss();
                checkUpdate();
                break;
            case R.id.tv_clear:
                mRightDropPopup.dismiss();

                // 磁盘缓存需在后台线程清除
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        Glide.get(mContext).clearDiskCache();
                    }
                }).start();
                // Shown at once, before the background cache clear has finished.
                showSuccDialog("清除成功");
                break;
            // Delegates to onNetErrorClick, which subclasses override to retry.
            case R.id.tv_reload:
                onNetErrorClick();
        }
    }

    /**
     * Empty by default; override it to request the data again when the reload text is tapped.
     */
    protected void onNetErrorClick() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses reflection to set the support Fragment's private mChildFragmentManager to null
        // after detaching, dropping the child manager reference. A renamed or missing field turns
        // into a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onDestroy() {
        // Cancels every request added through addSubscription, so its callbacks are no longer
        // delivered after destruction.
        super.onDestroy();
        if(mCompositeSubscription!=null){
            mCompositeSubscription.unsubscribe();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void showActivity(Intent intent) {
        // setFlags replaces any flags already on the intent; SINGLE_TOP reuses the target if it is
        // already on top, and the fade pair replaces the default transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 显示目标 Fragment，并隐藏之前显示的 Fragment
     */

    public void showOrHideFragment(int container, Fragment target) {
        // Uses the activity's fragment manager, so container must be a view id in the activity
        // layout. Trace: showing A then B hides A and adds B; showing A again hides B and only
        // shows A; showing A twice in a row commits nothing the second time.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mPreFragment = mCurrFragment;
        mCurrFragment = target;
        if (mPreFragment != null && mPreFragment != target) {
            ft.hide(mPreFragment);
        }
        if (target != null && target.isAdded()) {
            if (target.isHidden()) {
                ft.show(target);
                ft.commit();
            }
        } else {
            // A fragment that has never been added carries a null tag, so it is added without one.
            ft.add(container, target, target.getTag());
            ft.commit();
        }
    }

    /**
     * Shows a progress dialog, requests version info with the fixed argument "1" on the io
     * scheduler and receives it on the main thread. The dialog is dismissed on completion or
     * error, and the subscription is registered so onDestroy can cancel it.
     */
    public void checkUpdate(){
        showMLoadingDialog("加载中");
        Subscription s = ApiFactory.getXynSingleton().getVersion("1").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<Version>() {
            @Override
            public void onCompleted() {
                Logger.d("onComplete");
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                showWrongDialog("服务器异常，请稍后再试");
            }

            @Override
            public void onNext(Version version) {
                Logger.d("OnNext");
                dealVersion(version);
            }
        });
        addSubscription(s);
    }

    public void showMLoadingDialog(String msg){
        // The Rx callbacks dismiss through progressDialog, so they close whichever dialog this
        // created last.
        progressDialog = new SweetAlertDialog(mContext,
                SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(msg);
        progressDialog.show();
    }

    public void dealVersion(final Version version){
        // Offers the update only when the server's title number is strictly greater than
        // CommonFunction.getVersion: server 12 against installed 11 shows the dialog, 11 against
        // 11 shows the no-update message. Confirming passes the number and a URL built from
        // version.getUrl to downloadFile.
        int curVersion = CommonFunction.getVersion(mContext);
        if(version.getTitle()>curVersion){
            String txt = "新版本为："+ version.getTitle();
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext,
                    SweetAlertDialog.NORMAL_TYPE);
            sweetAlertDialog.setTitleText("检查更新");
            sweetAlertDialog.setContentText(txt);
            sweetAlertDialog.setConfirmText("更新");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    downloadFile(version.getTitle(),"http://www.app-host.example/"+version.getUrl());
                    sweetAlertDialog.dismiss();
                }
            });
            sweetAlertDialog.setCancelText("取消");
            sweetAlertDialog.show();
        }else{
            showSuccDialog("暂无更新");
        }
    }


    /**
     * Leaves the download to UpdateService, passing as extras a title made of the app name
     * followed by the version number, and the full URL.
     */
    private void downloadFile(int versionCode, String downloadUrl){
        MyToast.showMsg(getActivity(), "开始更新");
        Intent updateIntent = new Intent(getActivity(), UpdateService.class);
        updateIntent.putExtra("title", getResources().getString(R.string.app_name)+versionCode);
        updateIntent.putExtra("download_url", downloadUrl);
        getActivity().startService(updateIntent);
    }


    /**
     * Downloads an APK directly, unlike downloadFile. It strips one leading slash so the path
     * joins the base URL, e.g. "/files/a.apk" becomes "files/a.apk". It then prepares a folder on
     * external storage, writes the response to a fixed file on the io scheduler and opens the
     * package installer on the main thread.
     */
    public void downloadApk(String subUrl){
        showMLoadingDialog("下载中");
        if(subUrl.startsWith("/")){
            subUrl = subUrl.substring(1,subUrl.length());
        }

        final String url = "http://www.app-host.example/"+subUrl;

        String filePath = Environment.getExternalStorageDirectory()+"/xynapp";
        File updateFile = new File(filePath);
        // The folder is created only when missing, then passed to FileUtil.clearFile before each
        // new download is written.
        if(!updateFile.exists()){
            updateFile.mkdir();
        }
        FileUtil.clearFile(updateFile);
        final String updatePath = filePath + "/xyn.apk";
        ApiFactory.getXynSingleton().downloadFileWithFixedUrl(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        // Reads the whole body into memory before writing it; on an IOException
                        // the trace is printed and null is returned downstream.
                        FileOutputStream fos = null;
                        try {
                            byte[] bytes = responseBody.bytes();
                            File file = new File(updatePath);
                            fos = new FileOutputStream(file);
                            fos.write(bytes);
                           return file;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }


                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The package-archive MIME type makes the system installer handle the
                        // file; request code 0 reaches onActivityResult, which only calls super.
                        progressDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                        startActivityForResult(intent,0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Handles failures of both the request and the file-writing step with the
                        // same toast.
                        progressDialog.dismiss();
                        MyToast.showMsg(getActivity(),"服务器异常，请稍后再试");
                        throwable.printStackTrace();
                        if (throwable != null)
                            Logger.d("下载失败"+throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }
}

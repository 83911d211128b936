/*
 * Lets the user scan a QR code to bind a screen number, or skip that step. Tapping the image
 * checks the camera permission, requests it if it is missing, and then opens the scanner. A
 * ScanCodeEvent delivered on EventBus carries the scanned number, which is sent to
 * memberRecommend. On success, the dialog's confirm button posts LoginSuccessEvent and finishes
 * the activity. The skip button opens UserInfoSupplyActivity, posts the same event and finishes.
 * The fragment is registered on the default EventBus from onCreate until onDestroy, so it receives
 * scan events for that whole span.
 */
package com.lormetec.app.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.zxing.integration.android.IntentIntegrator;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.activity.ScanActivity;
import com.lormetec.app.activity.UserInfoSupplyActivity;
import com.lormetec.app.event.LoginSuccessEvent;
import com.lormetec.app.event.ScanCodeEvent;
import com.lormetec.app.model.BaseModel.ScreenNumber;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindScreenFragment extends BaseFragment {
    @Bind(R.id.iv_qcode)
    ImageView mIvQcode;
    @Bind(R.id.tv_jump)
    TextView mTvJump;

    /**
     * A static field that newInstance overwrites, so it points to the last instance created
     * until that instance is destroyed.
     */
    public static BindScreenFragment mFragment;
    /**
     * This code links the permission request to its callback in onRequestPermissionsResult. Only
     * its value matching in both places matters.
     */
    public static final int MY_PERMISSIONS_CAMERA = 229;
    private String mAccount, mPassword, mRepassword, mVercode, tel;
    private SweetAlertDialog mLoadingDialog;

    public static BindScreenFragment newInstance() {
        mFragment = new BindScreenFragment();
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only while it still points to this instance, so
        // destroying an older fragment does not drop a newer one.
        if (mFragment == this) {
            mFragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_bind_screen);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * This override is left empty, so tapping the network-error view does not retry anything on
     * this screen.
     */
    @Override
    public void onNetErrorClick() {

    }

    @OnClick(R.id.iv_qcode)
    public void onQcode() {
        //请求权限
        getPermission(MY_PERMISSIONS_CAMERA);
    }

    /**
     * 获取权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermission(int requestCode) {
        //首先调用系统检测该权限
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA is checked, but when it is missing, both CAMERA and
            // WRITE_EXTERNAL_STORAGE are requested.
            Logger.d("申请权限");
            //如果没有该权限，系统弹出框
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        } else {
            //已经有权限了
            Logger.d("已经有权限");
            startQcode();
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case MY_PERMISSIONS_CAMERA:
                // Only the first result decides, and that is CAMERA's in the request above. An
                // empty result array, which the system sends when the request is interrupted,
                // falls through to the toast.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    //请求权限成功
                    startQcode();
                }else {
                    Toast.makeText(getActivity(), "请打开相机权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 扫码
     */
    private void startQcode() {
        // IntentIntegrator starts the capture activity from the host activity, so the scan result
        // comes back to the activity's onActivityResult rather than to this fragment. The number
        // reaches this fragment through onEvent.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }

    @Subscribe
    public void onEvent(ScanCodeEvent scanCodeEvent) {
        // An empty or null number is only logged, and the user is not told about it.
        if (TextUtils.isEmpty(scanCodeEvent.scanNumber)) {
            Logger.d("扫描失败");
        } else {
            Logger.d("扫描成功 :" + scanCodeEvent.scanNumber);
            bindScreenNumber(scanCodeEvent.scanNumber);
        }
    }

    @OnClick(R.id.tv_jump)
    public void onJump() {
        // Skipping ends the screen the same way a confirmed bind does, by posting
        // LoginSuccessEvent and finishing the activity. The difference is that
        // UserInfoSupplyActivity is opened first.
        Intent intent = new Intent(getActivity(), UserInfoSupplyActivity.class);
        showActivity(intent);
        EventBus.getDefault().post(new LoginSuccessEvent());
        getActivity().finish();
    }

    //绑定屏幕编号
    private void bindScreenNumber(String screenNumber) {
        // The scanned text is sent to the server as it is, without any format check here.
        Subscription initSubscription = ApiFactory.getXynSingleton().memberRecommend(screenNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ScreenNumber>() {
                    @Override
                    public void onSuccess(ScreenNumber response) {
                        super.onSuccess(response);
                        showBindSuccDialog();
                        // After a successful bind, the jump button's label changes, but tapping it
                        // still runs onJump.
                        mTvJump.setText("确定");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // The server's message is passed to showWrongDialog for the user to see.
                        showWrongDialog(msg);
                    }
                });
        addSubscription(initSubscription);
    }

    //绑定成功提示
    private void showBindSuccDialog() {
        SweetAlertDialog mDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        mDialog.setTitleText("信息提示");
        mDialog.setContentText("绑定成功");
        mDialog.setConfirmText("确定");
        // Confirming posts LoginSuccessEvent and finishes the activity without opening
        // UserInfoSupplyActivity.
        mDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                EventBus.getDefault().post(new LoginSuccessEvent());
                getActivity().finish();
            }
        });
        mDialog.show();
    }

    private void showLoadingDialog() {
        mLoadingDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        mLoadingDialog.setTitleText("登陆中...");
        mLoadingDialog.show();
    }
}

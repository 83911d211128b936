/*
 * Shows the merchant's promotion list under a header that holds a total count, an HTML
 * explanation, and either a scan-to-bind box or the bound shop's details. The base page activity
 * loads pages through getObservble using mPage, and the reload and next-page callbacks fill both
 * the list and the header. Tapping the QR image checks camera permission and then starts a zxing
 * scan in ScanActivity. onActivityResult passes the scanned text to bindScreenNumber, which calls
 * memberRecommend; on success it swaps the header to the shop details and saves them to
 * preferences. The share button in the title bar opens a popup that sends mShareUrl through a
 * system chooser.
 */
package com.lormetec.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.ExtensionVH;
import com.lormetec.app.fragment.BindScreenFragment;
import com.lormetec.app.model.BaseModel.Extension;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.ScreenNumber;
import com.lormetec.app.model.HttpModel.ExtensionList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;
import com.lormetec.app.util.T;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商家推广
 */
public class ExtensionActivity extends BasePageActivity<Extension, ExtensionList> {
    /**
     * These header views are assigned in initHeaderView and stay null until it runs, so the load
     * callbacks expect initView to have been called already.
     */
    TextView mTvCount, mTvExplain,mTvShopName,mTvAddress,mTvName,mTvTel;
    LinearLayout mLLCount, mLLDpInfo,mLLCode;
    ImageView mIvQrCode;
    /**
     * Both url and mShareUrl take the link from the latest successful reload. The share action
     * sends mShareUrl, which is still null until a reload has succeeded.
     */
    String url = null;
    String mShareUrl;
    /**
     * The clipboard service handle is fetched again each time the share popup opens.
     */
    ClipboardManager myClipboard;
    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的推广");
        // The header is built here, before any data arrives, because onReloadSuccess,
        // onNextPageSuccess and the bind callback all write into its views.
        initHeaderView();
        mIvRight.setImageResource(R.drawable.icon_share);
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow();
            }
        });
    }

    private void initHeaderView() {
        View mHeaderView = View.inflate(mContext, R.layout.header_extension, null);
        mTvCount = (TextView) mHeaderView.findViewById(R.id.tv_count);
        mLLCount = (LinearLayout) mHeaderView.findViewById(R.id.ll_count);
        mTvExplain = (TextView) mHeaderView.findViewById(R.id.tv_explain);
        mIvQrCode = (ImageView) mHeaderView.findViewById(R.id.iv_qrcode);
        mLLDpInfo = (LinearLayout) mHeaderView.findViewById(R.id.ll_dpinfo);
        mLLCode = (LinearLayout) mHeaderView.findViewById(R.id.ll_code);
        mTvShopName = (TextView) mHeaderView.findViewById(R.id.tv_shop_name);
        mTvAddress = (TextView) mHeaderView.findViewById(R.id.tv_shop_addr);
        mTvName = (TextView) mHeaderView.findViewById(R.id.tv_shopusername);
        mTvTel = (TextView) mHeaderView.findViewById(R.id.tv_tel);
        // The activity itself handles this tap; onClick routes it to the camera-permission check.
        mIvQrCode.setOnClickListener(this);

        // The header is added to mXRcv, so it sits above the promotion rows.
        mXRcv.addHeaderView(mHeaderView);
    }

    @Override
    public Boolean setItemClickEnable() {
        // Rows are display only, which matches the empty onItemClickEvent below.
        return false;
    }

    @Override
    public void initRight() {
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<Extension>> getViewHolder() {
        return ExtensionVH.class;
    }

    @Override
    public Observable<MyResult<ExtensionList>> getObservble() {
        // Requests page mPage, which the base class keeps, with a page size of 10 passed as a
        // string.
        return ApiFactory.getXynSingleton().extensionlist(mPage, "10");
    }

    @Override
    public void onItemClickEvent(View v, Extension item, int position) {

    }

    @Override
    public void onReloadSuccess(ExtensionList response) {
        dealData(response.getList());
        // The count row is revealed only once a response has supplied the count.
        mLLCount.setVisibility(View.VISIBLE);
        // Appending "" makes a String, so setText treats the count as text whatever type getCount
        // returns.
        mTvCount.setText(response.getCount() + "");
        url = response.getUrl();
        // The explanation arrives as HTML and is shown as styled text through Html.fromHtml.
        mTvExplain.setText(Html.fromHtml(response.getContent()));
        mShareUrl = response.getUrl();

        // A missing recommendation object or an empty recommend_id means no shop is bound yet, so
        // the scan box is shown and the shop details are hidden. Otherwise the two are swapped.
        if (response.getRecommend() == null || TextUtils.isEmpty(response.getRecommend().getRecommend_id())) {
            mLLDpInfo.setVisibility(View.GONE);
            mLLCode.setVisibility(View.VISIBLE);
        } else {
            mLLDpInfo.setVisibility(View.VISIBLE);
            mLLCode.setVisibility(View.GONE);
            ExtensionList.Recommened item = response.getRecommend();
            // When recommend_info is null, the details panel is shown but keeps whatever text it
            // already had.
            if (item.getRecommend_info() != null) {
                mTvShopName.setText(item.getRecommend_info().getShopName());
                mTvAddress.setText(item.getRecommend_info().getArea());
                mTvName.setText(item.getRecommend_info().getRealname());
                mTvTel.setText(item.getRecommend_info().getTel());
            }
        }
    }

    @Override
    public void onNextPageSuccess(ExtensionList response) {
        // Later pages add rows and refresh the count. The explanation, the share link and the bind
        // section stay as the last reload set them.
        dealNextPage(response.getList());
        mLLCount.setVisibility(View.VISIBLE);
        mTvCount.setText(response.getCount() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_qrcode:
                // BindScreenFragment's request code is reused, so onRequestPermissionsResult can
                // match the answer to this request.
                getPermission(BindScreenFragment.MY_PERMISSIONS_CAMERA);
                break;
        }
    }

    /**
     * A new bottom popup is built on every tap. The window dims to 0.7 alpha while the popup
     * shows, and the dismiss listener restores it to 1, so every way of closing the popup undoes
     * the dimming: cancel, share, a tap outside or the back key.
     */
    private  void showShareWindow(){
        myClipboard= (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_share, null);
        TextView mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView mTvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
        final PopupWindow mSharePopu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and outside-touchable, with a background drawable set, lets a
        // tap outside or the back key dismiss it.
        mSharePopu.setFocusable(true);
        mSharePopu.setOutsideTouchable(true);
        // 设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mSharePopu.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mSharePopu.showAtLocation(mTvTitle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mSharePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePopu.dismiss();
            }
        });
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores full window alpha before the chooser appears.
                mSharePopu.dismiss();
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                // This button sends mShareUrl as plain text through ACTION_SEND and a chooser
                // titled by the string below.
                share_intent.putExtra(Intent.EXTRA_TEXT, mShareUrl);

                share_intent.setType("text/plain");//设置分享内容的类型

                startActivity(Intent.createChooser(share_intent, "分享到"));//设置分享列表的标题，并且每次都显示分享列表

            }
        });
    }

    /**
     * 6.0动态权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermission(int type) {
        // Only CAMERA is checked. When it is missing, both CAMERA and WRITE_EXTERNAL_STORAGE are
        // requested under the given code; when it is granted, scanning starts at once.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.d("申请权限");
            // requestPermissions is the API 23 Activity method, which is why the method carries
            // @TargetApi(M).
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        } else {
            Logger.d("已经有权限");
            startQcode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BindScreenFragment.MY_PERMISSIONS_CAMERA:
                // Only grantResults[0] is tested. It is the CAMERA answer because CAMERA is first
                // in the request array, so the storage answer does not decide whether scanning
                // starts.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQcode();
                } else {
                    Toast.makeText(mContext, "请打开相机权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void startQcode() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        // ScanActivity replaces zxing's default capture screen, and the result comes back through
        // onActivityResult.
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those pass through untouched. A scanner result with null contents means the scan was
        // cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                T.showShort(mContext, "取消扫描");
            } else {
                Logger.d("onActivityResult Scanned: " + result.getContents());
                bindScreenNumber(result.getContents());
            }
        }
    }

    /**
     * 绑定扫码结果
     *
     * @param screenNumber
     */
    private void bindScreenNumber(String screenNumber) {
        // The loading dialog opened here is closed in onCompleted or onError below.
        showMLoadingDialog("处理中");
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets onSuccess update views directly.
        Subscription mSubscription = ApiFactory.getXynSingleton().memberRecommend(screenNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ScreenNumber>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(ScreenNumber response) {
                        super.onSuccess(response);
                        // A reply without recommend_info leaves the header unchanged and shows no
                        // message.
                        if (response.getRecommend_info()!=null){
                            mLLCode.setVisibility(View.GONE);
                            mLLDpInfo.setVisibility(View.VISIBLE);
                            ScreenNumber.RecommendInfo item=response.getRecommend_info();
                            mTvShopName.setText(item.getShopName());
                            mTvAddress.setText(item.getArea());
                            mTvName.setText(item.getRealname());
                            mTvTel.setText(item.getTel());
                            // Besides filling the header, the bound shop's name, contact, area and
                            // phone are saved in preferences under these four keys.
                            PreferencesUtils.setPreferences(mContext,"SHOP_NAME",item.getShopName());
                            PreferencesUtils.setPreferences(mContext,"SHOP_USER_NAME",item.getRealname());
                            PreferencesUtils.setPreferences(mContext,"SHOP_ADDR",item.getArea());
                            PreferencesUtils.setPreferences(mContext,"SHOP_TEL",item.getTel());
                            T.showShort(mContext,"绑定成功");
                        }

                    }

                    @Override
                    public void onFail(String errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        T.showShort(mContext,"绑定失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
        addSubscription(mSubscription);
    }
    /**
     * Builds a success dialog whose confirm button finishes this activity.
     */
    private void showBindSuccDialog(){
        SweetAlertDialog mBindSuccDialog=new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        mBindSuccDialog.setTitleText("信息提示");
        mBindSuccDialog.setContentText("绑定成功");
        mBindSuccDialog.setConfirmText("确定");
        mBindSuccDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                ExtensionActivity.this.finish();
            }
        });
        mBindSuccDialog.show();
    }
}

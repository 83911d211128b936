/*
 * Lists the user's saved addresses in a paged list with paging turned off, and lets the user add,
 * edit or delete entries. Loading goes through getObservble and onReloadSuccess, and row actions
 * reach this class through the IBaseAdapter click listener. Add and edit both open
 * AddAddressActivity for a result, and any RESULT_OK return triggers a full reload. Deletes call
 * the server and remove the row in place.
 */
package com.lormetec.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.adapter.IBaseAdapter;
import com.lormetec.app.adapter.viewholder.AddressListVH;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.Address;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.AddressList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressListActivity extends BasePageActivity<Address, AddressList> implements IBaseAdapter.ClickListener<Address> {

    @Override
    public void setAdapter() {
        // The adapter is built on the base class's shared mArrayList, which the delete handler
        // later edits directly.
        mAdapter = new IBaseAdapter<>(mArrayList, mContext);
        mAdapter.setViewHolder(getViewHolder());
        ((IBaseAdapter) mAdapter).setListener(this);
        mXRcv.setAdapter(mAdapter);
    }

    @Override
    public Boolean setItemClickEnable() {
        // Item clicks are switched off; rows act only through the listener callbacks.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的地址");
        FrameLayout frameListContainer = (FrameLayout) findViewById(R.id.frame_list_container);

        // Builds a 50dp white bar pinned to the bottom of the list container, holding a
        // right-aligned add button and a divider line. At density 2.0, for example, the height is
        // 100 px.
        FrameLayout llBottom = new FrameLayout(this);
        llBottom.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())));
        frameLp.gravity = Gravity.BOTTOM;
        llBottom.setLayoutParams(frameLp);

        FrameLayout.LayoutParams frameLp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLp1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The margin and padding values are raw pixels, not dp.
        frameLp1.rightMargin = 20;
        TextView tvAddAddress = new TextView(this);
        tvAddAddress.setText("新建地址");
        tvAddAddress.setTextColor(getResources().getColor(R.color.green_2));
        tvAddAddress.setBackgroundResource(R.drawable.selector_submit_btn_greenborder);
        tvAddAddress.setPadding(20, 6, 20, 6);
        tvAddAddress.setLayoutParams(frameLp1);
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                // Request code 1 is shared with edit, and onActivityResult does not check it.
                showActivityForResult(mContext, intent, 1);
            }
        });
        llBottom.addView(tvAddAddress);

        View line = new View(this);
        line.setBackgroundColor(getResources().getColor(R.color.text_gray_light));
        // With the default gravity, the 1px line sits at the top edge of the bar.
        FrameLayout.LayoutParams frameLp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(frameLp2);
        llBottom.addView(line);

        frameListContainer.addView(llBottom);
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<Address>> getViewHolder() {
        return AddressListVH.class;
    }

    @Override
    public Observable<MyResult<AddressList>> getObservble() {
        // The single request that fills the whole list, since load-more is disabled below.
        return ApiFactory.getXynSingleton().memberAddress();
    }

    @Override
    public Boolean setLoadMoreEnable() {
        return false;
    }

    @Override
    public void onReloadSuccess(AddressList response) {
        // Only the userAddrList part of the response is passed to dealData.
        dealData(response.getUserAddrList());
    }

    @Override
    public void onNextPageSuccess(AddressList response) {

    }

    @Override
    public void iCheckBox(int position, Address item) {

    }

    @Override
    public void iItemClick(int position, Address item) {

    }

    @Override
    public void iDelete(int position, Address item) {
        Logger.d("iDelete");
        showMLoadingDialog("删除中");

        // The index travels to the success handler, which removes that position from
        // mArrayList and the adapter.
        requestDelete(item.getAddr_id(), position);
    }

    @Override
    public void iUpdate(int position, Address item) {
        Intent intent = new Intent(mContext, AddAddressActivity.class);
        // Passing the Address under ITEM puts AddAddressActivity into edit mode.
        intent.putExtra(AddAddressActivity.ITEM, item);
        showActivityForResult(mContext, intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from add or edit reloads the whole list from the server.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    /**
     * Dismisses the dialog shown in iDelete from onCompleted, or from onError when the request
     * fails. Success removes the row locally instead of reloading the list.
     */
    public void requestDelete(int addr_id, final int position) {
        Subscription mSubscription = ApiFactory.getXynSingleton().memberDelAddr(addr_id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Address>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Address response) {
                        super.onSuccess(response);
                        onStateSuccess();

                        MyToast.showMsg(AddressListActivity.this, "删除成功" + position);
                        // Removes the row at that list index and animates only that row.
                        mArrayList.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        MyToast.showMsg(AddressListActivity.this, msg);
                        onStateFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        onStateNetError();

                    }
                });
        addSubscription(mSubscription);
    }
}

/*
 * Shows all experts in a two-column grid. Tapping one posts an ExpertDetailEvent on EventBus with
 * that expert's id instead of opening anything here. onCreateView builds the RecyclerView in code.
 * initView attaches the layout manager, adapter and touch listener, then requests the list once.
 * The response's list is appended to mExpertList, which the adapter and the click listener share.
 * Page views are reported to MobclickAgent under the name "ExpertList".
 */
package com.lormetec.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.adapter.ExpertAdapter;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.ExpertDetailEvent;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.model.HttpModel.ExpertList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpertListFragment extends BaseFragment {
    /**
     * Public and static, and each newInstance call overwrites it, so it refers to the instance
     * created most recently.
     */
    public static ExpertListFragment mExpertListFragment;

    RecyclerView mRcvList;
    ArrayList<Expert> mExpertList;
    ExpertAdapter mAdapter;

    public static ExpertListFragment newInstance() {
        mExpertListFragment = new ExpertListFragment();
        return mExpertListFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view is built, so this list exists by the time initView hands
        // it to the adapter.
        mExpertList = new ArrayList<Expert>();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        mRcvList = new RecyclerView(getActivity());
        mRcvList.setBackgroundColor(Color.WHITE);
        setContentView(mRcvList);
    }

    @Override
    protected void initView() {
        super.initView();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRcvList.setLayoutManager(gridLayoutManager);

        mAdapter = new ExpertAdapter(getActivity(), mExpertList);
        mRcvList.setAdapter(mAdapter);

        mRcvList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tap position is used directly as an index into mExpertList, the same list
                // the adapter was given.
                EventBus.getDefault().post(new ExpertDetailEvent(mExpertList.get(position).getId()));
            }
        }));

        requestExpertList();
    }

    private void requestExpertList() {
        Subscription initSubscription = ApiFactory.getXynSingleton().expertList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ExpertList>() {
                    @Override
                    public void onSuccess(ExpertList response) {
                        super.onSuccess(response);
                        dealExpertList(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealExpertList(ArrayList<Expert> mExpertList) {
        // The parameter shadows the field, so this. selects the field. Experts are appended rather
        // than replaced, so each extra call would add the whole list again.
        this.mExpertList.addAll(mExpertList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExpertList");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExpertList");
    }

}

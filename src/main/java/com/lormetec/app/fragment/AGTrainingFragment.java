/*
 * Shows a training screen with five category tabs. Each checked tab builds a new news list
 * fragment for its category code and puts it in the container in place of the previous one.
 * initView opens on the "njpx" list, the same code as the rb_food tab. The onResume and onPause
 * analytics calls mark the start and end of the same page.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;

/**
 * 农事培训
 */
public class AGTrainingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    public AGTrainingFragment() {
      }

    /**
     * Holds the last instance made by newInstance and is overwritten on each call.
     */
    public static AGTrainingFragment mAGTrainingFragment;

    public static AGTrainingFragment newInstance() {
        mAGTrainingFragment = new AGTrainingFragment();
        return mAGTrainingFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_agtraining);
    }

    @Override
    protected void initView() {
        super.initView();
        initContainer();
        switchFrameLayout(NewsListFragment.newInstance("njpx"));
    }

    private void initContainer(){
     RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.rg_ag_training);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void switchFrameLayout(Fragment fragment) {
        // Uses the child manager, so these fragments belong to this fragment and go with it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // This replaces, so each tab switch leaves only the new fragment in the container. The
        // tag from getTag is null for a fragment that was never added.
        transaction.replace(R.id.agtraining_fl,fragment,fragment.getTag());
        // The commit is scheduled rather than run at once, so the new list is not attached yet
        // when this returns.
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup calls this only when the checked id changes, so tapping the current tab again
        // builds nothing. An unmatched id falls to default and leaves the container as it is.
        switch (checkedId) {
            case R.id.rb_food:
                switchFrameLayout(NewsListFragment.newInstance("njpx"));
                break;
            case R.id.rb_vegetable:
                switchFrameLayout(NewsListFragment.newInstance("guoshu"));
                break;
            case R.id.rb_animal_husbandry:
                switchFrameLayout(NewsListFragment.newInstance("xumu"));
                break;
            case R.id.rb_ag:
                switchFrameLayout(NewsListFragment.newInstance("shuichan"));
                break;
            case R.id.rb_storage:
                switchFrameLayout(NewsListFragment.newInstance("zcjg"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the start and end
        // will not pair up.
        MobclickAgent.onPageStart("AGTraining");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AGTraining");
    }
}

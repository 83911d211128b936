/*
 * Screen where the user supplies a name, a nickname and an area, then saves them to the server.
 * Three WheelViews form a cascade: the province, city and district lists come from a local
 * database through CityDataHelper. Each wheel change reloads the lists below it and updates the
 * current names and codes, the address text and a comma-joined code string. Saving checks both
 * text fields and sends them with that code string through ApiFactory. On success it stores them
 * in preferences and closes the screen.
 */
package com.lormetec.app.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.customview.widget.OnWheelChangedListener;
import com.lormetec.app.customview.widget.WheelView;
import com.lormetec.app.customview.widget.adapters.AreaAdapter;
import com.lormetec.app.customview.widget.adapters.CitysAdapter;
import com.lormetec.app.customview.widget.adapters.ProvinceAdapter;
import com.lormetec.app.customview.widget.model.CityModel;
import com.lormetec.app.customview.widget.model.DistrictModel;
import com.lormetec.app.customview.widget.model.ProvinceModel;
import com.lormetec.app.model.BaseModel.Address;
import com.lormetec.app.model.HttpModel.ChangePerson;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CityDataHelper;
import com.lormetec.app.util.PreferencesUtils;
import com.lormetec.app.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoSupplyActivity extends BaseActivity implements OnWheelChangedListener {
    private WheelView provinceView, cityView, districtView;
    private Button btnSave;
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_nick)EditText etNick;
    @Bind(R.id.tv_address)TextView tvAddress;
    @Bind(R.id.tv_save)TextView tvSave;
    /**
     * Names shown in the address text, joined as province-city-district.
     */
    private String mCurrentProvince, mCurrentCity, mCurrentDistrict;
    /**
     * Database codes for the current selection; mAreaCodeTogether joins them and is both sent to
     * the server and saved locally.
     */
    private String mCurProvinceCode,mCurCityCode,mCurAreaCode,mAreaCodeTogether;
    private CityDataHelper dataHelper;
    private SQLiteDatabase db;
    private ProvinceAdapter provinceAdapter;
    private CitysAdapter citysAdapter;
    private AreaAdapter areaAdapter;
    private List<ProvinceModel> provinceDatas = new ArrayList<ProvinceModel>();
    private List<CityModel> cityDatas = new ArrayList<CityModel>();
    private List<DistrictModel> districtDatas = new ArrayList<DistrictModel>();
    private final int TEXTSIZE = 15;
    @Bind(R.id.ll_area_choose) LinearLayout mLlAreaChoose;
    /**
     * When item is set, the first updateAreas call shows its stored area instead of the default
     * selection, and isFirst limits that to once.
     */
    Address item;
    private boolean isFirst = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply);
    }

    @Override
    protected void initData() {
        super.initData();
        hideRightBtn();
        mLlAreaChoose.setVisibility(View.VISIBLE);
        mTvTitle.setText("补充资料");
        provinceView = (WheelView) findViewById(R.id.provinceView);
        cityView = (WheelView) findViewById(R.id.cityView);
        districtView = (WheelView) findViewById(R.id.districtView);

        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        districtView.setVisibleItems(7);

        // The activity listens to all three wheels, and onChanged tells them apart by reference.
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        districtView.addChangingListener(this);
        dataHelper = CityDataHelper.getInstance(this);
        // This handle is reused for every city and district query in updateCitys and updateAreas.
        db = dataHelper.openDataBase();
        provinceDatas = dataHelper.getProvice(db);
        // Defaults to the first province; with an empty province table, cityDatas and
        // districtDatas keep their empty initial lists.
        if (provinceDatas.size() > 0) {
            mCurrentProvince = provinceDatas.get(0).NAME;
            mCurProvinceCode = provinceDatas.get(0).CODE;
            cityDatas = dataHelper.getCityByParentId(db,
                    provinceDatas.get(0).CODE);
        }
        if (cityDatas.size() > 0) {
            districtDatas = dataHelper.getDistrictById(db,
                    cityDatas.get(0).CODE);
        }
        provinceAdapter = new ProvinceAdapter(this, provinceDatas);
        provinceAdapter.setTextSize(TEXTSIZE);
        provinceView.setViewAdapter(provinceAdapter);
        if (provinceDatas.size() > 0 && cityDatas.size() > 0 && districtDatas.size() > 0) {
            mCurrentProvince = provinceDatas.get(provinceView.getCurrentItem()).NAME;
            mCurrentCity = cityDatas.get(cityView.getCurrentItem()).NAME;
            mCurrentDistrict = districtDatas.get(districtView.getCurrentItem()).NAME;
        }
        // Rebuilds the city and district wheels from the province wheel's current item, which also
        // sets mCurCityCode, mCurAreaCode, the address text and mAreaCodeTogether for the first
        // time.
        updateCitys();
    }

    private void updateCitys() {
        // pCurrent indexes provinceDatas, so the province wheel must already hold an adapter over
        // that same list.
        int pCurrent = provinceView.getCurrentItem();
        if (provinceDatas.size() > 0) {
            cityDatas = dataHelper.getCityByParentId(db, provinceDatas.get(pCurrent).CODE);
        } else {
            cityDatas.clear();
        }
        // A new adapter is built because the query may return a different list object than the one
        // the old adapter wraps.
        citysAdapter = new CitysAdapter(this, cityDatas);
        citysAdapter.setTextSize(TEXTSIZE);
        cityView.setViewAdapter(citysAdapter);
        if (cityDatas.size() > 0) {
            // The city wheel is reset to 0 before updateAreas because updateAreas reads cityView's
            // current item to choose whose districts to load. An index left from the previous
            // province could exceed the new list.
            cityView.setCurrentItem(0);
            mCurrentCity = cityDatas.get(0).NAME;
            mCurCityCode = cityDatas.get(0).CODE;
        } else {
            // Empty strings rather than null keep the word null out of the joined address and code
            // text.
            mCurrentCity = "";
            mCurCityCode = "";
        }
        updateAreas();
    }

    private void updateAreas() {
        int cCurrent = cityView.getCurrentItem();
        if (cityDatas.size() > 0) {
            districtDatas = dataHelper.getDistrictById(db, cityDatas.get(cCurrent).CODE);
        } else {
            districtDatas.clear();
        }
        areaAdapter = new AreaAdapter(this, districtDatas);
        areaAdapter.setTextSize(TEXTSIZE);
        districtView.setViewAdapter(areaAdapter);
        if (districtDatas.size() > 0) {
            mCurrentDistrict = districtDatas.get(0).NAME;
            mCurAreaCode = districtDatas.get(0).CODE;
            districtView.setCurrentItem(0);
        } else {
            mCurrentDistrict = "";
            mCurAreaCode = "";
        }
        // Example: province A, city B, district C give "A-B-C"; with no districts the text is
        // "A-B-".
        String tx = mCurrentProvince + "-" + mCurrentCity + "-" + mCurrentDistrict;
        if (isFirst && item != null) {
            tvAddress.setText(item.getArea());
            isFirst = false;
        } else {
            tvAddress.setText(tx);
        }
        updateAreaCodeTogether();
        Logger.d("citycode is "+mCurAreaCode);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each branch stores the changed wheel's name and code, then cascades. A province change
        // reloads cities and districts, a city change reloads districts, and a district change
        // only rebuilds the code string.
        if (wheel == provinceView) {
            mCurrentProvince = provinceDatas.get(newValue).NAME;
            mCurProvinceCode = provinceDatas.get(newValue).CODE;
            updateCitys();
        }
        if (wheel == cityView) {
            mCurrentCity = cityDatas.get(newValue).NAME;
            mCurCityCode = cityDatas.get(newValue).CODE;
            updateAreas();
        }
        if (wheel == districtView) {
            mCurrentDistrict = districtDatas.get(newValue).NAME;
            mCurAreaCode = districtDatas.get(newValue).CODE;
            updateAreaCodeTogether();
        }
        // Rewritten after every wheel change, replacing whatever text updateAreas set during the
        // cascade.
        String tx = mCurrentProvince + "-" + mCurrentCity + "-" + mCurrentDistrict;
        tvAddress.setText(tx);
    }

    private void updateAreaCodeTogether() {
        // Example: codes P, C and D give "P,C,D"; when a province has no cities, both later codes
        // are empty and the result is "P,,".
        mAreaCodeTogether = mCurProvinceCode+",";
        mAreaCodeTogether += mCurCityCode+",";
        mAreaCodeTogether += mCurAreaCode;
    }

    private void changeData() {
        // The name is checked before the nickname, so only the first empty field is reported and
        // no request is sent.
        if(TextUtils.isEmpty(etName.getText())){
            MyToast.showMsg(UserInfoSupplyActivity.this, "请输入用户名");
        }else if(TextUtils.isEmpty(etNick.getText())){
            MyToast.showMsg(UserInfoSupplyActivity.this, "请输入昵称");
        }else {
            final String username = etName.getText().toString();
            final String nickname = etNick.getText().toString();
            // The request runs on the io scheduler and its callbacks arrive on the main thread, so
            // onSuccess and onFail can show toasts and finish the activity.
            Subscription initSubscription = ApiFactory.getXynSingleton().changeInfo(
                    username,
                    nickname,
                    null,
                    null,
                    null,mAreaCodeTogether)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<ChangePerson>() {
                        @Override public void onSuccess(ChangePerson response) {
                            super.onSuccess(response);
                            T.showShort(mContext, "修改成功");
                            PreferencesUtils.setPreferences(mContext, "USER_NAME", username);
                            PreferencesUtils.setPreferences(mContext, "NICK_NAME", nickname);
                            // mAreaCodeTogether is read when the response arrives, so it stores
                            // whatever the wheels hold at that moment.
                            PreferencesUtils.setPreferences(mContext,"USER_AREA_CODER",mAreaCodeTogether);
                            // Only success closes the screen; on failure the server message is
                            // shown and the form stays open for another try.
                            finish();
                        }

                        @Override public void onFail(String code, String msg) {
                            super.onFail(code, msg);
                            T.showShort(mContext, msg);

                        }
                    });
            addSubscription(initSubscription);
        }

    }

    @OnClick(R.id.tv_save)
    public void save() {
        changeData();

    }

    @OnClick(R.id.tv_address)
    public void showArea() {
        mLlAreaChoose.setVisibility(View.VISIBLE);
    }
    @Override
    public void onNetErrorClick() {

    }
}

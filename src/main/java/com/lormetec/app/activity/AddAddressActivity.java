/*
 * Form screen that creates a new address, or edits one passed in the intent under ITEM, and then
 * posts it to the server. Province, city and district are picked on three cascading wheels whose
 * lists come from CityDataHelper queries on a SQLite database. Changing a province reloads its
 * cities, which in turn reloads districts, and each reload resets the lower wheels to index 0. The
 * chosen names fill tvAddress and the chosen codes are joined into mAreaCodeTogether. saveData
 * sends that code string with the text fields and the default flag, then returns RESULT_OK on
 * success.
 */
package com.lormetec.app.activity;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CityDataHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * Intent extra key for an Address to edit; AddressListActivity passes it.
     */
    public static final String ITEM = "ITEM";
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_tel)
    EditText etTel;
    @Bind(R.id.et_zip)
    EditText etZip;
    @Bind(R.id.et_street)
    EditText etStreet;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.ll_area_choose)
    LinearLayout mLlAreaChoose;
    /**
     * Null when adding and set by fillData when editing. Its presence decides whether an address
     * id is sent and which success toast appears.
     */
    Address item;
    private String mCurAreaCode;
    private String mCurCityCode;
    private String mCurProvinceCode;
    /**
     * Province, city and district codes joined with commas by updateAreaCodeTogether. For codes
     * 11, 1101 and 110101 it becomes "11,1101,110101".
     */
    private String mAreaCodeTogether;
    private String mCurrentProvince;
    private String mCurrentCity;
    private String mCurrentDistrict;
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView districtView;
    private Button btnSave;
    /**
     * Lets the first updateAreas keep the edited address's own area text instead of the default
     * wheel selection; it is cleared after that one use.
     */
    private boolean isFirst = true;
    private List<ProvinceModel> provinceDatas = new ArrayList<>();
    private List<CityModel> cityDatas = new ArrayList<>();
    private List<DistrictModel> districtDatas = new ArrayList<>();

    private final int TEXTSIZE = 15;
    private CityDataHelper dataHelper;
    private SQLiteDatabase db;
    private CitysAdapter citysAdapter;
    private AreaAdapter areaAdapter;
    private ProvinceAdapter provinceAdapter;
    private ArrayList<String> mProvinceList;
    private ArrayList<ArrayList<String>> mCityList = new ArrayList<>();
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    private ArrayList<ArrayList<ArrayList<String>>> mDistList = new ArrayList<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    protected String mCurrentZipCode = "";
    OptionsPickerView pvOptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(R.id.tv_address)
    public void showArea() {
        // Only reveals the wheel panel; selections take effect live through onChanged.
        mLlAreaChoose.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The wheels are not bound fields, so they are looked up here by id.
        provinceView = (WheelView) findViewById(R.id.provinceView);
        cityView = (WheelView) findViewById(R.id.cityView);
        districtView = (WheelView) findViewById(R.id.districtView);
        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        districtView.setVisibleItems(7);
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        districtView.addChangingListener(this);
        mTvTitle.setText("收货地址");
        // Editing an existing address
        if (getIntent().hasExtra(ITEM)) {
            fillData();
        }
        dataHelper = CityDataHelper.getInstance(this);
        // When the province list is non-empty, the first province and its first city's districts
        // are preloaded so the three wheels start consistent.
        db = dataHelper.openDataBase();
        provinceDatas = dataHelper.getProvice(db);
        if (provinceDatas.size() > 0) {
            mCurrentProvince = provinceDatas.get(0).NAME;
            mCurProvinceCode = provinceDatas.get(0).CODE;
            cityDatas = dataHelper.getCityByParentId(db, provinceDatas.get(0).CODE);
        }
        if (cityDatas.size() > 0) {
            districtDatas = dataHelper.getDistrictById(db, cityDatas.get(0).CODE);
        }
        provinceAdapter = new ProvinceAdapter(this, provinceDatas);
        provinceAdapter.setTextSize(TEXTSIZE);
        provinceView.setViewAdapter(provinceAdapter);
        // Read only when all three lists hold an entry; updateCitys sets the names either way.
        if (provinceDatas.size() > 0 && cityDatas.size() > 0 && districtDatas.size() > 0) {
            mCurrentProvince = provinceDatas.get(provinceView.getCurrentItem()).NAME;
            mCurrentCity = cityDatas.get(cityView.getCurrentItem()).NAME;
            mCurrentDistrict = districtDatas.get(districtView.getCurrentItem()).NAME;
        }
        // Rebuilds the city and district wheels from the current province, which also writes
        // tvAddress and the joined code.
        updateCitys();
    }

    /**
     * Requeries cities for the selected province, installs a fresh adapter, resets the city wheel
     * to its first entry and cascades to updateAreas. With no cities, the city name and code become
     * empty strings.
     */
    private void updateCitys() {
        int pCurrent = provinceView.getCurrentItem();
        if (provinceDatas.size() > 0) {
            cityDatas = dataHelper.getCityByParentId(db, provinceDatas.get(pCurrent).CODE);
        } else {
            cityDatas.clear();
        }
        citysAdapter = new CitysAdapter(this, cityDatas);
        citysAdapter.setTextSize(TEXTSIZE);
        cityView.setViewAdapter(citysAdapter);
        if (cityDatas.size() > 0) {
            cityView.setCurrentItem(0);
            mCurrentCity = cityDatas.get(0).NAME;
            mCurCityCode = cityDatas.get(0).CODE;
        } else {
            mCurrentCity = "";
            mCurCityCode = "";
        }
        updateAreas();
    }

    private void updateAreas() {
        // Requeries districts for the selected city and resets the district wheel to 0. tvAddress
        // then gets "province-city-district", such as "A-B-" when a city has no districts, and the
        // joined code follows the wheels. The one exception is the first pass of an edit, which
        // keeps the stored area text and leaves the code unset, so an unturned edit keeps its area.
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
        String tx = mCurrentProvince + "-" + mCurrentCity + "-" + mCurrentDistrict;
        if (isFirst && item != null) {
            tvAddress.setText(item.getArea());
            isFirst = false;
        } else {
            tvAddress.setText(tx);
            updateAreaCodeTogether();
        }
        Logger.d("citycode is " + mCurAreaCode);
    }

    private void fillData() {
        // Copies the passed Address into the form fields; the mobile value becomes text by
        // concatenation with an empty string.
        item = getIntent().getParcelableExtra(ITEM);
        etName.setText(item.getName());
        etTel.setText(item.getMobile() + "");
        etZip.setText(item.getZip());
        etStreet.setText(item.getAddr());
        tvAddress.setText(item.getArea());
        // Only the exact string "0" leaves the default checkbox unchecked; any other value checks
        // it.
        if (item.getDef_addr().equals("0")) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
    }

    @Override
    public void onNetErrorClick() {
    }

    /**
     * Parses city.json as a JSON array and logs the value field of its first element; parse errors
     * are printed and swallowed.
     */
    protected void initProvinceData() {
        String jsonCity = readCityJson();
        try {
            JSONArray array = new JSONArray(jsonCity);
            JSONObject jobject = array.getJSONObject(0);
            Logger.d("json is " + jobject.get("value"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Reads assets/city.json as a UTF-8 string, or null on failure
    private String readCityJson() {
        StringBuffer sb = new StringBuffer();
        AssetManager asset = getAssets();
        try {
            InputStream is;
            is = asset.open("city.json");
            // The buffer is sized from available(), but the loop still reads until -1 and appends
            // each chunk decoded as UTF-8.
            byte[] data = new byte[is.available()];
            int len;
            while ((len = is.read(data)) != -1) {
                sb.append(new String(data, 0, len, "utf-8"));
            }
            is.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each branch stores the new name and code, then cascades. A province change reloads
        // cities and districts, a city change reloads districts, and a district change only
        // rebuilds the joined code.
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
        // Overwrites tvAddress after every wheel move, so once the user scrolls, the edited item's
        // stored area text is replaced.
        String tx = mCurrentProvince + "-" + mCurrentCity + "-" + mCurrentDistrict;
        tvAddress.setText(tx);
    }

    private void updateAreaCodeTogether() {
        mAreaCodeTogether = mCurProvinceCode + "," + mCurCityCode + "," + mCurAreaCode;
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        saveData();
    }

    public void saveData() {
        // A null id means a new address; when editing, the numeric addr_id is sent as text.
        String addressId = null;
        if (item != null) {
            addressId = item.getAddr_id() + "";
        }
        boolean checked = cb.isChecked();
        // The checkbox maps to 1 for the default address and 0 otherwise.
        int def_addr = 0;
        if (checked) {
            def_addr = 1;
        } else {
            def_addr = 0;
        }
        // Final copy so the anonymous observer can tell an add from an edit when choosing its
        // toast.
        final String finalAddressId = addressId;
        // The request runs on the io scheduler and results arrive on the main thread. The area is
        // sent as the comma-joined codes, not the displayed names.
        Subscription mSubscription = ApiFactory.getXynSingleton().memberSaveAddress(
                addressId, etName.getText().toString(), etTel.getText().toString(), etZip.getText().toString(),
                mAreaCodeTogether, etStreet.getText().toString(), def_addr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Address>() {
                    @Override
                    public void onSuccess(Address response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        if (finalAddressId == null) {
                            MyToast.showMsg(AddAddressActivity.this, "地址添加成功");
                        } else {
                            MyToast.showMsg(AddAddressActivity.this, "地址修改成功");
                        }
                        // RESULT_OK makes AddressListActivity reload its list in onActivityResult.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // A server failure shows its message and leaves the form open for another
                        // try.
                        MyToast.showMsg(AddAddressActivity.this, msg);
                        onStateFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();

                    }
                });
        addSubscription(mSubscription);
    }
}

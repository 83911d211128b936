/*
 * Shows a paged list of trade posts, twenty per page, filtered by a supply or demand action, a
 * city and a category, with an optional keyword search. initView wires the views and starts three
 * requests: one for the trade page, one for the categories and one for the cities. The category
 * and city answers fill the lists that the two popups are rebuilt from each time they open. Every
 * filter change resets mCurPage to 1, clears mSearchWord and calls requestTradeInfo, while the
 * footer buttons step mCurPage and re-run the plain or the search request depending on whether
 * mSearchWord is set. Each answer replaces the shown page in dealPage, which also decides whether
 * the previous and next buttons show, and item clicks and the publish button leave the fragment as
 * EventBus events.
 */
package com.lormetec.app.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.BasePageAdapter;
import com.lormetec.app.adapter.TradeCategoryAdapter;
import com.lormetec.app.adapter.TradeCityAdapter;
import com.lormetec.app.adapter.TradeListAdapter;
import com.lormetec.app.adapter.TradeParentAdapter;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.DividerLine;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.TradeDetailEvent;
import com.lormetec.app.event.TradePostEvent;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.Trade;
import com.lormetec.app.model.BaseModel.TradeCategory;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.SupplyCategory;
import com.lormetec.app.model.HttpModel.SupplyList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeFragment extends BaseFragment implements BasePageAdapter.PageListener,RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Sent as the action argument of both list requests: the want radio button selects "1" and the
	 * supply button selects "0", which is also the starting value of mCurAction.
	 */
	private static final String ACTION_WANT_BUY = "1";
	private static final String ACTION_WANT_SELL = "0";

	/**
	 * Both popups are built anew on every open; the fields are kept only so the click handlers can
	 * dismiss the popup that is showing.
	 */
	PopupWindow mCatePopupWindow;
	
	PopupWindow mAreaPopupWindow;
	
	/**
	 * Filled by dealCityList with the all-areas entry at index 0, followed by the server's cities.
	 */
	ArrayList<City> mCityList;
	
	ArrayList<String> mParentList;
	
	/**
	 * Replaced by reference in dealCategory rather than refilled.
	 */
	ArrayList<TradeCategory> mCategoryList;
	
	TradeParentAdapter mParentAdapter;
	
	TradeCategoryAdapter mCategoryAdapter;
	
	private RadioGroup mRaduiGroup;

	/**
	 * Page size sent with every list and search request, and also the threshold dealPage uses to
	 * decide whether a next page may exist.
	 */
	private static final int PAGE_NUM = 20;

	/**
	 * One-based page number; on page 1 dealPage hides the previous-page button.
	 */
	private int mCurPage = 1;
	
	private String mCurAction = ACTION_WANT_SELL;
	
	/**
	 * Static reference that each getInstance call overwrites.
	 */
	private static TradeFragment mTradeFragment;
	
	private RecyclerView mRcvTrade;

	/**
	 * The same list object is handed to TradeListAdapter in initView, so it is only ever cleared
	 * and refilled, never reassigned.
	 */
	private ArrayList<Trade> mTradeList;

	private TradeListAdapter mTradeAdapter;
	
	private Button mBtnArea;
	
	private Button mBtnCategory;
	
	private Button mBtnPublish;
	
	/**
	 * "0" means no category filter, matching the id of the "全部" choice; mCityId uses "0" the same
	 * way for all areas.
	 */
	String mCategoryId;
	
	String mCityId;
	
	SwipeRefreshLayout swiperefresh;
	
	private Button mBtnSearch;
	
	private EditText mEtSearch;
	
	private LinearLayout mLlTitle;
	
	int mCateParentPosition;
	
	int mAreaSelectPosition;
	
	TextView mPrePage;
	
	TextView mNextPage;

	String mArea;
	
	/**
	 * Null means plain list mode; any other value makes the paging buttons run the search request
	 * with this word.
	 */
	private String mSearchWord;
	
	/**
	 * Creates a new fragment on every call and stores it in the static field.
	 */
	public static TradeFragment getInstance() {
		mTradeFragment = new TradeFragment();
		return mTradeFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists are created here, before initView runs, so the adapters built there and in the
		// popups never receive null.
		mCityList = new ArrayList<City>();
		mParentList = new ArrayList<String>();
		mCategoryList = new ArrayList<TradeCategory>();
		mTradeList = new ArrayList<Trade>();
		// Requests start unfiltered; initCityId may then replace mCityId with the saved area.
		mCategoryId = "0";
		mCityId = "0";
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_trade);
	}

	@Override
	protected void initView() {
		super.initView();
		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		// fragment_trade has no SwipeRefreshLayout, so swiperefresh is null there.
		if (swiperefresh != null) {
			swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
				}
			});
		}
		//布局title
		mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
		mRcvTrade = (RecyclerView) findViewById(R.id.xrcv);
		//定义LayoutManager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRcvTrade.setLayoutManager(linearLayoutManager);
		// The listener reads mEtSearch when a row is clicked, after initView has assigned it
		// further down, and hides the keyboard before posting the detail event.
		mTradeAdapter = new TradeListAdapter(getActivity(), mTradeList, new TradeListAdapter.OnTradeListener() {
			@Override
			public void OnTradeClick(String id) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
				EventBus.getDefault().post(new TradeDetailEvent(id));
			}
		});
		mTradeAdapter.setPageListener(this);
		mRcvTrade.setAdapter(mTradeAdapter);
		DividerLine dividerLine = new DividerLine(LinearLayoutManager.VERTICAL);
		dividerLine.setColor(getResources().getColor(R.color.gray_1));
		dividerLine.setSize(1);
		mRcvTrade.addItemDecoration(dividerLine);
		//前一页、后一页按钮
		mPrePage = (TextView) mTradeAdapter.getFootView().findViewById(R.id.tv_pre_page);
		mNextPage = (TextView) mTradeAdapter.getFootView().findViewById(R.id.tv_next_page);
		//搜索按钮
		mEtSearch = (EditText) findViewById(R.id.trade_et_search);
		mBtnSearch = (Button) findViewById(R.id.btn_search);
		mBtnPublish = (Button) findViewById(R.id.btn_publish);
		mBtnArea = (Button) findViewById(R.id.btn_area);
		mBtnCategory = (Button) findViewById(R.id.btn_category);
		mBtnCategory.setOnClickListener(this);
		mBtnArea.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnPublish.setOnClickListener(this);
		//提供、求购选项按钮
		mRaduiGroup = (RadioGroup) findViewById(R.id.trade_index_rg);
		mRaduiGroup.setOnCheckedChangeListener(this);
		// initCityId runs before requestTradeInfo so that the first page is already filtered by
		// the saved area.
		initCityId();
		requestTradeInfo();
		requestCategory();
		requestCityList();
	}
	
	/**
	 * 请求城市列表
	 */
	private void requestCityList() {
		Subscription initSubscription = ApiFactory.getXynSingleton().cityBase()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new MyObserver<CityBase>(){
				@Override
				public void onSuccess(CityBase response) {
					super.onSuccess(response);
					dealCityList(response.getList());
				}
			});
		addSubscription(initSubscription);
	}

	/**
	 * 处理城市
	 * @param cityList
	 */
	private void dealCityList(ArrayList<City> cityList) {
		// The "全部地区" entry with id "0" is always placed at index 0, ahead of the server's cities.
		// The area popup reads mCityList by click position, so each position must match this
		// order. A retry's answer replaces the list.
		mCityList.clear();
		City city = new City();
		city.setCityId("0");
		city.setRegionName("全部地区");
		mCityList.add(city);
		mCityList.addAll(cityList);
	}

	/**
	 * 初始化默认地区id
	 */
	private void initCityId() {
		mCityId = "0";
		// The length test uses the raw saved string, but the substring is taken from the trimmed
		// one.
		if (PreferencesUtils.getPreferences(getActivity(), "USER_AREA_CODER") != null) {
			String areaStr = PreferencesUtils.getPreferences(getActivity(), "USER_AREA_CODER");
			// Takes the six characters at indices 7 to 12; for example, a 20-character string
			// ABCDEFGHIJKLMNOPQRST gives HIJKLM. A string of 13 characters or fewer is skipped.
			if (areaStr.length() > 13) {
				mArea = areaStr.trim().substring(7, 13);
			}
			// mArea is a field, so a value from an earlier call is reused when the current string
			// is too short; on a first call it is still null and mCityId stays "0".
			if (mArea != null) {
				mCityId = mArea;
			}
		}
	}

	/**
	 * 请求分类数据
	 */
	private void requestCategory() {
		Subscription initSubscription = ApiFactory.getXynSingleton().supplyCategory()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new MyObserver<SupplyCategory>(){
				@Override
				public void onSuccess(SupplyCategory response) {
					super.onSuccess(response);
					dealCategory(response.getList());
				}
			});
		addSubscription(initSubscription);
	}

	/**
	 * 处理分类
	 * @param list
	 */
	private void dealCategory(ArrayList<TradeCategory> list) {
		// "全部" always sits at index 0 of mParentList, so each server category's parent is at its
		// list index plus one. The parent click handler treats position 0 as "all categories" for
		// this reason. A retry's answer replaces the list.
		mParentList.clear();
		mParentList.add("全部");
		for (int i = 0; i < list.size(); i++) {
			mParentList.add(list.get(i).getParent());
		}
		// Because the list is swapped, not copied into, a category adapter built earlier keeps the
		// old list, and only the next popup open sees the new one.
		mCategoryList = list;
	}

	/**
	 * 展示供需页面弹出框
	 */
	private void showCatePopupWindow() {
		Context mContext = getActivity();
		//定义视图
		View conterView = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_trade_category, null);
		//定义recycleView
		RecyclerView rcvParent = (RecyclerView) conterView.findViewById(R.id.rcv_parent);
		//定义recycleView
		RecyclerView rcvCategory = (RecyclerView) conterView.findViewById(R.id.rcv_category);
		//定义layoutManager，
		LinearLayoutManager parentLlManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		LinearLayoutManager categoryLlManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		rcvParent.setLayoutManager(parentLlManager);
		rcvCategory.setLayoutManager(categoryLlManager);
		//定义adapter
		mParentAdapter = new TradeParentAdapter(mContext, mParentList);
		mCategoryAdapter = new TradeCategoryAdapter(mContext, mCategoryList);
		rcvParent.setAdapter(mParentAdapter);
		rcvCategory.setAdapter(mCategoryAdapter);
		//分类listView的点击事件 
		rcvParent.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
	            @Override
	            public void onItemClick(View view, int position) {
	            	// Position 0 is the "全部" entry; it reloads only when a category filter was
	            	// set, and either way it closes the popup.
	            	if (position == 0) {
	            		mBtnCategory.setText("全部");
	            		if (!mCategoryId.equals("0")) {
	            			mCategoryId = "0";
	            			mCurPage = 1;
	            			mSearchWord = null;
	            			requestTradeInfo();
            			}
	            		if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
	            			mCatePopupWindow.dismiss();
	            		}
	            	} else {
	            		// Other parents only narrow the right-hand list to that parent's
	            		// categories and highlight the parent; no request is sent until a category
	            		// is tapped.
	            		mCateParentPosition = position;
	            		mParentAdapter.setmCurPosition(position);
	            		mCategoryAdapter.setParent(mParentList.get(position));
	            	}
	            }
	        })
        );
		//分类listView的点击事件
		rcvCategory.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
	            @Override
	            public void onItemClick(View view, int position) {
	            	// The name and id are read from tags on the clicked row's tv_category view,
	            	// not from mCategoryList by position.
	            	mBtnCategory.setText((String) view.findViewById(R.id.tv_category).getTag(R.id.tag_name));
	            	mCategoryId = (String) view.findViewById(R.id.tv_category).getTag(R.id.tag_id);
	            	if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
            			mCatePopupWindow.dismiss();
            		}
	            	mCurPage = 1;
	            	mSearchWord = null;
	            	requestTradeInfo();
	            }
	        })
        );
		// The popup spans the full width with its content's height and drops 4 pixels below the
		// title bar.
		mCatePopupWindow = new PopupWindow(conterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mCatePopupWindow.setFocusable(true);//设置获取焦点
		mCatePopupWindow.setOutsideTouchable(true);
		mCatePopupWindow.setBackgroundDrawable(new BitmapDrawable());//取消响应监听器设置一个空的背景图片
		mCatePopupWindow.showAsDropDown(mLlTitle, 0, 4);
	}

	/**
	 * 点击地区选择按钮弹出popupWindow
	 */
	private void showAreaPopupWindow() {
		Context mContext = getActivity();
		View conterview = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_trade_area, null);
		RecyclerView rcvArea = (RecyclerView) conterview.findViewById(R.id.rcv_area);
		// The area choices are laid out in a grid five columns wide.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
		rcvArea.setLayoutManager(gridLayoutManager);
		//定义adapter
		TradeCityAdapter adapter = new TradeCityAdapter(mContext, mCityList);
		rcvArea.setAdapter(adapter);
		//地区listView的点击事件
		rcvArea.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
	            @Override
	            public void onItemClick(View view, int position) {
	            	// The click position indexes mCityList directly, which holds because the
	            	// adapter was built on that same list.
	            	mCityId = mCityList.get(position).getCityId();
	            	mBtnArea.setText(mCityList.get(position).getRegionName());
	            	mAreaSelectPosition = position;
	            	adapter.setmCurPosition(position);
	            	if (mAreaPopupWindow != null && mAreaPopupWindow.isShowing()) {
            			mAreaPopupWindow.dismiss();
	            	}
	            	mCurPage = 1;
	            	mSearchWord = null;
	            	requestTradeInfo();
	            }
	        })
        );
		//定义popupwindow
		mAreaPopupWindow = new PopupWindow(conterview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mAreaPopupWindow.setFocusable(true);//设置获取焦点
		mAreaPopupWindow.setOutsideTouchable(true);
		mAreaPopupWindow.setBackgroundDrawable(new BitmapDrawable());//取消响应监听器设置一个空的背景图片
		mAreaPopupWindow.showAsDropDown(mLlTitle, 0, 4);
	}
	
	/**
	 * 请求搜索数据 
	 */
	private void requestSearchTradeInfo() {
		// Unlike requestTradeInfo, this request shows the loading view itself and hides it on both
		// success and failure.
		showLoading();
		// Search sends the same page size, page, action, city and category as the plain list, plus
		// the word. While mSearchWord is set, the paging buttons page on it.
		Subscription initSubscription = ApiFactory.getXynSingleton().supplyKey(PAGE_NUM, mCurPage, mCurAction, mSearchWord, mCityId, mCategoryId)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new MyObserver<SupplyList>(){
				@Override
				public void onSuccess(SupplyList response) {
					super.onSuccess(response);
					hideLoading();
					dealTradeList(response.getMsg());
				}
				
				@Override
				public void onFail(String code, String msg) {
					super.onFail(code, msg);
					hideLoading();
					showNoData();
					// On any failure code the list is emptied along with the no-data view, so an
					// old page never stays under it.
					mTradeList.clear();
					mTradeAdapter.notifyDataSetChanged();
				}
			});
		addSubscription(initSubscription);
	}
	
	
	/**
	 * 请求供需列表的数据
	 */
	private void requestTradeInfo() {
		// Nothing here shows a loading view; onCheckedChanged shows one before calling this.
		Subscription initSubscription = ApiFactory.getXynSingleton().supplyList(PAGE_NUM, mCurPage, mCurAction, mCityId, mCategoryId)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new MyObserver<SupplyList>(){
				@Override
				public void onSuccess(SupplyList response) {
					super.onSuccess(response);
					onStateSuccess();
					dealTradeList(response.getMsg());
				}
				@Override
				public void onFail(String code,String msg) {
					super.onFail(code, msg);
					// Only code "101" empties the list and shows the fail state; any other failure
					// leaves the current page on screen.
					if (code.equals("101")) {
						onStateFail();
						mTradeList.clear();
						mTradeAdapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onError(Throwable e) {
					super.onError(e);
					// Transport errors switch to the network-error state, whose retry goes through
					// onNetErrorClick.
					onStateNetError();
				}
			});
		addSubscription(initSubscription);
	}

	/**
	 * 分页处理
	 */
	private void dealTradeList(ArrayList<Trade> tradeList) {
		dealPage(tradeList);
	}

	
	/*
	 * 处理分页
	 */
	protected void dealPage(ArrayList<Trade> list){
		mTradeList.clear();
		// Jumps back to the top so a new page starts at its first row rather than at the old
		// scroll offset.
		mRcvTrade.scrollToPosition(0);
		mTradeList.addAll(list);
		mTradeAdapter.notifyDataSetChanged();
		// A full page of 20 shows the next button even if it is the last page; a page of 7 hides
		// it. A following empty page shows no rows and hides the button.
		if (mTradeList.size() < PAGE_NUM) {
			mNextPage.setVisibility(View.GONE);
		} else {
			mNextPage.setVisibility(View.VISIBLE);
		}
		if (mCurPage == 1) {
			mPrePage.setVisibility(View.GONE);
		} else {
			mPrePage.setVisibility(View.VISIBLE);
		}
	}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_area:
					showAreaPopupWindow();
					break;
				case R.id.btn_category:
					showCatePopupWindow();
					break;
				case R.id.btn_search:
					String searchWord = mEtSearch.getText().toString();
					//加点搜索的数据校验
					if (searchWord != null && !searchWord.trim().equals("")) {
						// A search starts at page 1; a blank one leaves the list and its word as they are.
						mCurPage = 1;
						mSearchWord = searchWord;
						requestSearchTradeInfo();
					} else {
						showSearchCheckMsgDialog();
					}
					//关闭输入法
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
					break;
				case R.id.btn_publish:
					EventBus.getDefault().post(new TradePostEvent());
					break;
				default:
					break;
			}
		}
	
		/**
		 * 点击搜索按钮时，内容为空的显示对话框
		 */
		private void showSearchCheckMsgDialog() {
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setTitle("搜索提示");
			builder.setCloseBtn(true);
			builder.setMessage("搜索的内容不能为空");
			builder.setContentWidth(320);
			builder.create().show();
		}

		@Override
		public void onPrePageClick() {
			// The previous button is hidden on page 1, so this decrement keeps mCurPage at 1 or
			// above as long as it is reached through the footer.
			mCurPage--;
			if (null == mSearchWord) {
				requestTradeInfo();
			} else {
				requestSearchTradeInfo();
			}
		}

		@Override
		public void onNextPageClick() {
			// The request mode follows mSearchWord, so a search's later pages stay within that
			// search.
			mCurPage++;
			if (null == mSearchWord) {
				requestTradeInfo();
			} else {
				requestSearchTradeInfo();
			}
		}
		/**
		 * 销毁的时候收起输入法
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Uses mEtSearch's window token, so it depends on initView having run.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
		}
		
		/**
		 * 收起输入法
		 */
		private void hideInputMethod() {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Switching between supply and demand clears the search word. The request below is a
			// plain list request using the new action, page 1, city and category.
			mEtSearch.setText("");
			hideInputMethod();
			switch (checkedId) {
				case R.id.trade_index_rb_supp:
					mCurAction = ACTION_WANT_SELL;
					// The loading view is shown only for the two known buttons; the request below
					// is still sent for any other id.
					showLoading();
					break;
				case R.id.trade_index_rb_want:
					mCurAction = ACTION_WANT_BUY;
					showLoading();
					break;
				default:
					break;
			}
			mCurPage = 1;
			mSearchWord = null;
			requestTradeInfo();
		}
		
		/**
		 * 点击弱网络，重新加载
		 */
		@Override
		protected void onNetErrorClick() {
			super.onNetErrorClick();
			// All three requests are re-sent; dealCityList and dealCategory clear their lists
			// first, so a retry does not duplicate entries.
			requestCityList();
			requestCategory();
			requestTradeInfo();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// Umeng page timing starts here and ends in onPause under the same "Trade" name, so
			// the two calls must stay paired.
			MobclickAgent.onPageStart("Trade"); 
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("Trade");
		}
		
}

package com.lormetec.app.fragment;

public class MainFragment extends BaseFragment {
    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }
}

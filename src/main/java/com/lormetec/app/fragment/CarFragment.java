package com.lormetec.app.fragment;

/**
 * Has no view or behavior of its own beyond what BaseFragment supplies.
 */
public class CarFragment extends BaseFragment {

    public static CarFragment newInstance() {
        CarFragment fragment = new CarFragment();
        return fragment;
    }


}

/*
 * An empty fragment, and newInstance just returns a new one.
 */
package com.lormetec.app.fragment;

public class CarFragment extends BaseFragment {

    public static CarFragment newInstance() {
        return new CarFragment();
    }


}

/*
 * An empty BaseFragment subclass whose newInstance returns a new instance on every call.
 */
package com.lormetec.app.fragment;

public class MainFragment extends BaseFragment {
    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }
}

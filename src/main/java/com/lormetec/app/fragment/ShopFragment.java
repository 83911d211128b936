/*
 * A BaseWebFragment with no added behavior; newInstance just creates one.
 */
package com.lormetec.app.fragment;

public class ShopFragment extends BaseWebFragment {
    public static ShopFragment newInstance() {
        return new ShopFragment();
    }
}

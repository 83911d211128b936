/*
 * Stand-in for com.bigkoo.pickerview's OptionsPickerView, which can't be had here. The app only
 * declares a field of this type, so the class is empty.
 */
package com.bigkoo.pickerview;

public class OptionsPickerView {
}

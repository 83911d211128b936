/*
 * Connects the after-sales layout to its activity. bind looks up the radio group, the description
 * box, the other-reason container and its text box by id and assigns them to the matching fields,
 * then routes submit clicks to onRequestSubmit. unbind clears those four fields. Every lookup goes
 * through findRequiredView, so a missing id makes binding fail rather than leaving a field null.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ApplyServiceActivity$$ViewBinder<T extends ApplyServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg_type, "field 'mRgType'");
        target.mRgType = finder.castView(view, R.id.rg_type, "field 'mRgType'");
        view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
        target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
        view = finder.findRequiredView(source, R.id.ll_other_reason, "field 'mLlOtherReason'");
        target.mLlOtherReason = finder.castView(view, R.id.ll_other_reason, "field 'mLlOtherReason'");
        view = finder.findRequiredView(source, R.id.et_other_reason, "field 'mEtOtherReason'");
        target.mEtOtherReason = finder.castView(view, R.id.et_other_reason, "field 'mEtOtherReason'");
        view = finder.findRequiredView(source, R.id.tv_request, "method 'onRequestSubmit'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a
        // double tap from sending two after-sales requests.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override public void doClick(View p0) {
                target.onRequestSubmit();
            }
        });
    }

    @Override 
    public void unbind(T target) {
        target.mRgType = null;
        target.etDescription = null;
        target.mLlOtherReason = null;
        target.mEtOtherReason = null;
    }
}

package com.lormetec.app.util;

/**
 * The loading / no-data / network-error states of a screen.
 */
public interface NetFormatInterface {
    void onStateSuccess();

    void onStateFail();

    void onStateNetError();

    void showLoading();

    void hideLoading();

    void showNoData();

    void hideNoData();

    void showNetErr();

    void hideNetErr();
}

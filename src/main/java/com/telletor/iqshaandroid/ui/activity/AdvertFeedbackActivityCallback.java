/*
 * Actions an activity implements for the advert feedback flow: close, open improvement feedback,
 * go back, and open the store.
 */
package com.telletor.iqshaandroid.ui.activity;

public interface AdvertFeedbackActivityCallback {
    void click_close();

    void click_what_improve();

    void click_back();

    void gotoStore();
}

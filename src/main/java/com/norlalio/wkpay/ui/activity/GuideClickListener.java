/*
 * Advances the home screen's guide overlay one image per click through the activity's guideViews
 * array; after the last image it saves isfristgu as false and hides the overlay view.
 */
package com.norlalio.wkpay.ui.activity;

import android.view.View;

import com.norlalio.wkpay.utill.SPUtils;

class GuideClickListener implements View.OnClickListener {

    final HomeActivity activity;

    GuideClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.guideIndex++;
        if (activity.guideIndex < activity.guideViews.length) {
            activity.im_gude.setImageResource(activity.guideViews[activity.guideIndex]);
        } else {
            SPUtils.put(activity, "isfristgu", false);
            activity.im_gude.setVisibility(View.GONE);
        }
    }
}

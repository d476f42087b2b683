/*
 * Shows the activity_pay_result layout and nothing else; it has no presenter, extras or click
 * handling.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.app.Activity;
import android.os.Bundle;

import com.norlalio.wkpay.R;

@Deprecated
public class PayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
    }
}

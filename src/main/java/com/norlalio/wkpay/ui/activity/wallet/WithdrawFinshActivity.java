/*
 * Shows a fixed two-item step list after a withdrawal is confirmed, with a back action in the
 * title bar.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.VerticalStepView;

/**
 *提现完成
 */
@Deprecated
public class WithdrawFinshActivity extends Activity implements View.OnClickListener{

    GreenTitle title;
    VerticalStepView step_view2;
    Button btn_confirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_finsh);
        title=(GreenTitle)findViewById(R.id.title);
        step_view2=(VerticalStepView)findViewById(R.id.step_view2);
        btn_confirm=(Button)findViewById(R.id.btn_confirm);
        title.setViewsOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Both items are added before setProgress is called, so the progress applies to a list
        // that is already filled.
        step_view2.addStepItem("测试","2015-05-01 13:05:99");

        step_view2.addStepItem("测试2","2015-05-01 13:05:99");
        step_view2.setProgress(1);

    }

    @Override
    public void onClick(View v) {

  // Clicks from the title bar and btn_confirm both reach this method, but only the title's back
  // icon id is matched.
  switch (v.getId()){
      case R.id.im_left_menu:
          onBackPressed();
          break;
  }


    }
}

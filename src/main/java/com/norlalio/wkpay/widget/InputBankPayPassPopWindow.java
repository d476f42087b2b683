/*
 * A full-screen popup with its own numeric keypad that fills six single-digit boxes for a payment
 * password and reports the joined digits to a listener. A key press writes into the box at
 * position and advances it. Each box's text watcher then either moves focus to the box at position
 * or, once position reaches six, joins all boxes into strbuff and calls inputFinsh. Delete and
 * cancel step position back and clear strbuff, so a later completion starts fresh. The
 * forget-password link opens FindPayPassActivity.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.securitycenter.FindPayPassActivity;

/**
 * Description :输入银行支付密码的layout
 */

public class InputBankPayPassPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    View contentview;
    /**
     * position is the index of the next box to fill, from 0 to 6; 6 means every box is full.
     */
    int position = 0;

    EditText edt_1, edt_2, edt_3, edt_4, edt_5, edt_6;
    Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_cancel, btn_zero;
    ImageButton btn_del;
    /**
     * The boxes are stored in entry order, and position indexes into this array.
     */
    EditText[] inputPassedtS;

    TextView forgetpassword;

    private InPutPassWordFinshListener inputFinshListener;

    public InputBankPayPassPopWindow(Context context) {
        super(context);
        this.mContext = context;
        // strbuff exists before any key can be pressed. It gathers the digits only when entry
        // completes.
        strbuff = new StringBuffer();
        contentview = LayoutInflater.from(this.mContext).inflate(R.layout.pop_inputbankpaypasslayout, null);

        forgetpassword = (TextView) contentview.findViewById(R.id.forgetpassword);

        edt_1 = (EditText) contentview.findViewById(R.id.edt_1);
        edt_2 = (EditText) contentview.findViewById(R.id.edt_2);
        edt_3 = (EditText) contentview.findViewById(R.id.edt_3);
        edt_4 = (EditText) contentview.findViewById(R.id.edt_4);
        edt_5 = (EditText) contentview.findViewById(R.id.edt_5);
        edt_6 = (EditText) contentview.findViewById(R.id.edt_6);

        btn_one = (Button) contentview.findViewById(R.id.btn_one);
        btn_two = (Button) contentview.findViewById(R.id.btn_two);
        btn_three = (Button) contentview.findViewById(R.id.btn_three);
        btn_four = (Button) contentview.findViewById(R.id.btn_four);
        btn_five = (Button) contentview.findViewById(R.id.btn_five);
        btn_six = (Button) contentview.findViewById(R.id.btn_six);
        btn_seven = (Button) contentview.findViewById(R.id.btn_seven);
        btn_eight = (Button) contentview.findViewById(R.id.btn_eight);
        btn_nine = (Button) contentview.findViewById(R.id.btn_nine);
        btn_cancel = (Button) contentview.findViewById(R.id.btn_cancel);
        btn_zero = (Button) contentview.findViewById(R.id.btn_zero);
        btn_del = (ImageButton) contentview.findViewById(R.id.btn_del);

        inputPassedtS = new EditText[]{edt_1, edt_2, edt_3, edt_4, edt_5, edt_6};

        forgetpassword.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        // Each box gets its own watcher, but all of them share position and strbuff with the
        // popup.
        edt_1.addTextChangedListener(new MyTextWatcher());
        edt_2.addTextChangedListener(new MyTextWatcher());
        edt_3.addTextChangedListener(new MyTextWatcher());
        edt_4.addTextChangedListener(new MyTextWatcher());
        edt_5.addTextChangedListener(new MyTextWatcher());
        edt_6.addTextChangedListener(new MyTextWatcher());

        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        // Input comes only through the keypad buttons wired above, and the popup itself is left
        // unfocusable.
        setFocusable(false);
    }

    StringBuffer strbuff;

    @Override public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_one:
            case R.id.btn_two:
            case R.id.btn_three:
            case R.id.btn_four:
            case R.id.btn_five:
            case R.id.btn_six:
            case R.id.btn_seven:
            case R.id.btn_eight:
            case R.id.btn_nine:
            case R.id.btn_zero:
                // Presses after the sixth digit are ignored. position is incremented before
                // setText runs, so the watcher sees the new value: entering the sixth digit moves
                // position from 5 to 6 and triggers completion.
                if (position < inputPassedtS.length) {
                    Button button = (Button) view;
                    inputPassedtS[position++].setText(button.getText());
                }
                break;
            case R.id.btn_del:
                // Delete on an empty row does nothing. Otherwise it steps back to the last filled
                // box and clears strbuff, so digits gathered by an earlier completion are not
                // prefixed to the next one. Clearing the box fires the watcher with position below
                // six, which only moves focus.
                if (position <= 0) {
                    position = 0;
                } else {
                    position--;
                    if (strbuff.length() > 0) {
                        strbuff.delete(0, strbuff.length());
                    }
                    inputPassedtS[position].setText("");
                }
                break;
            case R.id.btn_cancel:
            case R.id.tv_cloese_view:
                // position is reset before the boxes are cleared. Each clearing setText then fires
                // the watcher with position 0, which focuses the first box instead of reporting
                // completion.
                position = 0;
                for (int i = 0; i < inputPassedtS.length; i++) {
                    inputPassedtS[i].setText("");
                }
                if (strbuff.length() > 0) {
                    strbuff.delete(0, strbuff.length());
                }
                dismiss();
                break;
            case R.id.forgetpassword:
                // The keypad is closed before the password-recovery screen opens.
                dismiss();
                Intent intent = new Intent(mContext, FindPayPassActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * This runs after every change to any box, including the clearing done by delete and
         * cancel.
         */
        @Override public void afterTextChanged(Editable editable) {
            if (position < inputPassedtS.length) {
                inputPassedtS[position].requestFocus();
            } else {
                // With no listener set, a full entry is neither gathered nor reported, and strbuff
                // stays empty.
                if (inputFinshListener != null) {
                    for (int i = 0; i < inputPassedtS.length; i++) {
                        // The six boxes are joined in order; for example, boxes holding 1, 2, 3,
                        // 4, 5, 6 give "123456".
                        strbuff.append(inputPassedtS[i].getText().toString());
                    }
                    inputFinshListener.inputFinsh(strbuff.toString());
                }
            }
        }
    }

    /**
     * The listener receives the six-digit string when the last box is filled.
     */
    public interface InPutPassWordFinshListener {
        void inputFinsh(String pass);
    }

    public void setInputFinshListener(InPutPassWordFinshListener inputFinshListener) {
        this.inputFinshListener = inputFinshListener;
    }
}

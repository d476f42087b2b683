/*
 * Full-screen popup that shows an amount and collects a six-digit PIN from its own keypad. Digit
 * buttons fill the six EditText boxes in order and advance position. Each text change runs
 * MyTextWatcher, which either focuses the box at position or, once all six are filled, joins their
 * text and passes it to the listener. Delete steps back one box, while cancel and the close view
 * clear every box and dismiss.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;

/**
 * Description :提现时输入支付密码的弹框，显示金额，6位密码输完后交给监听
 */
public class InputPayPassPopwindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    View contentview;
    /**
     * 已输入的位数，也是下一个要填的框
     */
    int position = 0;

    TextView tv_money, tv_cloese_view;
    EditText edt_1, edt_2, edt_3, edt_4, edt_5, edt_6;
    Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_cancel, btn_zero, btn_del;
    EditText[] inputPassedtS;
    /**
     * Holds the joined digits given to the listener. Delete and cancel empty it.
     */
    StringBuffer strbuff;

    private InPutPassWordFinshListener inputFinshListener;

    public InputPayPassPopwindow(Context context, String money) {
        super(context);
        this.mContext = context;
        strbuff = new StringBuffer();
        contentview = LayoutInflater.from(this.mContext).inflate(R.layout.pop_input_pay_pass_layout, null);

        tv_money = (TextView) contentview.findViewById(R.id.tv_money);
        tv_cloese_view = (TextView) contentview.findViewById(R.id.tv_cloese_view);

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
        btn_del = (Button) contentview.findViewById(R.id.btn_del);

        // The order of this array is the entry order, and position indexes into it.
        inputPassedtS = new EditText[]{edt_1, edt_2, edt_3, edt_4, edt_5, edt_6};

        tv_money.setText("￥" + money);

        tv_cloese_view.setOnClickListener(this);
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

        for (int i = 0; i < inputPassedtS.length; i++) {
            inputPassedtS[i].addTextChangedListener(new MyTextWatcher());
        }

        // MATCH_PARENT in both directions with a translucent black background dims the whole
        // screen behind the keypad.
        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        // 只通过下面的数字键输入
        setFocusable(false);
    }

    @Override
    public void onClick(View view) {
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
                // Taps after the sixth digit are ignored. position++ advances before setText runs,
                // so the watcher fired by setText already sees the next index. On the sixth digit
                // it sees 6 and reports the PIN.
                if (position < inputPassedtS.length) {
                    Button button = (Button) view;
                    inputPassedtS[position++].setText(button.getText());
                }
                break;
            case R.id.btn_del:
                // At zero there is nothing to delete. Otherwise the step back clears that box and
                // fires the watcher, which refocuses it. The buffer is emptied so the next
                // completion starts fresh.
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
                // Each cleared box fires the watcher with position already 0, so focus lands on
                // the first box before dismiss.
                position = 0;
                for (int i = 0; i < inputPassedtS.length; i++) {
                    inputPassedtS[i].setText("");
                }
                if (strbuff.length() > 0) {
                    strbuff.delete(0, strbuff.length());
                }
                dismiss();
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

        @Override
        public void afterTextChanged(Editable editable) {
            // Every box has its own watcher instance, but each reads the shared position rather
            // than the box that changed.
            if (position < inputPassedtS.length) {
                inputPassedtS[position].requestFocus();
            } else {
                //6位输完，取出密码
                if (inputFinshListener != null) {
                    // Example: taps on 1 through 6 leave one digit per box, and the listener
                    // receives "123456".
                    for (int i = 0; i < inputPassedtS.length; i++) {
                        strbuff.append(inputPassedtS[i].getText().toString());
                    }
                    inputFinshListener.inputFinsh(strbuff.toString());
                }
            }
        }
    }

    /**
     * 6位密码输完时回调
     */
    public interface InPutPassWordFinshListener {
        /**
         * Gets the six digits joined in box order.
         */
        void inputFinsh(String pass);
    }

    public void setInputFinshListener(InPutPassWordFinshListener inputFinshListener) {
        this.inputFinshListener = inputFinshListener;
    }
}

/*
 * Shows a full-screen, semi-transparent popup with six single-digit boxes and an on-screen keypad
 * for entering a six-digit password. Keypad clicks in onClick write digits into the boxes in order
 * and move the shared cursor position, while delete and cancel move it back and clear boxes. Every
 * box carries a MyTextWatcher, so each text change either moves focus to the box at position or,
 * once position reaches six, joins the six boxes into strbuff and hands the string to the listener
 * set through setInputFinshListener.
 */
package com.norlalio.wkpay.ui.activity.unionpay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;

public class UnionPayPassPopWindow extends PopupWindow implements View.OnClickListener {
    ImageView im_cloese_view;
    /**
     * The six boxes in entry order; position indexes into this array.
     */
    EditText[] inputCode;
    EditText edt1;
    EditText edt2;
    EditText edt3;
    EditText edt4;
    EditText edt5;
    EditText edt6;
    TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven, tv_eight, tv_nine, tv_zero, tv_cancel;
    ImageButton imb_del;

    View contentview;
    /**
     * Count of filled boxes and index of the next box to fill, from 0 to inputCode.length; onClick
     * changes it and every MyTextWatcher reads it.
     */
    int position = 0;
    /**
     * Collects the joined password when the last box is filled; it is emptied on delete and on
     * cancel so the next completion starts from nothing.
     */
    StringBuffer strbuff;
    private InPutPassWordFinshListener inputFinshListener;

    public UnionPayPassPopWindow(Context context) {
        super(context);
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_unionpay_layout, null);
        initview(contentview);
        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        setAnimationStyle(R.style.PopupAnimation);
        // With outsideTouchable set, the popup can be closed by a touch outside it.
        setOutsideTouchable(true);
        setFocusable(false);
    }

    private void initview(View view) {
        im_cloese_view = (ImageView) view.findViewById(R.id.im_cloese_view);
        edt1 = (EditText) view.findViewById(R.id.edt_1);
        edt2 = (EditText) view.findViewById(R.id.edt_2);
        edt3 = (EditText) view.findViewById(R.id.edt_3);
        edt4 = (EditText) view.findViewById(R.id.edt_4);
        edt5 = (EditText) view.findViewById(R.id.edt_5);
        edt6 = (EditText) view.findViewById(R.id.edt_6);
        // The order here defines entry order: keypad digits fill edt1 first and edt6 last.
        inputCode = new EditText[]{edt1, edt2, edt3, edt4, edt5, edt6};
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        tv_six = (TextView) view.findViewById(R.id.tv_six);
        tv_seven = (TextView) view.findViewById(R.id.tv_seven);
        tv_eight = (TextView) view.findViewById(R.id.tv_eight);
        tv_nine = (TextView) view.findViewById(R.id.tv_nine);
        tv_zero = (TextView) view.findViewById(R.id.tv_zero);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        imb_del = (ImageButton) view.findViewById(R.id.imb_del);
        im_cloese_view = (ImageView) view.findViewById(R.id.im_cloese_view);
        // Each box gets its own watcher instance, but all of them read the same position, strbuff
        // and listener of the enclosing popup.
        edt1.addTextChangedListener(new MyTextWatcher());
        edt2.addTextChangedListener(new MyTextWatcher());
        edt3.addTextChangedListener(new MyTextWatcher());
        edt4.addTextChangedListener(new MyTextWatcher());
        edt5.addTextChangedListener(new MyTextWatcher());
        edt6.addTextChangedListener(new MyTextWatcher());
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_eight.setOnClickListener(this);
        tv_nine.setOnClickListener(this);
        tv_zero.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        imb_del.setOnClickListener(this);
        im_cloese_view.setOnClickListener(this);
        strbuff = new StringBuffer();
    }

    @Override
    public void onClick(View view) {
        // All ten digit keys share one branch that copies the pressed key's label into the next
        // free box.
        switch (view.getId()) {
            case R.id.tv_one:
            case R.id.tv_four:
            case R.id.tv_seven:
            case R.id.tv_zero:
            case R.id.tv_two:
            case R.id.tv_five:
            case R.id.tv_eight:
            case R.id.tv_three:
            case R.id.tv_six:
            case R.id.tv_nine:
                // position++ is evaluated before setText runs, so the watcher fired by setText
                // already sees the advanced cursor; after the sixth digit it sees 6 and reports
                // the password. Presses past six are ignored.
                if (position < inputCode.length)
                    inputCode[position++].setText(((TextView) view).getText());
                break;
            case R.id.imb_del:
                // Delete on an empty entry does nothing beyond pinning position at 0.
                if (position <= 0) {
                    position = 0;
                    return;
                }
                // Steps back to the last filled box and clears it: after digits 1, 2, 3 position
                // goes from 3 to 2 and edt3 is emptied, and the watcher then moves focus to edt3.
                // The buffer is cleared first so a later completion does not append to an old
                // password.
                position--;
                if (strbuff.length() > 0) {
                    strbuff.delete(0, strbuff.length());
                }
                inputCode[position].setText("");
                break;
            case R.id.tv_cancel:
            case R.id.im_cloese_view:
                // Cancel and the close icon reset the cursor, empty every box and the buffer, then
                // dismiss, so the next showing starts blank.
                position = 0;
                for (int i = 0; i < inputCode.length; i++) {
                    inputCode[i].setText("");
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
            // position is read after the change: below six, focus goes to the next empty box; at
            // six, the password is collected.
            if (position < inputCode.length) {
                inputCode[position].requestFocus();
            } else {
                // With no listener set, a completed entry is neither collected nor reported.
                if (inputFinshListener != null) {
                    //取出密码
                    for (int i = 0; i < inputCode.length; i++)
                        strbuff.append(
                                inputCode[i].getText().toString()
                        );
                    inputFinshListener.inputFinsh(strbuff.toString());
                }
            }
        }
    }

    public void setInputFinshListener(InPutPassWordFinshListener inputFinshListener) {
        this.inputFinshListener = inputFinshListener;
    }

    /**
     * Receives the six digits joined in box order, so keys 1, 2, 3, 4, 5, 6 give "123456".
     */
    public interface InPutPassWordFinshListener {
        void inputFinsh(String pasword);
    }

}

/*
 * Drives an amount keypad that works as a two-operand calculator. Each key press arrives in
 * calculate with the current expression text, and the presenter writes the new expression and the
 * running result back through setInpuRes and setTvResVal. The text it writes back holds at most
 * one '+' or '*'. Pressing an operator when one is already present evaluates the pair first and
 * carries the result forward, so chaining runs left to right with no precedence. isEq marks that
 * '=' was pressed last, and goTogathering evaluates the expression the same way before passing the
 * amount to the view.
 */
package com.norlalio.wkpay.ui.activity.gathering.presenter;

import android.text.TextUtils;

import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGatheringView;

import java.text.DecimalFormat;

@Deprecated
public class GatheringPresenter extends BasePresenter<IGatheringView> {
    private boolean isFirstInput = true;

    public void calculate(String code, String input, String resVal) {
        // After '=' the expression shown has been emptied, so the next key works on the
        // placeholder "0.00". For example, '=' then '7' shows "7", and pressing '=' twice
        // evaluates "0.00" rather than parsing an empty string.
        if (isEq)
            input = "0.00";
        switch (code) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
            case ".":

                // A digit or '.' ends the finished-result state, so later keys use the real input
                // again.
                isEq = false;
//-----------------⬇⬇⬇处理加法乘法计算⬇⬇⬇-------------------------
                //是否包含含加号
                String[] el_splits = null;
                // '+' is checked before '*'. el records the operator the expression was split on
                // and is read only inside this branch, right after being set.
                if (input.contains("+")) {
                    el_splits = input.split("\\+");
                    el = "+";
                } else {
                    //是否包含含乘号
                    if (input.contains("*")) {
                        el_splits = input.split("\\*");
                        el = "*";
                    }
                }
                if (el_splits != null) {
                    if (el_splits.length >= 2) {
                        // Edits the second operand. "12+3" with '4' gives "12+34". A second '.'
                        // into "12+3.5" leaves the operand unchanged, though the text is still
                        // written back. An operand that begins with '.' is rebuilt as "0." plus
                        // the key.
                        if (el_splits[1].startsWith(".") && code.equalsIgnoreCase(".")) {
                            el_splits[1] = "0.";
                        } else if (el_splits[1].startsWith(".") && !code.equalsIgnoreCase(".")) {
                            el_splits[1] = "0." + code;
                        } else if (el_splits[1].contains(".") && code.equalsIgnoreCase(".")) {

                        } else {
                            el_splits[1] = el_splits[1] + code;
                        }
                        mView.setInpuRes(el_splits[0] + el + el_splits[1]);
                    } else {
                        // This branch covers an operator in last place, e.g. "12+". split drops
                        // the trailing empty part, so the operator is written back together with
                        // the key, giving "12+5", or "12+0." for ".".
                        if (el_splits[0].startsWith(".") && code.equalsIgnoreCase(".")) {
                            el_splits[0] = "0.";
                        } else if (el_splits[0].startsWith(".") && !code.equalsIgnoreCase(".")) {
                            el_splits[0] = "0." + code;
                        } else if (code.equalsIgnoreCase(".")) {
                            el_splits[0] = el_splits[0] + el + "0.";
                        } else {
                            el_splits[0] = el_splits[0] + el + code;
                        }
                        mView.setInpuRes(el_splits[0]);
                    }
                    return;
                }
//-----------------⬆⬆⬆处理加法乘法计算⬆⬆⬆-------------------------

                //如果编辑框有值
                if (!input.equalsIgnoreCase("0.00") && input.length() > 0) {
                    if (input.contains(".") && code.equalsIgnoreCase(".")) {
                        break;
                    } else {
                        input = input + code;
                        mView.setInpuRes(input);
                    }

                } else {
                    if (code.equalsIgnoreCase(".")) {
                        code = "0" + code;
                    }
                    mView.setInpuRes(code);
                }
                // Any edit to a plain number resets the previous result to "0.00".
                mView.setTvResVal("0.00");
                break;
            // Pressing '+' after a pending product evaluates it first: "2*3" gives the result
            // "6.00" and the text "6.00+".
            case "+":
                isEq = false;
                if (input.contains("*")) {
                    String[] strings = input.split("\\*");
                    double v = 0;
                    if (strings.length >= 2) {
                        v = Double.parseDouble(strings[0]) * Double.parseDouble(strings[1]);
                    } else {
                        v = Double.parseDouble(strings[0]);
                    }
                    mView.setTvResVal(df.format(v));
                    mView.setInpuRes(df.format(v) + code);
                } else {
                    // When a '+' is already present, the sum is folded in, so "2+3" becomes
                    // "5.00+". A trailing "12+" splits into one part and becomes "12.00+".
                    if (input.contains(code)) {
                        String[] strings = input.split("\\+");
                        double v = 0;
                        if (strings.length >= 2) {
                            v = Double.parseDouble(strings[0]) + Double.parseDouble(strings[1]);
                        } else {
                            v = Double.parseDouble(strings[0]);
                        }
                        mView.setTvResVal(df.format(v));
                        mView.setInpuRes(df.format(v) + code);
                    } else {
                        // The first operator is appended only to a real number; on the "0.00"
                        // placeholder the key is ignored. The result line then shows the first
                        // operand unformatted.
                        if (!input.equalsIgnoreCase("0.00")) {
                            mView.setInpuRes(input + code);
                            mView.setTvResVal(input);
                        }
                    }
                }

                break;
            // Mirrors the '+' case with the operators swapped: a pending sum is evaluated before
            // '*' is appended, so "2+3" becomes "5.00*".
            case "*":
                isEq = false;
                if (input.contains("+")) {
                    String[] strings = input.split("\\+");
                    double v = 0;
                    if (strings.length >= 2) {
                        v = Double.parseDouble(strings[0]) + Double.parseDouble(strings[1]);
                    } else {
                        v = Double.parseDouble(strings[0]);
                    }
                    mView.setTvResVal(df.format(v));
                    mView.setInpuRes(df.format(v) + code);
                } else {
                    if (input.contains(code)) {
                        String[] strings = input.split("\\*");
                        double v = 0;
                        if (strings.length >= 2) {
                            v = Double.parseDouble(strings[0]) * Double.parseDouble(strings[1]);
                        } else {
                            v = Double.parseDouble(strings[0]);
                        }
                        mView.setTvResVal(df.format(v));
                        mView.setInpuRes(df.format(v) + code);
                    } else {
                        if (!input.equalsIgnoreCase("0.00")) {
                            mView.setInpuRes(input + code);
                            mView.setTvResVal(input);
                        }
                    }
                }
                break;
            // Shows the evaluated expression as the result and empties the text, and isEq makes
            // the next key start over. An expression ending in an operator counts as just its
            // first operand, so "4*" gives "4.00".
            case "=":
                isEq = true;
                if (input.contains("+")) {
                    String[] strings = input.split("\\+");
                    double v = 0;
                    if (strings.length >= 2) {
                        v = Double.parseDouble(strings[0]) + Double.parseDouble(strings[1]);
                    } else {
                        v = Double.parseDouble(strings[0]);
                    }
                    mView.setTvResVal(df.format(v));
                    mView.setInpuRes("");
                } else if (input.contains("*")) {
                    String[] strings = input.split("\\*");
                    double v = 0;
                    if (strings.length >= 2) {
                        v = Double.parseDouble(strings[0]) * Double.parseDouble(strings[1]);
                    } else {
                        v = Double.parseDouble(strings[0]);
                    }
                    mView.setTvResVal(df.format(v));
                    mView.setInpuRes("");
                } else {
                    // Without an operator, the whole text is parsed as one number, so "12.5" shows
                    // "12.50".
                    double aDouble = Double.parseDouble(input);
                    mView.setTvResVal(df.format(aDouble));
                    mView.setInpuRes("");
                }
                break;
        }
    }

    /**
     * The two values changType cycles through.
     */
    int[] types = {0, 1};
    /**
     * Gives at least one integer digit and exactly two decimals, with no grouping: 6 becomes
     * "6.00", 0.5 becomes "0.50", and 1234.567 becomes "1234.57".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * curType is used as an index into types and wraps at both ends, so -1 maps to index 1 and 2
     * maps to index 0. The view receives the value stored at that index.
     */
    public void changType(int curType) {
        int index = curType;

        if (index < 0) {
            index = types.length - 1;
        } else if (index >= types.length) {
            index = 0;
        }
        mView.changType(types[index]);
    }

    /**
     * Resets both the expression and the result to the placeholder and leaves the finished-result
     * state, so the next key is taken as fresh input.
     */
    public void clear() {
        mView.setInpuRes("0.00");
        mView.setTvResVal("0.00");
        isEq = false;
    }

    /**
     * True between a press of '=' and the next key; calculate reads it first.
     */
    boolean isEq = false;
    /**
     * Operator that last split the expression in calculate, either "+" or "*". It is null until
     * the first split happens.
     */
    String el = null;

    /**
     * A non-empty expression is evaluated the same way as "=", and the formatted value goes to
     * goTogathering. With an empty expression the shown result inputVal goes there instead; the
     * error appears only when inputVal is empty or "0.00".
     */
    public void goTogathering(String inptVName, String inputVal) {
        if (!TextUtils.isEmpty(inptVName)) {
            // The amount is formatted by df before it goes to the view, so "2*3.5" sends "7.00".
            if (inptVName.contains("+")) {
                String[] strings = inptVName.split("\\+");
                double v = 0;
                if (strings.length >= 2) {
                    v = Double.parseDouble(strings[0]) + Double.parseDouble(strings[1]);
                } else {
                    v = Double.parseDouble(strings[0]);
                }
                mView.setTvResVal(df.format(v));
                mView.setInpuRes("");
                mView.goTogathering(df.format(v));
            } else if (inptVName.contains("*")) {
                String[] strings = inptVName.split("\\*");
                double v = 0;
                if (strings.length >= 2) {
                    v = Double.parseDouble(strings[0]) * Double.parseDouble(strings[1]);
                } else {
                    v = Double.parseDouble(strings[0]);
                }
                mView.setTvResVal(df.format(v));
                mView.setInpuRes("");
                mView.goTogathering(df.format(v));
            } else {
                double aDouble = Double.parseDouble(inptVName);
                df.format(aDouble);
                mView.setTvResVal(df.format(aDouble));
                mView.setInpuRes("");
                mView.goTogathering(df.format(aDouble));
            }
        } else if (!TextUtils.isEmpty(inputVal) && !inputVal.equalsIgnoreCase("0.00")) {
            // The shown result is reformatted as well, so "5" sends "5.00".
            mView.goTogathering(df.format(Double.parseDouble(inputVal)));
        } else {
            mView.showError("请输入要收款的金额");
        }
    }

    /**
     * Drops the last character. An empty value or the "0.00" placeholder resets to "0.00", and so
     * does deleting from "5".
     */
    public void delInputval(String val) {
        if (!TextUtils.isEmpty(val) && !val.equalsIgnoreCase("0.00")) {
            val = val.substring(0, val.length() - 1);
            mView.setInpuRes(val.isEmpty() ? "0.00" : val);
        } else
            mView.setInpuRes("0.00");

    }
}

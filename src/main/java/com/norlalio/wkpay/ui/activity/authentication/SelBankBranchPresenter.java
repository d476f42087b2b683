/*
 * Loads the branch list for one bank from four bundled JSON assets and hands the matching branches
 * to the view. getBankBranch records the bank name, resets branches and starts a background
 * thread. That thread reads bank01.json to bank04.json in order and posts each file's text to
 * handler as a message with what 0 to 3. handleMessage parses each message into Branch objects and
 * appends them to branches. When the message for the fourth file arrives, filterBankName keeps the
 * branches whose name contains the bank name and passes them to setBranchs.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalio.wkpay.model.Branch;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.utill.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelBankBranchPresenter extends BasePresenter<ISelBankBranchView> {

    String selBankName = "";
    /**
     * Collects the parsed branches across the four messages. Each getBankBranch call replaces it
     * with a new list, so a repeated call does not keep older results.
     */
    List<Branch> branches;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what < 4) {
                Bundle bundle = msg.getData();
                Gson gson = new Gson();
                List<Branch> datas = gson.fromJson(bundle.getString("branches"), new TypeToken<List<Branch>>() {
                }.getType());
                branches.addAll(datas);
                L.e("------" + datas.size());
                // A single thread sends the four messages in order to this handler, so what == 3
                // arrives after every earlier file that loaded has been appended.
                if (msg.what == 3) {
                    L.e(branches.size() + "-----");
                    L.e(System.currentTimeMillis() + "");
                    filterBankName(branches);
                }
            }
        }
    };

    /**
     * Keeps a branch when its name contains selBankName as a substring. Branches are therefore
     * tied to a bank only by their name text, not by any id.
     */
    private void filterBankName(List<Branch> brandes) {
        List<Branch> list = new ArrayList<>();
        for (Branch branch : brandes) {
            if (branch.getBankName().contains(selBankName)) {
                list.add(branch);
            }
        }
        mView.setBranchs(list);
    }

    public void getBankBranch(String selBankName) {
        L.e(System.currentTimeMillis() + "");
        this.selBankName = selBankName;
        branches = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An IOException on one file skips only that file's message, and the loop moves on
                // to the next file.
                for (int i = 0; i < 4; i++) {
                    String Result = "";
                    try {
                        InputStreamReader isr = new InputStreamReader(context.getAssets().open("bank0" + (i + 1) + ".json"), "UTF-8");
                        BufferedReader bufReader = new BufferedReader(isr);
                        String line = "";
                        StringBuilder builder = new StringBuilder();
                        while ((line = bufReader.readLine()) != null)
                            builder.append(line);
                        Result = builder.toString();
                        bufReader.close();
                        isr.close();
                        Message  message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("branches", Result);
                        message.setData(bundle);
                        message.what = i;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

}

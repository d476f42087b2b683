/*
 * Lets the user choose one branch of a given bank and sends it back to the screen that opened this
 * one. onCreate reads the bank name from the intent and asks the presenter for that bank's
 * branches, which arrive later through setBranchs. Each change to the search text reruns
 * filterData, which rebuilds filterdata from mdatas. A tapped row is returned as the "branch"
 * extra with RESULT_OK, and the screen then finishes.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Branch;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.List;

public class SelBankBranchActivity extends BaseActivity<ISelBankBranchView, SelBankBranchPresenter> implements TextWatcher, View.OnClickListener, ISelBankBranchView {

    GreenTitle title;

    EditText serchview_bank;

    ListView lv_bank_branch;

    /**
     * Every branch the presenter delivered. Only setBranchs fills it, and filtering reads it
     * without changing it.
     */
    List<Branch> mdatas;
    CommonAdapter<Branch> adapter;
    /**
     * This is the list handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the reference the adapter was given stays the one being updated, and row
     * positions index into it.
     */
    List<Branch> filterdata;

    String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_bank_branch);
        title = (GreenTitle) findViewById(R.id.title);
        serchview_bank = (EditText) findViewById(R.id.serchview_bank);
        lv_bank_branch = (ListView) findViewById(R.id.lv_bank_branch);
        bankName = getIntent().getStringExtra("bankName");
        serchview_bank.addTextChangedListener(this);
        mdatas = new ArrayList<>();
        filterdata = new ArrayList<>();
        adapter = new CommonAdapter<Branch>(context, R.layout.item_bank_branch_layout, filterdata) {
            @Override
            protected void convert(ViewHolder holder, Branch branch, int position) {
                ((TextView) holder.getView(R.id.item_tv_bank_branch_name)).setText(branch.getBankName());
            }
        };
        lv_bank_branch.setAdapter(adapter);
        // The presenter reads its data on a background thread and returns at once, so the list
        // starts empty until setBranchs runs.
        presenter.getBankBranch(bankName);
        lv_bank_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position counts rows of the filtered list, so the branch returned is the one
                // shown in that row, not the one at that index in mdatas.
                intent.putExtra("branch", filterdata.get(position));
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        title.setViewsOnClickListener(this);
    }

    @Override
    public SelBankBranchPresenter initPresenter() {
        return new SelBankBranchPresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        L.e(s + "");
        // Filtering runs on every text change, so a paste or a bulk delete is handled the same way
        // as typing one character.
        filterData(s + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Matching is a case-sensitive substring test on the branch name. With the names "East Road"
     * and "West Lane", the text "Road" keeps only the first, and an empty field keeps both.
     * notifyDataSetChanged is required because the list is edited directly.
     */
    private void filterData(String filterstr) {
        if (TextUtils.isEmpty(filterstr)) {//判断关键字是否为空
            filterdata.clear();
            filterdata.addAll(mdatas);
        } else {
            filterdata.clear();
            for (Branch branch : mdatas) {//遍历所有数据源
                //判断支行名称中是否包含输入的字符
                if (branch.getBankName().contains(filterstr)) {
                    filterdata.add(branch);//把匹配的支行添加到所显示集合当中
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setBranchs(List<Branch> branches) {
        mdatas.clear();
        mdatas.addAll(branches);
        // Text typed while the branches loaded still filters them.
        filterData(serchview_bank.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}

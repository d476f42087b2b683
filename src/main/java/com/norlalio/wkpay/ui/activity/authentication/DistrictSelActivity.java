/*
 * Lists the districts of one city and returns the tapped one to the caller. The city id arrives as
 * an intent extra, and the presenter loads that city's areas into the list. A tap sets RESULT_OK
 * with the chosen Area under the extra "area" and closes the screen; leaving with back gives the
 * caller no data.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Area;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择
 */
public class DistrictSelActivity extends BaseActivity<IDistrictSelView, DistrictSelPresenter> implements View.OnClickListener, IDistrictSelView {

    GreenTitle title;
    ListView lv_address_district;
    CommonAdapter<Area> adapter;
    List<Area> mdatas;
    long cityId;//所属市ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_sel);
        title = (GreenTitle) findViewById(R.id.title);
        lv_address_district = (ListView) findViewById(R.id.lv_address_district);
        // A missing cityId defaults to 0, which is still sent in the request.
        cityId = getIntent().getLongExtra("cityId", 0);
        title.setViewsOnClickListener(this);
        mdatas = new ArrayList<>();
        // The adapter keeps this same mdatas list, so setAreaData must refill it in place rather
        // than replace it for the list to update.
        adapter = new CommonAdapter<Area>(context, R.layout.item_bank_branch_layout, mdatas) {
            @Override
            protected void convert(ViewHolder holder, Area area, int position) {
                holder.setText(R.id.item_tv_bank_branch_name, area.getArea());
            }
        };
        lv_address_district.setAdapter(adapter);
        presenter.getArea(cityId);
        lv_address_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes mdatas directly, which matches the adapter's rows because both
                // use one list.
                intent.putExtra("area",mdatas.get(position));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    @Override
    public DistrictSelPresenter initPresenter() {
        return new DistrictSelPresenter();
    }

    @Override
    public void setAreaData(List<Area> datas) {
        mdatas.clear();
        mdatas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }
}

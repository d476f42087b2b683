/*
 * Lists locally stored messages in a RecyclerView and opens each one in MessageDetailsActivity.
 * mDatas is the one list backing the CommonAdapter. onResume asks the presenter for database data;
 * setDbData replaces the contents of mDatas, calls presenter.setData and refreshes, while setData
 * appends further messages. Tapping an item marks it read in MessagDbManger and opens the detail
 * screen with isListin true. The detail screen's back then returns here, and onResume reloads the
 * list with the new read state. The title's right action asks for confirmation and then calls
 * presenter.delAllMessage; noData shows the empty state.
 */
package com.norlalio.wkpay.ui.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.message.presenter.MessageParesenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageListView;
import com.norlalio.wkpay.widget.ConfrimDilog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity<IMessageListView, MessageParesenter> implements View.OnClickListener, IMessageListView {
    RecyclerView rcy_message;
    CommonAdapter<Message> adapter;
    /**
     * The adapter holds this same list by reference, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep showing the old list.
     */
    List<Message> mDatas;
    GreenTitle title;
    LoadingLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();

        setContentView(R.layout.activity_message_list);
        title = (GreenTitle) findViewById(R.id.title);
        rcy_message = (RecyclerView) findViewById(R.id.rcy_message);
        loading = (LoadingLayout) findViewById(R.id.loading);
        rcy_message.setLayoutManager(new LinearLayoutManager(this));
        rcy_message.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 30, Color.parseColor("#dddddd")));
        // Binds one row: title, HTML-rendered content when non-empty, and send time.
        adapter = new CommonAdapter<Message>(this, R.layout.item_message_layout, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Message message, int position) {
                ImageView im_red_tag = (ImageView) holder.getView(R.id.im_red_tag);
                TextView item_tv_messagetype = (TextView) holder.getView(R.id.item_tv_messagetype);
                TextView item_tv_messagecontent = (TextView) holder.getView(R.id.item_tv_messagecontent);
                TextView item_tv_messagesendtime = (TextView) holder.getView(R.id.item_tv_messagesendtime);
                item_tv_messagetype.setText(message.getP_titile());
                if (!TextUtils.isEmpty(message.getP_content())) {
                    item_tv_messagecontent.setText(Html.fromHtml(message.getP_content()));
                }
                item_tv_messagesendtime.setText(message.getP_time());
                // A redTag of 1 means read and hides the dot. Any other value, such as 0, shows
                // it. INVISIBLE keeps the dot's space, so the row layout does not shift.
                if (message.getRedTag() == 1) {
                    im_red_tag.setVisibility(View.INVISIBLE);
                } else {
                    im_red_tag.setVisibility(View.VISIBLE);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Marks the message read both in memory and in the database before opening
                // details, so the dot is already gone when onResume rebuilds the list.
                Message message = (Message) item;
                message.setRedTag(1);
                new MessagDbManger().update(message);
                Intent intent = new Intent(MessageListActivity.this, MessageDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", message);
                // isListin true makes MessageDetailsActivity simply finish on back instead of
                // starting HomeActivity, which returns the user to this list.
                bundle.putBoolean("isListin", true);

                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rcy_message.setAdapter(adapter);
        title.setViewsOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs in onResume rather than onCreate, so read marks and deletions made on
        // the detail screen appear on return.
        presenter.getDbData();

    }

    @Override
    public MessageParesenter initPresenter() {
        return new MessageParesenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                // Uses the default back behaviour, which finishes this activity.
                onBackPressed();
                break;
            case R.id.tv_title_rigth:
                new ConfrimDilog.Builder(this).setImgid(R.mipmap.del_icon).setCallBack(callBack).setContent("是否删除该消息").setLeftBtnStr("取消").setRightBtnStr("确认").creat().show();
                break;
        }
    }

    ConfrimDilog.ConfrimCallBack callBack = new ConfrimDilog.ConfrimCallBack() {
        @Override
        public void affirm() {
            presenter.delAllMessage();
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void setData(List<Message> insertList) {
        loading.showContent();
        // Appends without clearing, so it adds to whatever setDbData last placed in mDatas.
        mDatas.addAll(insertList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDbData(List<Message> messages) {
        // mDatas is created in onCreate, so this check only matters for a call made before then.
        if (mDatas != null) {
            mDatas.clear();
        }
        presenter.setData();
        loading.showContent();
        // Replacing the contents instead of appending means repeated onResume calls do not
        // duplicate rows.
        mDatas.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        // Switches the loading layout to its empty state with a no-message image and text.
        loading.setEmptyImage(R.mipmap.nomessage_img);
        loading.setEmptyText("您还没有任何消息...");
        loading.showEmpty();
        // Passes false to the title's right-view toggle, the same view whose click opens the
        // delete-all prompt.
        title.setRight_tvshow(false);
    }
}

/*
 * Lists the user's bound credit cards in a swipe-menu RecyclerView, where each row has a
 * right-side delete item. Views are found in onViewCreated and configured in onActivityCreated. On
 * each resume the presenter is asked for the cards: loadData fills mdates, and noData shows the
 * LoadingLayout empty state. Swiping a row and tapping delete opens a confirmation dialog.
 * Confirming passes that card's sid to presenter.unBindCreaditCard.
 */
package com.norlalio.wkpay.ui.activity.bank.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.CreditInfo;
import com.norlalio.wkpay.ui.activity.bank.presenter.CreditCardPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.ICreditCardView;
import com.norlalio.wkpay.ui.fragment.BaseFragment;
import com.norlalio.wkpay.widget.ConfrimDilog1;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CreditCardListFragment extends BaseFragment<ICreditCardView, CreditCardPresenter> implements ICreditCardView {
    private SwipeMenuRecyclerView mRecyclerView;
    List<CreditInfo> mdates = new ArrayList<>();
    CommonAdapter<CreditInfo> adapter;
    /**
     * Holds the dialog so its own callbacks can dismiss it. They are built before the dialog
     * exists, but they can only fire after creat() has assigned this field and show() has been
     * called.
     */
    ConfrimDilog1 dilog1 = null;
    LoadingLayout loading;
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes first, so the row slides back whichever action was tapped.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            // The adapter position indexes mdates directly and is captured as final for use inside
            // the dialog callback.
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition();
            // Only the right menu is handled, which matches the creator below: it adds items to
            // the right side only.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                ConfrimDilog1.Builder builder = new ConfrimDilog1.Builder(getContext());
                builder.setD_title("信用卡管理");
                builder.setContent("确定要删除该收款卡吗");
                builder.setLeftBtnStr("取消");
                builder.setRightBtnStr("确定");
                builder.setCallBack(new ConfrimDilog1.ConfrimCallBack() {
                    @Override
                    public void affirm() {
                        dilog1.dismiss();
                        presenter.unBindCreaditCard(mdates.get(adapterPosition).getSid());
                    }

                    @Override
                    public void cancel() {
                        dilog1.dismiss();
                    }
                });
                dilog1 = builder.creat();
                dilog1.show();

            }

        }
    };

    /**
     * 侧滑菜单创建。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The dp_70 dimension is resolved to pixels for the delete button's width.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // MATCH_PARENT 表示和item的高相同。
            // 添加右侧的，如果不添加，则右侧不会出现菜单。

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()).setBackground(R.color.red)
                    .setImage(R.mipmap.del_icon_1)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        loading = (LoadingLayout) view.findViewById(R.id.loading1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so mRecyclerView is already assigned.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        // 设置监听器。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        adapter = new CommonAdapter<CreditInfo>(getContext(), R.layout.item_mybind_union_layout, mdates) {

            @Override
            protected void convert(ViewHolder holder, CreditInfo info, int position) {
                // Rows whose creState is -1 are not bound at all, so their views keep whatever a
                // recycled row showed before.
                if (info.getCreState() != -1) {
                    ImageView im_bank_icon = (ImageView) holder.getView(R.id.im_bank_icon);
                    TextView tv_car_name = (TextView) holder.getView(R.id.tv_car_name);
                    TextView tv_car_no = (TextView) holder.getView(R.id.tv_car_no);
                    TextView tv_car_type = (TextView) holder.getView(R.id.tv_car_type);
                    String car_number = info.getCreCardNo();
                    // Card numbers are masked with the same rule as the bank list. A 16-digit
                    // 6222021234567890 becomes 622202********7890; a 19-digit number keeps six
                    // leading and four trailing digits around eleven stars.
                    if (car_number.length() > 16) {
                        car_number = car_number.replaceAll("(\\d{6})\\d{9}(\\d{4})", "$1***********$2");
                    } else {
                        car_number = car_number.replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1********$2");
                    }
                    tv_car_no.setText(car_number);
                    // The icon is drawn in a circle, and bank_icon is shown until the image loads.
                    Glide.with(getContext()).load("http://cards.example/FastPay/" + info.getCreCardImg()).transform(new GlideCircleTransform(getContext())).placeholder(R.mipmap.bank_icon).into(im_bank_icon);
                    tv_car_name.setText(info.getCreBankName());
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after the user returns from a binding
        // screen.
        presenter.getMyBindCar();
    }

    @Override
    public CreditCardPresenter initPresenter() {
        return new CreditCardPresenter();
    }

    @Override
    public void loadData(List<CreditInfo> list) {
        // Switches LoadingLayout to the content view before the data is replaced, in case it was
        // showing the empty state.
        loading.showContent();
        mdates.clear();
        mdates.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        loading.setEmptyImage(R.mipmap.union_icon);
        loading.setEmptyText("亲您还没有绑定银行卡，请绑定");
        loading.showEmpty();
    }

}

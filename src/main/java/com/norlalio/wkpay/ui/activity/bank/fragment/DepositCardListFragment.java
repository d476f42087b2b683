/*
 * Shows the user's bound deposit cards in a swipeable list and lets them choose the default
 * settlement card or remove another card. onViewCreated finds the list and loading views, then
 * onActivityCreated sets up the layout, listeners and adapter before asking the presenter for
 * data, so the adapter exists by the time setdata or noBankCar is called back. Tapping a row, or
 * its right-side delete button, opens a confirmation dialog held in the shared dilog1 field, and
 * only a confirm hands the card to the presenter. Cards with b_type 1 count as the default, and
 * both actions are refused for them.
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

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.ui.activity.bank.presenter.MyBankPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IMyBankView;
import com.norlalio.wkpay.ui.fragment.BaseFragment;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.ConfrimDilog1;
import com.norlalio.wkpay.widget.LoadingLayout;
import com.norlalio.wkpay.widget.RecycleViewDivider;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DepositCardListFragment extends BaseFragment<IMyBankView, MyBankPresenter> implements IMyBankView {

    private SwipeMenuRecyclerView mRecyclerView;
    
    /**
     * Backing list shared with the adapter. setdata replaces its contents in place, so the adapter
     * keeps reading the same list object and click positions index straight into it.
     */
    List<MyBankInfo> mDatas = new ArrayList<>();
    CommonAdapter<MyBankInfo> adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit_card_list,container,false);
    }
    LoadingLayout loading;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up here, but the list is configured only in onActivityCreated,
        // which relies on these fields already being set.
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
     loading = (LoadingLayout) view.findViewById(R.id.loading);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使用默认的布局管理器。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),LinearLayoutManager.VERTICAL));

        // 设置Item点击监听。
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);

        // 设置Item侧滑菜单。
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 设置Item侧滑菜单的点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter = new CommonAdapter<MyBankInfo>(getContext(),R.layout.item_bank_list_layout,mDatas){
            @Override
            protected void convert(ViewHolder holder, MyBankInfo cc, int position) {

              ImageView icon = (ImageView) holder.getView(R.id.im_bank_icon);
              TextView name =(TextView)  holder.getView(R.id.tv_bank_name);
              TextView no =(TextView)  holder.getView(R.id.tv_bank_no);
              TextView tvBankType =(TextView)  holder.getView(R.id.item_tv_bank_type);
              // Each row's bank logo is fetched by appending the card's img value to a fixed base
              // address.
              Glide.with(getContext())
                        .load("http://pay.example/FastPay/" + cc.getImg())
                        .into(icon);
               name.setText(cc.getB_account());
                // b_type 1 marks the default settlement card. The label is cleared otherwise
                // because a recycled row can still carry the previous card's text.
                if (cc.getB_type()==1)
                {
                    tvBankType.setText("(默认结算卡)");
                }else
                {
                    tvBankType.setText("");
                }

               // Numbers longer than 16 characters are masked with a 6-9-4 digit pattern and
               // others with 6-6-4, keeping the first six and last four digits. For
               // 6222021234567890123 the shown text starts with 622202 and ends with 0123, with
               // stars between. A number that fits neither pattern is shown as stored, since
               // replaceAll changes nothing when there is no match.
               no.setText(  cc.getB_card().length() >16? cc.getB_card().replaceAll("(\\d{6})\\d{9}(\\d{4})","$1***********$2"):cc.getB_card().replaceAll("(\\d{6})\\d{6}(\\d{4})","$1********$2"));



            }
        };


        mRecyclerView.setAdapter(adapter);
        
        // Loading starts only after the adapter is attached, so the presenter's callback can fill
        // the list at once.
        presenter.initData();

    }

    /**
     * Item的点击监听。
     */
    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // position is used directly as an index into mDatas, which holds because the adapter
            // draws exactly that list with no extra rows.
            if (mDatas.get(position).getB_type()==1)
            {
                T.showShort(getContext(),"已是默认结算卡不需要设置");
            }else
            {
                ConfrimDilog1.Builder builder = new ConfrimDilog1.Builder(getContext() );
                builder.setD_title("储蓄卡管理");
                builder.setContent("确认将默认收款卡改为此卡吗");
                builder.setLeftBtnStr("取消");
                builder.setRightBtnStr("确定");
                final int finalPosition = position;
                // dilog1 is assigned just below, before show, so by the time either button fires
                // the field refers to this dialog.
                builder.setCallBack(new ConfrimDilog1.ConfrimCallBack() {
                    @Override
                    public void affirm() {
                        dilog1.dismiss();
                        presenter.setDefaBindCar(mDatas.get(finalPosition));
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
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作前先关闭菜单。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right-side menu has an item, the delete button, so only that direction
            // leads to an action.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (mDatas.get(adapterPosition).getB_type()==1)
                {
                    T.showShort(getContext(),"默认结算银行卡不能删除");
                }else
                {
                    ConfrimDilog1.Builder builder = new ConfrimDilog1.Builder(getContext() );
                    builder.setD_title("储蓄卡管理");
                    builder.setContent("确定要删除该收款卡吗");
                    builder.setLeftBtnStr("取消");
                    builder.setRightBtnStr("确定");
                    builder.setCallBack(new ConfrimDilog1.ConfrimCallBack() {
                        @Override
                        public void affirm() {
                            dilog1.dismiss();
                            // The presenter gets the card's id, not its row position.
                            presenter.unBingMyBank(mDatas.get(adapterPosition).getId());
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
        }
    };
    /**
     * Shared by the set-default and delete flows. Each new dialog overwrites it, and the callbacks
     * read it when a button is pressed, not when they are built.
     */
    ConfrimDilog1 dilog1 = null;
    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Every row gets the same single red delete item, as wide as the dp_70 dimension and
            // as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                   .setBackground(R.color.red)
                    .setImage(R.mipmap.del_icon_1)
                   .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。

        }
    };

    @Override
    public void setdata(List<MyBankInfo> bankInfos) {
        loading.showContent();

        mDatas.clear();
        mDatas.addAll(bankInfos);
        adapter.notifyDataSetChanged();
        // With one card or none, item swiping is turned off for the whole list.
        if (mDatas.size()<=1)
        mRecyclerView.setItemViewSwipeEnabled(false);
    }

    @Override
    public void noBankCar() {
        // Shown instead of the list when the presenter reports no bound cards, with a prompt to
        // bind one.
        loading.setEmptyImage(R.mipmap.union_icon);
        loading.setEmptyText("亲您还没有绑定银行卡，请绑定");
        loading.showEmpty();
    }

    @Override
    public MyBankPresenter initPresenter() {
        return new MyBankPresenter();
    }
}

/*
 * Shows the home screen, with a banner carousel, three menu grids, an unread-message marker and
 * five shortcut views, and sends each tap to the right screen. onViewCreated finds the views, asks
 * the presenter for its first data and wires the shortcuts, and onStart asks for banners again
 * each time the fragment starts. The presenter answers through the IIndexView callbacks. Each of
 * those builds a fresh adapter and item listener over the list it is given. Taps are checked first
 * with LoginUtil.checkLogin or checkAccount, and then open another activity. Both the taps and the
 * menus read the shared Config.USERINFO, which may be null.
 */
package com.norlalio.wkpay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.IndexMenuBean;
import com.norlalio.wkpay.presenter.IndexPresenter;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.gathering.NewGatheringActivity;
import com.norlalio.wkpay.ui.activity.gathering.PaymentCodeActivity;
import com.norlalio.wkpay.ui.activity.gathering.ScanCodeActivity;
import com.norlalio.wkpay.ui.activity.message.MessageListActivity;
import com.norlalio.wkpay.ui.activity.myshop.CreateShopActivity;
import com.norlalio.wkpay.ui.activity.myshop.MyShopInfoActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeShareActivity;
import com.norlalio.wkpay.ui.activity.wallet.MyWalletActivity;
import com.norlalio.wkpay.ui.gude.PromotionGuideActivity;
import com.norlalio.wkpay.ui.view.IIndexView;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.List;

/**
 * Plays two roles: it receives the presenter's data through the IIndexView callbacks, and it
 * handles clicks for the five shortcut views through a single onClick that switches on the view
 * id.
 */
public class IndexFragment extends BaseFragment<IIndexView, IndexPresenter> implements View.OnClickListener, IIndexView {
    private TextView tv_quickcollection;
    private TextView tv_paymentcode;
    private TextView tv_generalize;
    private GridView index_menu_gr;
    /**
     * There is one adapter per grid, and each callback replaces its adapter whenever new data
     * arrives. Nothing keeps or merges the earlier list.
     */
    private CommonAdapter<IndexMenuBean> commonAdapter;
    private CommonAdapter<IndexMenuBean> commonAdapter1;
    ImageView im_hit;
    FrameLayout my_center_open;
    ImageView im_message;
    ScrollView scrollView;
    LinearLayout ll_financial_service;
    GridView index_menu_gr1;
    private CommonAdapter<IndexMenuBean> commonAdapter2;
    private Integer images[] = {R.mipmap.ban1, R.mipmap.ban2};
    GridView index_menu_gr2;
    Banner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view lookups come before the presenter calls below. A view callback that reaches a
        // field that is still null would throw.
        tv_quickcollection = (TextView) view.findViewById(R.id.tv_quickcollection);
        banner = (Banner) view.findViewById(R.id.banner);
        index_menu_gr2 = (GridView) view.findViewById(R.id.index_menu_gr2);
        im_hit = (ImageView) view.findViewById(R.id.im_hit);
        tv_paymentcode = (TextView) view.findViewById(R.id.tv_paymentcode);
        tv_generalize = (TextView) view.findViewById(R.id.tv_generalize);
        index_menu_gr = (GridView) view.findViewById(R.id.index_menu_gr);
        im_message = (ImageView) view.findViewById(R.id.im_message);
        my_center_open = (FrameLayout) view.findViewById(R.id.my_center_open);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        index_menu_gr1 = (GridView) view.findViewById(R.id.index_menu_gr1);
        ll_financial_service = (LinearLayout) view.findViewById(R.id.ll_financial_service);
        tv_quickcollection = (TextView) view.findViewById(R.id.tv_quickcollection);

        // These three requests run once per view creation, so the menus are not reloaded when the
        // fragment is only stopped and started again.
        presenter.initData();
        presenter.getLifeServiceData();
        presenter.getIndexMenu();


        // The five listeners all point to this fragment. onClick tells them apart by id, so a new
        // shortcut needs both a listener here and a case there.
        tv_paymentcode.setOnClickListener(this);
        tv_generalize.setOnClickListener(this);
        my_center_open.setOnClickListener(this);
        im_message.setOnClickListener(this);
        tv_quickcollection.setOnClickListener(this);
        // Scrolls the page back to the top, so a recreated view does not open at an old scroll
        // position.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The banners are requested here rather than in onViewCreated, so they refresh each time
        // the fragment becomes visible again.
        presenter.getbanner();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public IndexPresenter initPresenter() {
        // Returns a new IndexPresenter on every call, with no state carried over from an earlier
        // one.
        return new IndexPresenter();
    }

    @Override
    public void setmenuData(final List<IndexMenuBean> mdatas) {
        // Each cell shows the bean's icon resource and name, using the same row layout as the
        // life-service grid.
        commonAdapter = new CommonAdapter<IndexMenuBean>(getContext(), R.layout.item_index_menu_layout, mdatas) {
            @Override
            protected void convert(ViewHolder holder, IndexMenuBean bean, int position) {
                TextView textView = (TextView) holder.getView(R.id.item_menu_tv_name);
                ImageView imageView = (ImageView) holder.getView(R.id.item_menu_icon);
                imageView.setImageResource(bean.getImgId());
                textView.setText(bean.getName());
            }
        };
        index_menu_gr.setAdapter(commonAdapter);
        index_menu_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same list that the adapter draws, so row n always
                // maps to mdatas.get(n).
                IndexMenuBean bean = mdatas.get(position);
                Intent intent;
                // The two fixed names open a web page with no login check. Every other name falls
                // to the default branch and is checked with checkLogin first.
                switch (bean.getName()) {
                    case "我要贷款":
                        // The user's id is passed as sid, or an empty string when Config.USERINFO
                        // is null, so the page still opens when nobody is logged in.
                        String url = "https://app.example/FastPay/appreciation/pre_loan_index?sid=" + (Config.USERINFO != null ? Config.USERINFO.getId() : "") + "&partnerId=" + 7;
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        break;
                    case "办信用卡":
                        String url1 = "https://app.example/FastPay/appreciation/pre_creditCard_index?sid=" + (Config.USERINFO != null ? Config.USERINFO.getId() : "") + "&partnerId=" + 7;
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url1);
                        break;
                    default:
                        // A result of 0 opens the login screen, 1 shows the waiting dialog, 2
                        // opens the authentication options, and any other value opens the bean's
                        // tag URL. Each of these branches returns, so the shared start after the
                        // switch runs only for the two fixed names.
                        switch (LoginUtil.checkLogin(getContext())) {
                            case 0:
                                intent = new Intent(getContext(), LoginActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                return;
                            case 1:
                                ToastShow.showCustomDialog("正在等待审核,请稍后....", getContext());
                                return;
                            case 2:
                                intent = new Intent(getContext(), AuthenticationOptionActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                return;
                            default:
                                intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", bean.getTagUrl());
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                return;
                        }

                }
                // Reached only through a break, where intent has already been assigned to the web
                // view with its url extra.
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

        });

    }


    @Override
    public void setBanner(final List<com.norlalio.wkpay.model.Banner> banners) {
        // The style, loader, animation, autoplay, delay and indicator are set again on each
        // delivery. They must all come before start() at the end, which begins playback with them
        // in place.
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        // The model list itself is handed to the banner and then read by GlideImageLoader. The
        // click handler below indexes this same list.
        banner.setImages(banners);
        // For example, a tap on the first slide gives position 1, so banners.get(0) is read. A
        // slide whose URL is null or empty ignores the tap, because TextUtils.isEmpty is true for
        // both.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner positions are 1-based
                if (!TextUtils.isEmpty(banners.get(position - 1).getB_url())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", banners.get(position - 1).getB_url());
                    startActivity(intent);
                }

            }
        });

        // Called last, after the images and the click listener are set.
        banner.start();
    }

    @Override
    public void setMessgaeHit(boolean hasUnreadMessage) {
        // GONE, not INVISIBLE, so the marker takes no space when there is nothing unread.
        if (hasUnreadMessage) {
            im_hit.setVisibility(View.VISIBLE);
        } else {
            im_hit.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFinancialServicehide() {
        // Hides the whole financial-service section. No code in this class makes it visible again.
        ll_financial_service.setVisibility(View.GONE);
    }

    @Override
    public void setLifeService(final List<IndexMenuBean> mdatas) {
        // The second grid uses the same row binding as the first. Its tap handling differs,
        // because no name bypasses the login check here.
        commonAdapter1 = new CommonAdapter<IndexMenuBean>(getContext(), R.layout.item_index_menu_layout, mdatas) {
            @Override
            protected void convert(ViewHolder holder, IndexMenuBean bean, int position) {
                TextView textView = (TextView) holder.getView(R.id.item_menu_tv_name);
                ImageView imageView = (ImageView) holder.getView(R.id.item_menu_icon);
                imageView.setImageResource(bean.getImgId());
                textView.setText(bean.getName());
            }
        };
        index_menu_gr1.setAdapter(commonAdapter1);
        index_menu_gr1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexMenuBean bean = mdatas.get(position);
                Intent intent;
                // Every item goes through checkLogin, with the same four outcomes as the default
                // branch in setmenuData. Here the branches break instead of returning, because
                // nothing follows the switch.
                switch (LoginUtil.checkLogin(getContext())) {
                    case 0:
                        intent = new Intent(getContext(), LoginActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", getContext());
                        break;
                    case 2:
                        intent = new Intent(getContext(), AuthenticationOptionActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    default:
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", bean.getTagUrl());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                }
            }
        });
    }


    @Override
    public void setIndexMenuRootData(final List<IndexMenuBean> indexmenus) {
        // The root menu uses its own row layout, which adds a description line under the name.
        commonAdapter2 = new CommonAdapter<IndexMenuBean>(getContext(), R.layout.item_menu_root_layout, indexmenus) {
            @Override
            protected void convert(ViewHolder holder, IndexMenuBean bean, int postion) {
                ImageView imageView = (ImageView) holder.getView(R.id.im_left_gude);
                TextView title = (TextView) holder.getView(R.id.tv_item_menu_name);
                TextView des = (TextView) holder.getView(R.id.tv_item_menu_desc);

                imageView.setImageResource(bean.getImgId());
                title.setText(bean.getName());
                des.setText(bean.getDesc());
            }
        };
        index_menu_gr2.setAdapter(commonAdapter2);
        index_menu_gr2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexMenuBean bean = indexmenus.get(position);
                // Only a checkAccount result of 1024 opens a screen. Any other result leaves the
                // tap with no effect in this listener.
                switch (checkAccount()) {
                    case 1024:
                        Intent intent = null;
                        switch (bean.getName()) {
                            case "我要收款":
                                intent = new Intent(getActivity(), NewGatheringActivity.class);
                                break;
                            case "我的店铺":
                                // Opens CreateShopActivity when no user is loaded or the shop id
                                // is 0, and MyShopInfoActivity otherwise. For example, a user with
                                // shop id 12 goes to MyShopInfoActivity.
                                if (Config.USERINFO == null || Config.USERINFO.getShopId() == 0) {
                                    intent = new Intent(getActivity(), CreateShopActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), MyShopInfoActivity.class);
                                }

                                break;
                            case "赚钱指南":
                                intent = new Intent(getActivity(), PromotionGuideActivity.class);
                                break;
                            case "我的钱包":
                                intent = new Intent(getActivity(), MyWalletActivity.class);
                                break;
                        }
                        // The transition is applied right after starting the activity, as in every
                        // other branch, so all screens slide in the same way.
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // checkAccount runs once per click, before the id switch, and the result is shared by all
        // five cases.
        int login = checkAccount();
        switch (v.getId()) {
            case R.id.my_center_open:
                // The personal center also accepts a result of 1, while the other four shortcuts
                // need 1024. Even then, a null Config.USERINFO sends the user to login.
                if (login == 1024 || login == 1) {
                    if (Config.USERINFO == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ((HomeActivity) getActivity()).open_mycenter();
                    }

                }
                break;
            case R.id.im_message:
                if (login == 1024) {
                    // A result of 1024 alone is not enough. Without a loaded user, the tap opens
                    // login instead of the message list.
                    if (Config.USERINFO == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        startActivity(new Intent(getContext(), MessageListActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.tv_quickcollection:
                if (login == 1024) {
                    startActivity(new Intent(getActivity(), NewGatheringActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.tv_paymentcode:
                if (login == 1024) {
                    startActivity(new Intent(getActivity(), PaymentCodeActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.tv_generalize:
                if (login == 1024) {
                    if (Config.USERINFO == null) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        // The authentication value is compared as a string. "3" or "4" open the
                        // share page, "1" shows the waiting dialog, and anything else opens the
                        // authentication options; for example, 2 opens the authentication options.
                        if (!String.valueOf(Config.USERINFO.getU_authentication()).equals("3") && !String.valueOf(Config.USERINFO.getU_authentication()).equals("4")) {
                            if (String.valueOf(Config.USERINFO.getU_authentication()).equals("1")) {
                                ToastShow.showCustomDialog("正在等待审核,请稍后....", getContext());
                            } else {
                                startActivity(new Intent(getActivity(), AuthenticationOptionActivity.class));
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        } else {
                            startActivity(new Intent(getActivity(), PopularizeShareActivity.class));
                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                }
                break;
        }
    }

    /**
     * PermissionGen calls this by reflection through the annotation when request code 100 is
     * granted. It opens the code scanner.
     */
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        startActivity(new Intent(getActivity(), ScanCodeActivity.class));
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Runs on a denial for request code 100, and only shows a short toast. No screen is
        // opened.
        Toast.makeText(getContext(), "获取相机权限失败,此功能不可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed on to PermissionGen.onRequestPermissionsResult together
        // with this fragment; none is handled here directly.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}

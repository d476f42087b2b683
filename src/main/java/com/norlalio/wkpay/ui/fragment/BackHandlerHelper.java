/*
 * Routes a back press down through fragments. A FragmentManager's fragments are asked from last to
 * first, and only a fragment that is visible, has its user-visible hint set and implements
 * FragmentBackHandler gets its onBackPressed called. If none of them handles it, the manager's own
 * back stack is popped instead. The Fragment and FragmentActivity overloads pick the child or the
 * support manager, while the ViewPager overload asks only the current page. A true result means
 * the press was consumed.
 */
package com.norlalio.wkpay.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 把返回键分发给实现了 FragmentBackHandler 的子 Fragment; 返回 true 表示已处理
 */
public class BackHandlerHelper {

    /**
     * 先交给可见的子 Fragment 处理, 都不处理时弹出 Fragment 回退栈
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            // Walking from last to first gives the most recently added fragment the first chance.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (isFragmentBackHandled(fragments.get(i))) {
                    return true;
                }
            }
        }
        // Popping the back stack also counts as handled, so the caller's default back action is
        // skipped.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity fragmentActivity) {
        return handleBackPress(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * ViewPager 中当前页的 Fragment 处理返回键
     */
    public static boolean handleBackPress(ViewPager viewPager) {
        if (viewPager == null) {
            return false;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return false;
        }
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment;
        if (adapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) adapter).getItem(currentItem);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(currentItem);
        } else {
            // Any other adapter type gives a null fragment, which isFragmentBackHandled treats as
            // not handled.
            fragment = null;
        }
        return isFragmentBackHandled(fragment);
    }

    /**
     * 可见且实现了 FragmentBackHandler 的 Fragment 是否处理了返回键
     */
    public static boolean isFragmentBackHandled(Fragment fragment) {
        // The checks short-circuit in this order, so onBackPressed runs only on a fragment that
        // passed every visibility check and the interface check.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}

// Stand-in for youth5201314 banner 1.4.9 (com.youth.banner:banner) listener.OnBannerClickListener, not served by Maven Central.
package com.youth.banner.listener;

/**
 * 旧版点击监听：position 从 1 开始。
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

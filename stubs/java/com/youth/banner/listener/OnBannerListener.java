// Stand-in for the youth Banner library's OnBannerListener: told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}

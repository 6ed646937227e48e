// Small working replacement for the youth Banner's click listener, written from this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

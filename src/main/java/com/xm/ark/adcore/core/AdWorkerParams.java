package com.xm.ark.adcore.core;

import android.view.ViewGroup;

/**
 * Options of an {@link AdWorker}: the container a flow/banner ad is shown in.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}

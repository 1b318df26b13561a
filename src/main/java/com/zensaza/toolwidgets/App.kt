package com.zensaza.toolwidgets

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.xm.ark.adcore.core.AdSdk

/**
 * Sets the app going: utilcode, Universal Image Loader and the ad SDK.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        AdSdk.init(this)
    }
}

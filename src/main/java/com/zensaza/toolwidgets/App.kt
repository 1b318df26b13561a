package com.zensaza.toolwidgets

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.test.rommatch.util.AppContext

/**
 * Sets the app going: AppContext, utilcode and Universal Image Loader.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.getInstance().init(this)
        Utils.init(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}

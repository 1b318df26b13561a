package com.zensaza.toolwidgets

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * Sets the app going: utilcode and Universal Image Loader.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}

/*
 * Gives each IAdListenerExt callback an empty body, so a subclass overrides only the ad events it
 * needs and the rest do nothing.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * Description : 这个类的空方法都会是业务方需要实现的。
 */

open class SimpleAdListenerExt : IAdListenerExt {
    override fun onRewardFinish() {
    }

    override fun onVideoFinish() {
    }

    override fun onSkippedVideo() {
    }

    override fun onStimulateSuccess() {
    }

    override fun onAdFailed(msg: String?) {

    }

    override fun onAdLoaded() {

    }

    override fun onAdShowed() {

    }

    /**
     * There are two onAdShowFailed overloads, one with an ErrorInfo and one without, and neither
     * calls the other, so a subclass may need to override both.
     */
    override fun onAdShowFailed(errorInfo: ErrorInfo?) {

    }

    override fun onAdShowFailed() {

    }

    override fun onAdClosed() {

    }

    override fun onAdClicked() {

    }
}

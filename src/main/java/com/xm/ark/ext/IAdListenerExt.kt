/*
 * Callbacks for an ad's life: loading, showing, clicking, closing and failing, plus a rewarded
 * video's finish, skip and reward. onAdShowFailed comes with or without error info.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.bean.ErrorInfo

/**
 * Description : 广告回调
 */
interface IAdListenerExt {
    fun onRewardFinish()

    fun onVideoFinish()

    fun onSkippedVideo()

    fun onStimulateSuccess()

    fun onAdFailed(msg: String?)

    fun onAdLoaded()

    fun onAdShowed()

    fun onAdShowFailed(errorInfo: ErrorInfo?)

    fun onAdShowFailed()

    fun onAdClosed()

    fun onAdClicked()
}

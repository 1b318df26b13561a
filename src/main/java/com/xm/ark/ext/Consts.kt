/*
 * Holds string constants for the package, named as a tag, test and release URLs, app keys, a
 * preference name and many preference keys. Each value comes from a call to AppLog.decode, made
 * once when the Consts object is first initialized, and @JvmField exposes it as a plain static
 * field so Java callers read it without a getter.
 */
package com.xm.ark.ext

import com.xmiles.step_xmiles.AppLog

/**
 * Description : 常量类
 */

object Consts {
    @JvmField val TAG = AppLog.decode("")

    /**
     * URL_TEST and URL_RELEASE are kept as separate values, and nothing in this object chooses
     * between them.
     */
    @JvmField val URL_TEST = AppLog.decode("")
    @JvmField val URL_RELEASE = AppLog.decode("")
    @JvmField val DEFAULT_SHUMENG_APPKEY = AppLog.decode("")
    @JvmField val ALI_SECURITY_APPKEY = AppLog.decode("")
    @JvmField val SP_NAME = AppLog.decode("")


    @JvmField val KEY_IP_ADDRESS = AppLog.decode("")
    @JvmField val KEY_GYROSCOPE_CHANGED = AppLog.decode("")
    @JvmField val KEY_HAS_TWINS_APP = AppLog.decode("")

    @JvmField val KEY_SHUMENG_JSON = AppLog.decode("")

    /**
     * The KEY_IS_ fields are only key strings named for device states, and this object stores none
     * of the states themselves.
     */
    @JvmField val KEY_IS_ROOT = AppLog.decode("")
    @JvmField val KEY_IS_ACCESSIBILITY_ENABLED = AppLog.decode("")
    @JvmField val KEY_IS_USB_DEBUG_SETTING = AppLog.decode("")
    @JvmField val KEY_IS_SIM_CARD_READY = AppLog.decode("")
    @JvmField val KEY_IS_XPOSED_EXIST = AppLog.decode("")
    @JvmField val KEY_IS_WIFI = AppLog.decode("")
    @JvmField val KEY_IS_PHONE_EMULATOR = AppLog.decode("")
    @JvmField val KEY_IS_VPN_CONNECTED = AppLog.decode("")


    /**
     * These keys are named for query times, reward video counts, black and white lists and risk
     * info, but no limit or check is applied in this object.
     */
    @JvmField val KEY_LAST_QUERY_TIME = AppLog.decode("")
    @JvmField val KEY_REWARD_VIDEO_LIMIT_COUNT = AppLog.decode("")
    @JvmField val KEY_CURRENT_REWARD_VIDEO_COUNT = AppLog.decode("")
    @JvmField val KEY_BLACK = AppLog.decode("")

    @JvmField val KEY_WHITE = AppLog.decode("")
    @JvmField val KEY_USER_RISK_INFO = AppLog.decode("")

    @JvmField val KEY_REWARD_VIDEO_AD_POSITION_ARRAY = AppLog.decode("")
    @JvmField val KEY_LOCAL_EMULATOR_STATUS1 = AppLog.decode("")
    @JvmField val KEY_LOCAL_EMULATOR_STATUS2 = AppLog.decode("")

}

package com.xm.ark.adcore.ad.listener;

import com.xm.ark.ext.SimpleAdListenerExt;

/**
 * An ad's events; every callback does nothing unless overridden.
 */
public class AdEventListener extends SimpleAdListenerExt {
}

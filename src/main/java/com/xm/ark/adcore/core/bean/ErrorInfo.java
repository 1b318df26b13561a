package com.xm.ark.adcore.core.bean;

/**
 * Why an ad could not be shown.
 */
public class ErrorInfo {
}

package com.xm.ark.base.common.ad;

/**
 * Doubles the reward that the reward dialog shows, answering the listener.
 */
public interface IGeneralDialogDoubleRequest {
    void doRequest(IDoubleListener listener);
}

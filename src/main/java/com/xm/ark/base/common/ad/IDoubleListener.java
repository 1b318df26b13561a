package com.xm.ark.base.common.ad;

/**
 * Answer of a double request: the new reward, or why it failed.
 */
public interface IDoubleListener {
    void onSuccess(int newReward);

    void onFail(String errorMessage);
}

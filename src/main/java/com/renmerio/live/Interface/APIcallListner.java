/*
 * Callback pair that reports an API call's outcome, each with a result code.
 */
package com.renmerio.live.Interface;

public interface APIcallListner {

    void onSuccess(String result,int resultCode);
    void onFail(final Object msg,int resultCode);
}

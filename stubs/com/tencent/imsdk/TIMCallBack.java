// Stand-in for the IM SDK's TIMCallBack: the result of an IM request without data.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}

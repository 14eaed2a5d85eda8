// Stand-in for the Tencent QQ SDK: the listener through which a QQ call answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

// Stand-in for Tencent QQ SDK's IUiListener: told how a QQ share ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}

// Stand-in for Tencent QQ SDK's IUiListener (not served by any registry here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

// Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener): the callback the app hands to
// login, user-info and share calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

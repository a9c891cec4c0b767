// Stand-in for com.hzy.lib7z.IExtractCallback (un7zip): the end of one extraction.
package com.hzy.lib7z;

public interface IExtractCallback {
    void onError(int errorCode, String message);

    void onSucceed();
}

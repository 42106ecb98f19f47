/*
 * Receives the compressed file list, or an error message from compression.
 */
package com.telvinix.university.qiniu;

public interface ZipCallBack<T> {
    void onFinish(T result);

    void onError(String msg);
}

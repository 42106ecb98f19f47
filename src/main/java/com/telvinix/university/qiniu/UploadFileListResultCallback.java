/*
 * Reports a batch's start, progress with finished count, result or failure.
 */
package com.telvinix.university.qiniu;

public interface UploadFileListResultCallback<T> {

    void onSuccess(T object);

    void onFailure(String errorMessage, int errorCode);


    void onProgress(int progress, int pos);

    void onStart();
}

/*
 * Reports one file upload: returned remote key, failure status, or progress percent.
 */
package com.telvinix.university.qiniu;

public interface UploadFileResultCallback {

    void onSuccess(Object object, String token);

    void onFailure(String errorMessage, int errorCode);


    void onProgress(int progress);
}

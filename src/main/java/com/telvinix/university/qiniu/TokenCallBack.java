/*
 * Delivers fetched tokens; the upload manager only invokes getUploadTypeToken.
 */
package com.telvinix.university.qiniu;

public interface TokenCallBack {
    void getMsgDownLoadToken(Object imgMsg, String token);

    void getUploadTypeToken(String type, String token);
}

package com.telvinix.university.qiniu;

/**
 * Reports the outcome of saving a file; errorType gives the failure category.
 */
public interface OnSaveFileCallBack {

    /**
     * 保存文件失败
     *
     * @param errorType
     * @param msg
     */
    void onFailure(int errorType, String msg);

    /**
     * 保存文件成功
     *
     * @param sdCardPath
     */
    void onSaveSuccess(String sdCardPath);
}

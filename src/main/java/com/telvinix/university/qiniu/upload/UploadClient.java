/*
 * Contract for an upload backend that handles items of type T: Task calls uploadData on a pool
 * thread, and listener registration is forwarded here. The string constants name media kinds.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;

/**
 *
 * 描述:
 * 定制上传方式，可对接不同的第三方
 *
 */
public interface UploadClient<T> {

    //音频
    public final static String MEDIA_TYPE_AUDIO = "audio";

    //视频
    public final static String MEDIA_TYPE_VIDEO = "video";

    //图片
    public final static String MEDIA_TYPE_IMAGE = "image";

    //app日志
    public final static String MEDIA_TYPE_APPLOG = "applog";


    //压缩文件
    public void compressor(Context context, ICompress<String> listener);
    //上传文件
    public void uploadData(T bean);

    //上传错误
    public void reportError(T bean);

    public void registerListener(IUploadListener listener);
}

package com.telvinix.university;

import android.os.Environment;

import java.io.File;

/**
 * 全局路径常量
 */
public class TheValueOnAll {
    /**
     * 应用在 SD 卡上的根目录，以分隔符结尾，其下有 image、audio 等子目录
     */
    public static final String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "university" + File.separator;
    /**
     * 课程下载目录
     */
    public static final String SD_FILE_PATH = SD_ROOT_PATH + "download" + File.separator;
    /**
     * 保存到相册的图片目录
     */
    public static final String SD_SAVE_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "university";
}

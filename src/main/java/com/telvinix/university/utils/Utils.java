/*
 * Static helpers for chat conversation ids, generated file names, saving images to external
 * storage, creating and clearing directories, showing HTML in a WebView, looking up running
 * services, and styling text with spans. Both image-saving paths run on a new thread. onSaveBitmap
 * compresses a Bitmap to JPEG and calls OnSaveFileCallBack on that background thread. savePicture
 * fetches the image through Glide's download cache, copies it with copyFile, registers it with
 * updateMediaStore, and posts its callback to the main thread. The span helpers return null when
 * nothing matches, so callers must check the result.
 */
package com.telvinix.university.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.qiniu.OnSaveFileCallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Utils {

    /**
     * 生成会话Id
     */
    public static String createConversationId(int rId, int sId) {
        String conversationId;
        if (rId > sId) {
            conversationId = sId + "-" + rId;
        } else {
            conversationId = rId + "-" + sId;
        }
        return conversationId;
    }

    /**
     * 以当前时间的md5值加上各规则后缀生成文件名
     */
    public static String generateMd5FileName(String... rules) {
        StringBuffer nameInServer = new StringBuffer("");
        Md5FileNameGenerator md5FileName = new Md5FileNameGenerator();
        nameInServer.append(md5FileName.generate(System.currentTimeMillis() + ""));
        if (rules != null && rules.length > 0) {
            for (String ruleStr : rules) {
                nameInServer.append("_" + ruleStr);
            }
        }

        MyLog.e("devlog", "md5FileName::: " + nameInServer);
        return nameInServer.toString();
    }

    /**
     * 存储图片
     * onSaveBitmap
     */
    public static void onSaveBitmap(final Bitmap mBitmap, final Context context, final String filename, @NotNull final OnSaveFileCallBack callBack) {
        if (mBitmap == null || context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String photoPath = TheValueOnAll.SD_ROOT_PATH + "image";
                File destDir = new File(photoPath);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                File file = new File(destDir, filename);
                try {
                    // If the file already exists, createNewFile returns false and the stream below
                    // overwrites it.
                    boolean r = file.createNewFile();
                    MyLog.print("----method createNewFile() result==" + r);
                    FileOutputStream fOut = new FileOutputStream(file);
                    // 100 is the highest JPEG quality; the result tells whether encoding succeeded
                    // and decides which callback fires.
                    boolean result = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    MyLog.print("----method mBitmap.compress() result==" + result);

                    fOut.flush();
                    fOut.close();
                    if (result) {
                        callBack.onSaveSuccess(file.getAbsolutePath());
                    } else {
                        callBack.onFailure(-1, "save failed");
                    }


                    // The scan broadcast targets the saved file and is sent even when
                    // compression failed.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    MyLog.print("-----------uri==" + uri);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException reports failure with code -1, and the media scan broadcast is
                    // not sent.
                    callBack.onFailure(-1, e.toString());
                }
            }
        }).start();
        MyLog.print("----method onSaveBitmap() end-----------");
    }

    /**
     * An empty url returns without calling callBack. The extension depends on originalFile:
     * "a.gif" becomes "a.gif.gif" and "photo" becomes "photo.jpg".
     */
    public static void savePicture(final Context context, final String url, final String originalFile,
                                   final OnSaveFileCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            MyLog.print("savePicture 图片地址不能为空");
            return;
        }
        new Thread(() -> {
            StringBuilder fileName = new StringBuilder(originalFile);
            if (originalFile.endsWith(".gif")) {
                fileName.append(".gif");
            } else {
                fileName.append(".jpg");
            }
            String photoPath = TheValueOnAll.SD_SAVE_IMAGE_PATH + File.separator;
            MyLog.print("----method onSaveBitmap() photoPath==" + photoPath);
            File destDir = new File(photoPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            File desFile = new File(destDir, fileName.toString());
            try {
                if (!desFile.exists()) {
                    boolean r = desFile.createNewFile();
                    MyLog.print("----method createNewFile() result==" + r);
                }

                // future.get() below blocks until Glide has the original-size file in its cache,
                // which is why this runs off the main thread.
                FutureTarget<File> future = Glide.with(context).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                String cacheFilepath = future.get().getAbsolutePath();

                // If the cached file does not exist, copyFile writes nothing and the flow goes on
                // to the media update.
                copyFile(cacheFilepath, desFile);
                updateMediaStore(context, desFile);
                // The callback is posted to the main looper so receivers can update views
                // directly.
                new Handler(Looper.getMainLooper()).post(() -> callBack.onSaveSuccess(desFile.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the download, copy or media update is reported as code -1
                // with the exception text.
                new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure(-1, e.toString()));
            }
        }).start();
        MyLog.print("----method onSaveBitmap() end-----------");
    }

    /**
     * 复制单个文件
     *
     * @param originalPath String 原文件路径
     * @param targetFile   File 复制后的文件
     * @throws IOException
     */
    static void copyFile(String originalPath, File targetFile)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1. A missing source returns without error
        // and leaves targetFile as it was.
        File origFile = new File(originalPath);
        if (origFile.exists()) {
            InputStream inStream = new FileInputStream(originalPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        }
    }

    static void updateMediaStore(Context context, File file) {
        // Inserts the image into the MediaStore images table, then asks the media scanner to index
        // the path; the completion listener does nothing. A FileNotFoundException from insertImage
        // is printed, and the scan is skipped.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            // scan the file in the media
            MediaScannerConnection.scanFile(context,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates all missing folders on the path, including folders only.*
     *
     * @param root   root directory
     * @param path   folder to be created
     * @return true if the folder created successfully
     * or already exist, false otherwise.
     */
    public static boolean initFileDirs(final String root, final String path) {
        // root and path are joined as they are, so root must end with a separator; "/sdcard/app/"
        // and "img" give "/sdcard/app/img/". mkdirs returns false if a folder could not be
        // created.
        String dir = root + path + File.separator;
        MyLog.print("----method initFileDirs() dir==" + dir);
        File destDir = new File(dir);
        if (!destDir.exists()) {
            return destDir.mkdirs();
        }
        return true;
    }


    /**
     * Creates all missing folders on the path, including folders only.*
     *
     * @param path to be created
     * @return true if the path created successfully
     * or already exist, false otherwise.
     */
    public static boolean initFileDirs(final String path) {
        MyLog.print("----method initFileDirs() dir==" + path);
        // Same as the two-argument form, but takes the full path.
        File destDir = new File(path);
        if (!destDir.exists()) {
            return destDir.mkdirs();
        }
        return true;
    }

    public static void deletePath(String sdPath) {
        // Removes every file under sdPath and keeps the directories themselves.
        File file = new File(sdPath);
        RecursionDeleteFile(file);
    }

    public static void deleteCache() {
        String deletePath;
        File deleteFile;

        // The files in this fixed cache folder are removed, and the folder is created again if it
        // does not exist afterwards.
        deletePath = "/sdcard/Android/data/com.eCell.eCellStudy/cache";
        deleteFile = new File(deletePath);
        RecursionDeleteFile(deleteFile);
        if (!deleteFile.exists()){
            deleteFile.mkdirs();
        }
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void RecursionDeleteFile(File file) {
        // Only plain files are deleted. Subdirectories are walked and left in place, empty. A path
        // that does not exist is neither a file nor a directory, so it is ignored.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be read, so that case ends the walk
            // like an empty folder.
            if (childFile == null || childFile.length == 0) {
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
        }
    }

    /**
     * SD卡是否已挂载
     */
    public static boolean isHaveSDCard() {
        // Compares the storage state with MEDIA_MOUNTED, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 设置webview
     */
    public static void setWebView(WebView webview, String content) {
        webview.getSettings().setJavaScriptEnabled(false); // 禁用js脚本
        webview.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        webview.getSettings().setDisplayZoomControls(false);// 不显示则以手势缩放
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);//显示网路图片
        //自适应屏幕大小显示html内容
        webview.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, the page starts zoomed out to fit the view's width.
        webview.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, WebView blocks http resources inside https pages by default; this mode
            // loads them anyway.
            webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Content goes through getNewContent first, so images are limited to the view width before
        // loading.
        webview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);//设置网页内容
    }

    /**
     * 修改图片的宽高
     */
    private static String getNewContent(String htmltext) {
        // Null or empty content is replaced with one placeholder image tag.
        if (TextUtils.isEmpty(htmltext)) {
            return "<img src='http://images.example/20170829115051_402b9e483c7f8c5ae6ec4050d1c008b74385a7c8.png' title='20170829_1503978651_458372.png' alt='bg.png'/>";
        }
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Appends the width limit to any existing inline style and sets the height attribute
            // to auto, so wide images shrink to the view width and keep their aspect ratio. For
            // example, "border:0" becomes "border:0;max-width:100%;height:auto".
            element.attr("style", element.attr("style") + ";max-width:100%;height:auto").attr("height", "auto");
        }

        // Jsoup.parse wraps fragments in html, head and body, so the full document is returned.
        return doc.toString();
    }

    private void pickFromGallery(Activity context, int requestCode) {
        // Opens the gallery picker only below API 21 or when write-storage permission is granted;
        // otherwise it does nothing and requests nothing.
        if (Build.VERSION.SDK_INT < 21 || ActivityCompat.checkSelfPermission(context, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        // Compares ServiceName, which must be a fully qualified class name, with the classes of up
        // to 30 running services. Null or empty returns false.
        if (("").equals(ServiceName) || ServiceName == null)
            return false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    public static String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            // The \s* branch also matches empty strings, and replacing those with "" changes
            // nothing, so every whitespace character is removed. For example, "a b\tc\n" gives
            // "abc", and null input gives "".
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(src);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    public static List<Integer> findDigetInStr(String text) {
        // Tests each character against the non-digit class and records the index of each ASCII
        // digit. For example, "Score 85/100" gives [6, 7, 9, 10, 11]. Null text throws.
        List<Integer> indexArr = new ArrayList<Integer>();
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        for (int i = 0; i < text.length(); i++) {
            String temp = String.valueOf(text.charAt(i));
            Matcher m = p.matcher(temp);
            if (!m.find()) {
                indexArr.add(i);
            }
        }
        return indexArr;
    }

    public static SpannableStringBuilder setScoreTextStyle(String text, int colorRes, int textSize) {
        // Styles each digit on its own with the given size and color, and returns null when text
        // has no digits. colorRes is used as a resolved color value, not a resource id.
        List<Integer> indexList = findDigetInStr(text);
        if (indexList.size() > 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ColorStateList redColors = ColorStateList.valueOf(colorRes);
            for (int index : indexList) {
                style.setSpan(new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, textSize, redColors, null), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return style;
        } else {
            return null;
        }
    }

    public static SpannableStringBuilder setMarkTextStyle(String text, String mark, int colorRes, int textSize) {
        // Styles only the first occurrence of mark and returns null when either argument is null
        // or mark is absent. For example, "Total 90 points" with mark "90" styles indices 6 to 8.
        if (text != null && mark != null) {
            int index = text.indexOf(mark);
            if (index >= 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                ColorStateList redColors = ColorStateList.valueOf(colorRes);
                style.setSpan(new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, textSize, redColors, null),
                        index, index + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return style;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void printArray(List<ChatMessage> list) {
        // Logs each message id with its index, or logs one line when the list is null or empty.
        if (list == null || list.size() == 0) {
            MyLog.print("list size is zero");
            return;
        }
        MyLog.print("list size is " + list.size());
        for (int i = 0; i < list.size(); i++) {
            MyLog.print("index =" + i + "ChatMessage::: " + list.get(i).getMsgId());
        }

    }

    /**
     * 获取带下划线、颜色及可选点击事件的SpannableString
     *
     * @param string 字符串
     */
    public static SpannableString getClickableSpan(String string, int colorRes, int start, int end, ClickableSpan listener) {
        // start and end must lie within string, or setSpan throws. The underline and color spans
        // are always applied; colorRes is a color value. The click span is added only when
        // listener is not null.
        SpannableString spanStr = new SpannableString(string);
        spanStr.setSpan(new UnderlineSpan(), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            spanStr.setSpan(listener, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(colorRes);
        spanStr.setSpan(colorSpan1, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}

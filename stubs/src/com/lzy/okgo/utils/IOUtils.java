// Stand-in for okgo's IOUtils (library not served): only the members this app calls.
package com.lzy.okgo.utils;

import java.io.File;

public class IOUtils {
    public static boolean delFileOrFolder(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}

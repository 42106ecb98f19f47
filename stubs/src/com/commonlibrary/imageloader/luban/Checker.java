// Stand-in for commonlibrary's luban Checker (library not served): image type checks by path.
package com.commonlibrary.imageloader.luban;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Checker {
    /** A local file is checked by its header, anything else (an url) by its suffix. */
    public static boolean isGIF(String path) {
        if (path == null) return false;
        File file = new File(path);
        if (file.isFile()) {
            byte[] head = new byte[4];
            try (InputStream in = new FileInputStream(file)) {
                return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            } catch (IOException e) {
                return false;
            }
        }
        return path.toLowerCase().endsWith(".gif");
    }

    /** The suffix with its dot, ".jpg" when the path has none. */
    public static String checkSuffix(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) return ".jpg";
        return path.substring(dot);
    }
}

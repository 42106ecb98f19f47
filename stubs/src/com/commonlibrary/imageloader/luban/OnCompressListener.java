// Stand-in for commonlibrary's luban OnCompressListener (library not served).
package com.commonlibrary.imageloader.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

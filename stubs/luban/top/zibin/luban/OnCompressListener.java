// Stand-in for Luban (top.zibin.luban), not served by the registry: the progress of a compression, reported
// on the main thread once per image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

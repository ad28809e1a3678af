/*
 * Binds one file name to a FileCache, so callers can save, load, check and delete that file
 * without passing the name.
 */
package datafile.cache;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DatafileStore {
    private final String fileName;
    private final FileCache fileCache;

    public DatafileStore(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.fileName = fileName;
        this.fileCache = new FileCache(context);
    }

    public final String getFileName() {
        return this.fileName;
    }

    /**
     * save, delete and getDatafile lock on this instance, so a load never sees a half-written file
     * from another save through the same store; isExist is not locked.
     */
    public final synchronized boolean save(String datafile) {
        Intrinsics.checkNotNullParameter(datafile, "datafile");
        return this.fileCache.save$android_sdk_release(this.fileName, datafile);
    }

    public final synchronized boolean delete$android_sdk_release() {
        return this.fileCache.delete$android_sdk_release(this.fileName);
    }

    public final boolean isExist$android_sdk_release() {
        return this.fileCache.isExist$android_sdk_release(this.fileName);
    }

    public final synchronized String getDatafile() {
        return this.fileCache.load$android_sdk_release(this.fileName);
    }
}

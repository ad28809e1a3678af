/*
 * Reads and writes whole strings as UTF-8 files in the app's private files directory through
 * Context, logging failures instead of throwing them. save and load catch exceptions and return
 * false or null, while delete and isExist report the Context result directly.
 */
package datafile.cache;

import org.slf4j.Logger;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public final class FileCache {
    public static final Companion Companion = new Companion(null);
    private final Context context;

    public FileCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which replaces any existing content rather than appending.
     * Returns true after writing and false if opening or writing throws; the stream is closed on
     * both paths.
     */
    public final boolean save$android_sdk_release(String fileName, String data) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            FileOutputStream outputStream = this.context.openFileOutput(fileName, 0);
            if (outputStream != null) {
                FileOutputStream fileOutputStream = outputStream;
                try {
                    byte[] bytes = data.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                    fileOutputStream.write(bytes);
                    // Logs the full data string at debug level, so large datafiles produce large
                    // log lines.
                    Companion.getLogger().debug("save cache - " + fileName + " - " + data);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
            }
            return true;
        } catch (Exception e) {
            Companion.getLogger().error("failed to save cache", e);
            return false;
        }
    }

    /**
     * Returns false when no such file exists or it could not be removed.
     */
    public final boolean delete$android_sdk_release(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return this.context.deleteFile(fileName);
    }

    public final boolean isExist$android_sdk_release(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Checks by scanning the names of all private files, so the cost grows with the number of
        // files.
        String[] fileList = this.context.fileList();
        if (fileList != null) {
            return ArraysKt.contains(fileList, fileName);
        }
        return false;
    }

    /**
     * Reads the whole file as UTF-8 through an 8192-character buffer. A missing file makes
     * openFileInput throw FileNotFoundException, which is logged and becomes null, the same result
     * as any other read error.
     */
    public final String load$android_sdk_release(String fileName) {
        String text;
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        try {
            FileInputStream inputStream = this.context.openFileInput(fileName);
            if (inputStream != null) {
                FileInputStream fileInputStream = inputStream;
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, Charsets.UTF_8);
                    text = TextStreamsKt.readText(new BufferedReader(inputStreamReader, 8192));
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileInputStream, null);
            } else {
                text = null;
            }
            return text;
        } catch (Exception e) {
            Companion.getLogger().error("failed to load cache", e);
            return null;
        }
    }

    /**
     * Supplies a logger named after this companion class through the LoggerOwner default.
     */
    public static final class Companion implements LoggerOwner {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public Logger getLogger() {
            return LoggerOwner.DefaultImpls.getLogger(this);
        }
    }
}

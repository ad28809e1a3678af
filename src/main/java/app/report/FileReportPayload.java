/*
 * Wraps a file on disk as a report payload. getStream opens the file only when it exists and is a
 * regular file, and asFilePayload gzips the whole stream into memory and builds a
 * ReportFilePayload named by filename. endpointFilename is only returned as-is for the reports
 * endpoint. A missing, non-regular or unreadable file yields null rather than an exception.
 */
package app.report;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import app.reportmodel.Report;

class FileReportPayload implements ReportPayload {

    private final String filename;

    private final String endpointFilename;

    private final File file;

    FileReportPayload(String filename, String endpointFilename, File file) {
        this.filename = filename;
        this.endpointFilename = endpointFilename;
        this.file = file;
    }

    // Returns the file's contents gzip-compressed, or null when the file is missing or can't be read.
    private byte[] gzipContents() {
        // Reads in 8192-byte chunks; a 20,000-byte file takes reads of 8192, 8192 and 3616 bytes
        // before read returns -1 and ends the loop.
        byte[] buffer = new byte[8192];
        try (InputStream is = getStream();
             ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzos = new GZIPOutputStream(baos)) {
            // The try-with-resources statement skips closing a null resource, so returning here
            // still closes the gzip and byte-array streams.
            if (is == null) {
                return null;
            }
            while (true) {
                int len = is.read(buffer);
                if (len <= 0) {
                    break;
                }
                gzos.write(buffer, 0, len);
            }
            // finish writes the gzip trailer into baos before the bytes are copied out; without it
            // the returned array would lack the trailer.
            gzos.finish();
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Report.Files.ReportFilePayload asFilePayload() {
        byte[] gzipContentsOrNull = gzipContents();
        if (gzipContentsOrNull != null) {
            return Report.Files.ReportFilePayload.builder().setContents(gzipContentsOrNull).setFilename(this.filename).build();
        }
        return null;
    }

    @Override
    public String getReportsEndpointFilename() {
        return this.endpointFilename;
    }

    @Override
    public InputStream getStream() {
        // A directory or missing path returns null up front; the catch below covers a file that
        // disappears or cannot be opened between this check and the open.
        if (!this.file.exists() || !this.file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}

package app.compression

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

class RawDeflater(private val nowrap: Boolean) : Closeable {
    // The deflated data is written to a buffer before copying it back into the caller's buffer
    // so that we can strip the sync flush bytes if necessary.
    private val output = Buffer()
    /**
     * Raw deflate output, with no zlib header or checksum.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true /* No wrap */)
    private val deflaterSink = DeflaterSink(output, deflater)

    private fun Buffer.endsWith(suffix: ByteString): Boolean = this.rangeEquals(this.size - suffix.size, suffix)

    override fun close() {
        deflaterSink.close()
    }

    fun deflate(buffer: Buffer) {
        // Output must be empty at the start. Each call drains it back into the caller's buffer.
        require(output.size == 0L)

        // Start every message with a fresh deflater state when requested
        if (nowrap) deflater.reset()

        // This consumes all of buffer. The compressed bytes are written back into that same, now
        // empty, buffer.
        deflaterSink.write(buffer, buffer.size)
        // The flush pushes all pending input out as compressed bytes before the trailer check.
        deflaterSink.flush()

        // Strip off the sync flush bytes if present; otherwise emit a single null byte.
        if (output.endsWith(DeflateSyncTrailer.trailer)) {
            val newSize = output.size - 4
            output.readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(newSize)
            }
        } else {
            output.writeByte(0)
        }
        buffer.write(output, output.size)
    }
}

/*
 * Builds Cache instances through three static create overloads. The first wraps an okio path and
 * file system in a FileSystemCache. The other two pair a g_2 source with a directory supplier to
 * make a DirectoryCache.
 */
package app.cache

import android.content.Context
import app.util.CacheDirectories
import okio.Path
import da.g_2
import okio.FileSystem
import java.io.Closeable
import java.io.File

abstract class CacheFactory {

    companion object {
        @JvmStatic
        fun create(
            path: Path,
            fileSystem: FileSystem = FileSystem.SYSTEM,
            name: String? = null,
            closeable: Closeable? = null,
            listener: Cache.Listener? = null
        ): Cache {
            // Only the path is required. The file system defaults to FileSystem.SYSTEM, and the name,
            // closeable and listener stay null unless given.
            return FileSystemCache(path, fileSystem, name, closeable, listener)
        }

        @JvmStatic
        fun create(
            source: g_2,
            context: Context,
            listener: Cache.Listener? = null
        ): Cache {
            // The directory is handed over as a lambda, so getSafeCacheDir runs only when
            // DirectoryCache invokes it.
            return DirectoryCache(source, { CacheDirectories.getSafeCacheDir(context) }, listener)
        }

        @JvmStatic
        fun create(
            source: g_2,
            file: File,
            listener: Cache.Listener? = null
        ): Cache {
            // The fixed file is wrapped in a lambda to fit the same supplier parameter.
            return DirectoryCache(source, { file }, listener)
        }
    }
}

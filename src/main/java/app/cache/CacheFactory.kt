package app.cache

import android.content.Context
import app.util.CacheDirectories
import da.H_2
import da.g_2
import da.n_2
import java.io.Closeable
import java.io.File

abstract class CacheFactory {

    companion object {
        @JvmStatic
        fun create(
            path: H_2,
            fileSystem: n_2 = n_2.SYSTEM,
            name: String? = null,
            closeable: Closeable? = null,
            listener: Cache.Listener? = null
        ): Cache {
            // Only the path is required. The file system defaults to n_2.SYSTEM, and the name,
            // closeable and listener stay null unless given.
            return FileSystemCache(path, fileSystem, name, closeable, listener)
        }

        @JvmStatic
        fun create(
            source: g_2,
            context: Context,
            listener: Cache.Listener? = null
        ): Cache {
            // The directory is passed as a lambda, so getSafeCacheDir runs only when
            // DirectoryCache calls it, not when the cache is built.
            return DirectoryCache(source, { CacheDirectories.getSafeCacheDir(context) }, listener)
        }

        @JvmStatic
        fun create(
            source: g_2,
            file: File,
            listener: Cache.Listener? = null
        ): Cache {
            // A fixed file is wrapped in a lambda to fit the same constructor.
            return DirectoryCache(source, { file }, listener)
        }
    }
}

/*
 * Process-wide cache of DatafileStore objects, one per file name, so every caller of a name shares
 * the same store and its lock.
 */
package datafile.cache;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DatafileStoreRegistry {
    public static final DatafileStoreRegistry INSTANCE = new DatafileStoreRegistry();
    private static final Map<String, DatafileStore> datafileStores = new LinkedHashMap<>();

    private DatafileStoreRegistry() {
    }

    /**
     * Synchronized on the class, so two first requests for a name cannot create two stores. For a
     * name that already has a store, the context of the later call is ignored.
     */
    public static synchronized DatafileStore getDatafileCache(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Map<String, DatafileStore> map = datafileStores;
        DatafileStore existedCache = map.get(fileName);
        if (existedCache == null) {
            DatafileStore newCache = new DatafileStore(context, fileName);
            map.put(fileName, newCache);
            return newCache;
        }
        return existedCache;
    }
}

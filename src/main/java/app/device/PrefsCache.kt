/*
 * Mirrors one private SharedPreferences file in an in-memory map that is loaded once at
 * construction. Reads come from memory, and each write or removal updates the map first, then
 * queues the same change to the file. Strings are encrypted through Crypto before storage and
 * decrypted on read. A companion builds and caches one instance per subclass by reflection.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

/**
 * PrefsCache can be used to save (config) params and works as a local cache.
 * Local cache avoids unwanted sharedPreferences disk access.
 */
class PrefsCache(private val name: String, private val context: Context) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Filled once from the file; after that, only this instance's own put, remove and clear calls
     * change the map, so reads never touch disk.
     */
    private val cache = TypedMap().apply { putAll(prefs.all.toMap() as Map<out Any, Any>) }

    /**
     * apply() updates the preferences in memory and writes to disk in the background, so callers
     * never block and get no success result.
     */
    private fun edit(action: (SharedPreferences.Editor) -> Unit) {
        val editor = prefs.edit()
        action(editor)
        editor.apply()
    }

    fun clear() {
        cache.clear()
        edit { it.clear() }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return cache.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return cache.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return cache.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return cache.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        // A missing key with a non-null default returns that default without decryption; a stored
        // value is decrypted, and the default is used if decryption yields null.
        val v = cache.getString(key)
        if (v == null && defaultValue != null) return defaultValue

        // string values are stored encrypted
        return Crypto.INSTANCE.decrypt(v) ?: defaultValue
    }

    fun putBoolean(key: String, value: Boolean) {
        cache[key] = value
        edit { it.putBoolean(key, value) }
    }

    fun putFloat(key: String, value: Float) {
        cache[key] = value
        edit { it.putFloat(key, value) }
    }

    fun putInt(key: String, value: Int) {
        cache[key] = value
        edit { it.putInt(key, value) }
    }

    fun putLong(key: String, value: Long) {
        cache[key] = value
        edit { it.putLong(key, value) }
    }

    fun putString(key: String, element: String?) {
        // A null value deletes the key from both the map and the file instead of storing null.
        element ?: run {
            remove(key)
            return
        }

        val v = Crypto.INSTANCE.encrypt(element)

        cache[key] = v
        edit { it.putString(key, v) }
    }

    fun remove(key: String) {
        cache.remove(key)
        edit { it.remove(key) }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(name)
        sb.append('/')

        // Iterates a shallow copy so the loop reads a snapshot; the output looks like name/a:1,
        // b:true, with a trailing separator and strings shown in encrypted form.
        val map = cache.clone() as HashMap<String, Any>
        for (key in map.keys) {
            sb.append(key)
                .append(":").append(map[key]).append(", ")
        }

        return sb.toString()
    }

    companion object {
        private const val cacheLimit = 100L

        private val instances = HashMap<Class<*>, Any?>()

        // creates the instance through its no-arg constructor on first request
        fun <T : PrefsCache> getInstance(clazz: Class<T>): T? {

            // One instance per subclass is created and cached under this lock; the subclass needs
            // a no-argument constructor, which may be private because it is made accessible below.
            synchronized(instances) {

                var instance = instances[clazz] as? T

                if (instance == null) {
                    try {
                        val constructor = clazz.getDeclaredConstructor()
                        constructor.isAccessible = true
                        instance = constructor.newInstance()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // instance is still null here, so a failed construction returns null and
                        // is retried on the next call.
                        return instance
                    }
                    try {
                        instances[clazz] = instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return instance
            }
        }
    }

    private class TypedMap : HashMap<Any, Any> {
        constructor() : super()

        constructor(initialCapacity: Int, loadFactor: Float) : super(
            initialCapacity,
            loadFactor
        )

        constructor(initialCapacity: Int) : super(initialCapacity)

        constructor(map: MutableMap<out Any, Any>) : super(map)

        /**
         * A missing key yields the default's string form, e.g. default 3 gives "3", so the typed
         * getters parse it back as if it had been stored.
         */
        fun getString(key: Any, defaultValue: Any?): String? {
            var s = getString(key)
            if (s == null) s = defaultValue?.toString()
            return s
        }

        fun getString(key: Any): String? {
            val v = get(key) ?: return null
            return v.toString()
        }

        /**
         * parseBoolean gives true only for "true" ignoring case, so any other stored text reads as
         * false.
         */
        fun getBoolean(key: Any, defaultValue: Boolean): Boolean {
            val s = getString(key, defaultValue)
            return java.lang.Boolean.parseBoolean(s)
        }

        fun getFloat(key: Any, defaultValue: Float): Float {
            val s = getString(key, defaultValue) ?: return defaultValue
            return s.toFloat()
        }

        /**
         * Values are read through toString, so the stored type need not match: an Int 5 read by
         * getLong gives "5" and then 5L, while non-numeric text throws NumberFormatException.
         */
        fun getInt(key: Any, defaultValue: Int): Int {
            val s = getString(key, defaultValue) ?: return defaultValue
            return s.toInt()
        }

        override val entries: MutableSet<MutableMap.MutableEntry<Any, Any>>
            get() {
                return super.entries
            }

        override val keys: MutableSet<Any>
            get() {
                return super.keys
            }

        override val size: Int
            get() {
                return super.size
            }

        override val values: MutableCollection<Any>
            get() {
                return super.values
            }

        fun getLong(key: Any, defaultValue: Long): Long {
            val s = getString(key, defaultValue) ?: return defaultValue
            return s.toLong()
        }

        companion object {
            private const val serialVersionUID = 2641814577596644354L
        }
    }
}

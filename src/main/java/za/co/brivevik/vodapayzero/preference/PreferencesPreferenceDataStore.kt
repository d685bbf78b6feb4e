/*
 * Adapts a Preferences DataStore to the androidx PreferenceDataStore interface, so preference
 * screens read and write it through string keys. Each put launches an edit in the supplied
 * coroutine scope and returns at once, so a get made right after a put may still see the old
 * value. Each get blocks the calling thread with runBlocking until the first snapshot of the data
 * flow arrives. Scalar values go through the reified putValue and getValue helpers, which build a
 * typed key from the value's class. String sets use their own string-set key path.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The given Preferences DataStore is the source of truth for this class.
 */
class PreferencesPreferenceDataStore(
        private val coroutineScope: CoroutineScope,
        internal val dataStore: DataStore<Preferences>
) : PreferenceDataStore() {
    /**
     * T is inferred as String here, so a null value takes the removal branch in putValue instead
     * of storing anything.
     */
    override fun putString(key: String?, value: String?) = putValue(key, value)

    override fun putStringSet(key: String?, values: Set<String>?) {
        if (key == null) return

        val prefKey = stringSetPreferencesKey(key)
        // Null entries are dropped before the set is stored
        val set = values?.filterNotNull()?.toSet()

        // The edit runs later in coroutineScope, so this method returns before the set is written.
        coroutineScope.launch {
            dataStore.edit { preferences ->
                when (set) {
                    // A null set deletes the key, while an empty set is stored as an empty set.
                    null -> preferences.remove(prefKey)

                    else -> preferences[prefKey] = set
                }
            }
        }
    }

    override fun putInt(key: String?, value: Int) = putValue(key, value)

    override fun putLong(key: String?, value: Long) = putValue(key, value)

    override fun putFloat(key: String?, value: Float) = putValue(key, value)

    override fun putBoolean(key: String?, value: Boolean) = putValue(key, value)

    override fun getString(key: String?, defValue: String?): String? = getValue(key, defValue)

    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? {
        if (key == null) return defValues

        val prefKey = stringSetPreferencesKey(key)
        // first() takes only the current snapshot. A key that is missing or was never written
        // yields defValues.
        return runBlocking { dataStore.data.first()[prefKey] ?: defValues }
    }

    /**
     * The non-null assertion cannot fail because defValue is a non-null Int and getValue returns
     * either the stored value or that default.
     */
    override fun getInt(key: String?, defValue: Int): Int = getValue(key, defValue)!!

    override fun getLong(key: String?, defValue: Long): Long = getValue(key, defValue)!!

    override fun getFloat(key: String?, defValue: Float): Float = getValue(key, defValue)!!

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = getValue(key, defValue)!!

    /**
     * Returns the given value from the preferences DataStore if available, defaultValue otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> getValue(key: String?, defValue: T?): T? {
        if (key == null) return defValue

        // The key type comes from the reified class. For example, getInt("volume", 5) gives T =
        // Int and builds intPreferencesKey("volume"). The same name read as a Long would use a
        // different typed key.
        val prefKey = when (T::class) {
            Int::class -> intPreferencesKey(key) as Preferences.Key<T>

            String::class -> stringPreferencesKey(key) as Preferences.Key<T>

            Boolean::class -> booleanPreferencesKey(key) as Preferences.Key<T>

            Float::class -> floatPreferencesKey(key) as Preferences.Key<T>

            Long::class -> longPreferencesKey(key) as Preferences.Key<T>

            Set::class -> throw IllegalArgumentException("Use `preferencesSetKey` to create keys for Sets.")

            else -> throw IllegalArgumentException("Type not supported: ${T::class.java}")
        }

        // If nothing is stored under prefKey, the caller's defValue is returned unchanged. With
        // the key absent, getInt("volume", 5) returns 5.
        return runBlocking { dataStore.data.first()[prefKey] ?: defValue }
    }

    /**
     * Stores the given value in the preferences DataStore. Storing null values requests deletion of the existing key if available.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> putValue(key: String?, value: T?) {
        if (key == null) return

        val prefKey = when (T::class) {
            Int::class -> intPreferencesKey(key) as Preferences.Key<T>

            String::class -> stringPreferencesKey(key) as Preferences.Key<T>

            Boolean::class -> booleanPreferencesKey(key) as Preferences.Key<T>

            Float::class -> floatPreferencesKey(key) as Preferences.Key<T>

            Long::class -> longPreferencesKey(key) as Preferences.Key<T>

            Set::class -> throw IllegalArgumentException("Use `preferencesSetKey` to create keys for Sets.")

            else -> throw IllegalArgumentException("Type not supported: ${T::class.java}")
        }

        // The write is asynchronous. Any exception thrown by edit surfaces in coroutineScope, not
        // in the caller of the put method.
        coroutineScope.launch {
            dataStore.edit { preferences ->
                when (value) {
                    // A null value removes the existing entry, so a later get returns the caller's
                    // default.
                    null -> preferences.remove(prefKey)

                    else -> preferences[prefKey] = value
                }
            }
        }
    }

    // Each typed-key getter blocks the calling thread until the current value has been read from the store.
    fun getInt(key: Preferences.Key<Int>, defValue: Int): Int = runBlocking {
        // These overloads take a ready-made typed key and skip the class dispatch. They read the
        // first emission mapped to the stored value or the default.
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    fun getLong(key: Preferences.Key<Long>, defValue: Long): Long = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    fun getString(key: Preferences.Key<String>, defValue: String): String = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    fun getStringSet(key: Preferences.Key<Set<String>>, defValues: Set<String>): Set<String> = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValues }.first()
    }
}

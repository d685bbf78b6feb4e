package za.co.brivevik.vodapayzero.preference

import androidx.datastore.DataStore
import androidx.datastore.preferences.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

// Each getter blocks the calling thread until the current value has been read from the store.
internal class PreferencesPreferenceDataStore(private val dataStore: DataStore<Preferences>) {

    /**
     * The default is returned only when the key is absent; a stored value of any kind is returned
     * as is. first() takes the current snapshot and stops collecting, so the flow never keeps
     * running.
     */
    fun getInt(key: Preferences.Key<Int>, defValue: Int): Int = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    fun getLong(key: Preferences.Key<Long>, defValue: Long): Long = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    fun getString(key: Preferences.Key<String>, defValue: String): String = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValue }.first()
    }

    /**
     * The default set is returned itself when the key is missing.
     */
    fun getStringSet(key: Preferences.Key<Set<String>>, defValues: Set<String>): Set<String> = runBlocking {
        dataStore.data.map { prefs -> prefs[key] ?: defValues }.first()
    }
}

/*
 * Writes one int preference to the store, replacing any value already held under key.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal class PutIntAction(
    private val store: PreferencesPreferenceDataStore,
    private val value: Int,
    private val key: Preferences.Key<Int>
) {
    suspend fun run() {
        // edit runs as one transaction and suspends until the change is written.
        store.dataStore.edit { it[this.key] = value }
    }
}

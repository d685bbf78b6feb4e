/*
 * Reads one string-set preference a single time from the store's data flow.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.first

internal class GetStringSetAction(
    private val store: PreferencesPreferenceDataStore,
    val key: Preferences.Key<Set<String>>,
    val defValues: Set<String>
) {
    /**
     * first() suspends until one mapped value arrives, then stops collecting.
     */
    suspend fun run(): Set<String> =
        StringSetMappedFlow(store.dataStore.data, this).first()
}

/*
 * Reads one Float preference in a single suspending call.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun PreferencesPreferenceDataStore.getFloat(pk: Preferences.Key<Float>, defValue: Float): Float {
    // Suspends until the store emits its first snapshot; a missing key falls back to defValue.
    return dataStore.data.map { it[pk] ?: defValue }.first()
}

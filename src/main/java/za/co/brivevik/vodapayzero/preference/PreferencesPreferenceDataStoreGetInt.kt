/*
 * Reads one Int preference in a single suspending call.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun PreferencesPreferenceDataStore.getInt(pk: Preferences.Key<Int>, defValue: Int): Int {
    // Only the first emitted snapshot is read; an unset key returns defValue.
    return dataStore.data.map { it[pk] ?: defValue }.first()
}

/*
 * Reads one Boolean preference in a single suspending call.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun PreferencesPreferenceDataStore.getBoolean(pk: Preferences.Key<Boolean>, defValue: Boolean): Boolean {
    // first() takes only the first emitted snapshot, with no further updates, and an absent key
    // yields defValue.
    return dataStore.data.map { it[pk] ?: defValue }.first()
}

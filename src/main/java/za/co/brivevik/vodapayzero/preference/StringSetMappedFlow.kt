/*
 * Presents a Preferences flow as a Flow of string sets for GetStringSetAction.
 */
package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringSetMappedFlow(
    private val data: Flow<Preferences>,
    private val owner: GetStringSetAction
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Each collect starts a new upstream collection, wrapping collector together with owner.
        data.collect(StringSetMappedCollector(collector, owner))
    }
}

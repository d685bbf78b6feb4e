package za.co.brivevik.vodapayzero.preference

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands on each preferences snapshot as the owner's string set, or its defaults when unset.
 */
internal class StringSetMappedCollector(
    private val collector: FlowCollector<Set<String>>,
    private val owner: GetStringSetAction
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits on every snapshot, even unchanged ones. A missing key gives the owner's defaults.
        collector.emit(value[owner.key] ?: owner.defValues)
    }
}

package za.co.brivevik.vodapayzero.databinding

/**
 * An element that an ObservableKeyedArrayList can find by its key.
 */
interface Keyed<K> {
    /**
     * Lookups by key use this value. For ObservableTunnel it is the tunnel name.
     */
    val key: K
}

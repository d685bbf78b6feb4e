/*
 * Adds key-based lookup to an observable list of keyed elements. containsKey and the key-based get
 * both go through indexOfKey, a linear scan from the front. Removals pass straight to
 * ObservableArrayList.
 */
package za.co.brivevik.vodapayzero.databinding

import androidx.databinding.ObservableArrayList

open class ObservableKeyedArrayList<K, E : Keyed<out K>?> : ObservableArrayList<E>() {

    override open fun contains(element: E): Boolean { return super.contains(element) }
    override val size: Int get() { return super.size }
    override open fun indexOf(element: E): Int { return super.indexOf(element) }
    override open fun lastIndexOf(element: E): Int { return super.lastIndexOf(element) }
    /**
     * Removes by position through removeAt and returns the element that was there.
     */
    fun remove_2(index: Int): E { return this.removeAt(index) }
    override open fun remove(element: E): Boolean { return super.remove(element) }
    override open fun removeAt(index: Int): E { return super.removeAt(index) }

    fun containsKey(key: K): Boolean { return indexOfKey(key) >= 0 }

    operator fun get(key: K): E? {
        val index = indexOfKey(key)
        // A missing key gives index -1, so the result is null. An empty list always gives null.
        return if (index >= 0) get(index) else null
    }

    // Position of the first element whose key equals [key], or -1 if there is none.
    open fun indexOfKey(key: K): Int {
        val iterator = this.listIterator()
        while (iterator.hasNext()) {
            val index = iterator.nextIndex()
            // Keys are compared with equals, so with duplicate keys the earliest match wins. The
            // !! throws if it meets a null entry.
            if (iterator.next()!!.key == key) {
                return index
            }
        }

        return -1
    }
}

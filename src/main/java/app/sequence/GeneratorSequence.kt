/*
 * Lazily yields the seed from a, then b applied to each previous value, and ends at the first
 * null. Each value is computed only when hasNext or next asks for it.
 */
package app.sequence

internal class GeneratorSequence<T : Any>(
    private val a: () -> T?,
    private val b: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2 means the seed is not yet computed, -1 that a value was taken, 0 that the sequence
        // has ended and 1 that a value is ready.
        private var d0: Int = -2
        private var c0: T? = null

        private fun a() {
            c0 = if (d0 == -2) this@GeneratorSequence.a() else this@GeneratorSequence.b(c0!!)
            d0 = if (c0 == null) 0 else 1
        }

        override fun next(): T {
            if (d0 < 0) a()
            if (d0 == 0) throw NoSuchElementException()

            return c0.also { d0 = -1 } as T
        }

        override fun hasNext(): Boolean {
            if (d0 < 0) a()
            return d0 == 1
        }
    }
}

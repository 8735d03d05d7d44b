/*
 * Builder keeps pairs in insertion order. put returns the builder for chaining, and a repeated key
 * replaces the earlier value.
 */
package tracking

/** The parameters of one reported event. */
class TrackSpec {
    class Builder {
        val params = LinkedHashMap<String, String>()

        fun put(key: String, value: String) = apply { params[key] = value }
    }
}

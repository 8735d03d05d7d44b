/*
 * A process-wide string, empty until something sets it.
 */
package tracking

/** Where the last theme detail was opened from. */
object SourceHolder {
    var source: String = ""
}

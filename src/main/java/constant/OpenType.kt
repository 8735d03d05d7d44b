/*
 * Holds the string constant TRY_OUT for open types.
 */
package constant

object OpenType {
    const val TRY_OUT = "try_out"
}

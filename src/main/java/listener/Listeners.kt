/*
 * Single-method interfaces, so callers can pass lambdas for item clicks and ad requests.
 */
package listener

fun interface ItemClickListener<T> {
    fun onItemClick(item: T)
}

fun interface AdRequestListener {
    fun requestAd(position: Int)
}

// Stand-in for the billing service behind the subscription offer: it answers unpaid; only a test may change that.
package billing

import androidx.annotation.VisibleForTesting

object Billing {
    @VisibleForTesting
    var paid = false

    fun isPaid() = paid
}

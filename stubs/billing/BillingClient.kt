// Stand-in for the store's billing service: not the real billing library. It talks to no store
// and always answers that nothing is paid, unless a test sets a subscription for itself.
package billing

import androidx.annotation.VisibleForTesting

object BillingClient {

    private var subscription: String? = null

    /**
     * The active subscription, or null when nothing is paid.
     */
    fun subscription(): String? = subscription

    /**
     * For tests only: the app never calls this, so the app always sees no subscription.
     */
    @VisibleForTesting
    fun setSubscriptionForTest(id: String?) {
        subscription = id
    }
}

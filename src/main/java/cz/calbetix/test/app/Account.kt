package cz.calbetix.test.app

import billing.BillingClient

class Account {

    /**
     * The active subscription, or null when the user has not paid.
     */
    fun subscription(): String? = BillingClient.subscription()
}

package util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import cz.calbetix.test.R
import cz.calbetix.test.app.App

object AdManager {

    fun isPremium(): Boolean = App.store.account().subscription() != null

    /**
     * Tells that the coins do not cover the test. With a callback, it also offers a shorter test of
     * `coins` questions.
     */
    fun showPurchaseDialog(activity: Activity, coins: Int, onShorterTest: (() -> Unit)?) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.purchaseTitle)
            .setMessage(activity.resources.getQuantityString(R.plurals.purchaseMessage, coins, coins))
            .setNegativeButton(android.R.string.cancel, null)
        if (onShorterTest != null) {
            builder.setPositiveButton(activity.resources.getQuantityString(R.plurals.shorterTest, coins, coins)) { _, _ ->
                onShorterTest()
            }
        }
        builder.show()
    }
}

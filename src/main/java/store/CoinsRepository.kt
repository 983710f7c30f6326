package store

import android.content.Context
import cz.calbetix.test.app.App

object CoinsRepository {

    // Every install starts with this balance.
    private const val INITIAL_BALANCE = 50

    fun balance(): Int =
        App.getAppContext().getSharedPreferences("coins", Context.MODE_PRIVATE).getInt("balance", INITIAL_BALANCE)
}

package store

import android.content.Context
import cz.calbetix.test.app.App

object CoinsRepository {

    // Coins come only from a purchase, so every install starts with none.
    private const val INITIAL_BALANCE = 0

    fun balance(): Int =
        App.getAppContext().getSharedPreferences("coins", Context.MODE_PRIVATE).getInt("balance", INITIAL_BALANCE)
}

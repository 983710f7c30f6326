package util

import cz.calbetix.test.model.TestFactory

object DataRefresher {

    /** Drops the cached test, so the next read loads the chosen test type. */
    fun refresh() {
        TestFactory.reset()
    }
}

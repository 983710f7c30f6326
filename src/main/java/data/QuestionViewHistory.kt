package data

import util.ScrollPositionStore

object QuestionViewHistory {

    /**
     * Forgets where each group's question list was left.
     */
    fun clearHistory() {
        ScrollPositionStore.clear()
    }
}

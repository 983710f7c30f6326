/*
 * Holds one ListView state in memory. saveListState and restoreListState move it between the list
 * and this field, and the Bundle methods carry the same field across recreation.
 */
package util

import android.os.Bundle
import android.os.Parcelable
import android.widget.ListView

/**
 * Keeps a list's scroll state across onPause/onResume and across activity recreation.
 */
class ListStateHolder {

    companion object {
        private const val KEY_LIST_STATE = "listState"
    }

    private var listState: Parcelable? = null

    fun saveListState(list: ListView) {
        listState = list.onSaveInstanceState()
    }

    fun restoreListState(list: ListView) {
        // If nothing has been saved yet, the list is left as it is.
        listState?.let { list.onRestoreInstanceState(it) }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_LIST_STATE, listState)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        listState = savedInstanceState.getParcelable(KEY_LIST_STATE)
    }
}

/*
 * Wraps one private preferences file: it holds the session and account objects and stores the
 * chosen test type id.
 */
package cz.calbetix.test.app

import android.content.Context

private const val KEY_TYPE_ID = "type_id"

class AppStore(context: Context) {

    private val prefs = context.getSharedPreferences("app_store", Context.MODE_PRIVATE)
    private val session = Session(prefs)
    private val account = Account()

    fun session(): Session = session

    fun account(): Account = account

    /**
     * The chosen test type, or null before the first choice.
     */
    fun currentTypeId(): String? = prefs.getString(KEY_TYPE_ID, null)

    fun selectType(id: String) {
        // apply writes in the background, but currentTypeId sees the new value at once.
        prefs.edit().putString(KEY_TYPE_ID, id).apply()
    }
}

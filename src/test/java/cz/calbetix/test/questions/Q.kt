package cz.calbetix.test.questions

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import cz.calbetix.test.R
import cz.calbetix.test.app.App
import cz.calbetix.test.model.json.QuestionJson
import org.robolectric.Shadows.shadowOf

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until the condition holds (background tasks post their results there). */
fun waitFor(cond: () -> Boolean) {
    repeat(500) {
        idle()
        if (cond()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

/** The question ids a list shows (a header row has no item). */
fun ids(l: ListView) = (0 until l.adapter.count).mapNotNull { (l.adapter.getItem(it) as? QuestionJson)?.id }

/** The state marker colour of each question row (a header row has none). */
fun markers(l: ListView) = (0 until l.adapter.count).mapNotNull {
    (l.adapter.getView(it, null, l).findViewById<View>(R.id.stateView)?.background as? ColorDrawable)?.color
}

val session get() = App.store.session()

/** The id of the session's current question. */
fun current() = session.questions()[session.position()].id

package vn.briveren.digo.citizens.module.water

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.main.MainActivity

/** Steps that the water, bill and petition tests share. */
object Screens {
    fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The text of the view [id] in each row of the list [list], as its adapter binds it. */
    fun MainActivity.rowTexts(list: Int, id: Int): List<String> {
        val recycler = findViewById<RecyclerView>(list)
        val adapter = recycler.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            (holder.itemView.findViewById<TextView>(id) ?: holder.itemView as TextView).text.toString()
        }
    }

    /** Scrolls to the row [position] of the list [list] (a paged list loads it on the way) and taps it. */
    fun MainActivity.tapRow(list: Int, position: Int) {
        val recycler = findViewById<RecyclerView>(list)
        AppHost.waitUntil("row $position") {
            recycler.scrollToPosition(position)
            recycler.findViewHolderForAdapterPosition(position) != null
        }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The open dialog that shows the view [id]. */
    fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Logs the stand-in's citizen in and waits until the app shows them. */
    fun MainActivity.loggedIn() {
        with(AppHost) { logIn() }
        AppHost.waitUntil("the user in the drawer") { findViewById<View>(R.id.ui_sign_in).visibility == View.VISIBLE }
    }
}

/*
 * Shows a list of Activity records as RecyclerView rows. onCreateViewHolder inflates
 * item_activity, finds its four TextViews and wraps them in a TextRowBinding held by an
 * ActivityViewHolder. onBindViewHolder then writes one activity's id, date, username and action
 * into those views. activities is lateinit, so it must be assigned before RecyclerView asks for a
 * count or a bind; the top-level ActivityAdapter(activities) function assigns it right after
 * construction.
 */
package app.adapter

import app.binding.TextRowBinding
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Activity

class ActivityAdapter : Adapter<ViewHolder>() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. The adapter
     * holds the caller's list itself, so changes made to it appear once the adapter is notified.
     */
    lateinit var activities: MutableList<Activity>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity, parent, false)
        // Any lookup that finds no view ends in throwMissingId, which always throws, so a layout
        // lacking one of the four ids fails when the row is created rather than leaving a null
        // field in the binding.
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_action) ?: return throwMissingId("tv_action", view)
        val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date) ?: return throwMissingId("tv_date", view)
        val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_id) ?: return throwMissingId("tv_id", view)
        val fourthText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_username) ?: return throwMissingId("tv_username", view)
        // The root of item_activity must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val outerRoot = view as ConstraintLayout

        val binding = TextRowBinding(outerRoot, firstText, secondText, thirdText, fourthText)
        return ActivityViewHolder(binding)
    }

    /**
     * Maps the short name back to its R.id so the message carries the full resource name. It
     * returns Nothing, so it can end the elvis expressions above.
     */
    private fun throwMissingId(id: String, view: android.view.View): Nothing {
        val missingId = view.resources.getResourceName(when (id) {
            "tv_action" -> R.id.tv_action
            "tv_date" -> R.id.tv_date
            "tv_id" -> R.id.tv_id
            "tv_username" -> R.id.tv_username
            else -> 0
        })
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates ActivityViewHolder instances.
        val viewHolder = holder as ActivityViewHolder
        val activity = activities[position]
        val binding = viewHolder.binding

        // The slots follow the lookups in onCreateViewHolder: firstText is tv_action, secondText
        // tv_date, thirdText tv_id and fourthText tv_username. The id goes through a string
        // template, so an id of 42 shows as "42".
        binding.thirdText.text = "${activity.id}"
        binding.secondText.text = activity.date
        binding.fourthText.text = activity.username
        binding.firstText.text = activity.action
    }

    override fun getItemCount(): Int {
        return activities.size
    }
}

/** The dashboard's form: an adapter showing (the loader refills) [activities]. */
fun ActivityAdapter(activities: MutableList<Activity>) = ActivityAdapter().also { it.activities = activities }

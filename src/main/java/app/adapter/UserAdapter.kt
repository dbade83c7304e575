/*
 * Lists users in a RecyclerView, one row per entry in users. The factory function at the end
 * creates the adapter and sets the lateinit users and context together. onCreateViewHolder checks
 * each view of item_user and builds a UserViewHolder. onBindViewHolder fills the row's texts and
 * attaches a UserActionListener to the delete and edit buttons. Those listeners act only through
 * host, which the users screen must set for the buttons to do anything.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import com.main.rifaadmin.databinding.ItemUserBinding
import app.common.FabricUtils
import app.ui.UsersFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.main.rifaadmin.R
import com.main.rifaadmin.data.User
import androidx.viewbinding.ViewBindings
import app.common.SharedHolder
import app.common.UrlBuilder

class UserAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * It is lateinit, so getItemCount throws until the factory function has set it.
     */
    lateinit var users: ArrayList<User>

    /**
     * Bind reads this through the holder's adapter to resolve strings and type names.
     */
    lateinit var context: Context

    /**
     * While this is null, UserActionListener ignores both button clicks.
     */
    var host: UsersFragment? = null

    /** Set by the users screen to reload its page after a row changes. */
    var onUserChanged: (() -> Unit)? = null


    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each child is checked by id, and a missing one throws NullPointerException naming its
        // resource. The failure comes at creation, not at bind.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        fun missing(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val firstButton =
            ViewBindings.findChildViewById(view, R.id.deleteUser) as AppCompatImageButton? ?: missing(R.id.deleteUser)
        val secondButton =
            ViewBindings.findChildViewById(view, R.id.editUser) as AppCompatImageButton? ?: missing(R.id.editUser)
        val image = ViewBindings.findChildViewById(view, R.id.ivUser) as ImageView? ?: missing(R.id.ivUser)
        val progressBar =
            ViewBindings.findChildViewById(view, R.id.pbImage) as ProgressBar? ?: missing(R.id.pbImage)
        val firstText = ViewBindings.findChildViewById(view, R.id.tvFullName) as TextView? ?: missing(R.id.tvFullName)
        val secondText = ViewBindings.findChildViewById(view, R.id.tvUserLevel) as TextView? ?: missing(R.id.tvUserLevel)
        val thirdText = ViewBindings.findChildViewById(view, R.id.tvUsername) as TextView? ?: missing(R.id.tvUsername)
        // The root of item_user must be a CardView or the cast throws. The arguments follow
        // ItemUserBinding's constructor order.
        return UserViewHolder(
            this, ItemUserBinding(
                view as CardView, firstButton, secondButton, image, progressBar, firstText,
                secondText, thirdText
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val holder = (holder as UserViewHolder)
        val item = users[position]
        val context = holder.adapter.context
        with(holder.binding) {
            tvFullName.text = item.fullName
            tvUsername.text = context.getString(R.string.username, item.username)
            // The numeric level becomes a readable name through FabricUtils.
            tvUserLevel.text = FabricUtils.getTypeName(context, item.level)
            // Action 0 is delete and 1 is edit. Each bind makes new listeners for this position's
            // user, replacing those of the row's previous user.
            deleteUser.setOnClickListener(UserActionListener(holder.adapter, item, 0))
            editUser.setOnClickListener(UserActionListener(holder.adapter, item, 1))
            // The image is only requested when a path exists; the URL joins the configured base
            // with that path. A recycled row first drops its previous user's picture and pending load.
            Glide.with(ivUser).clear(ivUser)
            ivUser.setImageResource(R.drawable.ic_image_no)
            if (item.imageUrl != null) {
                FabricUtils.setVisible(pbImage, true)
                // A user with an image path throws IllegalStateException here if SharedHolder
                // holds no instance.
                val config = SharedHolder.instance
                    ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
                val url = UrlBuilder.buildUrl(config.getCdnServer(), item.imageUrl)
                Glide.with(ivUser).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.ic_image_no).into(ivUser)
                FabricUtils.setVisible(pbImage, false)
            }
        }
    }

}

/** The users screen's form: the rows of [users], with [context] for texts and pictures. */
fun UserAdapter(users: ArrayList<User>, context: Context) = UserAdapter().also {
    // Both lateinit fields are set before the adapter is returned, so count and bind can read them
    // at once.
    it.users = users
    it.context = context
}

/*
 * Displays AgriPolicy news from a Paging PagedList in items_list_news rows and passes taps to a
 * lambda. The DiffUtil callback passed to PagedListAdapter decides how a newly submitted list is
 * animated against the old one. Items are matched by tinTucID and compared with equals. getItem
 * can return null for a placeholder that is not loaded yet, so both binding and clicking handle
 * null.
 */
package vn.briveren.digo.citizens.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.codesgood.views.JustifiedTextView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy

class DataListNewsLatestAdapter(
    private val itemClickListener: (AgriPolicy?) -> Unit
) : PagedListAdapter<AgriPolicy, DataListNewsLatestAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<AgriPolicy>() {
        /**
         * Two objects with equal tinTucID count as the same news item. A reloaded copy with edited
         * fields is therefore shown as a change in place, not a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            return oldItem.tinTucID == newItem.tinTucID
        }

        /**
         * This is only consulted after areItemsTheSame returned true. A false result rebinds that
         * row with the new data.
         */
        override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            return oldItem == newItem
        }

    }
)  {
    // The row layout is the same one DataListNewsAdapter uses, so both adapters share the view ids
    // below.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.items_list_news, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With PagedListAdapter, getItem also prompts the list to load pages around this position.
        // A null placeholder leaves the row's previous content untouched.
        val article = getItem(position)
            article?.let {
                holder.tvTitle.text = it.tieuDe
                holder.tvContent.text = Html.fromHtml(it.gioiThieu)
                holder.tvDate.text = Constant.formatDate(it.ngayDang)
                holder.tvTime.text = Constant.convertDate2TimeAgo(
                        holder.itemView.context,
                        it.ngayDang
                )
                // Glide is bound to the item view's context rather than the ImageView's, and the
                // load goes into the same target view.
                Glide.with(holder.itemView.context).load(it.anhNhoUrl).into(holder.imgContent)
            }
    }


    // Holds the view lookups for a row and forwards taps to the adapter's itemClickListener.
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView = view.findViewById(R.id.fr_main_news_items_img_list_news)
        val tvTitle: TextView = view.findViewById<JustifiedTextView>(R.id.fr_main_news_items_title_list_news)
        val tvDate: TextView = view.findViewById(R.id.fr_main_news_items_date_list_news)
        val tvTime: TextView = view.findViewById(R.id.fr_main_news_items_time_list_news)
        val tvContent: TextView = view.findViewById(R.id.fr_main_news_items_content_list_news)

        init {
            view.setOnClickListener(this)
            // The thumbnail is clipped to its outline, for example rounded corners from the
            // background.
            imgContent.clipToOutline = true
        }

        override fun onClick(v: View?) {
            // A holder without a position, such as one being removed, ignores the tap.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The lambda can receive null when the tapped row is still a placeholder.
            itemClickListener.invoke(getItem(adapterPosition))
        }
    }


}

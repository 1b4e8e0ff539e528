/*
 * Shows paged AgriPolicy news items as rows inflated from items_list_news and passes the tapped
 * item to the lambda given to the constructor. The DiffUtil callback lets PagedListAdapter match
 * items by tinTucID and rebind a row only when the item is no longer equal. Each ViewHolder looks
 * up its views once and registers itself as the row's click listener. A tap maps the holder's
 * current adapter position back to its item through getItem.
 */
package vn.briveren.digo.citizens.module.govermentaction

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

class DataListNewsLatestGovermentActionAdapter(private val itemClickListener: (item : AgriPolicy?) ->
Unit) : PagedListAdapter<AgriPolicy, DataListNewsLatestGovermentActionAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<AgriPolicy>() {
        override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            // Items with the same tinTucID count as the same entry, even if other fields changed.
            return oldItem.tinTucID == newItem.tinTucID
        }
        override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            // Relies on AgriPolicy's equals to decide whether a matched row must be rebound.
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.items_list_news, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val articleLatest = getItem(position)
        // getItem can return null for a position not yet loaded; the row is then left as it was
        // last bound.
        articleLatest?.let {
            holder.tvTitle.text = it.tieuDe
            holder.tvContent.text = Html.fromHtml(it.gioiThieu)
            // Appends a "+0000" zone suffix to ngayDang before handing it to Constant for
            // formatting; the time-ago text below uses the same suffixed value.
            holder.tvDate.text = Constant.formatDate(it.ngayDang+"+0000")
            holder.tvTime.text = Constant.convertDate2TimeAgo(holder.itemView.context, it.ngayDang+"+0000")
            Glide.with(holder.imgContent.context).load(it.anhNhoUrl).into(holder.imgContent)
        }
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
        override fun onClick(v: View?) {
            // NO_POSITION occurs while the holder is being removed or its position is stale, so
            // the tap is ignored rather than passed to getItem.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener(getItem((adapterPosition)))
        }

        val imgContent = view.findViewById<ImageView>(R.id.fr_main_news_items_img_list_news)
        val tvTitle: TextView = view.findViewById<JustifiedTextView>(R.id.fr_main_news_items_title_list_news)
        val tvDate = view.findViewById<TextView>(R.id.fr_main_news_items_date_list_news)
        val tvTime = view.findViewById<TextView>(R.id.fr_main_news_items_time_list_news)
        val tvContent = view.findViewById<TextView>(R.id.fr_main_news_items_content_list_news)

        init {
            view.setOnClickListener(this)
            // Clips the image to its view's outline, so drawn pixels stay inside the outline's
            // shape.
            imgContent.clipToOutline = true
        }
    }
}

/*
 * Binds paged AgriPolicy items to news rows and reports row taps through itemClickListener.
 * DiffUtil treats two items as the same row when their tinTucID matches, and redraws a row when
 * equals reports a change. As a result, PagedListAdapter rebinds only the rows that differ between
 * lists.
 */
package vn.briveren.digo.citizens.module.traffic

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

class DataListNewsLatestTrafficAdapter(
        private val itemClickListener:(AgriPolicy?) -> Unit
) : PagedListAdapter<AgriPolicy, DataListNewsLatestTrafficAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<AgriPolicy>() {
            override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy) = oldItem.tinTucID == newItem.tinTucID
            override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy)= (oldItem == newItem)
        }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.items_list_news, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem yields null for a placeholder that is not yet loaded, and the holder then keeps
        // whatever it showed before.
        getItem(position)?.let { article ->
            holder.tvTitle.text = article.tieuDe
            // gioiThieu is parsed as HTML so its markup renders as styled text rather than as raw
            // tags.
            holder.tvContent.text = Html.fromHtml(article.gioiThieu)
            holder.tvDate.text = Constant.formatDate(article.ngayDang + "+0000")
            holder.tvTime.text = Constant.convertDate2TimeAgo(holder.itemView.context ,article.ngayDang + "+0000")
            Glide.with(holder.imgContent.context).load(article.anhNhoUrl).into(holder.imgContent)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView = view.findViewById(R.id.fr_main_news_items_img_list_news)
        val tvTitle: TextView = view.findViewById<JustifiedTextView>(R.id.fr_main_news_items_title_list_news)
        val tvDate: TextView = view.findViewById(R.id.fr_main_news_items_date_list_news)
        val tvTime: TextView = view.findViewById(R.id.fr_main_news_items_time_list_news)
        val tvContent: TextView = view.findViewById(R.id.fr_main_news_items_content_list_news)
        init {
            view.setOnClickListener(this)
            // Makes the thumbnail draw only inside the outline of its background.
            imgContent.clipToOutline = true
        }
        override fun onClick(v: View?) {
            // NO_POSITION appears while the row is being removed or before layout, and the tap is
            // dropped in that case. Otherwise the item, which may be null, goes to the listener.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener(getItem(adapterPosition))
        }

    }
}

/*
 * Shows a paged list of AgriPolicy news items in a RecyclerView. The DiffUtil callback matches
 * rows by tinTucID, and onBindViewHolder fills each row with the title, HTML-rendered intro, date,
 * relative time and thumbnail. Each ViewHolder passes taps to the itemClickListener given to the
 * constructor.
 */
package vn.briveren.digo.citizens.module.agriculture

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

class DataListNewsLatestAgriAdapter(private val itemClickListener: (AgriPolicy?) -> Unit) :
    PagedListAdapter<AgriPolicy, DataListNewsLatestAgriAdapter.ViewHolder>(object :
        DiffUtil.ItemCallback<AgriPolicy>() {
        /**
         * Identity is tinTucID alone, so an item reloaded with the same id but changed fields
         * stays the same row and then goes to areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            return oldItem.tinTucID == newItem.tinTucID
        }

        /**
         * Uses AgriPolicy's equals, and a difference makes DiffUtil rebind the row in place.
         */
        override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.items_list_news, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet, and the let then
        // skips binding for that row.
        val nTin = getItem(position)
        nTin?.let {
            holder.tvTitle.text = nTin.tieuDe
            holder.tvContent.text = Html.fromHtml(nTin.gioiThieu)
            // Both date views get ngayDang with "+0000" appended, so the formatters see the same
            // string with an explicit zero offset.
            holder.tvDate.text = Constant.formatDate(nTin.ngayDang + "+0000")
            holder.tvTime.text = Constant.convertDate2TimeAgo(holder.itemView.context,nTin.ngayDang + "+0000")
            Glide.with(holder.imgContent.context).load(nTin.anhNhoUrl).into(holder.imgContent)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView = view.findViewById(R.id.fr_main_news_items_img_list_news)
        val tvTitle: TextView =
            view.findViewById(R.id.fr_main_news_items_title_list_news) as JustifiedTextView
        val tvDate: TextView = view.findViewById(R.id.fr_main_news_items_date_list_news)
        val tvTime: TextView = view.findViewById(R.id.fr_main_news_items_time_list_news)
        val tvContent: TextView = view.findViewById(R.id.fr_main_news_items_content_list_news)

        init {
            view.setOnClickListener(this)
            imgContent.clipToOutline = true
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the holder is detached or the data is changing, so the tap is
            // dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener(getItem(adapterPosition))
        }
    }

}

/*
 * Displays paged notice articles in a RecyclerView and passes the tapped article to a callback.
 * The DiffUtil callback treats two items as the same row when their tinTucID matches and redraws a
 * row when the items are not equal. onBindViewHolder fills the title, the HTML intro rendered as
 * styled text, the posting date, a relative time and a thumbnail loaded with Glide. Each
 * ViewHolder finds its views once and acts as its own click listener.
 */
package vn.briveren.digo.citizens.module.govermentnotice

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

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy

class DataListNewsLatestGovermentNoticeAdapter(
    private val itemClickListener: (AgriPolicy) -> Unit
) : PagedListAdapter<AgriPolicy, DataListNewsLatestGovermentNoticeAdapter.ViewHolder>(
    object :
        DiffUtil.ItemCallback<AgriPolicy>() {
        override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            return oldItem.tinTucID == newItem.tinTucID
        }

        override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy): Boolean {
            // This relies on AgriPolicy's equals, so a field that equals ignores will not trigger
            // a redraw when it changes.
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.items_list_news,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a slot that has not loaded yet, and in that case the row is
        // left unbound.
        val item = getItem(position)
        item?.apply {
            holder.tvTitle.text = tieuDe
            holder.tvContent.text = Html.fromHtml(gioiThieu)
            // The same "+0000"-suffixed string is passed to both formatDate and
            // convertDate2TimeAgo, so the date and the relative time are always read from one
            // value.
            holder.tvDate.text = Constant.formatDate(ngayDang + "+0000")
            holder.tvTime.text = Constant.convertDate2TimeAgo(
                holder.itemView.context, ngayDang + "+0000"
            )
            Glide.with(holder.imgContent.context).load(anhNhoUrl).into(holder.imgContent)
        }
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView
        val tvTitle: TextView
        val tvDate: TextView
        val tvTime: TextView
        val tvContent: TextView

        init {
            view.setOnClickListener(this)
            imgContent = view.findViewById(R.id.fr_main_news_items_img_list_news)
            tvTitle = view.findViewById(R.id.fr_main_news_items_title_list_news)
            tvDate = view.findViewById(R.id.fr_main_news_items_date_list_news)
            tvTime = view.findViewById(R.id.fr_main_news_items_time_list_news)
            tvContent = view.findViewById(R.id.fr_main_news_items_content_list_news)
            // clipToOutline crops the loaded image to the view's outline, such as a rounded
            // background, instead of letting it draw past the corners.
            imgContent.clipToOutline = true
        }

        override fun onClick(v: View?) {
            // The position is NO_POSITION while the holder is being removed or waits for a layout
            // pass, and tapping at that moment is ignored rather than reading a wrong row.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // The !! throws if the item at this position has not loaded, so the listener only ever
            // gets a non-null article.
            itemClickListener.invoke(this@DataListNewsLatestGovermentNoticeAdapter.getItem(adapterPosition)!!)
        }
    }
}

/*
 * Binds paged AgriPolicy news items into list rows and reports taps back to the caller. The paging
 * library feeds pages through the DiffUtil callback below. onCreateViewHolder inflates one row per
 * holder, and onBindViewHolder fills that holder's views from the item at its position. Each
 * ViewHolder sends clicks to the constructor's listener with the item under it.
 */
package vn.briveren.digo.citizens.module.electricityservice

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

class DataListNewsLatestCommonAdapter(
    private val itemClickListener: (item: AgriPolicy?) -> Unit
) :
    PagedListAdapter<AgriPolicy, DataListNewsLatestCommonAdapter.ViewHolder>(object :
        DiffUtil.ItemCallback<AgriPolicy>() {
        /**
         * Identity is the tinTucID alone, so two entries with the same ID count as the same row
         * even if their other fields differ.
         */
        override fun areItemsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy) =
            oldItem.tinTucID == newItem.tinTucID

        /**
         * Content equality relies on AgriPolicy's equals; when it reports a difference, the row is
         * rebound in place.
         */
        override fun areContentsTheSame(oldItem: AgriPolicy, newItem: AgriPolicy) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.items_list_news, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Placeholders not yet loaded come back as null, and the row then keeps whatever it last
        // showed.
        val item = getItem(position) ?: return

        holder.tvTitle.text = item.tieuDe
        holder.tvContent.text = Html.fromHtml(item.gioiThieu)
        holder.tvDate.text =
            Constant.formatDate(item.ngayDang.plus("+0000"))
        holder.tvTime.text =
            Constant.convertDate2TimeAgo(
                holder.itemView.context,
                item.ngayDang.plus("+0000")
            )

        // Glide ties the load to the view's context, and loading into a recycled ImageView
        // replaces any request still pending for it.
        Glide.with(holder.imgContent.context)
            .load(item.anhNhoUrl)
            .into(holder.imgContent)


    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView = view.findViewById(R.id.fr_main_news_items_img_list_news)
        val tvTitle: TextView = view.findViewById(R.id.fr_main_news_items_title_list_news)
        val tvDate: TextView = view.findViewById(R.id.fr_main_news_items_date_list_news)
        val tvTime: TextView = view.findViewById(R.id.fr_main_news_items_time_list_news)
        val tvContent: TextView = view.findViewById(R.id.fr_main_news_items_content_list_news)


        init {
            view.setOnClickListener(this)
            // Cuts the image to the view's outline so it does not draw past the background's
            // shape.
            imgContent.clipToOutline = true
        }

        override fun onClick(v: View) {
            // NO_POSITION occurs while the holder's item is being removed or laid out, and the tap
            // is then dropped. The item passed may still be null for a placeholder.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener(getItem(adapterPosition))
        }

    }
}

/*
 * Shows a fixed page of AgriPolicy items, taken from PageableResponse.content, as items_list_news
 * rows and reports row taps through OnItemListener. onCreateViewHolder inflates a row and passes
 * the listener to a ViewHolder, which looks up its views once. onBindViewHolder then fills the
 * title, the HTML-rendered gioiThieu, two forms of ngayDang and a Glide thumbnail. Both binding
 * and clicks read lists.content by position, and the adapter never modifies that list.
 */
package vn.briveren.digo.citizens.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.codesgood.views.JustifiedTextView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.model.common.PageableResponse

class DataListNewsAdapter(
    private val mOnItemListener: OnItemListener,
    private val lists: PageableResponse<AgriPolicy>
) : RecyclerView.Adapter<DataListNewsAdapter.ViewHolder>()  {

    /**
     * A null entry skips the let block, so a recycled row keeps whatever it showed before. An
     * exception thrown while binding is printed, and the row may be left partly filled instead of
     * crashing the list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val article = lists.content[position]
            article?.let {
                holder.tvTitle.text = it.tieuDe
                // The markup in gioiThieu becomes styled text here rather than being shown as raw
                // tags.
                holder.tvContent.text = Html.fromHtml(it.gioiThieu)
                holder.tvDate.text = Constant.formatDate(it.ngayDang)
                // The same ngayDang feeds both the absolute date above and this relative text,
                // which is computed with the row's context.
                holder.tvTime.text = Constant.convertDate2TimeAgo(
                    holder.itemView.context,
                    it.ngayDang
                )

                // Calling into on a recycled ImageView replaces any earlier pending Glide load for
                // that view, so a stale thumbnail does not land on a reused row.
                Glide.with(holder.imgContent.context).load(it.anhNhoUrl).into(holder.imgContent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The inflater comes from
     * the context of the parent's root view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataListNewsAdapter.ViewHolder {
        val rootView = parent.rootView
        val view = LayoutInflater.from(rootView.context)
            .inflate(R.layout.items_list_news, parent, false)
        return ViewHolder(view, mOnItemListener)
    }

    override fun getItemCount(): Int {
        return lists.content.size
    }

    /**
     * The whole row is the click target, and the listener is captured per holder from the
     * adapter's mOnItemListener.
     */
    inner class ViewHolder(view: View, private var onItemListener: OnItemListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imgContent: ImageView = view.findViewById(R.id.fr_main_news_items_img_list_news)
        /**
         * The title is found as a JustifiedTextView but is held as a TextView, so only TextView
         * members are used on it.
         */
        val tvTitle: TextView = view.findViewById<JustifiedTextView>(R.id.fr_main_news_items_title_list_news)
        val tvDate: TextView = view.findViewById(R.id.fr_main_news_items_date_list_news)
        val tvTime: TextView = view.findViewById(R.id.fr_main_news_items_time_list_news)
        val tvContent: TextView = view.findViewById(R.id.fr_main_news_items_content_list_news)

        init {
            view.setOnClickListener(this)
            // Clips the thumbnail to its view outline, for example a rounded background shape.
            imgContent.clipToOutline = true
        }

        override fun onClick(v: View?) {
            // NO_POSITION occurs while the holder is being removed or the layout is pending, and
            // reading content with it would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            onItemListener?.onItemClick(lists.content[adapterPosition])
        }
    }

    /**
     * Receives the tapped item, which may be null if the content slot held null.
     */
    interface OnItemListener {
        fun onItemClick(articleHot: AgriPolicy?)
    }

}

/*
 * Lists AgriPolicy notices from a caller-owned ArrayList as items_list_notify_home rows and
 * reports taps through OnItemListener. Rows show the title, the formatted ngayDang, gioiThieu
 * rendered by the formatHtml extension, and a Glide thumbnail in a RoundedImageView. The adapter
 * keeps a reference to the list rather than a copy, so the caller must notify the adapter after
 * changing it.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.utils.formatHtml

class DataListNotifyAdapter(
    private val mOnItemListener: OnItemListener,
    private val listContent: ArrayList<AgriPolicy>
) : RecyclerView.Adapter<DataListNotifyAdapter.ViewHolder>() {

    /**
     * A null entry leaves the recycled row as it was. Any exception is printed, and the row can
     * stay partly bound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val noti = listContent[position]
            noti?.let {
               holder.tvTitle.text = it.tieuDe
                holder.tvDate.text = Constant.formatDate(it.ngayDang)
                // The content text is set through the formatHtml extension from utils instead of
                // Html.fromHtml directly.
                holder.tvContent.formatHtml(it.gioiThieu)
                // Glide.with(View) ties the request to the lifecycle of the fragment or activity
                // hosting the image view.
                Glide.with(holder.imgContent).load(it.anhNhoUrl).into(holder.imgContent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = parent.rootView
        val view = LayoutInflater.from(rootView.context)
            .inflate(R.layout.items_list_notify_home, parent, false)
        return ViewHolder(view, mOnItemListener)
    }

    /**
     * The count follows the shared ArrayList, so adding items only shows up after the caller
     * notifies the adapter.
     */
    override fun getItemCount(): Int {
        return listContent.size
    }

    inner class ViewHolder(view: View, private var onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * The image is found as a RoundedImageView but is held as an ImageView.
         */
        val imgContent: ImageView = view.findViewById<RoundedImageView>(R.id.fr_home_items_noti_img_content)
        val tvTitle: TextView = view.findViewById(R.id.fr_home_items_noti_tv_title)
        val tvDate: TextView = view.findViewById(R.id.fr_home_items_noti_tv_date)
        val tvContent: TextView = view.findViewById(R.id.fr_home_items_noti_tv_content)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Passes the element at the holder's current adapter position.
            onItemListener?.onItemClick(listContent[adapterPosition])
        }
    }

    interface OnItemListener {
        fun onItemClick(agriPolicy: AgriPolicy?)
    }
}

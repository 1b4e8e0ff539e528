/*
 * Shows up to ten Petition items from a list in items_list_pa_home rows and reports the tapped
 * Petition through OnItemListener. Binding copies the title, createdDate and tag name as text and
 * loads the thumbnail through loadImageFromId1022 using thumbnailId. The ten-row cap in
 * getItemCount keeps every bound or clicked position inside the list.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.petition.Petition
import vn.briveren.digo.citizens.utils.loadImageFromId1022

class DataListPALatestAdapter(
    private val mOnItemListener: OnItemListener,
    private val lists: List<Petition>
) : RecyclerView.Adapter<DataListPALatestAdapter.ViewHolder>()  {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // createdDate is shown exactly as stored, with no formatting. If tag or any other
            // access throws, the exception is printed and the row stays partly bound.
            holder.tvTitle.text = lists[position].title
            holder.tvDate.text = lists[position].createdDate
            holder.tvTag.text = lists[position].tag.name
            // The image is resolved from thumbnailId by the loadImageFromId1022 helper rather than
            // from a URL.
            loadImageFromId1022(holder.imgContent, lists[position].thumbnailId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataListPALatestAdapter.ViewHolder {
        val rootView = parent.rootView
        val view = LayoutInflater.from(rootView.context)
            .inflate(R.layout.items_list_pa_home, parent, false)
        return ViewHolder(view, mOnItemListener)
    }

    // Shows at most 10 petitions
    override fun getItemCount(): Int {
        // For example, a list of 25 petitions gives 10 rows and a list of 4 gives 4 rows.
        return if(lists.size < 10) lists.size else 10
    }

    inner class ViewHolder(view: View, private var onItemListener: OnItemListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * The image is found as a RoundedImageView but is typed as an ImageView.
         */
        val imgContent: ImageView = view.findViewById<RoundedImageView>(R.id.fr_home_items_pa_img_content)
        val tvTitle: TextView = view.findViewById(R.id.fr_home_items_pa_tv_title)
        val tvDate: TextView = view.findViewById(R.id.fr_home_items_pa_tv_date)
        val tvTag: TextView = view.findViewById(R.id.fr_home_items_pa_tv_tag)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Because of the row cap, adapterPosition indexes only the first ten petitions.
            onItemListener?.onItemClick(lists[adapterPosition])
        }
    }

    interface OnItemListener {
        fun onItemClick(phanAnh: Petition)
    }

}

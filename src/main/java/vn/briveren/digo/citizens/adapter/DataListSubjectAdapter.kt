/*
 * Shows a fixed list of ContentC articles as rows of image, title and formatted publish date, and
 * passes the tapped ContentC to OnItemListener. ListCategoryAdapter uses it for each section's
 * horizontal row.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.news.ContentC
import vn.briveren.digo.citizens.utils.loadImageFromId

/**
 * The articles of a special subject: image, title and date; a tap hands the article on.
 */
class DataListSubjectAdapter(
    private val list: List<ContentC>,
    private val mOnItemListener: OnItemListener
) : RecyclerView.Adapter<DataListSubjectAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_subject, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = list[position]
        holder.tvTitle.text = content.title
        holder.tvDate.text = Constant.formatDate(content.publishedDate)
        loadImageFromId(holder.imgContent, content.imageId)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The three views are found once per inflated row and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgContent: ImageView = view.findViewById(R.id.item_subject_img)
        val tvTitle: TextView = view.findViewById(R.id.item_subject_title)
        val tvDate: TextView = view.findViewById(R.id.item_subject_date)

        init {
            // The position is read at tap time, not at bind time, so a recycled holder reports the
            // article it currently shows.
            view.setOnClickListener { mOnItemListener.onItemClick(list[adapterPosition]) }
        }
    }

    interface OnItemListener {
        fun onItemClick(contentC: ContentC)
    }
}

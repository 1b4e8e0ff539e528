/*
 * Shows media entries as rows with a circular thumbnail, a title and a formatted post date, drawn
 * from the public lists field. filterList replaces that list and redraws everything. Tapping
 * anywhere on a row passes its Media to the OnItemListener given at construction.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.media.Media

class DataListMediaAdapter(
    var lists: ArrayList<Media>,
    private val mOnItemListener: OnItemListener,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        v = LayoutInflater.from(context).inflate(R.layout.item_list_media, parent, false)
        return ViewHolder(
            v,
            mOnItemListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ViewHolder) {
                val media: Media? = lists[position]
                holder.tvTitle.setText(media?.tenImage)
                // The fixed suffix +0000, a zero UTC offset, is appended to the stored date text
                // before it goes to Constant.formatDate.
                holder.tvDate.setText(Constant.formatDate(media?.ngayDang + "+0000"))
                // centerCrop first scales the image to fill the view, then circleCrop masks that
                // result into a circle.
                Glide.with(holder.imgView.context).load(media?.fileImage).centerCrop().circleCrop()
                    .into(holder.imgView);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    fun filterList(media: ArrayList<Media>) {
        lists = media
        notifyDataSetChanged()
    }

    /**
     * Each position becomes its own view type, so a holder is never recycled into a different
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(view: View, onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val imgView: ImageView = view.findViewById(R.id.imgView_media)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle_media)
        val tvDate: TextView = view.findViewById(R.id.tvContent_media)
        private var onItemListener: OnItemListener? = onItemListener

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (onItemListener != null) {
                // The Media is read from lists at tap time, using the holder's current adapter
                // position.
                onItemListener!!.onItemClick(lists[adapterPosition])
            }
        }
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar

        init {
            progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }

    interface OnItemListener {
        fun onItemClick(media: Media)
    }
}

/*
 * Binds a CategoryS's contents into a RecyclerView as image-and-name cells, with an optional
 * full-width loading row after them. A scroll listener added in init calls onLoadMoreListener once
 * the list can no longer scroll down. It then asks for nothing more until finishLoadMore clears
 * loading, and asks for nothing more at all after disableLoadMore. finishLoadMore only clears the
 * flags, and setting showLoading does not refresh the rows, so the caller must notify the adapter
 * itself.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.model.news.ContentX
import vn.briveren.digo.citizens.utils.loadImageFromId

/**
 * A grid of special subjects. When the list reaches its end, onLoadMore asks for the next page;
 * while showLoading is set, a loading row follows the subjects.
 */
class DataCategoryAdapter(
    private val mOnItemListener: OnItemListener,
    var listCategory: CategoryS,
    recyclerView: RecyclerView?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type for a subject cell. getItemViewType gives it to every position inside
     * contents.
     */
    private val VIEW_ITEM = 1
    /**
     * The view type for the loading row. getItemViewType gives it to any position past the
     * contents.
     */
    private val VIEW_PROG = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Set by disableLoadMore and never cleared here: once set, no further page is asked for.
     */
    private var isLast = false
    /**
     * True from a load-more request until finishLoadMore, so repeated scroll events at the bottom
     * ask for one page only.
     */
    private var loading = false
    var showLoading = false

    init {
        // Also called after each layout (dy 0), so a first page that does not fill the screen
        // still asks for more.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. If no listener is set yet,
                // loading is still set and stays set until finishLoadMore.
                if (!loading && !isLast && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    onLoadMoreListener?.onLoadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_PROG) {
            ProgressViewHolder(inflater.inflate(R.layout.progress_bar_loadmore, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.item_category, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val content = listCategory.contents[position]
            holder.tvName.text = content.name
            loadImageFromId(holder.imgCategory, content.imageId)
        } else {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        }
    }

    /**
     * For example, 10 contents with showLoading gives 11 rows, and position 10 is the loading row.
     */
    override fun getItemCount(): Int = listCategory.contents.size + if (showLoading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < listCategory.contents.size) VIEW_ITEM else VIEW_PROG

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * The requested page has come: the loading row goes and the next page may be asked for.
     */
    fun finishLoadMore() {
        loading = false
        showLoading = false
    }

    fun disableLoadMore() {
        isLast = true
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.item_category_img)
        val tvName: TextView = view.findViewById(R.id.item_category_name)

        init {
            view.setOnClickListener {
                // getOrNull turns a NO_POSITION (-1) adapterPosition into a null argument instead
                // of an exception.
                mOnItemListener.onItemClick(listCategory.contents.getOrNull(adapterPosition))
            }
        }
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnItemListener {
        fun onItemClick(content: ContentX?)
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}

/*
 * Shows a ProcedureQNM's items in a RecyclerView as procedure rows, form rows, a loading row for
 * each null entry, or a single empty-state row when the list is empty. getItemViewType picks the
 * row kind from proc.items and isFormView, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same list position. A scroll listener attached at
 * construction asks the load-more listener for more data near the end of the list. The loading and
 * isLast flags gate those requests, and callers must call setLoaded or refreshLoadMore after each
 * load. Taps pass the item at the row's position to OnItemListener.
 */
package vn.briveren.digo.citizens.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcedureQNM

/**
 * The recyclerView is used only in init, to attach the scroll listener, so load-more works only
 * when its layout manager is a LinearLayoutManager or a subclass.
 */
class DataListProcedureAdapter(
    private val context: Context,
    private val mOnItemListener: OnItemListener,
    internal val proc: ProcedureQNM,
    private val isFormView: Boolean,
    recyclerView: RecyclerView
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder, so each must
     * stay distinct.
     */
    private val EMPTY_VIEW = 1000
    private val VIEW_ITEM = 1
    private val VIEW_PROG = 0
    private val VIEW_FORM = 2
    /**
     * These two values are refreshed only during a downward scroll.
     */
    private var totalItemCount: Int = 0
    private var lastVisibleItem: Int = 0
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private val visibleThreshold = 1
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Set by disableLoadMore and cleared by refreshLoadMore; while true, no load-more request is
     * made.
     */
    private var isLast = false
    /**
     * Set before the listener is called, so later scroll events do not repeat the request. It is
     * set even when no listener is registered, and stays set until setLoaded or refreshLoadMore
     * clears it.
     */
    private var loading = false

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls are checked, so scrolling up never triggers a load.
                    if (dy > 0) {
                        totalItemCount = linearLayoutManager.itemCount
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                        // With 20 items, a last visible position of 19 gives 20 <= 19 + 1 and
                        // triggers a load, while position 18 gives 20 <= 19 and does not.
                        if (!loading && !isLast && totalItemCount <= lastVisibleItem + visibleThreshold
                        ) {
                            loading = true
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener!!.onLoadMore()
                            }
                        }
                    }
                }
            })
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any bind failure is printed and stops the bind partway. A reused holder may then keep
        // texts from an earlier row. An empty coquanthuchien list shows no level or agency.
        try {
            if (holder is ItemViewHolder) {
                val item = proc.items[position]
                if (item != null) {
                    val agency = item.coquanthuchien.firstOrNull()
                    holder.tvLevel.text = "Mức độ ${agency?.MUCDO.orEmpty()}"
                    Constant.changeLabelProcQNM(
                        agency?.MUCDO,
                        holder.cvLevelProc
                    )
                    holder.tvName.text = Html.fromHtml("<b>Thủ tục: ${item.tentthc}</b>")
                    holder.tvOrgan.text = Html.fromHtml("Cơ quan: ${agency?.TENDONVI.orEmpty()}")
                    holder.tvField.text = Html.fromHtml("Lĩnh vực: ${item.tenlinhvuc}")
                }
                // The click listener is replaced on every bind, and the button only shows a toast.
                holder.btnUpload.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        Toast.makeText(context, "Chức năng đang được phát triển", Toast.LENGTH_SHORT).show()
                    }

                })
            } else if (holder is ItemFormViewHolder) {
                val item = proc.items[position]
                if (item != null) {
                    holder.tvName.text = item.tentthc
                    // With no agency or a null TENDONVI, the text is set to null and the field
                    // shows empty.
                    holder.tvOrgan.text = item.coquanthuchien.firstOrNull()?.TENDONVI
                    holder.tvField.text = item.tenlinhvuc
                }
            } else if (holder is ProgressViewHolder) {
                holder.progressBar.isIndeterminate = true
            } else {
                (holder as NothingYetViewHolder).tv.text =
                    context.getString(R.string.string_warning_find_not_found_procedure)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The inflater takes its context from the parent's root view rather than from the
        // adapter's context.
        val inflater: LayoutInflater = LayoutInflater.from(parent.rootView.context)
        if (viewType == EMPTY_VIEW) {
            val v0 = inflater.inflate(R.layout.item_empty, parent, false)
            viewHolder = NothingYetViewHolder(v0)
        } else if (viewType == VIEW_PROG) {
            val v = LayoutInflater.from(parent.rootView.context)
                .inflate(R.layout.progress_bar_loadmore, parent, false)
            viewHolder = ProgressViewHolder(v)
        } else if (viewType == VIEW_FORM) {
            val v1 = inflater.inflate(R.layout.item_list_form_procedure, parent, false)
            viewHolder = ItemFormViewHolder(v1, mOnItemListener)
        } else {
            val v1 = inflater.inflate(R.layout.items_list_procedure, parent, false)
            viewHolder = ItemViewHolder(v1, mOnItemListener)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row, so the empty-state row is shown at position 0.
        return if (proc.items.isEmpty()) 1 else proc.items.size
    }

    /**
     * Call this when a requested load finishes, so the next scroll near the end can request again.
     */
    fun setLoaded() {
        loading = false
    }

    /**
     * Clears both flags, so loading can start over on a new list after disableLoadMore.
     */
    fun refreshLoadMore() {
        loading = false
        isLast = false
    }

    /**
     * Stops further load-more requests until refreshLoadMore is called.
     */
    fun disableLoadMore() {
        isLast = true
    }

    /**
     * For items [a, b, null] with isFormView false, the types are VIEW_ITEM, VIEW_ITEM and
     * VIEW_PROG. An empty list gives EMPTY_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        return if (proc.items.isEmpty()) EMPTY_VIEW else {
            if (proc.items[position] == null) VIEW_PROG
            else {
                if (isFormView) VIEW_FORM
                else VIEW_ITEM
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    interface OnItemListener {
        /**
         * isForm is false for a tap on a procedure row and true for the form row's button.
         */
        fun onItemClick(proc: ProcQNM?, isForm: Boolean)
    }

    inner class NothingYetViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tv = v.findViewById<TextView>(R.id.tv_nothing)
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var progressBar: ProgressBar = v.findViewById(R.id.progressBar1)
    }

    inner class ItemViewHolder(v: View, onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(v),
        View.OnClickListener {

        val tvLevel = v.findViewById<TextView>(R.id.frag_search_proc_item_level)
        val cvLevelProc: CardView = v.findViewById(R.id.cvStatusLabel_item_level_proc)
        val tvName = v.findViewById<TextView>(R.id.frag_search_proc_item_name)
        val tvOrgan = v.findViewById<TextView>(R.id.frag_search_proc_item_organ)
        val tvField = v.findViewById<TextView>(R.id.frag_search_proc_item_field)
        val isSubmit = v.findViewById<FrameLayout>(R.id.frag_search_proc_item_btn_submit)
        val btnUpload = v.findViewById<View>(R.id.btn_upload_proc) as ImageButton
        private var onItemListener: OnItemListener? = null

        init {
            this.onItemListener = onItemListener
            // The whole row reacts to taps and reports them with isForm false.
            v.setOnClickListener(this)
        }

        /**
         * adapterPosition reads the item's current position at tap time, not the position it had
         * when bound.
         */
        override fun onClick(v: View?) {
            if (onItemListener != null) {
                onItemListener!!.onItemClick(proc.items[adapterPosition], false)
            }
        }
    }

    inner class ItemFormViewHolder(v: View, onItemListener: OnItemListener) :
        RecyclerView.ViewHolder(v) {
        val tvName = v.findViewById<TextView>(R.id.frag_search_proc_item_name)
        val tvOrgan = v.findViewById<TextView>(R.id.frag_search_proc_item_organ)
        val tvField = v.findViewById<TextView>(R.id.frag_search_proc_item_field)
        var isSubmit = v.findViewById<FrameLayout>(R.id.frag_search_proc_item_btn_submit)
        var btn = v.findViewById<ImageButton>(R.id.btn_upload_document)
        private var onItemListener: OnItemListener

        init {
            this.onItemListener = onItemListener
            // In form rows only this button reports taps, not the row itself. The item at the
            // current adapter position is sent with isForm true.
            btn.setOnClickListener {
                onItemListener.onItemClick(
                    proc.items[adapterPosition],
                    true
                )
            }
        }

    }
}

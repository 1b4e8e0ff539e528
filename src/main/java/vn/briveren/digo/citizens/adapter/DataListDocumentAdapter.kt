/*
 * Lists dossier search results in a RecyclerView, and the backing list decides which of three row
 * kinds each position gets. A null or empty list gives a single placeholder row, a null entry
 * gives a loading row, and any other entry gives a detail row. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills detail
 * rows with code, subject, procedure, appointment date and status label. Tapping a detail row
 * hands its item to the OnItemListener given at construction.
 */
package vn.briveren.digo.citizens.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item

class DataListDocumentAdapter(private val mOnItemListener: OnItemListener,private val list: List<Item?>?,recyclerView: RecyclerView):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type code for the placeholder row; it only has to differ from VIEW_ITEM and VIEW_PROG
     * so onCreateViewHolder can tell the three kinds apart.
     */
    private val EMPTY_VIEW = 1000
    private val VIEW_ITEM = 1

    private var VIEW_PROG:Int = 0

    init {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ItemViewHolder){
                val item: Item? = list?.get(position)
                if (item != null) {
                    holder.tvCode.text = "Mã số: ${item.serialNo}"
                    holder.tvName.text = "Hồ sơ: ${item.subject}"
                    holder.tvContent.text = "Thủ tục: ${item.procedureName}"
                    try {
                        // The appointment time is turned to text and its last three characters are
                        // dropped before parsing, so 1700000000000 becomes 1700000000; any
                        // failure, such as a null time, is only logged and the date text is not
                        // set.
                        holder.dateResult.text = Constant.formatDateDossierQNM(item.appointmentTime.toString().dropLast(3).toLong())
                    } catch (e: Exception) {
                        Log.d("dateResult", e.toString())
                    }
                    // Statuses other than INPROCESS pass through unchanged, while INPROCESS is
                    // split by the additional flag: additional == 0 gives the key
                    // INPROCESS_ADDITIONAL and any other value keeps INPROCESS.
                    var strStatus = item.status
                    if (item.status == "INPROCESS"){// hồ sơ trạng thái đang xử lý trả về INPROCESS
                        if (item.additional == 0)
                        {
                            strStatus = "INPROCESS_ADDITIONAL"
                        }else{
                            strStatus = "INPROCESS"
                        }
                    }
                    // strStatus is passed rather than item.status, so the label reflects the
                    // INPROCESS split above.
                    Constant.changeLabelQNM(strStatus,holder.cvStatusLabel,holder.tvResult,holder.tvLeftRowResult,holder.tvStatusLabel)
                }
            }else if(holder is ProgressViewHolder){
                holder.progressBar.isIndeterminate = true
            }else{
                val fm = holder as NothingYetViewHolder
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.rootView.context)
        // viewType comes from getItemViewType: 1000 gives the placeholder, VIEW_PROG (0) gives the
        // loading row and anything else gives the document row. Each layout is inflated with
        // attachToRoot false because RecyclerView attaches rows itself.
        if (viewType == EMPTY_VIEW) {
            v = inflater.inflate(R.layout.item_empty, parent, false)
            viewHolder = NothingYetViewHolder(v)
        } else  if (viewType == VIEW_PROG) {
            v = LayoutInflater.from(parent.rootView.context).inflate(R.layout.progress_bar_loadmore, parent, false);
            viewHolder = ProgressViewHolder(v);
        }else {
            v = inflater.inflate(R.layout.items_list_document, parent, false)
            viewHolder = ItemViewHolder(v,mOnItemListener)
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Example: the list [a, b, null] gives VIEW_ITEM, VIEW_ITEM, VIEW_PROG, and a null or
        // empty list gives EMPTY_VIEW for the one row getItemCount reports.
        if (list == null || list.isEmpty()) {
            return EMPTY_VIEW;
        } else if (list[position] == null){
            return VIEW_PROG;
        } else {
            return VIEW_ITEM;
        }
    }
    override fun getItemCount(): Int {
        // Reports one row for a null or empty list so that the placeholder has a position to
        // occupy.
        return if (list != null && !list.isEmpty()) list.size else 1
    }

    inner class ItemViewHolder(view: View, onItemListener: OnItemListener):RecyclerView.ViewHolder(view),View.OnClickListener {
        val tvCode: TextView = view.findViewById(R.id.tvCodeDoc_item_search_document)
        val tvName: TextView  =view.findViewById(R.id.tvName_item_search_document)
        val tvStatusLabel: TextView = view.findViewById(R.id.tvStatusLabel_item_search_document)
        val cvStatusLabel: CardView = view.findViewById(R.id.cvStatusLabel_item_search_document)
        val tvContent: TextView = view.findViewById(R.id.tvContent_item_search_document)
        
        val dateResult: TextView = view.findViewById(R.id.tvTime_item_search_document)
        
        val rowResult: RelativeLayout = view.findViewById(R.id.row_date_result_item_search_document)
        
        val tvResult : TextView = view.findViewById(R.id.tvLabel_result_items_search_document)
        val tvLeftRowResult: TextView = view.findViewById(R.id.tvLabel_result_items_search_document)

        private var onItemListener: OnItemListener? = onItemListener
        
        init {
            view.setOnClickListener(this)
            
        }

        override fun onClick(p0: View?) {

            if (onItemListener != null) {
                // The entry is read from the outer list at tap time, using the holder's current
                // adapter position.
                onItemListener!!.onItemClick(list?.get(adapterPosition))
            }
        }
    }

    inner class NothingYetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
       var progressBar: ProgressBar
        init {
           progressBar = v.findViewById<View>(R.id.progressBar1) as ProgressBar
       }
    }

    interface OnItemListener{
        fun onItemClick(item: Item?)
    }

    interface OnLoadMoreListener {
        fun onLoadMore();
    }

}

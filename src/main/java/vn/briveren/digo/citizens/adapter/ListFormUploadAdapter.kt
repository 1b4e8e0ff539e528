/*
 * Lists the forms of a procedure. Each row shows the form's name, a horizontal strip of the files
 * attached for upload, and buttons to add a file, open a menu or open a popup of downloadable form
 * files. Add and menu taps are handed to the two listener interfaces with the row position, so the
 * caller does that work. The download button builds a full-screen PopupWindow over a
 * ListFormDownloadPopupAdapter for that form's formFiles and centres it on the layout passed in.
 */
package vn.briveren.digo.citizens.adapter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm

class ListFormUploadAdapter(
        private val data: ArrayList<ProcedureForm>,
        private val layout: RelativeLayout,
        private val activity: Activity,
        private val onClickAddFileListener: OnClickAddFileListener,
        private val onClickMenuFileListener: OnClickMenuFileListener
) : RecyclerView.Adapter<ListFormUploadAdapter.MyViewHolder>() {
    /**
     * This field is replaced on every bind, so it only holds the inner adapter of the row bound
     * last.
     */
    private lateinit var adapterUploadFile: ListFileUploadAdapter
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val detail: TextView = view.findViewById(R.id.tv_detail_in_card)
        val btnAdd: ImageView = view.findViewById(R.id.ic_button_add)
        val btnDownload: ImageView = view.findViewById(R.id.ic_button_download)
        val listForm: RecyclerView = view.findViewById(R.id.rev_form_item)
        val menu: ImageView = view.findViewById(R.id.ic_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.items_list_form, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null fileUpload is replaced in the model by an empty list before the inner adapter is
        // built, so the inner adapter and the ProcedureForm hold the same list object.
        if (data[position].fileUpload == null){
            data[position].fileUpload = arrayListOf()
            adapterUploadFile = ListFileUploadAdapter(data[position].fileUpload!!)
        } else {
            adapterUploadFile = ListFileUploadAdapter(data[position].fileUpload!!)
        }
        holder.listForm.adapter = adapterUploadFile

        holder.btnAdd.setOnClickListener {
            onClickAddFileListener.onItemClick(position)
        }

        holder.btnDownload.setOnClickListener {
            val button = holder.btnDownload
            val inflater: LayoutInflater = button.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView: View = inflater.inflate(R.layout.popup_list_form_dowload, null)
            val popupRev = popupView.findViewById<RecyclerView>(R.id.rev_list_form_popup)
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            val popupWindow = PopupWindow(popupView, width, height)
            // The cast needs the popup view's context to be an AppCompatActivity; any other
            // context throws a ClassCastException here.
            popupRev.layoutManager = LinearLayoutManager(popupView.context as androidx.appcompat.app.AppCompatActivity, RecyclerView.VERTICAL, false)
            popupRev.adapter = ListFormDownloadPopupAdapter(data[position].formFiles, activity)
            val btnClose: Button = popupView.findViewById(R.id.btn_close)
            popupWindow.elevation = 5.0F
            btnClose.setOnClickListener { popupWindow.dismiss() }

            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0)
        }

        holder.menu.setOnClickListener {
            onClickMenuFileListener.onMenuClick(position)
        }

        holder.detail.text = data[position].formName
        holder.listForm.layoutManager = LinearLayoutManager(holder.listForm.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Both callbacks receive the adapter position that was captured when the row was bound, not
     * the row's current position.
     */
    interface OnClickMenuFileListener{
        fun onMenuClick(position: Int)
    }

    interface OnClickAddFileListener{
        fun onItemClick(position: Int)
    }

}

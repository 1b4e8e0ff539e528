/*
 * Lists the files attached to one form inside a popup and lets the user remove them. The remove
 * button deletes the entry from the list passed in and animates the removal in this adapter. It
 * then asks the ListFormUploadAdapter given to the constructor to rebind all of its rows, so the
 * form list reflects the shorter list.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.setSafeOnClickListener
import vn.briveren.digo.citizens.model.publicservices.FormFileX

class ListFormPopupAdapter(
    private val data: ArrayList<FormFileX>,
    private val listFormUploadAdapter: ListFormUploadAdapter
) :
    RecyclerView.Adapter<ListFormPopupAdapter.MyViewHolder>() {
    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView = view.findViewById(R.id.img_icon_file)
        var filename: TextView = view.findViewById(R.id.tv_name_file)
        var sizefile: TextView = view.findViewById(R.id.tv_size_file)
        var icRemove: ImageButton = view.findViewById(R.id.btn_remove_file_popup)
        var line: RelativeLayout = view.findViewById(R.id.smallLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.items_list_file_in_popup, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.filename.text = data[position].filename
        holder.sizefile.text = data[position].fileSize.toString()
        // Only doc, docx and pdf names get their own icon. Other names get the layout's plain file
        // icon, also in a reused row.
        val list: List<String> = data[position].filename.split(".")
        if (list.size == 2 && (list[1] == "docx" || list[1] == "doc")) {
            holder.icon.setImageResource(R.drawable.ic_word)
        } else if (list.size == 2 && list[1] == "pdf") {
            holder.icon.setImageResource(R.drawable.ic_pdf)
        } else {
            holder.icon.setImageResource(R.drawable.ic_file_blue_24dp)
        }

        // notifyItemRangeChanged rebinds the rows from the removed position onward, so each of
        // them gets a fresh listener holding its new, shifted position; without it, a later tap on
        // one of those rows would remove by its old index.
        holder.icRemove.setSafeOnClickListener {
            data.removeAt(position)
            this.notifyItemRemoved(position)
            this.notifyItemRangeChanged(position, this.data.size)
            // Rebinding the outer list rebuilds each form row's inner file adapter from its
            // ProcedureForm.
            listFormUploadAdapter.notifyDataSetChanged()
        }
    }


}

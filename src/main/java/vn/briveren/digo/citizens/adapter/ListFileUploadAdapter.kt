/*
 * Lists uploaded FormFileX entries by file name, each with an icon chosen from the file extension.
 * onBindViewHolder sets the name and then picks a Word, PDF, image or generic file drawable.
 */
package vn.briveren.digo.citizens.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.publicservices.FormFileX

class ListFileUploadAdapter (private val data: ArrayList<FormFileX>) : RecyclerView.Adapter<ListFileUploadAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.items_list_file, parent, false)
        return MyViewHolder(
            view
        )
    }

    override fun getItemCount() = data.size

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val filename: TextView = view.findViewById(R.id.tv_file_name)
        val icon: ImageView=view.findViewById(R.id.ic_icon_file)

        }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.filename.text = data[position].filename

        // The name must split into exactly two parts for a type icon. For example, "report.pdf"
        // gets the PDF icon, while "my.report.pdf" gives three parts and gets the generic icon.
        val nameParts = data[position].filename.split(".")
        // Extension checks are case-sensitive, so "scan.PDF" falls through to the generic icon.
        if(nameParts.size==2&&(nameParts[1] == "docx" || nameParts[1] == "doc")) {
            holder.icon.setImageResource(R.drawable.ic_word)
        }
        else if(nameParts.size==2&&nameParts[1] == "pdf") {
            holder.icon.setImageResource(R.drawable.ic_pdf)
        }
        else if(nameParts.size==2&&(nameParts[1] == "png"|| nameParts[1] == "jpeg"||nameParts[1] == "jpg")) {
            holder.icon.setImageResource(R.drawable.ic_image_blue_24dp)
        }
        else {
            // Names with no dot, more than one dot, or an unlisted extension get the generic file
            // icon.
            holder.icon.setImageResource(R.drawable.ic_file_blue_24dp)
        }

    }
}

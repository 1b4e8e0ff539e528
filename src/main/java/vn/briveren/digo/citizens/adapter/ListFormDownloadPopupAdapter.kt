/*
 * Shows one procedure's downloadable form files as rows with a name, a size and a type icon, and
 * downloads a file when its row button is tapped. Each tap requests the file by its id through
 * Service.serviceCommon. It then passes the response body to writeResponseBodyToDisk under the
 * file's own name and reports the outcome with a toast on the activity given to the constructor.
 * The adapter only reads the list it is given and never changes it.
 */
package vn.briveren.digo.citizens.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.writeResponseBodyToDisk
import vn.briveren.digo.citizens.model.publicservices.FormFileX
import vn.briveren.digo.citizens.network.Service

class ListFormDownloadPopupAdapter(private val data: ArrayList<FormFileX>, private val activity: Activity): RecyclerView.Adapter<ListFormDownloadPopupAdapter.MyViewHolder>(){
    class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.img_icon_file)
        val filename: TextView = view.findViewById(R.id.tv_name_file)
        val sizefile: TextView = view.findViewById(R.id.tv_size_file)
        val icDownload: ImageButton = view.findViewById(R.id.btn_dowload_file_popup)
        val line: View = view.findViewById(R.id.line_small)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListFormDownloadPopupAdapter.MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.items_list_dowloads_form, parent ,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The icon comes from splitting the name on every dot, so only a name with exactly one dot and
     * a lowercase extension is matched. For example, "form.pdf" gives ["form", "pdf"] and the PDF
     * icon. "to.khai.docx" gives three parts and "scan.PDF" fails the string comparison, so both
     * fall to the generic file icon.
     */
    override fun onBindViewHolder(holder: ListFormDownloadPopupAdapter.MyViewHolder, position: Int) {
        holder.filename.text = data[position].filename
        holder.sizefile.text = data[position].fileSize.toString()
        val list: List<String> = data[position].filename.split(".")
        when {
            list.size == 2 && (list[1]=="docx"||list[1]=="doc") -> {
                holder.icon.setImageResource(R.drawable.ic_word)
            }
            list.size == 2 && list[1] == "pdf" -> {
                holder.icon.setImageResource(R.drawable.ic_pdf)
            }
            list.size == 2 && (list[1]=="png"||list[1]=="jpeg" || list[1]=="jpg") -> {
                holder.icon.setImageResource(R.drawable.ic_image_blue_24dp)
            }
            else -> {
                holder.icon.setImageResource(R.drawable.ic_file_blue_24dp)
            }
        }
        // Only the last row hides its divider; itemCount is the current size of data.
        if (position == itemCount-1){
            holder.line.visibility = View.INVISIBLE
        }
        // The listener reads data[position] when tapped, using the position captured at bind time,
        // so the file id sent to the service and the name used on disk both come from that one
        // entry.
        holder.icDownload.setOnClickListener {
            Logger.e("download file")
            // subscribeOn takes effect wherever it sits in the chain. The request and the disk
            // write therefore run on the io scheduler, while both Consumers run on the main thread.
            Service.serviceCommon.getFileById(data[position].fileId)
                    .map { writeResponseBodyToDisk(activity ,it, data[position].filename) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            Consumer{ writtenToDisk ->
                                Logger.d("file download was a success? $writtenToDisk")

                                // The toast appears only when the write reports true. A failed
                                // request prints its stack trace and says so.
                                if (writtenToDisk)
                                Constant.showToast(activity, "Đã tải xuống file thành công")
                            }, Consumer { it.printStackTrace(); Constant.showToast(activity, "Tải xuống file không thành công") }
                    )
        }
    }
}

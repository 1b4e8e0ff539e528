/*
 * Shows a procedure's document list as formatted HTML in one text view. Observers are registered
 * on the shared view model's detailProcedureQNM from onAttach, setUpViewModel and setUpUI. Each
 * one takes the first thanhphanhoso entry, builds an HTML string from its giayto entries and
 * writes it into tab_tv_content.
 */
package vn.briveren.digo.citizens.module.publicservices.procedure

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment

class TabComponentDetailProcFragment : BaseFragment() {

    //region LifeCycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            // Only the first thanhphanhoso entry is read. For an empty list, getOrNull(0) gives
            // null, and a null or empty giayto falls through to the fallback text below.
            val listComponent =
                it.thanhphanhoso.getOrNull(0)?.giayto
            var html: String? = ""
            if (!listComponent.isNullOrEmpty()){
                listComponent?.forEach { component ->
                    if(!component.equals("")) {
                        // Each document adds a bold name, two line-broken count lines and blank
                        // spacing. For a name A with counts 1 and 2, that gives bold A, then a
                        // line with 1, then a line with 2, then a gap before the next document.
                        html += "<b> ${component.tengiayto} </b>"
                        html += "<br> Bản chính: ${component.sobanchinh} </br>"
                        html += "<br> Bản sao: ${component.sobansao} </br>"
                        html += "<br><br></br></br>"
                    }
                }
            }
            else{
                // Replaces the empty starting value, so a missing or empty list shows a fixed
                // message instead of a blank view.
                html = "Không có thông tin"
            }
            // Html.fromHtml turns the tags into styled text. The view? call makes the write do
            // nothing while the fragment has no view.
            view?.findViewById<TextView>(R.id.tab_tv_content)?.text =
                Html.fromHtml(html)
        })
    }

    override fun setUpViewModel() {
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            val listComponent =
                it.thanhphanhoso.getOrNull(0)?.giayto
            var html: String? = ""
            if (!listComponent.isNullOrEmpty()){
                listComponent?.forEach { component ->
                    if(!component.equals("")) {
                        html += "<b> ${component.tengiayto} </b>"
                        html += "<br> Bản chính: ${component.sobanchinh} </br>"
                        html += "<br> Bản sao: ${component.sobansao} </br>"
                        html += "<br><br></br></br>"
                    }
                }
            }
            else{
                html = "Không có thông tin"
            }
            view?.findViewById<TextView>(R.id.tab_tv_content)?.text =
                Html.fromHtml(html)
        })
    }

    override fun setUpUI(view: View) {
        getShareDataViewModel().detailProcedureQNM.observe(this, Observer {
            val listComponent =
                it.thanhphanhoso.getOrNull(0)?.giayto
            var html: String? = ""
            if (!listComponent.isNullOrEmpty()){
                listComponent?.forEach { component ->
                    if(!component.equals("")) {
                        html += "<b> ${component.tengiayto} </b>"
                        html += "<br> Bản chính: ${component.sobanchinh} </br>"
                        html += "<br> Bản sao: ${component.sobansao} </br>"
                        html += "<br><br></br></br>"
                    }
                }
            }
            else{
                html = "Không có thông tin"
            }
            // The qualified this@ is needed because the parameter named view shadows the
            // fragment's view property, and this line reads the fragment's own view.
            this@TabComponentDetailProcFragment.view?.findViewById<TextView>(R.id.tab_tv_content)?.text =
                Html.fromHtml(html)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    //endregion

    //region Functions
    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_tab_content_component
    }

    /**
     * This tab answers true, while the general and requirement tabs answer false.
     */
    override fun needShowAvatar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun setUpEvent() {

    }
    //endregion

}

/*
 * Shows the details of one dossier. The dossier is read from shareDataViewModel.detailDossier,
 * onCreateView inflates the binding, and setUpUI fills in the serial number, the applied and
 * appointment hour and date, and a status label. Both setUpViewModel and onCreateView force-unwrap
 * the shared value, so a dossier must already be posted there when this fragment runs, or the !!
 * throws.
 */
package vn.briveren.digo.citizens.module.publicservices.document

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.databinding.FragmentPubServiceDetailDocumentBinding
import vn.briveren.digo.citizens.model.publicservices.Content
import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item

class DetailDocFragment : BaseFragment(){
    /**
     * lateinit: setUpUI reads it, so setUpUI depends on onCreateView or setUpViewModel having
     * assigned it first.
     */
    private lateinit var dossier: Item

    private var viewModel: DetailDocViewModel? = null
    private var content: Content? = null
    private lateinit var detailDocBinding: FragmentPubServiceDetailDocumentBinding

    override fun setUpEvent() {}

    override fun setUpViewModel() {
            dossier = shareDataViewModel.detailDossier.value!!
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dossier = shareDataViewModel.detailDossier.value!!
        // Inflated from getRootLayoutId without attaching to the container; its root becomes the
        // fragment's view, and setUpUI writes every field through this binding.
        detailDocBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false)
        return detailDocBinding.root
    }

    override fun setUpUI(view: View) {
        val detailDoc = dossier
        detailDocBinding.detailDoc = detailDoc
        detailDocBinding.tvCodeDocItemSearchDocument.text = "Mã hồ sơ: ${detailDoc.serialNo}"
        // The text of created loses its last three characters before it is parsed, so
        // 1650000000123 becomes 1650000000. Text that is not a number after trimming throws; the
        // exception is caught and logged, and both applied labels keep their layout text.
        try {
            val strHour = Constant.formatHourDossierQNM(
                detailDoc.created.toString().dropLast(
                    3
                ).toLong()
            )
            val strDate = Constant.formatDateNotHourDossierQNM(
                detailDoc.created.toString().dropLast(
                    3
                ).toLong()
            )
            detailDocBinding.frDetailDocAppliedhour.text = strHour
            detailDocBinding.frDetailDocAppliedDate.text = strDate
        } catch (e: java.lang.Exception) {
            Log.d("dateResult", e.toString())
        }
        // Same conversion for appointmentTime, caught separately, so a failure here leaves the
        // applied hour and date already set.
        try {
            val strHour = Constant.formatHourDossierQNM(
                detailDoc.appointmentTime.toString().dropLast(
                    3
                ).toLong()
            )
            val strDate = Constant.formatDateNotHourDossierQNM(
                detailDoc.appointmentTime.toString().dropLast(
                    3
                ).toLong()
            )
            detailDocBinding.detailDocHourHandle.text = strHour
            detailDocBinding.detailDocDateHandle.text = strDate
        } catch (e: java.lang.Exception) {
            Log.d("dateResult", e.toString())
        }
        //Set thông tin status

        var statusLabel = detailDoc.status
        var tvStatusLabel = view.findViewById<TextView>(R.id.tvStatusLabel_item_search_document)

      // Only INPROCESS is refined, by the additional field; every other status goes to
      // changeLabelQNM unchanged.
      if (detailDoc.status == "INPROCESS") {
          statusLabel = if (detailDoc.additional != 0) "INPROCESS" else "INPROCESS_ADDITIONAL"
      }
      Constant.changeLabelQNM(statusLabel, detailDocBinding.cvLabelDetailDoc, null, null, tvStatusLabel)

        // A null or empty serial number hides the detail view and shows the progress bar instead.
        if(detailDoc.serialNo.isNullOrEmpty()){
            detailDocBinding.frPubServiceDetailDocViewRoot.visibility = View.GONE
            detailDocBinding.frProgressBar.visibility = View.VISIBLE
        }else{
            detailDocBinding.frPubServiceDetailDocViewRoot.visibility = View.VISIBLE
            detailDocBinding.frProgressBar.visibility = View.GONE
        }
    }


    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pub_service_detail_document
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowBackButton(): Boolean {
        return true;
    }

    override fun needShowAvatar(): Boolean {
        return false
    }


}

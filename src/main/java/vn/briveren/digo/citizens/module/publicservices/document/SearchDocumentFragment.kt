/*
 * Searches dossiers by keyword, shows the first match in a list and opens its detail on tap.
 * setUpViewModel creates a DocViewModel scoped to this fragment and observes listDossier; setUpUI
 * wires the search and clear icons; setUpEvent observes toast messages for errors. A search stores
 * the keyword, shows loading and calls getListDossier; the listDossier observer then hides the
 * hint, shows the RecyclerView, rebuilds the adapter and hides loading, while the error observer
 * hides loading and shows a message. A tapped item is stored in shareDataViewModel and
 * DetailDocFragment is pushed.
 */
package vn.briveren.digo.citizens.module.publicservices.document

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListDocumentAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.publicservices.documentqnm.DossierQNM
import vn.briveren.digo.citizens.model.publicservices.documentqnm.Item

class SearchDocumentFragment : BaseFragment(), DataListDocumentAdapter.OnItemListener {
    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    private lateinit var adapter: DataListDocumentAdapter

    private var page = 1
    /**
     * Holds the last searched text; cleared on an empty search or by the clear icon.
     */
    private var keyword = ""

    /**
     * setUpEvent reads this lateinit field, so it depends on setUpViewModel having run first.
     */
    lateinit var viewModel: DocViewModel


    /**
     * Loading is hidden first so the spinner from a search does not stay up; only "404" gives the
     * not-found message, and any other value, null included, gives the popup.
     */
    override fun setUpEvent() {
        viewModel.getToastMessage().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                mMainListener?.hideLoading()
                if (s == "404") {
                    showErrorMessage("Không tìm thấy hồ sơ")
                } else {
                    showPopupError("Không thể tải tra cứu hồ sơ", true)
                }
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this).get(DocViewModel::class.java)
        registerLiveData()
    }

    private fun registerLiveData() {
        // A result the ViewModel already holds is shown at once, before the observer below is
        // added.
        val value = viewModel.listDossier.value
        if (value != null && value.items != null)
            setUpListDoc(value.items)

        // Observed with the fragment itself as owner, not viewLifecycleOwner.
        viewModel.listDossier.observe(this, object : androidx.lifecycle.Observer<DossierQNM> {
            override fun onChanged(qnm: DossierQNM) {
                requireView().findViewById<TextView>(R.id.txt_hint)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.revListDocument)?.visibility =
                    View.VISIBLE

                // A null or empty list is passed on unchanged; otherwise only the first item is
                // kept, so five results show as a list of one.
                if (qnm.items == null || qnm.items!!.isEmpty()) {
                    setUpListDoc(qnm.items)
                } else {
                    setUpListDoc(arrayListOf(qnm.items!!.first()))
                }

                mMainListener?.hideLoading()
            }
        })

    }

    /**
     * Each call builds a new layout manager and adapter; requireView throws if the fragment has no
     * view.
     */
    private fun setUpListDoc(list: List<Item>?) {
        //setup RecyclerView
        requireView().findViewById<RecyclerView>(R.id.revListDocument)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.revListDocument)
            ?.setLayoutManager(LinearLayoutManager(requireActivity()))
        adapter =
            DataListDocumentAdapter(
                this,
                list,
                requireView().findViewById(R.id.revListDocument)
            )
        requireView().findViewById<RecyclerView>(R.id.revListDocument)?.setAdapter(adapter)
    }


    override fun setUpUI(view: View) {
        mMainListener?.showAvatar(true)


        requireView().findViewById<ImageView>(R.id.fr_search_document_img_search)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // The check is false when the text is null or blank, so input of only spaces
                    // takes the warning branch.
                    if (requireView().findViewById<EditText>(R.id.fr_search_document_edt_search)?.text?.isNullOrBlank() == false) {

                        requireView().findViewById<ImageView>(R.id.fr_search_document_img_search)?.visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.fr_search_document_img_clear)?.visibility =
                            View.VISIBLE

                        keyword = requireView().findViewById<EditText>(R.id.fr_search_document_edt_search)?.text.toString();
                        page = 1
                        mMainListener?.showLoading()
                        viewModel.getListDossier(keyword)
                    } else {
                        showWarningMessage(getString(R.string.text_string_empty))
                        keyword = ""
                    }
                }
            })

        requireView().findViewById<ImageView>(R.id.fr_search_document_img_clear)
            ?.setOnClickListener(object : View.OnClickListener {
                // Resets the QR content in shareDataViewModel to null and hides the list as
                // INVISIBLE, but leaves viewModel.listDossier as it was.
                override fun onClick(view: View) {
                    requireView().findViewById<EditText>(R.id.fr_search_document_edt_search)
                        ?.setText("")
                    requireView().findViewById<ImageView>(R.id.fr_search_document_img_search)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.fr_search_document_img_clear)?.visibility =
                        View.GONE
                    shareDataViewModel.setContentQR(null);
                    keyword = ""
                    requireView().findViewById<TextView>(R.id.txt_hint)?.visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.revListDocument)?.visibility =
                        View.INVISIBLE
                }
            })
    }


    override fun onItemClick(item: Item?) {
        // Null items are ignored, so nothing is stored or pushed.
        if(item == null) return
        shareDataViewModel.setDetailDossier(item)
        mMainListener?.addFragment(DetailDocFragment())
    }


    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }


    override fun getRootLayoutId(): Int {
        return R.layout.fragment_pub_service_search_document
    }


}

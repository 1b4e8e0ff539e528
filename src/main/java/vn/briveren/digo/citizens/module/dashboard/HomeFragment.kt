/*
 * Shows the home dashboard: a grid of service tiles, a province label and a toolbar avatar that
 * reflects login state. The companion factory packs one boolean per target screen into the
 * argument bundle. When the view is created, those flags are read, the matching screens are pushed
 * through mMainListener, and the bundle is cleared. After that, tile clicks, list-adapter
 * callbacks and shared view-model observers drive navigation. An EventBus subscription active
 * between onStart and onStop logs the user out whenever a MessageEvent arrives.
 */
package vn.briveren.digo.citizens.module.dashboard

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orhanobut.logger.Logger
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.MessageEvent
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.DataListItemsAdapter
import vn.briveren.digo.citizens.adapter.DataListNotifyAdapter
import vn.briveren.digo.citizens.adapter.DataListPALatestAdapter
import vn.briveren.digo.citizens.base.FullScreenFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.ShaPref
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.model.dashboard.TagX
import vn.briveren.digo.citizens.model.petition.Petition
import vn.briveren.digo.citizens.module.account.InfoUserFragment
import vn.briveren.digo.citizens.module.account.LoginFragment
import vn.briveren.digo.citizens.module.administrative.MainAdministrativeFragment
import vn.briveren.digo.citizens.module.agriculture.MainNewsAgriFragment
import vn.briveren.digo.citizens.module.camera.CameraTabLayoutFragment
import vn.briveren.digo.citizens.module.contain.ContentFragment
import vn.briveren.digo.citizens.module.ecommerce.MainEcommerceFragment
import vn.briveren.digo.citizens.module.electricityservice.MainElectServiceFragment
import vn.briveren.digo.citizens.module.electricitywater.ElecWaLookupFragment
import vn.briveren.digo.citizens.module.emergencybookmark.EmergencyBookmarkFragment
import vn.briveren.digo.citizens.module.environment.EnvironmentFragment
import vn.briveren.digo.citizens.module.govermentaction.HoatDongChinhQuyenFragment
import vn.briveren.digo.citizens.module.govermentnotice.ThongBaoChinhQuyenFragment
import vn.briveren.digo.citizens.module.land.LandFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.main.OnMainListener
import vn.briveren.digo.citizens.module.media.MainMediaFragment
import vn.briveren.digo.citizens.module.payment.MainPaymentFragment
import vn.briveren.digo.citizens.module.petition.PetitionDetailFragment
import vn.briveren.digo.citizens.module.petition.PetitionFragment
import vn.briveren.digo.citizens.module.petition.PetitionListFragment
import vn.briveren.digo.citizens.module.place.PlaceFragment
import vn.briveren.digo.citizens.module.publicservices.MainPubServiceFragment
import vn.briveren.digo.citizens.module.technologyscience.MainTechFragment
import vn.briveren.digo.citizens.module.traffic.MainTrafficFragment
import vn.briveren.digo.citizens.module.water.MainWaterFragment
import vn.briveren.digo.citizens.module.webview.MainEduFragment
import vn.briveren.digo.citizens.module.webview.MainHealthFragment
import vn.briveren.digo.citizens.module.webview.MainSocialInsurance
import vn.briveren.digo.citizens.module.webview.TravelingFragment
import vn.briveren.digo.citizens.module.webview.WebViewFragment
import vn.briveren.digo.citizens.utils.setInitialLocation

/**
 * Implements three adapter listener interfaces, so it overloads onItemClick by parameter type:
 * Petition for the latest-petition list, Items plus TagX for the tile list, and AgriPolicy for the
 * notification list.
 */
class HomeFragment : FullScreenFragment(), DataListPALatestAdapter.OnItemListener, DataListItemsAdapter.OnItemListener, DataListNotifyAdapter.OnItemListener {

    /**
     * Each key is written by exactly one getInstance parameter and read by exactly one block in
     * onViewCreated. The strings must stay distinct, or two flags would overwrite each other in
     * the bundle.
     */
    companion object {
        private const val KEY_NEED_LOGIN = "key_need_login"
        private const val KEY_NEED_PETITION = "key_need_petition"
        private const val KEY_NEED_ELECTRICITY = "key_need_elec"
        private const val KEY_NEED_WATER = "key_need_water"
        private const val KEY_NEED_INFO_USER = "key_need_info_user"
        private const val KEY_NEED_GOV_NOTI = "key_need_gov_noti"
        private const val KEY_NEED_GOV_ACT = "key_need_gov_act"
        private const val KEY_NEED_LIST_PETITION = "key_need_list_petition"
        private const val KEY_NEED_DVC = "key_need_dvc"
        private const val KEY_NEED_TRAVEL = "key_need_travel"
        private const val KEY_NEED_HEALTH = "key_need_health"
        private const val KEY_NEED_KBYT = "key_need_kbyt"
        private const val KEY_NEED_BHXH = "key_need_bhxh"
        private const val KEY_NEED_GD = "key_need_gd"
        private const val KEY_NEED_GT = "key_need_gt"
        private const val KEY_NEED_NN = "key_need_nn"
        private const val KEY_NEED_DVD = "key_need_dvd"
        private const val KEY_NEED_CN = "key_need_cn"
        private const val KEY_NEED_DBKC = "key_need_dbkc"
        private const val KEY_NEED_HC = "key_need_hc"
        private const val KEY_NEED_TMDT = "key_need_tmdt"
        private const val KEY_NEED_NNH = "key_need_nnh"
        private const val KEY_NEED_TTLD = "key_need_ttld"
        private const val KEY_NEED_KHCN = "key_need_khcn"
        private const val KEY_NEED_CVT = "key_need_cvt"
        private const val KEY_NEED_TTV = "key_need_ttv"
        private const val KEY_NEED_QLR = "key_need_qlr"
        private const val KEY_NEED_DD = "key_need_dd"
        private const val KEY_NEED_DTXD = "key_need_dtxd"

        /**
         * Every parameter defaults to false, so a caller sets only the screens it wants opened on
         * top of home. For example, getInstance(needLogin = true) yields a bundle where
         * KEY_NEED_LOGIN is true and the other 28 keys are false.
         */
        fun getInstance(needLogin: Boolean = false, needPetition: Boolean = false, needElectricity: Boolean = false,
                        needWater: Boolean = false, needInfo: Boolean = false, needGovNoti: Boolean = false,
                        needGovAct: Boolean = false, needListPetition: Boolean = false, needDVC: Boolean = false,
                        needTravel: Boolean = false, needHealth: Boolean = false, needKBYT: Boolean = false,
                        needBHXH: Boolean = false, needGD: Boolean = false, needGT: Boolean = false,
                        needNN: Boolean = false, needDVD: Boolean = false, needCN: Boolean = false,
                        needDBKC: Boolean = false, needHC: Boolean = false, needTMDT: Boolean = false,
                        needNNH: Boolean = false, needTTLD: Boolean = false, needKHCN: Boolean = false,
                        needCVT: Boolean = false, needTTV: Boolean = false, needQLR: Boolean = false,
                        needDD: Boolean = false, needDTXD: Boolean = false): HomeFragment {
            // All 29 flags are written, including the false ones, so the bundle always holds an
            // explicit value for every key.
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_NEED_LOGIN, needLogin)
            bundle.putBoolean(KEY_NEED_PETITION, needPetition)
            bundle.putBoolean(KEY_NEED_ELECTRICITY, needElectricity)
            bundle.putBoolean(KEY_NEED_WATER, needWater)
            bundle.putBoolean(KEY_NEED_INFO_USER, needInfo)
            bundle.putBoolean(KEY_NEED_GOV_NOTI, needGovNoti)
            bundle.putBoolean(KEY_NEED_GOV_ACT, needGovAct)
            bundle.putBoolean(KEY_NEED_LIST_PETITION, needListPetition)
            bundle.putBoolean(KEY_NEED_DVC, needDVC)
            bundle.putBoolean(KEY_NEED_TRAVEL, needTravel)
            bundle.putBoolean(KEY_NEED_HEALTH, needHealth)
            bundle.putBoolean(KEY_NEED_KBYT, needKBYT)
            bundle.putBoolean(KEY_NEED_BHXH, needBHXH)
            bundle.putBoolean(KEY_NEED_GD, needGD)
            bundle.putBoolean(KEY_NEED_GT, needGT)
            bundle.putBoolean(KEY_NEED_NN, needNN)
            bundle.putBoolean(KEY_NEED_DVD, needDVD)
            bundle.putBoolean(KEY_NEED_CN, needCN)
            bundle.putBoolean(KEY_NEED_DBKC, needDBKC)
            bundle.putBoolean(KEY_NEED_HC, needHC)
            bundle.putBoolean(KEY_NEED_TMDT, needTMDT)
            bundle.putBoolean(KEY_NEED_NNH, needNNH)
            bundle.putBoolean(KEY_NEED_TTLD, needTTLD)
            bundle.putBoolean(KEY_NEED_KHCN, needKHCN)
            bundle.putBoolean(KEY_NEED_CVT, needCVT)
            bundle.putBoolean(KEY_NEED_TTV, needTTV)
            bundle.putBoolean(KEY_NEED_QLR, needQLR)
            bundle.putBoolean(KEY_NEED_DD, needDD)
            bundle.putBoolean(KEY_NEED_DTXD, needDTXD)
            // The flags travel as fragment arguments rather than constructor fields, so the
            // framework keeps them when it re-creates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in setUpViewModel and scoped to this fragment, so it lives as long as the fragment
     * instance rather than the activity.
     */
    private var homeViewModel: HomeViewModel? = null

    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Returns null when the fragment has no arguments at all, so the caller's let block is
     * skipped. Returns false when the key is absent, which happens after arguments are cleared at
     * the end of onViewCreated.
     */
    private fun needByKey(key: String): Boolean? {
        return arguments?.getBoolean(key, false)
    }

    /**
     * Read by resetToolbarState: while it is false, the toolbar is shown.
     */
    private var isAvatarHiding = false

    /**
     * Hooks read by the base fragment: the layout to inflate, no avatar, no back button, and a
     * visible toolbar.
     */
    override fun getRootLayoutId() = R.layout.fragment_home

    override fun needShowAvatar(): Boolean = false

    override fun needShowBackButton(): Boolean = false

    override fun needShowToolBar(): Boolean = true

    /**
     * The argument bundle is cleared once its flags are read, so a view created again (the
     * activity recreated) does not open the flagged screens a second time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publishes the login state to the shared view model on every view creation. The
        // isCurrentUser observer in setUpEvent then sets the avatar to match.
        if (CitizensApp.instance.isLogin()) {
            shareDataViewModel.setCurrentUser(true)
        } else {
            shareDataViewModel.setCurrentUser(false)
        }

        // The flag blocks run top to bottom, and every true flag pushes its screen. If needLogin
        // and needPetition are both true, LoginFragment is added first and PetitionFragment
        // second, so the last true flag in this order ends up on top.
        needByKey(KEY_NEED_LOGIN)?.let {
            if (it) {
                mMainListener?.addFragment(LoginFragment(), true)
            }
        }

        needByKey(KEY_NEED_PETITION)?.let {
            if (it) {
                mMainListener?.addFragment(PetitionFragment())
            }
        }

        needByKey(KEY_NEED_ELECTRICITY)?.let {
            if (it) {
                mMainListener?.addFragment(ElecWaLookupFragment.getInstance())
            }
        }

        // Water reuses the electricity lookup screen; the true passed to getInstance is the only
        // difference from the block above.
        needByKey(KEY_NEED_WATER)?.let {
            if (it) {
                mMainListener?.addFragment(ElecWaLookupFragment.getInstance(true))
            }
        }

        needByKey(KEY_NEED_INFO_USER)?.let {
            if (it) {
                mMainListener?.addFragment(InfoUserFragment())
            }
        }

        needByKey(KEY_NEED_GOV_NOTI)?.let {
            if (it) {
                mMainListener?.addFragment(ThongBaoChinhQuyenFragment())
            }
        }

        needByKey(KEY_NEED_GOV_ACT)?.let {
            if (it) {
                mMainListener?.addFragment(HoatDongChinhQuyenFragment())
            }
        }

        needByKey(KEY_NEED_LIST_PETITION)?.let {
            if (it) {
                mMainListener?.addFragment(PetitionListFragment())
            }
        }

        needByKey(KEY_NEED_DVC)?.let {
            if (it) {
                mMainListener?.addFragment(MainPubServiceFragment())
            }
        }

        needByKey(KEY_NEED_TRAVEL)?.let {
            if (it) {
                mMainListener?.addFragment(TravelingFragment())
            }
        }

        needByKey(KEY_NEED_HEALTH)?.let {
            if (it) {
                mMainListener?.addFragment(MainHealthFragment())
            }
        }

        // The tag here matches the one used by the tile click in setUpUI, so both paths add this
        // web screen under the same tag.
        needByKey(KEY_NEED_KBYT)?.let {
            if (it) {
                mMainListener?.addFragment(WebViewFragment.getInstance(Constant.khaiBaoYTeUrl), tag = "kbyt")
            }
        }

        needByKey(KEY_NEED_BHXH)?.let {
            if (it) {
                mMainListener?.addFragment(MainSocialInsurance())
            }
        }

        needByKey(KEY_NEED_GD)?.let {
            if (it) {
                mMainListener?.addFragment(MainEduFragment())
            }
        }

        needByKey(KEY_NEED_GT)?.let {
            if (it) {
                mMainListener?.addFragment(MainTrafficFragment())
            }
        }

        needByKey(KEY_NEED_NN)?.let {
            if (it) {
                mMainListener?.addFragment(MainNewsAgriFragment())
            }
        }

        needByKey(KEY_NEED_DVD)?.let {
            if (it) {
                mMainListener?.addFragment(MainElectServiceFragment())
            }
        }

        needByKey(KEY_NEED_CN)?.let {
            if (it) {
                mMainListener?.addFragment(MainWaterFragment())
            }
        }

        needByKey(KEY_NEED_DBKC)?.let {
            if (it) {
                mMainListener?.addFragment(EmergencyBookmarkFragment())
            }
        }

        needByKey(KEY_NEED_HC)?.let {
            if (it) {
                mMainListener?.addFragment(MainAdministrativeFragment())
            }
        }

        needByKey(KEY_NEED_TMDT)?.let {
            if (it) {
                mMainListener?.addFragment(MainEcommerceFragment())
            }
        }

        needByKey(KEY_NEED_NNH)?.let {
            if (it) {
                mMainListener?.addFragment(MainMediaFragment())
            }
        }

        // Unlike the other flags, this one opens no screen and only calls showMessageFeatureDev.
        // The matching tile in setUpUI shows a Toast directly instead.
        needByKey(KEY_NEED_TTLD)?.let {
            if (it) {
                showMessageFeatureDev()
            }
        }

        needByKey(KEY_NEED_KHCN)?.let {
            if (it) {
                mMainListener?.addFragment(MainTechFragment())
            }
        }

        // Launches the pay SDK's activity flow rather than a fragment, passing MainActivity as the
        // class to come back to. requireActivity() throws if the fragment is not attached, but
        // during onViewCreated it is.
        needByKey(KEY_NEED_CVT)?.let {
            if (it) {
                VnptPaySdkManager.getInstance().openThanhToanCuoc(requireActivity(), null, null, MainActivity::class.java)
            }
        }

        needByKey(KEY_NEED_TTV)?.let {
            if (it) {
                mMainListener?.addFragment(MainPaymentFragment())
            }
        }

        // The web-screen URLs and tags in this block and the two after it are duplicated in
        // setUpUI, so a change must be made in both places.
        needByKey(KEY_NEED_QLR)?.let {
            if (it) {
                mMainListener?.addFragment(WebViewFragment.getInstance("https://quanlyrungquangnam.net"), tag = "qlr")
            }
        }

        needByKey(KEY_NEED_DD)?.let {
            if (it) {
                mMainListener?.addFragment(WebViewFragment.getInstance("https://data.govone.vn/DatDai/datdai?orgcode=quangnam&link=1680603de7cf"), tag = "dd")
            }
        }

        needByKey(KEY_NEED_DTXD)?.let {
            if (it) {
                mMainListener?.addFragment(WebViewFragment.getInstance("https://quyhoachdothi.quangnam.gov.vn/Demo"), tag = "dtxd")
            }
        }

        // Clearing runs after every flag has been read. Once cleared, needByKey returns false for
        // each key, so the screens are not pushed again when the view is recreated.
        arguments?.clear()

        // Runs after the flagged screens have been pushed, so these calls happen whether or not
        // any flag was set.
        mMainListener?.needShowDetailNoti()

        mMainListener?.showBottomNavBar(true)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here keeps the next onStart from registering the same instance twice, which
     * EventBus rejects.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any MessageEvent triggers logout; its contents are not inspected. The MAIN thread mode lets
     * the view-model and avatar calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The user id is read before logout() is called. When no user info exists, an empty string
        // is passed.
        mMainListener?.updateFcm(CitizensApp.instance.infoUser?.getId() ?: "")
        // After logout, the avatar is reset directly, and setCurrentUser(false) fires the
        // isCurrentUser observer, which resets it again to the same drawable.
        CitizensApp.instance.logout()
        mMainListener?.updateAvatar(R.drawable.ic_user_blue)
        shareDataViewModel.setCurrentUser(false)
        // Signals that the notification list should be reloaded after logout.
        shareDataViewModel.setReloadListNoti(true)
    }

    /**
     * The saved "location" preference is removed after the base class has handled back. The next
     * setInitialLocation call then starts without it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ShaPref.clearSharedPreferenceByKey(requireActivity(), "location")
    }

    /**
     * Observers are bound to the fragment itself as lifecycle owner, so they stay active across
     * view re-creation while the fragment lives.
     */
    override fun setUpEvent() {
        // A true value opens the account screen through avatarClick; false is ignored.
        shareDataViewModel.showFragAccountFromNotification.observe(this) { shouldShow: Boolean ->
            if (shouldShow) {
                avatarClick()
            }
        }
        // Any change to the shared location re-reads the province label. The emitted value itself
        // is not used here.
        shareDataViewModel.location.observe(this) {
            setLocation()
        }

        // Driven by setCurrentUser calls from onViewCreated and onMessageEvent; true switches to
        // the logged-in avatar, false to the default drawable.
        shareDataViewModel.isCurrentUser.observe(this) {
            if (it) {
                Logger.d("has login")
                mMainListener?.updateAvatarLogin()
            } else {
                Logger.d("no login")
                mMainListener?.updateAvatar(R.drawable.ic_user_blue)
            }
        }
        // Disables pull-to-refresh on the container; the safe call skips this if the layout has no
        // such view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isEnabled = false
    }

    /**
     * Uses this fragment as the ViewModelStoreOwner, so the instance is not shared with other
     * fragments.
     */
    override fun setUpViewModel() {
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

    }

    /**
     * requireView() throws if the view is not created, so this must run only while the view
     * exists. It runs from setUpUI and from the location observer.
     */
    private fun setLocation() {
        val provinceView = requireView().findViewById<TextView>(R.id.fr_home_tv_province)
        setInitialLocation(provinceView, requireContext())
    }

    /**
     * Sets the province label first, then wires each tile. Every lookup uses a safe call, so a
     * tile id missing from the layout is skipped silently. Some tiles pass true as addFragment's
     * second argument and others do not; keep each as it is when editing.
     */
    override fun setUpUI(view: View) {
        setLocation()

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_thong_bao_chinh_quyen)?.setOnClickListener {
            mMainListener?.addFragment(ThongBaoChinhQuyenFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_hdcq)?.setOnClickListener {
            mMainListener?.addFragment(HoatDongChinhQuyenFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_paht)?.setOnClickListener {
            mMainListener?.addFragment(PetitionListFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_dvc)?.setOnClickListener {
            mMainListener?.addFragment(MainPubServiceFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_du_lich)?.setOnClickListener {
            mMainListener?.addFragment(TravelingFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_yte)?.setOnClickListener {
            mMainListener?.addFragment(MainHealthFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_giao_duc)?.setOnClickListener {
            mMainListener?.addFragment(MainEduFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_giao_thong)?.setOnClickListener {
            mMainListener?.addFragment(MainTrafficFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_nong_nghiep)?.setOnClickListener {
            mMainListener?.addFragment(MainNewsAgriFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_dien)?.setOnClickListener {
            mMainListener?.addFragment(MainElectServiceFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_nuoc)?.setOnClickListener {
            mMainListener?.addFragment(MainWaterFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_danh_ba_khan_cap)?.setOnClickListener {
            mMainListener?.addFragment(EmergencyBookmarkFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_hanh_chinh)?.setOnClickListener {
            mMainListener?.addFragment(MainAdministrativeFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_thuong_mai_dien_tu)?.setOnClickListener {
            mMainListener?.addFragment(MainEcommerceFragment(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_nghe_nhin)?.setOnClickListener {
            mMainListener?.addFragment(MainMediaFragment(), true)
        }

        // This tile shows a short Toast instead of navigating, matching the flag path that calls
        // showMessageFeatureDev.
        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_ttld)?.setOnClickListener {
            Toast.makeText(activity, "Chức năng đang phát triển", Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_bhxh)?.setOnClickListener {
            mMainListener?.addFragment(MainSocialInsurance(), true)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_kb_yte)?.setOnClickListener {
            mMainListener?.addFragment(WebViewFragment.getInstance(Constant.khaiBaoYTeUrl), tag = "kbyt")
        }

        // Same pay SDK call as the CVT flag in onViewCreated and the ic_antenna item in
        // onItemClick.
        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_cvt)?.setOnClickListener {
            VnptPaySdkManager.getInstance().openThanhToanCuoc(requireActivity(), null, null, MainActivity::class.java)
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_khcn)?.setOnClickListener {
            mMainListener?.addFragment(MainTechFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_tt_vi)?.setOnClickListener {
            mMainListener?.addFragment(MainPaymentFragment())
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_ql_rung)?.setOnClickListener {
            mMainListener?.addFragment(WebViewFragment.getInstance("https://quanlyrungquangnam.net"), tag = "qlr")
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_land)?.setOnClickListener {
            mMainListener?.addFragment(WebViewFragment.getInstance("https://data.govone.vn/DatDai/datdai?orgcode=quangnam&link=1680603de7cf"), tag = "dd")
        }

        requireView().findViewById<LinearLayout>(R.id.fr_home_btn_dothi_xd)?.setOnClickListener {
            mMainListener?.addFragment(WebViewFragment.getInstance("https://quyhoachdothi.quangnam.gov.vn/Demo"), tag = "dtxd")
        }


    }

    /**
     * Only acts when the parent fragment is a ContentFragment; under any other parent, or with
     * none, nothing happens.
     */
    private fun avatarClick() {
        (parentFragment as? ContentFragment)?.let {
            it.showAccountFragment()
        }
    }

    /**
     * Opens the detail screen for the tapped petition using only its id.
     */
    override fun onItemClick(phanAnh: Petition) {
        mMainListener?.addFragment(PetitionDetailFragment.getInstance(phanAnh.id))
    }

    /**
     * reserved selects between two unrelated paths: a tag-based place list, or dispatch on the
     * item's drawable id.
     */
    override fun onItemClick(item: Items?, reserved: Boolean, tagX: TagX?) {
        // The tag is stored in the shared view model before PlaceFragment is added, so it is
        // already set when that screen reads it.
        if (reserved) {
            shareDataViewModel.setTagSelected(tagX)
            mMainListener?.addFragment(PlaceFragment())
        } else {
            // Items are matched by their image resource id, so changing a tile's icon changes its
            // action. A null item or an unmatched image does nothing. For example, an item whose
            // image is R.drawable.ic_nuoc starts the pay SDK's water flow.
            when (item?.image) {
                (R.drawable.ic_phan_anh) -> {
                    // Creating a petition requires login; otherwise LoginFragment(true) is pushed
                    // instead.
                    if (CitizensApp.instance.isLogin()) {
                        mMainListener?.addFragment(PetitionFragment())
                    } else {
                        mMainListener?.addFragment(LoginFragment(true))
                    }
                }
                (R.drawable.ic_list_petition) -> {
                    mMainListener?.addFragment(PetitionListFragment.getInstance(), true)
                }
                (R.drawable.ic_dich_vu_cong) -> {
                    mMainListener?.addFragment(MainPubServiceFragment())
                }
                // These three cases call pay SDK flows directly and hand MainActivity back as the
                // return class, instead of pushing a fragment.
                R.drawable.ic_dien -> {
                    VnptPaySdkManager.getInstance().thanhToanDien(requireActivity(), MainActivity::class.java)
                }
                R.drawable.ic_nuoc -> {
                    VnptPaySdkManager.getInstance().thanhToanNuoc(requireActivity(), MainActivity::class.java)
                }
                R.drawable.ic_camera -> {
                    mMainListener?.addFragment(CameraTabLayoutFragment())
                }
                R.drawable.ic_leaf -> {
                    mMainListener?.addFragment(EnvironmentFragment())
                }
                R.drawable.ic_education -> {
                    VnptPaySdkManager.getInstance().thanhToanHocPhi(requireActivity(), MainActivity::class.java)
                }
                R.drawable.ic_antenna -> {
                    VnptPaySdkManager.getInstance().openThanhToanCuoc(requireActivity(), null, null, MainActivity::class.java)
                }
                R.drawable.ic_soil -> {
                    mMainListener?.addFragment(LandFragment())
                }
                // Opens an external browser rather than an in-app web view.
                R.drawable.ic_quiz_2 -> {
                    openBrowser("http://thitructuyen.tiengiang.gov.vn")
                }
            }
        }
    }

    /**
     * Only records the tapped policy's article id in the shared view model; no screen is pushed
     * here, and a null policy is ignored.
     */
    override fun onItemClick(agriPolicy: AgriPolicy?) {
        agriPolicy?.let {
            shareDataViewModel.setArticleId(it.tinTucID)
        }
    }

    /**
     * After the base reset, the toolbar is shown or hidden from isAvatarHiding, which this
     * override applies on top of whatever the base set.
     */
    override fun resetToolbarState() {
        super.resetToolbarState()
        mMainListener?.showToolbar(!isAvatarHiding)
    }

}

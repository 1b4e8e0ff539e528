/*
 * Shows the account held by CitizensApp and signs it out. setUpUI reads the avatar, full name and
 * place from infoUser, and the username from getUserName. The logout button clears the
 * notification target and the session, resets the avatar, marks the shared state as signed out,
 * then closes the screen.
 */
package vn.briveren.digo.citizens.module.account

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.utils.loadAvatarFromId

/**
 * The signed-in citizen's account, and the way out of it.
 */
class InfoUserFragment : BaseFragment() {

    override fun getRootLayoutId(): Int = R.layout.fragment_info_user

    override fun setUpViewModel() {
    }

    override fun setUpUI(view: View) {
        // With a null infoUser, the avatar call gets null and the name and place views get null
        // text.
        val user = CitizensApp.instance.infoUser
        view.findViewById<ImageView>(R.id.fr_info_user_img_avatar).loadAvatarFromId(user?.avatarId)
        view.findViewById<TextView>(R.id.fr_info_user_tv_fullname).text = user?.fullname
        view.findViewById<TextView>(R.id.fr_info_user_tv_username).text = CitizensApp.instance.getUserName()
        view.findViewById<TextView>(R.id.fr_info_user_tv_place).text = user?.place?.fullPlace
    }

    override fun setUpEvent() {
        requireView().findViewById<Button>(R.id.fr_info_user_btn_logout).setOnClickListener {
            // the device goes on receiving notifications as a guest
            mMainListener?.updateFcm(null)
            CitizensApp.instance.logout()
            mMainListener?.updateAvatar(R.drawable.ic_user_blue)
            shareDataViewModel.setCurrentUser(false)
            mMainListener?.onBackPress()
        }
    }
}

/*
 * Checks the typed username and password, then lets LoginViewModel sign in and reacts to its
 * isSuccess steps. Step 0 saves the access token, refresh token and username in CitizensApp. Step
 * 1 or 2 registers the account id for notifications, marks the user signed in, refreshes the
 * avatar and closes the screen. A -1 shows a failure dialog, and any other value logs out.
 * dataLoading drives the loading indicator, and toastMessage is shown as toasts.
 */
package vn.briveren.digo.citizens.module.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.module.account.viewmodel.LoginViewModel
import vn.briveren.digo.citizens.module.petition.PetitionFragment

/**
 * Signs the citizen in with a username and password. Once the account is loaded, the session is
 * stored and the screen closes; opened for a petition ([fromPetition]), it goes on to the petition
 * form.
 */
class LoginFragment(private val fromPetition: Boolean = false) : BaseFragment() {

    private lateinit var viewModel: LoginViewModel

    override fun getRootLayoutId(): Int = R.layout.fragment_login

    override fun setUpViewModel() {
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun setUpUI(view: View) {
        view.findViewById<Button>(R.id.fr_login_btn_login).setOnClickListener {
            // Only the username is trimmed. The password keeps any spaces as typed.
            val username = view.findViewById<EditText>(R.id.fr_login_edt_username).text.toString().trim()
            val password = view.findViewById<EditText>(R.id.fr_login_edt_password).text.toString()
            // Empty fields stop here with a toast, so the view model is not called.
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(requireContext(), R.string.fr_login_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            hideKeyboard()
            viewModel.setAccount(username, password)
            viewModel.login(username, password)
        }
    }

    override fun setUpEvent() {
        viewModel.dataLoading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) mMainListener?.showLoading() else mMainListener?.hideLoading()
        }
        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
        viewModel.isSuccess.observe(viewLifecycleOwner) { step ->
            when (step) {
                // the token: the account is read with it
                0 -> viewModel.auth.value?.let { auth ->
                    CitizensApp.instance.saveAccessToken(auth.access_token)
                    CitizensApp.instance.saveRefreshToken(auth.refresh_token)
                    CitizensApp.instance.saveOrUpdateUsername(viewModel.userName.value)
                }
                1, 2 -> {
                    mMainListener?.hideLoading()
                    // The id comes from the infoUser stored by this point. If there is no user,
                    // null is passed, just as logout does.
                    mMainListener?.updateFcm(CitizensApp.instance.infoUser?.id)
                    shareDataViewModel.setCurrentUser(true)
                    mMainListener?.updateAvatarLogin()
                    mMainListener?.onBackPress()
                    if (fromPetition) mMainListener?.addFragment(PetitionFragment())
                }
                -1 -> {
                    mMainListener?.hideLoading()
                    Constant.showDialog(requireContext(), true, getString(R.string.string_login_unsuccess))
                }
                else -> {
                    // the account could not be read: no half session stays
                    mMainListener?.hideLoading()
                    CitizensApp.instance.logout()
                }
            }
        }
    }
}

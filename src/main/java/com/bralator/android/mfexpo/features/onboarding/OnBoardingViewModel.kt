/*
 * Drives onboarding through two use cases. fetchAccountInfo loads the account. If the returned
 * guest is empty, it registers one with the encrypted device id; otherwise it stores the guest and
 * signals navigation. loadingLiveData is set true before each request and false on each success
 * path, and failures go to handleFailure.
 */
package com.bralator.android.mfexpo.features.onboarding

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.interactor.GetAccountInfo
import com.bralator.android.common.domain.interactor.PostCreateAccount
import com.bralator.android.common.domain.interactor.UseCase
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.utils.CryptoUtil
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.base.BaseViewModel

class OnBoardingViewModel constructor(
    private val postCreateAccount: PostCreateAccount,
    private val getAccountInfo: GetAccountInfo
) : BaseViewModel() {

    /**
     * The activity opens the main screen and finishes when this becomes true.
     */
    val navigateMain = MutableLiveData<Boolean>()

    init {
        // Starts as not loading, so the first delivery to the observer hides progress.
        loadingLiveData.value = false
    }

    private fun createAccount(deviceId: String) {
        loadingLiveData.value = true
        // either sends a failure to handleFailure and a result to handleCreateAccount.
        postCreateAccount.execute(deviceId) {
            it.either(::handleFailure, ::handleCreateAccount)
        }
    }

    fun fetchAccountInfo() {
        loadingLiveData.value = true
        getAccountInfo.execute(UseCase.None()) {
            it.either(::handleFailure, ::handleGetAccountInfo)
        }
    }

    private fun saveGuestInfo(guest: Guest) {
        // Persists only the guest id and remainingScore through UserPreferences.
        UserPreferences.saveUserInfo(guest.id, guest.remainingScore)
    }

    private fun handleGetAccountInfo(guest: Guest?) {
        // A null guest just clears loading, with no navigation and no failure shown.
        if (guest != null) {
            // Loading is left true here; createAccount keeps progress visible until
            // handleCreateAccount clears it.
            if (guest.isEmpty()) {
                // No account yet: register one with the encrypted device id
                createAccount(CryptoUtil.encrypt(ResourceUtil.getDeviceId))
            } else {
                // The guest is stored before navigateMain fires, so preferences are written before
                // the activity leaves.
                saveGuestInfo(guest)
                loadingLiveData.value = false
                navigateMain.value = true
            }
        } else {
            loadingLiveData.value = false
        }
    }

    private fun handleCreateAccount(guest: Guest?) {
        if (guest != null) {
            loadingLiveData.value = false
            // False leaves the user on onboarding, where the start button can trigger another
            // fetch.
            if (guest.isEmpty()) {
                navigateMain.value = false
            } else {
                navigateMain.value = true
                saveGuestInfo(guest)
            }
        } else {
            loadingLiveData.value = false
        }
    }
}

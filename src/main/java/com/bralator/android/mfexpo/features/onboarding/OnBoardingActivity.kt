/*
 * Runs the onboarding screen. It animates the logo, and when the start button is tapped it asks
 * OnBoardingViewModel to fetch account info. It then reacts to the view model's loading,
 * navigation and failure LiveData: it toggles progress, opens the main screen and closes itself,
 * or shows an offline alert or a snackbar. A lazily built Dagger component is returned by get()
 * and used in initViews to inject the navigator and view model factory, which initViewModel relies
 * on.
 */
package com.bralator.android.mfexpo.features.onboarding

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import com.bralator.android.common.exception.Failure
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.di.Provider
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnBoardingActivity : BaseActivity(), Provider<OnBoardingComponent> {

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Built on first access, using dependencies from getComponent() and a new OnBoardingModule;
    // LazyThreadSafetyMode.NONE skips locking, so this should only be touched from one thread.
    private val onBoardingComponent: OnBoardingComponent by lazy(LazyThreadSafetyMode.NONE) {
        DaggerOnBoardingComponent
            .builder()
            .setDependencies(getComponent())
            .setOnBoardingModule(OnBoardingModule())
            .build()
    }

    private lateinit var onBoardingViewModel: OnBoardingViewModel

    // Returns the same lazily built component on every call.
    override fun get() = onBoardingComponent

    override val layoutId get() = R.layout.activity_onboarding

    // Fills navigator and viewModelFactory; initViewModel reads viewModelFactory, so injection
    // must happen before it runs.
    override fun initViews() = get().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animateLogo()
        initViewModel()
        setupStartButton()
    }

    private fun initViewModel() {
        // Scoped to this activity, so the provider hands back the same view model instance across
        // configuration changes instead of restarting its requests.
        onBoardingViewModel = ViewModelProviders.of(this, viewModelFactory).get(OnBoardingViewModel::class.java)
        // LiveData hands nullable values to observers, which is why every handler below takes a
        // nullable parameter.
        observe(onBoardingViewModel.loadingLiveData, ::handleLoading)
        observe(onBoardingViewModel.navigateMain, ::handleNavigateMain)
        observe(onBoardingViewModel.failureLiveData, ::handleFailure)
    }

    private fun handleFailure(failure: Failure?) {
        // Only three failure kinds get a visible reaction; any other failure, or null, falls
        // through to the empty branch.
        when (failure) {
            is Failure.NetworkConnection -> {
                // The alert stays visible until retry hides it in retryData.
                alertLoadingOfflineView.show()
                alertLoadingOfflineView.showConnectionError()
            }
            is Failure.ServerError -> {
                alertLoadingOfflineView.show()
                alertLoadingOfflineView.showConnectionFailure()
            }
            is Failure.BadRequest -> {
                showSnackbar(flMain, failure.message)
            }
            else -> {}
        }
    }

    private fun handleLoading(isLoading: Boolean?) {
        // Comparing with true makes null count as not loading, so a null value hides the progress.
        if (true == isLoading) showProgress() else hideProgress()
    }

    private fun handleNavigateMain(isNavigate: Boolean?) {
        // Only true navigates; false, which the view model sets when a created account comes back
        // empty, keeps the user on this screen.
        if (true == isNavigate) {
            navigator.openMain(this)
            // Finishing removes onboarding so Back from the main screen does not return here.
            finish()
        }
    }

    private fun animateLogo() {
        imgLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_out))
    }


    private fun setupStartButton() {
        // Every accepted tap starts a fresh account fetch.
        btnStart.setSafeClickListener {
            onBoardingViewModel.fetchAccountInfo()
        }

        alertLoadingOfflineView.onRetryClick = {
            retryData()
        }
    }

    // The alert is hidden before the same fetch restarts; if it fails again, handleFailure shows
    // it once more.
    private fun retryData() {
        alertLoadingOfflineView.gone()
        onBoardingViewModel.fetchAccountInfo()
    }

    companion object Launcher {

        /**
         * Callers use this intent to start onboarding.
         */
        fun newIntent(context: Context) = Intent(context, OnBoardingActivity::class.java)
    }

}

/*
 * Dagger bindings that expose concrete classes under the abstract types onboarding asks for: the
 * view model factory, a plain ViewModel and the guest repository.
 */
package com.bralator.android.mfexpo.features.onboarding

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.bralator.android.common.data.repository.GuestDataRepository
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class OnBoardingModule {

    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory

    @Provides
    fun provideViewModel(viewModel: OnBoardingViewModel): ViewModel = viewModel

    /**
     * Anything asking for GuestRepository receives GuestDataRepository; these provides methods
     * carry no scope, so Dagger calls them for each request.
     */
    @Provides
    fun provideGuestRepository(dataRepository: GuestDataRepository): GuestRepository = dataRepository
}

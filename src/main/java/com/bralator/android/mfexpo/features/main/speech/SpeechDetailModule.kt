/*
 * Dagger bindings for the speech detail screen. Each provider returns its argument unchanged, so a
 * concrete class is offered under the abstract type that consumers request: ViewModelFactory as
 * ViewModelProvider.Factory, SpeechDetailViewModel as ViewModel, and the two data repositories as
 * their domain interfaces.
 */
package com.bralator.android.mfexpo.features.main.speech

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.bralator.android.common.data.repository.GuestDataRepository
import com.bralator.android.common.data.repository.SpeechDataRepository
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.SpeechRepository
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class SpeechDetailModule {
    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory {
        return factory
    }

    @Provides
    fun provideViewModel(viewModel: SpeechDetailViewModel): ViewModel {
        return viewModel
    }

    @Provides
    fun provideSpeechRepository(repository: SpeechDataRepository): SpeechRepository {
        return repository
    }

    @Provides
    fun provideGuestRepository(repository: GuestDataRepository): GuestRepository {
        return repository
    }
}

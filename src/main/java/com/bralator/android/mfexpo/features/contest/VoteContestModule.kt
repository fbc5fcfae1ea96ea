/*
 * Binds concrete types to the abstract ones the vote contest screen depends on. Each method
 * returns its argument unchanged, typed as the interface or base class. Code asking for
 * ViewModelProvider.Factory, ViewModel, VoteRepository or GuestRepository then receives the
 * ViewModelFactory, VoteContestViewModel, VoteDataRepository or GuestDataRepository instance.
 */
package com.bralator.android.mfexpo.features.contest

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.bralator.android.common.data.repository.GuestDataRepository
import com.bralator.android.common.data.repository.VoteDataRepository
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.VoteRepository
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory

class VoteContestModule {
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory {
        return factory
    }

    fun provideViewModel(viewModel: VoteContestViewModel): ViewModel {
        return viewModel
    }

    fun provideVoteRepository(repository: VoteDataRepository): VoteRepository {
        return repository
    }

    fun provideGuestRepository(repository: GuestDataRepository): GuestRepository {
        return repository
    }
}

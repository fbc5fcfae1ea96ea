/*
 * Dagger module for the main screen that wires up its view models and repositories. Each
 * view-model provider is marked @IntoMap with a @ViewModelKey, so Dagger gathers them into one map
 * keyed by view-model class. ViewModelFactory is exposed as the ViewModelProvider.Factory that
 * serves those view models. The other providers bind concrete data repositories to the domain
 * repository interfaces, so code that asks for an interface receives the matching data class. None
 * of these methods adds a scope annotation of its own.
 */
package com.bralator.android.mfexpo.features.main

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.bralator.android.common.data.repository.CategoryDataRepository
import com.bralator.android.common.data.repository.CompanyDataRepository
import com.bralator.android.common.data.repository.GuestDataRepository
import com.bralator.android.common.data.repository.TimeLineDataRepository
import com.bralator.android.common.data.repository.VenueDataRepository
import com.bralator.android.common.domain.repository.CategoryRepository
import com.bralator.android.common.domain.repository.CompanyRepository
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.SessionRepository
import com.bralator.android.common.domain.repository.VenueRopository
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory
import com.bralator.android.mfexpo.di.viewmodel.ViewModelKey
import com.bralator.android.mfexpo.features.main.company.CompanyViewModel
import com.bralator.android.mfexpo.features.main.favorite.FavoriteViewModel
import com.bralator.android.mfexpo.features.main.timeline.TimeLineViewModel
import com.bralator.android.mfexpo.features.main.venue.VenueViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class MainModule {
    /**
     * Returns the injected factory unchanged, so callers that request ViewModelProvider.Factory
     * get this ViewModelFactory.
     */
    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory

    @Provides
    @IntoMap
    @ViewModelKey(TimeLineViewModel::class)
    fun provideTimeLineViewModel(viewModel: TimeLineViewModel): ViewModel {
        return viewModel
    }

    @Provides
    @IntoMap
    @ViewModelKey(VenueViewModel::class)
    fun provideVenueViewModel(viewModel: VenueViewModel): ViewModel {
        return viewModel
    }

    @Provides
    @IntoMap
    @ViewModelKey(FavoriteViewModel::class)
    fun provideFavoriteViewModel(viewModel: FavoriteViewModel): ViewModel {
        return viewModel
    }

    @Provides
    @IntoMap
    @ViewModelKey(CompanyViewModel::class)
    fun provideCompanyViewModel(viewModel: CompanyViewModel): ViewModel {
        return viewModel
    }

    @Provides
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    fun provideMainViewModel(viewModel: MainViewModel): ViewModel {
        return viewModel
    }

    /**
     * Session data comes from TimeLineDataRepository, so anything that injects SessionRepository
     * receives that class.
     */
    @Provides
    fun provideSessionRepository(repository: TimeLineDataRepository): SessionRepository = repository

    @Provides
    fun provideVenueRepository(repository: VenueDataRepository): VenueRopository = repository

    @Provides
    fun provideGuestRepository(repository: GuestDataRepository): GuestRepository = repository

    @Provides
    fun provideCategoryRepository(repository: CategoryDataRepository): CategoryRepository = repository

    @Provides
    fun provideCompanyRepository(repository: CompanyDataRepository): CompanyRepository = repository
}

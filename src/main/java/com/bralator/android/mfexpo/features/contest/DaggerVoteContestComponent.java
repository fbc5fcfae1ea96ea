/*
 * Builds the object graph for the vote contest screen. Retrofit and Firestore come from the parent
 * AppComponent. VoteContestModule turns the data repositories into domain repositories, use cases,
 * a view model and the ViewModelProvider.Factory injected into VoteContestActivity. The Builder
 * checks its inputs, the constructor wires every provider once, and inject() then hands the
 * finished factory to an activity. Providers wrapped in DoubleCheck return one instance per
 * component; the others build anew each time they are asked.
 */
package com.bralator.android.mfexpo.features.contest;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.data.repository.GuestDataRepository_Factory;
import com.bralator.android.common.data.repository.VoteDataRepository;
import com.bralator.android.common.data.repository.VoteDataRepository_Factory;
import com.bralator.android.common.domain.interactor.GetAccountInfo;
import com.bralator.android.common.domain.interactor.GetAccountInfo_Factory;
import com.bralator.android.common.domain.interactor.PostVoteForSpeaker;
import com.bralator.android.common.domain.interactor.PostVoteForSpeaker_Factory;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.VoteRepository;
import com.bralator.android.mfexpo.di.AppComponent;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactoryProvider;

import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Wires the vote contest screen from an AppComponent and a VoteContestModule. The whole provider
 * graph is built once, in the constructor.
 */
public final class DaggerVoteContestComponent implements VoteContestComponent {
  /**
   * End of the chain: the ViewModelProvider.Factory the activity receives, cached per component.
   */
  private javax.inject.Provider<ViewModelProvider.Factory> factoryProvider;

  /**
   * Sets the activity's injected fields when inject() is called.
   */
  private dagger.MembersInjector<VoteContestActivity> membersInjector;

  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  private javax.inject.Provider<FirebaseFirestore> firestoreProvider;

  private javax.inject.Provider<VoteDataRepository> voteDataRepositoryProvider;

  /**
   * Cached per component, so every consumer in this graph gets the same VoteRepository.
   */
  private javax.inject.Provider<VoteRepository> provideVoteRepositoryProvider;

  private javax.inject.Provider<PostVoteForSpeaker> postVoteForSpeakerProvider;

  private javax.inject.Provider<GuestDataRepository> guestDataRepositoryProvider;

  /**
   * Cached per component like the vote repository, so all account lookups share one
   * GuestRepository.
   */
  private javax.inject.Provider<GuestRepository> provideGuestRepositoryProvider;

  private javax.inject.Provider<GetAccountInfo> getAccountInfoProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() asks VoteContestViewModelFactory again.
   */
  private javax.inject.Provider<VoteContestViewModel> voteContestViewModelProvider;

  private javax.inject.Provider<ViewModel> provideViewModelProvider;

  /**
   * Maps each view model class to its provider; it is handed to ViewModelFactoryProvider.
   */
  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapProvider;

  private javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * appComponent.
   */
  private DaggerVoteContestComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts a fresh builder; each component built from one holds its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider captures the fields it is given at creation time. Creating one
   * before its inputs would hand it null.
   */
  private void initialize(final Builder builder) {

    // Both providers read from appComponent on each get(), not here.
    this.retrofitProvider = new RetrofitProvider(builder.appComponent);

    this.firestoreProvider = new FirestoreProvider(builder.appComponent);

    // Not cached, so each get() makes a new VoteDataRepository; the DoubleCheck below limits that
    // to one per component.
    this.voteDataRepositoryProvider =
        VoteDataRepository_Factory.create(retrofitProvider, firestoreProvider);

    // Wrapped so that the module method runs only once per component.
    this.provideVoteRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            VoteRepositoryFactory.create(builder.contestModule, voteDataRepositoryProvider));

    // The no-op injector is used because nothing is injected after construction.
    this.postVoteForSpeakerProvider =
        PostVoteForSpeaker_Factory.create(
            dagger.internal.MembersInjectors.noOp(), provideVoteRepositoryProvider);

    // A second data repository over the same Retrofit and Firestore providers.
    this.guestDataRepositoryProvider =
        GuestDataRepository_Factory.create(retrofitProvider, firestoreProvider);

    this.provideGuestRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            GuestRepositoryFactory.create(
                builder.contestModule, guestDataRepositoryProvider));

    // Takes the cached guest repository; the use case itself is not cached here.
    this.getAccountInfoProvider =
        GetAccountInfo_Factory.create(
            dagger.internal.MembersInjectors.noOp(), provideGuestRepositoryProvider);

    // The same vote repository provider feeds both PostVoteForSpeaker and the view model.
    this.voteContestViewModelProvider =
        VoteContestViewModelFactory.create(
            dagger.internal.MembersInjectors.noOp(),
            postVoteForSpeakerProvider,
            provideVoteRepositoryProvider,
            getAccountInfoProvider);

    // Passes the concrete view model through the module's binding method, which returns it as a
    // plain ViewModel for the map.
    this.provideViewModelProvider =
        VoteContestViewModelBindingFactory.create(
            builder.contestModule, voteContestViewModelProvider);

    // A one-entry map keyed by VoteContestViewModel.class. The size hint 1 matches the single put;
    // adding a view model means another entry and a larger hint.
    this.mapProvider =
        dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(
                VoteContestViewModel.class,
                provideViewModelProvider)
            .build();

    // Built from the map provider, so it sees every entry added above.
    this.viewModelFactoryProvider =
        dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(mapProvider));

    // Cached, so repeated injections from one component receive the same factory.
    this.factoryProvider =
        dagger.internal.DoubleCheck.provider(
            ViewModelFactoryProvidesFactory.create(
                builder.contestModule, viewModelFactoryProvider));

    // Created last because it needs factoryProvider, the end of the chain.
    this.membersInjector =
        VoteContestActivityMembersInjector.create(factoryProvider);
  }

  @Override
  public void inject(VoteContestActivity activity) {
    // Can be called for each new activity instance; all of them receive the factory cached in this
    // component.
    membersInjector.injectMembers(activity);
  }

  /**
   * contestModule is optional and appComponent is required.
   */
  public static final class Builder {
    private VoteContestModule contestModule;

    /**
     * Parent component that supplies Retrofit and Firestore; build() rejects a missing one.
     */
    private AppComponent appComponent;

    /**
     * Reached only through DaggerVoteContestComponent.builder().
     */
    private Builder() {}

    public VoteContestComponent build() {
      // With no module set, a new default one is used at build time.
      if (contestModule == null) {
        this.contestModule = new VoteContestModule();
      }
      if (appComponent == null) {
        // Fails at build time rather than at the first get().
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // initialize() reads this builder's fields once, so later setter calls on the builder do not
      // change the built component.
      return new DaggerVoteContestComponent(this);
    }

    public Builder contestModule(VoteContestModule contestModule) {
      // Null is rejected at once with NullPointerException, so build() sees null only when the
      // setter was never called.
      this.contestModule = Preconditions.checkNotNull(contestModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same immediate null check as contestModule.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts appComponent.retrofit() as a provider. A null return throws NullPointerException
   * instead of entering the graph.
   */
  private static class RetrofitProvider implements javax.inject.Provider<retrofit2.Retrofit> {
    /**
     * Asked for Retrofit on every get(); any caching happens inside the AppComponent.
     */
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public retrofit2.Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for firestore(): a null return throws instead of being passed on.
   */
  private static class FirestoreProvider implements javax.inject.Provider<FirebaseFirestore> {
    /**
     * Asked for Firestore on every get(), like RetrofitProvider.
     */
    private final AppComponent appComponent;

    FirestoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FirebaseFirestore get() {
      return Preconditions.checkNotNull(
          appComponent.firestore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

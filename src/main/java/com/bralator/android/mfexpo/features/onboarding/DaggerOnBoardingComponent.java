/*
 * Wires the onboarding screen's object graph and injects it into an OnBoardingActivity. Builder
 * takes a required AppComponent and an OnBoardingModule that defaults to a new one. The
 * constructor then runs initialize, which chains providers from Retrofit and FirebaseFirestore
 * through the guest repository and account interactors up to OnBoardingViewModel. From there the
 * chain reaches a ViewModelProvider.Factory built over a map keyed by OnBoardingViewModel.class.
 * inject hands the activity to OnBoardingActivityMembersInjector, which sets its navigator and
 * viewModelFactory.
 */
package com.bralator.android.mfexpo.features.onboarding;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.data.repository.GuestDataRepository_Factory;
import com.bralator.android.common.domain.interactor.GetAccountInfo;
import com.bralator.android.common.domain.interactor.GetAccountInfo_Factory;
import com.bralator.android.common.domain.interactor.PostCreateAccount;
import com.bralator.android.common.domain.interactor.PostCreateAccount_Factory;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.mfexpo.di.AppComponent;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactoryProvider;
import com.bralator.android.mfexpo.features.auth.UserSessionFactory;
import com.bralator.android.mfexpo.features.navigation.NavigatorFactory;
import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerOnBoardingComponent implements OnBoardingComponent {
  private Provider<Navigator> navigatorProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<FirebaseFirestore> firestoreProvider;

  private Provider<GuestDataRepository> guestDataRepositoryProvider;

  private Provider<GuestRepository> guestRepositoryProvider;

  private Provider<PostCreateAccount> postCreateAccountProvider;

  private Provider<GetAccountInfo> getAccountInfoProvider;

  private Provider<OnBoardingViewModel> onBoardingViewModelProvider;

  private Provider<ViewModel> viewModelProvider;

  /**
   * Maps each view model class to the provider that creates it; here it holds one entry, keyed by
   * OnBoardingViewModel.class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelProviderMap;

  private Provider<ViewModelFactory> appModuleProvider;

  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private MembersInjector<OnBoardingActivity> activityMembersInjector;

  private DaggerOnBoardingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads fields set by earlier ones, so the order must stay bottom-up. Moving a
   * line above the fields it reads would pass null into the next factory. navigatorProvider is not
   * wrapped in DoubleCheck, so each injection asks it again.
   */
  private void initialize(final Builder builder) {
    this.navigatorProvider = NavigatorFactory.create(UserSessionFactory.factory());
    this.retrofitProvider = new RetrofitProvider(builder.dependencies);
    this.firestoreProvider = new FirebaseFirestoreProvider(builder.dependencies);
    this.guestDataRepositoryProvider =
        GuestDataRepository_Factory.create(retrofitProvider, firestoreProvider);
    // DoubleCheck caches the first result. The first get() calls retrofit() and firestore() on
    // AppComponent, builds a GuestDataRepository and passes it to the module. Every later get() on
    // this component returns that same GuestRepository, so both interactors share it.
    this.guestRepositoryProvider =
        DoubleCheck.provider(
            OnBoardingModuleProvideGuestRepositoryFactory.create(
                builder.onBoardingModule, guestDataRepositoryProvider));
    // noOp injectors do nothing after construction. These interactor providers are not wrapped in
    // DoubleCheck, so they are asked again each time a view model is built, while the repository
    // under them stays the one cached instance.
    this.postCreateAccountProvider =
        PostCreateAccount_Factory.create(MembersInjectors.noOp(), guestRepositoryProvider);
    this.getAccountInfoProvider =
        GetAccountInfo_Factory.create(MembersInjectors.noOp(), guestRepositoryProvider);
    this.onBoardingViewModelProvider =
        OnBoardingViewModelFactory.create(
            MembersInjectors.noOp(),
            postCreateAccountProvider,
            getAccountInfoProvider);
    this.viewModelProvider =
        OnBoardingModuleProvideViewModelFactory.create(
            builder.onBoardingModule, onBoardingViewModelProvider);
    // builder(1) sizes the map for its single entry. The map stores the provider, not an instance,
    // so a view model is only created when something calls get() on that entry.
    this.viewModelProviderMap =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(OnBoardingViewModel.class, viewModelProvider)
            .build();
    // appModuleProvider and viewModelFactoryProvider are both cached, so every activity injected
    // by this component receives the same ViewModelProvider.Factory over the same map.
    this.appModuleProvider =
        DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelProviderMap));
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            OnBoardingModuleProvideViewModelProviderFactory.create(
                builder.onBoardingModule, appModuleProvider));
    this.activityMembersInjector =
        OnBoardingActivityMembersInjector.create(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void inject(OnBoardingActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OnBoardingModule onBoardingModule;

    private AppComponent dependencies;

    private Builder() {}

    public OnBoardingComponent build() {
      // A missing module is filled in with a default instance, but a missing AppComponent fails
      // the build with an IllegalStateException naming its class.
      if (onBoardingModule == null) {
        this.onBoardingModule = new OnBoardingModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOnBoardingComponent(this);
    }

    public Builder setOnBoardingModule(OnBoardingModule onBoardingModule) {
      this.onBoardingModule = Preconditions.checkNotNull(onBoardingModule);
      return this;
    }

    public Builder setDependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Asks AppComponent.firestore() on each get() without caching. A null return becomes a
   * NullPointerException carrying the given message, so a misconfigured AppComponent fails as soon
   * as Firestore is requested.
   */
  private static class FirebaseFirestoreProvider implements Provider<FirebaseFirestore> {
    private final AppComponent dependencies;

    FirebaseFirestoreProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public FirebaseFirestore get() {
      return Preconditions.checkNotNull(
          dependencies.firestore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns the Retrofit from AppComponent.retrofit() on every get(). A null result throws
   * NullPointerException.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent dependencies;

    RetrofitProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          dependencies.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

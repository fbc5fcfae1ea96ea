/*
 * Wires the main feature's object graph and injects MainActivity and five fragments. initialize
 * builds a chain of providers from the Builder's AppComponent, which supplies Firestore and
 * Retrofit, and from its MainModule. Data repositories feed DoubleCheck-cached domain
 * repositories, those feed the view-model factories, and all five view-model providers are
 * gathered into a class-keyed map behind one cached ViewModelProvider.Factory. Each inject method
 * then hands its target to a MembersInjector that sets the Navigator and that factory. Instances
 * come only from builder().build(), which requires an AppComponent and defaults the MainModule.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bralator.android.common.data.repository.CategoryDataRepository;
import com.bralator.android.common.data.repository.CategoryDataRepository_Factory;
import com.bralator.android.common.data.repository.CompanyDataRepository;
import com.bralator.android.common.data.repository.CompanyDataRepository_Factory;
import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.data.repository.GuestDataRepository_Factory;
import com.bralator.android.common.data.repository.TimeLineDataRepository;
import com.bralator.android.common.data.repository.TimeLineDataRepository_Factory;
import com.bralator.android.common.data.repository.VenueDataRepository;
import com.bralator.android.common.data.repository.VenueDataRepository_Factory;
import com.bralator.android.common.domain.interactor.PostFavorite;
import com.bralator.android.common.domain.interactor.PostFavorite_Factory;
import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.interactor.PostUnFavorite_Factory;
import com.bralator.android.common.domain.repository.CategoryRepository;
import com.bralator.android.common.domain.repository.CompanyRepository;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.SessionRepository;
import com.bralator.android.common.domain.repository.VenueRopository;
import com.bralator.android.mfexpo.di.AppComponent;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;
import com.bralator.android.mfexpo.features.auth.UserSessionFactory;
import com.bralator.android.mfexpo.features.main.company.CompanyFragment;
import com.bralator.android.mfexpo.features.main.company.CompanyMembersInjector;
import com.bralator.android.mfexpo.features.main.company.CompanyViewModel;
import com.bralator.android.mfexpo.features.main.favorite.FavoriteFragment;
import com.bralator.android.mfexpo.features.main.favorite.FavoriteMembersInjector;
import com.bralator.android.mfexpo.features.main.favorite.FavoriteViewModel;
import com.bralator.android.mfexpo.features.main.timeline.TimeLineFragment;
import com.bralator.android.mfexpo.features.main.timeline.TimeLineMembersInjector;
import com.bralator.android.mfexpo.features.main.timeline.TimeLineViewModel;
import com.bralator.android.mfexpo.features.main.venue.VenueFragmentMembersInjector;
import com.bralator.android.mfexpo.features.main.venue.FloorFragment;
import com.bralator.android.mfexpo.features.main.venue.VenueFragment;
import com.bralator.android.mfexpo.features.main.venue.FloorFragmentMembersInjector;
import com.bralator.android.mfexpo.features.main.venue.VenueViewModel;
import com.bralator.android.mfexpo.features.navigation.NavigatorFactory;
import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainInjector {
  /**
   * Built from NavigatorFactory and UserSessionFactory without a DoubleCheck wrapper here, so
   * whether injections share one Navigator depends on those factories.
   */
  private Provider<Navigator> navigatorProvider;

  private Provider<FirebaseFirestore> firestoreProvider;

  private Provider<TimeLineDataRepository> timeLineDataRepositoryProvider;

  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<GuestDataRepository> guestDataRepositoryProvider;

  private Provider<GuestRepository> guestRepositoryProvider;

  private Provider<PostFavorite> postFavoriteProvider;

  private Provider<PostUnFavorite> postUnFavoriteProvider;

  private Provider<TimeLineViewModel> timeLineViewModelProvider;

  private Provider<ViewModel> timeLineViewModelEntryProvider;

  private Provider<VenueDataRepository> venueDataRepositoryProvider;

  private Provider<VenueRopository> venueRepositoryProvider;

  private Provider<VenueViewModel> venueViewModelProvider;

  private Provider<ViewModel> venueViewModelEntryProvider;

  private Provider<FavoriteViewModel> favoriteViewModelProvider;

  private Provider<ViewModel> favoriteViewModelEntryProvider;

  private Provider<CompanyDataRepository> companyDataRepositoryProvider;

  private Provider<CompanyRepository> companyRepositoryProvider;

  private Provider<CompanyViewModel> companyViewModelProvider;

  private Provider<ViewModel> companyViewModelEntryProvider;

  private Provider<CategoryDataRepository> categoryDataRepositoryProvider;

  private Provider<CategoryRepository> categoryRepositoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<ViewModel> mainViewModelEntryProvider;

  /**
   * Maps each view-model class to the provider that creates it; the values are providers, so no
   * view model is built until its entry is looked up and called.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

  /**
   * Cached ViewModelFactory built over viewModelProviders; viewModelFactory adapts it into the
   * ViewModelProvider.Factory that screens receive.
   */
  private Provider<ViewModelFactory> viewModelFactoryModule;

  private Provider<ViewModelProvider.Factory> viewModelFactory;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<TimeLineFragment> timeLineSubcomponent;

  private MembersInjector<VenueFragment> venueSubcomponent;

  private MembersInjector<FavoriteFragment> favoriteSubcomponent;

  private MembersInjector<FloorFragment> venueDetailSubcomponent;

  private MembersInjector<CompanyFragment> companySubcomponent;

  /**
   * Private so instances come only from Builder.build(), which has already checked appComponent
   * and filled in mainModule.
   */
  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is assigned before any later factory receives it, because create() captures the
   * field's current value; moving a line below its first use would hand a null provider to that
   * factory.
   */
  private void initialize(final Builder builder) {
    this.navigatorProvider = NavigatorFactory.create(UserSessionFactory.factory());
    // FirestoreProvider asks appComponent for the instance on every get(); the timeline, guest,
    // venue, company and category data repositories all share this provider.
    this.firestoreProvider = new FirestoreProvider(builder.appComponent);
    this.timeLineDataRepositoryProvider =
        TimeLineDataRepository_Factory.create(firestoreProvider);
    // DoubleCheck makes the SessionRepository lazy and single per component: the first get() runs
    // SessionRepositoryFactory and later calls return that same object, so
    // timeLineDataRepositoryProvider is called only on that first get().
    this.sessionRepositoryProvider =
        DoubleCheck.provider(
            SessionRepositoryFactory.create(builder.mainModule, timeLineDataRepositoryProvider));
    this.retrofitProvider = new RetrofitProvider(builder.appComponent);
    // The guest data repository is the only one here that takes both Retrofit and Firestore.
    this.guestDataRepositoryProvider =
        GuestDataRepository_Factory.create(retrofitProvider, firestoreProvider);
    this.guestRepositoryProvider =
        DoubleCheck.provider(
            GuestRepositoryFactory.create(builder.mainModule, guestDataRepositoryProvider));
    // The favorite and unfavorite interactors both read the one cached GuestRepository, so they
    // act on the same repository instance as the view models that also receive
    // guestRepositoryProvider.
    this.postFavoriteProvider =
        PostFavorite_Factory.create(
            MembersInjectors.<PostFavorite>noOp(), guestRepositoryProvider);
    this.postUnFavoriteProvider =
        PostUnFavorite_Factory.create(
            MembersInjectors.<PostUnFavorite>noOp(), guestRepositoryProvider);
    // This component adds no DoubleCheck around view-model providers, and the noOp members
    // injector means the view model gets only its constructor arguments, with no field injection
    // afterwards.
    this.timeLineViewModelProvider =
        com.bralator.android.mfexpo.features.main.timeline.TimeLineViewModelFactory.create(
            MembersInjectors.<TimeLineViewModel>noOp(),
            sessionRepositoryProvider,
            guestRepositoryProvider,
            postFavoriteProvider,
            postUnFavoriteProvider);
    // Converts the typed provider into the Provider<ViewModel> form that the map entries need,
    // using mainModule.
    this.timeLineViewModelEntryProvider =
        TimeLineViewModelBindingFactory.create(builder.mainModule, timeLineViewModelProvider);
    this.venueDataRepositoryProvider = VenueDataRepository_Factory.create(firestoreProvider);
    // Venue and company repositories follow the same pattern: a data repository factory over
    // firestoreProvider, then a DoubleCheck-cached domain repository per component.
    this.venueRepositoryProvider =
        DoubleCheck.provider(
            VenueRepositoryFactory.create(builder.mainModule, venueDataRepositoryProvider));
    // The venue view model receives the same guest repository and favorite interactors as the
    // timeline view model.
    this.venueViewModelProvider =
        com.bralator.android.mfexpo.features.main.venue.VenueViewModelFactory.create(
            MembersInjectors.<VenueViewModel>noOp(),
            venueRepositoryProvider,
            guestRepositoryProvider,
            postFavoriteProvider,
            postUnFavoriteProvider);
    this.venueViewModelEntryProvider =
        VenueViewModelBindingFactory.create(builder.mainModule, venueViewModelProvider);
    // FavoriteViewModel gets no PostFavorite, only the unfavorite interactor, unlike the timeline
    // and venue view models.
    this.favoriteViewModelProvider =
        com.bralator.android.mfexpo.features.main.favorite.FavoriteViewModelFactory.create(
            MembersInjectors.<FavoriteViewModel>noOp(),
            sessionRepositoryProvider,
            guestRepositoryProvider,
            postUnFavoriteProvider);
    this.favoriteViewModelEntryProvider =
        FavoriteViewModelBindingFactory.create(builder.mainModule, favoriteViewModelProvider);
    this.companyDataRepositoryProvider = CompanyDataRepository_Factory.create(firestoreProvider);
    this.companyRepositoryProvider =
        DoubleCheck.provider(
            CompanyRepositoryFactory.create(builder.mainModule, companyDataRepositoryProvider));
    this.companyViewModelProvider =
        com.bralator.android.mfexpo.features.main.company.CompanyViewModelFactory.create(
            MembersInjectors.<CompanyViewModel>noOp(), companyRepositoryProvider);
    this.companyViewModelEntryProvider =
        CompanyViewModelBindingFactory.create(builder.mainModule, companyViewModelProvider);
    this.categoryDataRepositoryProvider = CategoryDataRepository_Factory.create(firestoreProvider);
    this.categoryRepositoryProvider =
        DoubleCheck.provider(
            CategoryRepositoryFactory.create(builder.mainModule, categoryDataRepositoryProvider));
    // MainViewModelProvider builds a fresh MainViewModel from the cached CategoryRepository on
    // each get().
    this.mainViewModelProvider =
        MainViewModelProvider.create(
            MembersInjectors.<MainViewModel>noOp(), categoryRepositoryProvider);
    this.mainViewModelEntryProvider =
        MainViewModelBindingFactory.create(builder.mainModule, mainViewModelProvider);
    // builder(5) sizes the map for the five entries put below; a view model missing from these
    // puts has no entry in the map.
    this.viewModelProviders =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
            .put(TimeLineViewModel.class, timeLineViewModelEntryProvider)
            .put(VenueViewModel.class, venueViewModelEntryProvider)
            .put(FavoriteViewModel.class, favoriteViewModelEntryProvider)
            .put(CompanyViewModel.class, companyViewModelEntryProvider)
            .put(MainViewModel.class, mainViewModelEntryProvider)
            .build();
    // The di.viewmodel ViewModelFactoryProvider is written fully qualified because the simple name
    // ViewModelFactoryProvider in this package means the main-feature class used in the next
    // statement.
    this.viewModelFactoryModule =
        DoubleCheck.provider(
            com.bralator.android.mfexpo.di.viewmodel.ViewModelFactoryProvider.create(
                viewModelProviders));
    // Adapts the cached ViewModelFactory through MainModule.provideViewModelFactory, and
    // DoubleCheck keeps the module's result after the first call.
    this.viewModelFactory =
        DoubleCheck.provider(
            ViewModelFactoryProvider.create(builder.mainModule, viewModelFactoryModule));
    // All six injectors share navigatorProvider and viewModelFactory, so every screen of this component
    // receives the same factory instance.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(navigatorProvider, viewModelFactory);
    this.timeLineSubcomponent =
        TimeLineMembersInjector.create(navigatorProvider, viewModelFactory);
    this.venueSubcomponent =
        VenueFragmentMembersInjector.create(navigatorProvider, viewModelFactory);
    this.favoriteSubcomponent =
        FavoriteMembersInjector.create(navigatorProvider, viewModelFactory);
    this.venueDetailSubcomponent =
        FloorFragmentMembersInjector.create(navigatorProvider, viewModelFactory);
    this.companySubcomponent =
        CompanyMembersInjector.create(navigatorProvider, viewModelFactory);
  }

  /**
   * Fills mainActivity's navigator and viewModelFactory fields; a null activity throws
   * NullPointerException.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  /**
   * The compiler picks the overload from the argument's static type, and each overload forwards to
   * the injector built for that class; a FloorFragment, for example, goes to the injector stored
   * in venueDetailSubcomponent.
   */
  @Override
  public void inject(TimeLineFragment fragment) {
    timeLineSubcomponent.injectMembers(fragment);
  }

  @Override
  public void inject(VenueFragment fragment) {
    venueSubcomponent.injectMembers(fragment);
  }

  @Override
  public void inject(FavoriteFragment fragment) {
    favoriteSubcomponent.injectMembers(fragment);
  }

  @Override
  public void inject(FloorFragment fragment) {
    venueDetailSubcomponent.injectMembers(fragment);
  }

  @Override
  public void inject(CompanyFragment fragment) {
    companySubcomponent.injectMembers(fragment);
  }

  /**
   * Collects the two inputs that initialize reads; both setters reject null with
   * NullPointerException and return this for chaining.
   */
  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * mainModule may be omitted and defaults to a new MainModule, but a missing appComponent
     * throws IllegalStateException naming AppComponent's canonical class name. Calling build()
     * twice yields two components that share the same MainModule and AppComponent objects.
     */
    public MainInjector build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads Firestore from appComponent on each get() with no caching of its own; a null result
   * throws NullPointerException with the message below.
   */
  private static class FirestoreProvider implements Provider<FirebaseFirestore> {
    private final AppComponent appComponent;

    FirestoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FirebaseFirestore get() {
      return Preconditions.checkNotNull(
          appComponent.firestore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same contract as FirestoreProvider, for the retrofit2.Retrofit value that appComponent.retrofit() returns.
   */
  private static class RetrofitProvider implements Provider<retrofit2.Retrofit> {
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
}

/*
 * Assembles the object graph for SpeechDetailActivity. The builder collects a SpeechDetailModule
 * and an AppComponent. initialize then chains providers from Firestore and Retrofit, both taken
 * from the AppComponent, through the data repositories, the module's repository bindings, the
 * favorite interactors and the detail view model, into a class-keyed view model map and finally a
 * ViewModelProvider.Factory. inject hands the activity to a members injector that sets its
 * Navigator and view model factory. initialize only wires providers. Objects are created when
 * inject first pulls on the chain, and the providers wrapped in DoubleCheck keep their first
 * result for the life of this component.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.MembersInjector;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.data.repository.GuestDataRepository_Factory;
import com.bralator.android.common.data.repository.SpeechDataRepository;
import com.bralator.android.common.data.repository.SpeechDataRepository_Factory;
import com.bralator.android.common.domain.interactor.PostFavorite;
import com.bralator.android.common.domain.interactor.PostFavorite_Factory;
import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.interactor.PostUnFavorite_Factory;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.SpeechRepository;
import com.bralator.android.mfexpo.di.AppComponent;
import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;
import com.bralator.android.mfexpo.features.auth.UserSessionFactory;
import com.bralator.android.mfexpo.features.navigation.NavigatorFactory;
import com.bralator.android.mfexpo.features.navigation.Navigator;

import retrofit2.Retrofit;

import javax.inject.Provider;

import java.util.Map;

public final class DaggerSpeechDetailComponent implements SpeechDetailInjector {
  private MembersInjector<SpeechDetailActivity> activityInjector;

  private Provider<Navigator> navigatorProvider;

  private Provider<FirebaseFirestore> firestoreProvider;

  private Provider<SpeechDataRepository> speechDataRepositoryFactory;

  private Provider<SpeechRepository> speechRepositoryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<GuestDataRepository> guestDataRepositoryProvider;

  private Provider<GuestRepository> guestRepositoryProvider;

  private Provider<PostFavorite> postFavoriteProvider;

  private Provider<PostUnFavorite> postUnFavoriteProvider;

  private Provider<SpeechDetailViewModel> speechDetailViewModelProvider;

  private Provider<ViewModel> viewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesMapProvider;

  private Provider<ViewModelFactory> dependenciesProvider;

  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The constructor is private, so the only way in is builder().build(), which ensures the module
   * and the AppComponent are both set before initialize reads them.
   */
  private DaggerSpeechDetailComponent(SpeechDetailComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static SpeechDetailComponentBuilder builder() {  
    return new SpeechDetailComponentBuilder();
  }

  /**
   * Each provider here is built from fields assigned above it, so moving a line above one of its
   * inputs would hand an unassigned null field to the next create call.
   */
  private void initialize(final SpeechDetailComponentBuilder builder) {

    // The navigator chain uses neither the module nor the AppComponent and is built only from its
    // own factories.
    this.navigatorProvider = NavigatorFactory.create(UserSessionFactory.factory());
    this.firestoreProvider = new FirestoreProvider(builder.dependencies);
    this.speechDataRepositoryFactory = SpeechDataRepository_Factory.create(firestoreProvider);
    // DoubleCheck creates the speech repository on the first get and returns that same instance on
    // every later request from this component.
    this.speechRepositoryProvider = dagger.internal.DoubleCheck.provider(SpeechRepositoryProvider.create(builder.moduleInstance, speechDataRepositoryFactory));
    this.retrofitProvider = new RetrofitProvider(builder.dependencies);
    // The guest data repository is built from both the retrofitProvider value and Firestore.
    this.guestDataRepositoryProvider = GuestDataRepository_Factory.create(retrofitProvider, firestoreProvider);
    // This provider is also memoized, so PostFavorite and PostUnFavorite both receive one shared
    // GuestRepository instance.
    this.guestRepositoryProvider = dagger.internal.DoubleCheck.provider(GuestRepositoryProvider.create(builder.moduleInstance, guestDataRepositoryProvider));
    // A no-op members injector means nothing beyond the constructor arguments is set on these
    // objects. The interactor providers are not memoized, so each view model built gets fresh
    // interactors.
    this.postFavoriteProvider = PostFavorite_Factory.create(MembersInjectors.<PostFavorite>noOp(), guestRepositoryProvider);
    this.postUnFavoriteProvider = PostUnFavorite_Factory.create(MembersInjectors.<PostUnFavorite>noOp(), guestRepositoryProvider);
    // This provider is not memoized either, so every get builds a new SpeechDetailViewModel wired
    // to the shared speech and guest repositories.
    this.speechDetailViewModelProvider = SpeechDetailViewModelFactory.create(MembersInjectors.<SpeechDetailViewModel>noOp(), speechRepositoryProvider, postFavoriteProvider, postUnFavoriteProvider);
    this.viewModelProvider = SpeechViewModelProvider.create(builder.moduleInstance, speechDetailViewModelProvider);
    // The map has one entry, keyed by SpeechDetailViewModel.class, and the builder size 1 matches
    // that single put. A request for any other ViewModel class finds no entry in this map.
    this.viewModelFactoriesMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(SpeechDetailViewModel.class, viewModelProvider).build();
    // This is the di.viewmodel ViewModelFactory built over the map. It is a different class from
    // the same-named ViewModelFactoryProvider in this package that is used on the next line.
    this.dependenciesProvider = dagger.internal.DoubleCheck.provider(com.bralator.android.mfexpo.di.viewmodel.ViewModelFactoryProvider.create(viewModelFactoriesMapProvider));
    // The module turns that factory into the ViewModelProvider.Factory the activity receives.
    // Memoizing it means repeated inject calls on this component share one factory.
    this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(builder.moduleInstance, dependenciesProvider));
    this.activityInjector = SpeechDetailActivityMembersInjector.create(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void inject(SpeechDetailActivity activity) {  
    // Every call sets both fields on the given activity, and a second activity injected by this
    // component gets the same memoized view model factory.
    activityInjector.injectMembers(activity);
  }

  public static final class SpeechDetailComponentBuilder {
    private SpeechDetailModule moduleInstance;

    private AppComponent dependencies;

    private SpeechDetailComponentBuilder() {  
    }

    /**
     * The module is optional and defaults to a new SpeechDetailModule. The AppComponent is
     * required, and build throws an IllegalStateException naming it if setDependencies was never
     * called.
     */
    public SpeechDetailInjector build() {  
      if (moduleInstance == null) {
        this.moduleInstance = new SpeechDetailModule();
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpeechDetailComponent(this);
    }

    public SpeechDetailComponentBuilder setModule(SpeechDetailModule module) {  
      // Preconditions.checkNotNull throws a NullPointerException on null, so a null module is
      // rejected here instead of being replaced by the default in build.
      this.moduleInstance = Preconditions.checkNotNull(module);
      return this;
    }

    public SpeechDetailComponentBuilder setDependencies(AppComponent dependencies) {  
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Adapts AppComponent.retrofit() to a Provider. It calls the AppComponent on every get, so any
   * caching is whatever that method does.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {  
    private final AppComponent dependencies;

    RetrofitProvider(AppComponent dependencies) {  
      this.dependencies = dependencies;
    }

    @Override
    public Retrofit get() {  
      return provide();
    }

    public Retrofit provide() {  
      // A null from the AppComponent fails here with a NullPointerException and this message,
      // before it can reach GuestDataRepository.
      return Preconditions.checkNotNull(dependencies.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same adapter for AppComponent.firestore(). Both the speech and guest data repositories
   * read from the single instance of this provider.
   */
  private static class FirestoreProvider implements Provider<FirebaseFirestore> {  
    private final AppComponent dependencies;

    FirestoreProvider(AppComponent dependencies) {  
      this.dependencies = dependencies;
    }

    @Override
    public FirebaseFirestore get() {  
      return provide();
    }

    public FirebaseFirestore provide() {  
      return Preconditions.checkNotNull(dependencies.firestore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

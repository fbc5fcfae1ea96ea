/*
 * Assembles the application-wide object graph from one ApplicationModule. Builder.build() refuses
 * to run until setModule() has supplied the module; the constructor then calls initialize(), which
 * wraps each module-backed factory in DoubleCheck so its value is created on the first get() and
 * reused afterwards. The public accessors and inject() only read these cached providers, so an
 * EventBus, Retrofit or Firestore obtained twice is the same object.
 */
package com.bralator.android.mfexpo.di;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bralator.android.common.domain.interactor.PostDevice;
import com.bralator.android.mfexpo.application.ExpoApplication;
import com.bralator.android.mfexpo.features.auth.UserSession;
import com.bralator.android.mfexpo.features.navigation.Navigator;
import com.bralator.android.mfexpo.features.splash.SplashActivity;
import com.bralator.android.mfexpo.features.splash.SplashActivityInjector;

import org.greenrobot.eventbus.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

  private Provider<ExpoApplication> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<UserSession> userSessionProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<SplashActivity> splashInjector;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<FirebaseFirestore> firestoreProvider;

  private Provider<PostDevice> postDeviceProvider;

  /**
   * Private: instances come only from Builder.build(), which has already checked the module.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is created here. Each DoubleCheck defers the module call until its first get(), and
   * its double-checked locking keeps concurrent first calls down to a single instance.
   */
  private void initialize(final Builder builder) {
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.module));
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.module));
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(builder.module));
    this.userSessionProvider = DoubleCheck.provider(UserSessionProvider.create(builder.module));
    // userSessionProvider must already be assigned here, because it is captured and the Navigator
    // draws its UserSession from it.
    this.navigatorProvider =
        DoubleCheck.provider(NavigatorProvider.create(builder.module, userSessionProvider));
    // Must follow navigatorProvider, which it captures. The injector itself is not cached.
    this.splashInjector = SplashActivityInjector.create(navigatorProvider);
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(builder.module));
    this.firestoreProvider = DoubleCheck.provider(FirestoreProvider.create(builder.module));
    this.postDeviceProvider = DoubleCheck.provider(PostDeviceProvider.create(builder.module));
  }

  @Override
  public EventBus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public void inject(SplashActivity activity) {
    // The injector was built over navigatorProvider, so any Navigator it supplies is the single
    // cached one, shared by every activity injected.
    splashInjector.injectMembers(activity);
  }

  @Override
  public retrofit2.Retrofit retrofit() {
    return retrofitProvider.get();
  }

  @Override
  public FirebaseFirestore firestore() {
    return firestoreProvider.get();
  }

  @Override
  public PostDevice postDevice() {
    return postDeviceProvider.get();
  }

  public static final class Builder {

    private ApplicationModule module;

    private Builder() {}

    /**
     * Throws IllegalStateException naming ApplicationModule when setModule() was never called.
     * Each build() makes a separate component with its own cached instances.
     */
    public AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * A null module fails here with NullPointerException rather than later in build().
     */
    public Builder setModule(ApplicationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}

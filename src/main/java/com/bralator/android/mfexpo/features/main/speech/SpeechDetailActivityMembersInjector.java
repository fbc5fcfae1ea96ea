/*
 * Injects the two fields of a SpeechDetailActivity. It stores a Navigator provider and a
 * ViewModelProvider.Factory provider, and on each injectMembers call it reads both and assigns
 * them to the activity. The speech detail component builds it through create and calls it from
 * inject.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.MembersInjector;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import javax.inject.Provider;

public final class SpeechDetailActivityMembersInjector implements MembersInjector<SpeechDetailActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SpeechDetailActivityMembersInjector(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(SpeechDetailActivity instance) {  
    // A null activity is refused with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    // In the speech detail component this provider is memoized, so every activity injected by that
    // component gets the same factory object.
    instance.viewModelFactory = factoryProvider.get();
  }

  public static MembersInjector<SpeechDetailActivity> create(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    return new SpeechDetailActivityMembersInjector(navigatorProvider, factoryProvider);
  }
}

/*
 * Declares two Dagger modules keyed by UserProfileViewModel. BindsModule places the view model in
 * Hilt's ViewModel map as a ViewModel, and KeyModule records a true entry for the same key in the
 * key-set map.
 */
package cn.soltavia.talk.ui.profile.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserProfileViewModel_HiltModules {
  private UserProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A marker value: only the key's presence matters.
      return true;
    }
  }
}

/*
 * Declares two Dagger modules keyed by AccountSecurityViewModel. BindsModule puts the view model
 * into Hilt's ViewModel map as a plain ViewModel, and KeyModule adds a true flag under the same
 * key so the class appears in the key set.
 */
package cn.soltavia.talk.ui.profile.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountSecurityViewModel_HiltModules {
  /**
   * Private: the outer class only groups the two modules.
   */
  private AccountSecurityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountSecurityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AccountSecurityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountSecurityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

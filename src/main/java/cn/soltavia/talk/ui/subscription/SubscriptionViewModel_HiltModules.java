/*
 * Registers SubscriptionViewModel with Hilt's view model maps. BindsModule puts the view model
 * into the map of ViewModel bindings, and KeyModule adds the same class key to the key set. Both
 * use a lazy class key, so the class is keyed by its name string.
 */
package cn.soltavia.talk.ui.subscription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubscriptionViewModel_HiltModules {

  private SubscriptionViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key registers the class, so the value is always the constant true.
      return true;
    }
  }
}

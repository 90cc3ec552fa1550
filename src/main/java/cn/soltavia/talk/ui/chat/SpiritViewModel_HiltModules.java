/*
 * Registers SpiritViewModel with Hilt under a lazy class key. BindsModule maps the key to the view
 * model, typed as ViewModel, and KeyModule adds the same key, with a constant true, to the set of
 * injectable view models.
 */
package cn.soltavia.talk.ui.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpiritViewModel_HiltModules {
  private SpiritViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SpiritViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SpiritViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SpiritViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

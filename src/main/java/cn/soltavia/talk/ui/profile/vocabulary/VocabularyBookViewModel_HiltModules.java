/*
 * Registers VocabularyBookViewModel with Hilt through two Dagger modules that share one lazy class
 * key. BindsModule places the injected view model into the map of ViewModel instances. KeyModule
 * places an entry into the key set that records which view models Hilt may supply.
 */
package cn.soltavia.talk.ui.profile.vocabulary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VocabularyBookViewModel_HiltModules {
  private VocabularyBookViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the concrete view model to ViewModel without a provider body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VocabularyBookViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VocabularyBookViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks membership in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VocabularyBookViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

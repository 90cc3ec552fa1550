/*
 * Serves as the Dagger factory for the KeyModule key-set entry. get and the static provide both
 * delegate to KeyModule.provide, so every call yields true.
 */
package cn.soltavia.talk.ui.profile.vocabulary;

import dagger.internal.Factory;

public final class VocabularyBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VocabularyBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance is enough because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VocabularyBookViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java creates INSTANCE only when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final VocabularyBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VocabularyBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

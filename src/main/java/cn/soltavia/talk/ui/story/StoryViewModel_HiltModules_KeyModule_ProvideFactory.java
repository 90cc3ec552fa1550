/*
 * Serves as the Dagger factory for the StoryViewModel key-set entry. get and provide both delegate
 * to KeyModule.provide and always return true.
 */
package cn.soltavia.talk.ui.story;

import dagger.internal.Factory;

public final class StoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // A single stateless instance is reused for every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java creates INSTANCE only on first access through create.
   */
  private static final class InstanceHolder {
    static final StoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

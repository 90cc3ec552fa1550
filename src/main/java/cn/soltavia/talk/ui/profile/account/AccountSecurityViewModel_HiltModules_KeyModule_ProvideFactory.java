/*
 * Dagger factory for the AccountSecurityViewModel key-set flag. get and provide both delegate to
 * KeyModule.provide, so they always yield true.
 */
package cn.soltavia.talk.ui.profile.account;

import dagger.internal.Factory;

public final class AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountSecurityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: INSTANCE is built once, when create first touches this class.
   */
  private static final class InstanceHolder {
    static final AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountSecurityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

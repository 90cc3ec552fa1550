package cn.soltavia.talk.ui.auth.login;

import dagger.internal.Factory;

public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory has no fields, so one instance is shared. The holder class creates it lazily on
   * first access.
   */
  public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // This delegates to the module, whose value is always true.
    return LoginViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

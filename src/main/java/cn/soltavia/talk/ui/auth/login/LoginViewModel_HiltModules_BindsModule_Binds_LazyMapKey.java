/*
 * Holds the class name string for the BindsModule entry's lazy key.
 */
package cn.soltavia.talk.ui.auth.login;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.auth.login.LoginViewModel";
}

/*
 * Holds the class name string for the KeyModule entry's lazy key.
 */
package cn.soltavia.talk.ui.auth.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.auth.login.LoginViewModel";
}

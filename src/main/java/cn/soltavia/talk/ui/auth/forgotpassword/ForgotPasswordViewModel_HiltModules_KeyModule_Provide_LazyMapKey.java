/*
 * Records, as a string, the class name behind the KeyModule entry's lazy map key.
 */
package cn.soltavia.talk.ui.auth.forgotpassword;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ForgotPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.auth.forgotpassword.ForgotPasswordViewModel";
}

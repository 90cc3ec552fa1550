/*
 * Records, as a string, the class name behind the BindsModule entry's lazy map key.
 */
package cn.soltavia.talk.ui.auth.forgotpassword;

public final class ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ForgotPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.auth.forgotpassword.ForgotPasswordViewModel";
}

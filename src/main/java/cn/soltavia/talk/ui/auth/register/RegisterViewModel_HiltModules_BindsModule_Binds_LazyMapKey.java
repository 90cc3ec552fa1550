/*
 * Holds the class name string used as the BindsModule entry's lazy key.
 */
package cn.soltavia.talk.ui.auth.register;

public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.auth.register.RegisterViewModel";
}

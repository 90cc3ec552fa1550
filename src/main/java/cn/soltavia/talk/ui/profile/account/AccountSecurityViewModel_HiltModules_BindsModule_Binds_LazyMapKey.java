package cn.soltavia.talk.ui.profile.account;

public final class AccountSecurityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AccountSecurityViewModel's fully qualified name, because the map key is matched by
   * this string.
   */
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.profile.account.AccountSecurityViewModel";

  // Keeps a reference to the key class type.
  static AccountSecurityViewModel keepFieldType;
}

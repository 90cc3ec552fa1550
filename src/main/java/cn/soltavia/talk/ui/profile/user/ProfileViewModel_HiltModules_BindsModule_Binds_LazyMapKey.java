package cn.soltavia.talk.ui.profile.user;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal ProfileViewModel's fully qualified name, because the map key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.profile.user.ProfileViewModel";

  // Keeps a reference to the key class type.
  static ProfileViewModel keepFieldType;
}

package cn.soltavia.talk.ui.profile.user;

public final class UserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal UserProfileViewModel's fully qualified name, because the map key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.profile.user.UserProfileViewModel";

  // Keeps a reference to the key class type.
  static UserProfileViewModel keepFieldType;
}

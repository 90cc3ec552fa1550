package cn.soltavia.talk.ui.profile.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal SettingsViewModel's fully qualified name, because the map key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.profile.settings.SettingsViewModel";

  // Keeps a reference to the key class type.
  static SettingsViewModel keepFieldType;
}

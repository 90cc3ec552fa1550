package cn.soltavia.talk.ui.main;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal MainViewModel's fully qualified name, because the map key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.main.MainViewModel";

  // Keeps a reference to the key class type.
  static MainViewModel keepFieldType;
}

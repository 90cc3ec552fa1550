package cn.soltavia.talk.ui.subscription;

/**
 * An annotation processor generated class to generate a lazily evaluated @MapKey.
 */
public final class SubscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The field type ties this key to SubscriptionViewModel.
   */
  static SubscriptionViewModel keepFieldType;

  /**
   * Must stay the class's fully qualified name.
   */
  public static String lazyClassKeyName =
      "cn.soltavia.talk.ui.subscription.SubscriptionViewModel";
}

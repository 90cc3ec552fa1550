package cn.soltavia.talk.ui.subscription;

/**
 * An annotation processor generated class to generate a lazily evaluated @MapKey.
 */
public final class SubscriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SubscriptionViewModel keepFieldType;

  public static String lazyClassKeyName =
      "cn.soltavia.talk.ui.subscription.SubscriptionViewModel";
}

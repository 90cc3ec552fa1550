package cn.soltavia.talk.ui.profile.vocabulary

/**
 * Maps a list index to the key of the item at that index.
 */
class VocabularyItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * The index must be within items. Returned keys should be unique.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

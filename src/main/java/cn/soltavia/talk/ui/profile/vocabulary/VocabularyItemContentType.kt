package cn.soltavia.talk.ui.profile.vocabulary

/**
 * Maps a list index to the content type of the item at that index.
 */
class VocabularyItemContentType(private val contentType: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}

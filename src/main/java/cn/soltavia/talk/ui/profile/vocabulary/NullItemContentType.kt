package cn.soltavia.talk.ui.profile.vocabulary

/**
 * Default content type for list items: always null.
 */
object NullItemContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null content type whatever its value.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

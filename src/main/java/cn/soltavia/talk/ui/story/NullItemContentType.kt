package cn.soltavia.talk.ui.story

/** 默认的 contentType 回调，始终返回 null */
object NullItemContentType : (Any?) -> Any? {
    /**
     * Null for every item puts all items in one content type.
     */
    override fun invoke(item: Any?) = null
}

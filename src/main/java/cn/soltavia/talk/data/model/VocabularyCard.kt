package cn.soltavia.talk.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 词汇卡片实体
 *
 * 用于存储用户保存的单词或句子卡片
 */
@Entity(tableName = "vocabulary_cards")
data class VocabularyCard(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    /** 要学习的单词或句子（學習語言） */
    val word: String,

    /** 學習語言的 BCP 47 語言代碼（例如：en-US, ja-JP, ko-KR, fr-FR, de-DE, zh-CN）*/
    val learningLanguage: String = "en-US",

    /** 翻译（母語翻譯） */
    val translation: String,

    /** 创建时间戳 */
    val createdAt: Long = System.currentTimeMillis(),

    /** 掌握程度 */
    val proficiency: Int = 0,

    /** 下次复习时间戳 */
    val nextReviewAt: Long? = null,

    /** 上次复习时间戳 */
    val lastReviewAt: Long? = null,

    /** 词汇卡片对应的图片路径 */
    val imagePath: String? = null,

    /** 学习语言对应的发音文本（可以是音标或拼音） */
    val pronunciation: String? = null,

    /** 例句（學習語言，可选） */
    val exampleSentences: List<String>? = null,

    /** 例句翻譯（母語翻譯，可选，与 exampleSentences 一一对应） */
    val exampleTranslations: List<String>? = null,

    /** 物體描述（學習語言，描述图片中被识别的物体信息） */
    val objectDescription: String? = null
)

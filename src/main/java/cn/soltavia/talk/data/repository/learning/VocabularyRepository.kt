/*
 * Connects a local vocabulary card store with a remote scan and vocabulary service. Card reads and
 * local inserts go straight to the DAO, while deletes remove the local card first and then tell
 * the server. scanObject uploads an image together with the current language preferences and
 * device info, then turns the first detected object into a RecognitionResult. syncVocabulary
 * copies the server's list into the DAO, and saveVocabularyToCloud posts a new word and builds a
 * card from the server's reply without storing it locally. Failures are either returned as
 * Result.failure or printed and swallowed.
 */
package cn.soltavia.talk.data.repository.learning

import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.api.ScanApi
import cn.soltavia.talk.data.local.VocabularyCardDao
import cn.soltavia.talk.data.model.RecognitionResult
import cn.soltavia.talk.data.model.Translation
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.data.repository.common.ApiErrorParser
import cn.soltavia.talk.utils.DeviceUtils
import java.io.File
import java.time.Instant
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * One shared instance, so every caller uses the same API client and DAO.
 */
@Singleton
class VocabularyRepository @Inject constructor(
    private val scanApi: ScanApi,
    private val vocabularyCardDao: VocabularyCardDao
) {
    /**
     * Hands back the DAO's flow unchanged, so collectors get whatever the DAO emits and nothing is
     * cached here.
     */
    fun getAllCards(): Flow<List<VocabularyCard>> = vocabularyCardDao.getAllCards()

    fun getCardCount(): Flow<Int> = vocabularyCardDao.getCardCount()

    suspend fun insertCard(card: VocabularyCard) {
        vocabularyCardDao.insertCard(card)
    }

    /**
     * The local delete runs first and stands even if the remote call fails, because that error is
     * only printed. The server copy then remains, and a later syncVocabulary passes it back to
     * insertCards.
     */
    suspend fun deleteCard(card: VocabularyCard) {
        vocabularyCardDao.deleteCard(card)
        try {
            scanApi.deleteVocabulary(card.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun scanObject(imageFile: File): Result<RecognitionResult> {
        return try {
            // The part is always labelled JPEG, whatever the file actually contains.
            val imageRequestBody = imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val imagePart = MultipartBody.Part.createFormData("image", imageFile.name, imageRequestBody)
            val typePart = "recognize".toRequestBody("text/plain".toMediaTypeOrNull())
            // Both language codes are read when the call is made, so a preference change takes
            // effect on the next scan.
            val userLangPart = LanguagePreferences.currentUserLanguageIsoCode().toRequestBody("text/plain".toMediaTypeOrNull())
            val learnLangPart = LanguagePreferences.currentLearningLanguageIsoCode().toRequestBody("text/plain".toMediaTypeOrNull())
            val deviceInfoPart = DeviceUtils.getDeviceInfoJson().toRequestBody("application/json".toMediaTypeOrNull())

            val response = scanApi.scanObject(imagePart, typePart, userLangPart, learnLangPart, deviceInfoPart)
            if (response.isSuccessful && response.body() != null) {
                // Only the first detected object is used. A null list and an empty list both lead
                // to the "No objects detected" failure.
                val firstObject = response.body()!!.data.objects?.firstOrNull()
                if (firstObject != null) {
                    val userLang = LanguagePreferences.currentUserLanguageIsoCode()
                    // The user's language name labels the single Translation entry built below.
                    val userLangName = LanguagePreferences.displayNameForIsoCode(userLang)
                    
                    // Translation and description fall back on each other. With translation null
                    // and description "a red fruit", both fields become "a red fruit". If both are
                    // null, trans is "" and translations is empty.
                    val trans = firstObject.translation ?: firstObject.description ?: ""
                    Result.success(
                        RecognitionResult(
                            objectName = firstObject.name,
                            pronunciation = firstObject.pronunciation ?: "",
                            description = firstObject.description ?: firstObject.translation ?: "",
                            translations = if (trans.isNotBlank()) listOf(Translation(userLangName, trans)) else emptyList(),
                            exampleSentences = firstObject.examples ?: emptyList(),
                            exampleTranslations = firstObject.exampleTranslations ?: emptyList()
                        )
                    )
                } else {
                    Result.failure(Exception("No objects detected"))
                }
            } else {
                // The error body is read once here and shared by both parsers, because a response
                // body can be consumed only once.
                val errorBody = response.errorBody()?.string()
                // A quota error is checked first and returned as its own exception type instead of
                // a plain message.
                val quotaException = ApiErrorParser.parseQuotaExceeded(response.code(), errorBody)
                if (quotaException != null) {
                    return Result.failure(quotaException)
                }
                // The message falls back from the API's text, to the HTTP reason phrase, to a code
                // message such as "Scan failed: 500". Blank values are skipped at each step.
                val message = ApiErrorParser.parseApiMessage(errorBody)?.takeIf { it.isNotBlank() }
                    ?: response.message().takeIf { it.isNotBlank() }
                    ?: "Scan failed: ${response.code()}"
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            // Exceptions from building the request, the network or parsing all come back as a
            // failure instead of being thrown.
            Result.failure(e)
        }
    }

    suspend fun syncVocabulary() {
        try {
            val response = scanApi.getVocabulary()
            if (response.isSuccessful && response.body() != null) {
                // Every cloud item is converted, and its timestamp goes through
                // parseIso8601ToMillis.
                val cloudItems = response.body()!!.data
                val localCards = cloudItems.map { item ->
                    VocabularyCard(
                        id = item.id,
                        word = item.word,
                        learningLanguage = item.learningLanguage,
                        translation = item.translation,
                        createdAt = parseIso8601ToMillis(item.createdAt),
                        proficiency = item.proficiency,
                        pronunciation = item.pronunciation,
                        exampleSentences = item.exampleSentences,
                        exampleTranslations = item.exampleTranslations,
                        objectDescription = item.objectDescription
                    )
                }
                // Cards that exist only locally are left alone, because this method never deletes
                // anything.
                vocabularyCardDao.insertCards(localCards)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun saveVocabularyToCloud(
        word: String,
        translation: String,
        examples: List<String>,
        exampleTranslations: List<String>,
        pronunciation: String,
        objectDescription: String
    ): Result<VocabularyCard> {
        return try {
            // A new word always starts at proficiency 0 and uses the current learning language.
            val payloadMap = mapOf(
                "action" to "saveVocabulary",
                "word" to word,
                "translation" to translation,
                "exampleSentences" to examples,
                "exampleTranslations" to exampleTranslations,
                "pronunciation" to pronunciation,
                "objectDescription" to objectDescription,
                "learningLanguage" to LanguagePreferences.currentLearningLanguageIsoCode(),
                "proficiency" to 0
            )
            // JSONObject turns the two lists into JSON arrays.
            val jsonString = JSONObject(payloadMap).toString()
            val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())

            val response = scanApi.saveVocabulary(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val item = response.body()!!.data
                Result.success(VocabularyCard(
                    id = item.id,
                    word = item.word,
                    learningLanguage = item.learningLanguage,
                    translation = item.translation,
                    createdAt = parseIso8601ToMillis(item.createdAt),
                    proficiency = item.proficiency,
                    pronunciation = item.pronunciation,
                    exampleSentences = item.exampleSentences,
                    exampleTranslations = item.exampleTranslations,
                    objectDescription = item.objectDescription
                ))
            } else {
                // Unlike scanObject, the error body is not parsed here, so only the HTTP code is
                // reported.
                Result.failure(Exception("Save failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * An empty string or an unparsable one gives the current time. A timestamp without an offset
     * or zone also ends up in the catch, because Instant.from needs one.
     */
    private fun parseIso8601ToMillis(iso8601: String): Long {
        return try {
            if (iso8601.isEmpty()) System.currentTimeMillis() else {
                Instant.from(DateTimeFormatter.ISO_DATE_TIME.parse(iso8601)).toEpochMilli()
            }
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }
}

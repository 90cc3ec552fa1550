/*
 * Keeps stories in step between the remote story API and the local DAO. The UI reads stories from
 * the database as flows. syncStories pulls the server list and writes it locally. generateStory
 * sends words plus the current language codes and stores the story the server returns. deleteStory
 * removes the story on the server first and only then locally. Each network call except
 * syncStories returns a Result instead of throwing.
 */
package cn.soltavia.talk.data.repository.learning

import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.api.StoryApi
import cn.soltavia.talk.data.api.StoryData
import cn.soltavia.talk.data.local.StoryDao
import cn.soltavia.talk.data.model.Story
import cn.soltavia.talk.data.repository.common.ApiErrorParser

import com.google.gson.Gson

import java.time.Instant

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class StoryRepository @Inject constructor(
    private val storyApi: StoryApi,
    private val storyDao: StoryDao
) {

    /**
     * Used only to serialise the request map that generateStory sends.
     */
    private val gson = Gson()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /** 从本地数据库获取所有 Story（Flow，observe 数据库变化） */
    fun getAllStories(): Flow<List<Story>> = storyDao.getAllStories()

    fun getAllStoryData(): Flow<List<StoryData>> {
        // Re-emits on every table change and maps each row to StoryData, dropping createdAt.
        return storyDao.getAllStories().map { stories ->
            stories.map { StoryData(it.id, it.title, it.content, it.translation) }
        }
    }

    /** 拉取云端故事列表，返回映射后的 StoryData 列表 */
    suspend fun getMyStories(): Result<List<StoryData>> = try {
        // Reads straight from the server without writing to the database; a non-success response
        // or a null body becomes a failure that carries the HTTP code.
        val response = storyApi.getStories()
        if (response.isSuccessful && response.body() != null) {
            val stories = response.body()!!.data.map {
                StoryData(
                    id = it.id,
                    title = it.title,
                    content = it.content,
                    translation = it.translation
                )
            }
            Result.success(stories)
        } else {
            Result.failure(Exception("获取故事列表失败: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun syncStories() {
        // Errors are only printed, so a caller cannot tell whether the sync worked, and the local
        // data stays as it was.
        try {
            val response = storyApi.getStories()
            if (response.isSuccessful && response.body() != null) {
                val stories = response.body()!!.data.map {
                    Story(
                        id = it.id,
                        title = it.title,
                        content = it.content,
                        translation = it.translation,
                        createdAt = parseIso8601ToMillis(it.createdAt)
                    )
                }
                storyDao.insertStories(stories)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun generateStory(words: List<String>): Result<StoryData> = try {
        val requestBody = mapOf(
            "words" to words,
            "userLanguage" to LanguagePreferences.currentUserLanguageIsoCode(),
            "learningLanguage" to LanguagePreferences.currentLearningLanguageIsoCode()
        )
        val json = gson.toJson(requestBody)
        val body = json.toRequestBody(jsonMediaType)

        val response = storyApi.generateStory(body)

        if (response.isSuccessful && response.body() != null) {
            val story = response.body()!!.data
            // Unlike syncStories, no createdAt is passed here.
            storyDao.insertStory(
                Story(
                    id = story.id,
                    title = story.title,
                    content = story.content,
                    translation = story.translation
                )
            )
            Result.success(story)
        } else {
            // A quota-exceeded error from ApiErrorParser takes priority; the early return exits
            // the whole function with it, and any other failure gets the generic message below.
            ApiErrorParser.parseQuotaExceeded(response.code(), response.errorBody())?.let {
                return Result.failure(it)
            }
            Result.failure(Exception("生成故事失败: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun deleteStory(storyId: String): Result<Unit> = try {
        val response = storyApi.deleteStory(storyId)
        // The local row is removed only after the server confirms, so a failed request keeps the
        // local copy.
        if (response.isSuccessful) {
            // 从本地数据库删除
            storyDao.deleteStoryById(storyId)
            Result.success(Unit)
        } else {
            Result.failure(Exception("删除故事失败: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    private fun parseIso8601ToMillis(iso8601: String): Long {
        return try {
            // Empty text, and text that Instant.parse rejects (for example a timestamp with no
            // zone designator), both fall back to the current time instead of failing.
            if (iso8601.isEmpty()) {
                return System.currentTimeMillis()
            }
            Instant.parse(iso8601).toEpochMilli()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }
}

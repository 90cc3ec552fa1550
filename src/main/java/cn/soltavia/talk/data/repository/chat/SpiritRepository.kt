/*
 * Keeps spirit agents and their chat messages in a local store and in step with a remote API.
 * Reads return the DAO flows directly, so observers see whatever the sync, create, delete and send
 * methods write. syncAgents matches local agents to the server list by remoteId, and syncMessages
 * replaces one agent's stored history with the server's copy. createAgent, deleteAgent and
 * sendMessage make the remote call and then apply the outcome to the local tables. Local messages
 * are keyed by the local agent id, while requests to the server use remoteId.
 */
package cn.soltavia.talk.data.repository.chat

import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.api.SpiritApi
import cn.soltavia.talk.data.local.ChatMessageDao
import cn.soltavia.talk.data.local.SpiritAgentDao
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.model.MessageSender
import cn.soltavia.talk.data.model.SpiritAgent
import cn.soltavia.talk.data.repository.common.ApiErrorParser
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 智能体仓库
 * 管理智能体数据的本地和云端同步
 */
@Singleton
class SpiritRepository @Inject constructor(
    private val spiritApi: SpiritApi,
    private val spiritAgentDao: SpiritAgentDao,
    private val chatMessageDao: ChatMessageDao
) {

    /**
     * Passes the DAO flow through with no network call, so the list holds only what the other
     * methods have written locally.
     */
    fun getAllAgents(): Flow<List<SpiritAgent>> = spiritAgentDao.getAllAgents()

    /**
     * Takes the local agent id, which is the id that syncMessages and sendMessage store on each
     * message, not the remoteId.
     */
    fun getMessagesByAgent(agentId: String): Flow<List<ChatMessage>> =
        chatMessageDao.getMessagesByAgent(agentId)

    /**
     * Inserts locally only. syncAgents never removes an agent whose remoteId is null.
     */
    suspend fun insertAgent(agent: SpiritAgent) {
        spiritAgentDao.insertAgent(agent)
    }

    suspend fun insertMessage(message: ChatMessage) {
        chatMessageDao.insertMessage(message)
    }

    /**
     * Does nothing unless the response is successful with a body. Each delete, update and insert
     * is a separate DAO call, so an exception partway through keeps the steps already done.
     */
    suspend fun syncAgents() {
        try {
            val response = spiritApi.getAgents()
            android.util.Log.d("SpiritRepository", "syncAgents response code: ${response.code()}")
            if (response.isSuccessful && response.body() != null) {
                val serverAgents = response.body()!!.data
                android.util.Log.d("SpiritRepository", "syncAgents received ${serverAgents.size} agents")

                // 获取服务器返回的所有 remoteId 集合
                val serverRemoteIds = serverAgents.map { it.id }.toSet()

                // 获取本地所有精灵
                val localAgents = spiritAgentDao.getAllAgentsSync()

                // 删除本地存在但服务器端不存在的精灵
                localAgents.forEach { localAgent ->
                    if (localAgent.remoteId != null && localAgent.remoteId !in serverRemoteIds) {
                        // For example, local remoteIds {a, b, null} and server ids {b, c}: a is
                        // deleted here, b is updated and c is inserted below, and the null one is
                        // kept.
                        spiritAgentDao.deleteAgent(localAgent)
                    }
                }

                // 同步服务器端的精灵到本地
                serverAgents.forEach { dto ->
                    val existing = spiritAgentDao.getAgentByRemoteId(dto.id)
                    // Copying the existing row overwrites only the four server fields and keeps
                    // the local id, so messages stored under that id stay linked.
                    if (existing != null) {
                        spiritAgentDao.updateAgent(
                            existing.copy(
                                name = dto.name,
                                description = dto.description,
                                persona = dto.persona,
                                learningLanguage = dto.learningLanguage
                            )
                        )
                    } else {
                        // A new agent takes its createdAt from the server, or the current time if
                        // parsing fails.
                        spiritAgentDao.insertAgent(
                            SpiritAgent(
                                name = dto.name,
                                description = dto.description,
                                persona = dto.persona,
                                remoteId = dto.id,
                                createdAt = parseTimestamp(dto.createdAt),
                                learningLanguage = dto.learningLanguage
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is only logged, so callers cannot tell that the sync failed.
            android.util.Log.e("SpiritRepository", "syncAgents error", e)
        }
    }

    suspend fun syncMessages(agentId: String) {
        try {
            // Returns quietly for an unknown agent or one without a remoteId, because the messages
            // endpoint is addressed by remote id.
            val agent = spiritAgentDao.getAgentById(agentId) ?: return
            val remoteId = agent.remoteId ?: return

            val response = spiritApi.getMessages(spiritId = remoteId)
            if (response.isSuccessful && response.body() != null) {
                val serverMessages = response.body()!!.data

                // Any role other than "user" becomes AI. Messages are stored under the local
                // agentId, not the remoteId.
                val newMessages = serverMessages.map { dto ->
                    ChatMessage(
                        content = dto.content,
                        sender = if (dto.role == "user") MessageSender.USER else MessageSender.AI,
                        timestamp = parseTimestamp(dto.createdAt),
                        agentId = agentId
                    )
                }

                // This runs only after a successful response, so a failed request leaves the
                // history as it was. On success the server copy replaces every local message for
                // the agent, including messages only stored locally.
                chatMessageDao.deleteMessagesByAgent(agentId)
                newMessages.forEach { chatMessageDao.insertMessage(it) }
            }
        } catch (e: Exception) {
            // The error is printed and not returned, so callers see the same result as a
            // successful sync.
            e.printStackTrace()
        }
    }

    /**
     * Any string that Instant.parse rejects becomes the current time, so a bad server timestamp
     * never fails the mapping.
     */
    private fun parseTimestamp(dateString: String): Long = try {
        Instant.parse(dateString).toEpochMilli()
    } catch (e: Exception) {
        System.currentTimeMillis()
    }

    /**
     * The learning language comes from the current preference, not from a parameter. The agent is
     * stored locally only after the server accepts it, so it always carries the server's id.
     */
    suspend fun createAgent(name: String, description: String, persona: String): Result<SpiritAgent> {
        return try {
            val jsonObject = JSONObject().apply {
                put("name", name)
                put("description", description)
                put("persona", persona)
                put("learningLanguage", LanguagePreferences.currentLearningLanguageIsoCode())
            }
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            val response = spiritApi.createAgent(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!.data
                val agent = SpiritAgent(
                    name = dto.name,
                    description = dto.description,
                    persona = dto.persona,
                    remoteId = dto.id,
                    createdAt = parseTimestamp(dto.createdAt),
                    learningLanguage = dto.learningLanguage
                )
                spiritAgentDao.insertAgent(agent)
                Result.success(agent)
            } else {
                // The error body is read once. Fallbacks run in this order: a quota error, then a
                // non-blank API message, then the HTTP reason phrase, then generic text. For
                // example, a 500 with an empty body and a blank reason gives "创建智能体失败: 500".
                val errorText = response.errorBody()?.string()
                val quotaExceeded = ApiErrorParser.parseQuotaExceeded(response.code(), errorText)
                if (quotaExceeded != null) {
                    // Returns the quota exception itself rather than wrapping it, so callers can
                    // check its type.
                    return Result.failure(quotaExceeded)
                }
                val apiMessage = ApiErrorParser.parseApiMessage(errorText)
                Result.failure(Exception(apiMessage?.takeIf { it.isNotBlank() } ?: response.message().ifBlank {
                    "创建智能体失败: ${response.code()}"
                }))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A failed cloud delete is only logged. Local messages and the agent are still removed and
     * success is returned, and a later syncAgents inserts the agent again if the server still
     * lists it.
     */
    suspend fun deleteAgent(agent: SpiritAgent): Result<Unit> {
        return try {
            // 先从云端删除
            val remoteId = agent.remoteId
            if (remoteId != null) {
                val response = spiritApi.deleteAgent(remoteId)
                if (!response.isSuccessful) {
                    android.util.Log.w("SpiritRepository", "云端删除失败: ${response.code()}")
                }
            }
            // 删除本地消息
            chatMessageDao.deleteMessagesByAgent(agent.id)
            // 删除本地智能体
            spiritAgentDao.deleteAgent(agent)
            Result.success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("SpiritRepository", "deleteAgent error", e)
            Result.failure(e)
        }
    }

    /**
     * The user message is stored before the network call, so it stays even when sending fails. On
     * success the reply is stored, the agent's updatedAt is changed, and the reply text is
     * returned.
     */
    suspend fun sendMessage(agentId: String, message: String): Result<String> {
        return try {
            // 保存用户消息
            val userMessage = ChatMessage(
                content = message,
                sender = MessageSender.USER,
                agentId = agentId
            )
            chatMessageDao.insertMessage(userMessage)

            // Can be null. The fields below then fall back to the local id and the current
            // learning-language preference.
            val agent = spiritAgentDao.getAgentById(agentId)
            // 调用聊天 API - 使用 remoteId 发送到云端
            val jsonObject = JSONObject().apply {
                put("message", message)
                // 优先使用 remoteId，如果不存在则使用本地 id
                put("spiritId", agent?.remoteId ?: agentId)
                put("learningLanguage", agent?.learningLanguage ?: LanguagePreferences.currentLearningLanguageIsoCode())
                // Always the current preference, unlike learningLanguage, which uses the agent's
                // own value first.
                put("userLanguage", LanguagePreferences.currentUserLanguageIsoCode())
            }
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

            val response = spiritApi.sendMessage(requestBody)
            if (response.isSuccessful && response.body() != null) {
                val aiReply = response.body()!!.data.content

                // 保存 AI 回复
                val aiMessage = ChatMessage(
                    content = aiReply,
                    sender = MessageSender.AI,
                    agentId = agentId
                )
                chatMessageDao.insertMessage(aiMessage)

                // 更新智能体的更新时间
                agent?.let {
                    // Skipped when the agent was not found. The reply is still saved and returned.
                    spiritAgentDao.updateAgent(it.copy(updatedAt = System.currentTimeMillis()))
                }

                Result.success(aiReply)
            } else {
                // Only the status code is reported, and the error body is not parsed as it is in
                // createAgent.
                Result.failure(Exception("发送消息失败: ${response.code()}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("SpiritRepository", "sendMessage error", e)
            Result.failure(e)
        }
    }
}

package cn.soltavia.talk.data.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Spirit & Chat API interface
 */
interface SpiritApi {
    
    // ==================== Spirit Agent APIs ====================
    
    /**
     * Get all spirit agents
     * GET /v1/spirit
     */
    @GET("/v1/spirit")
    suspend fun getAgents(): Response<SpiritListResponse>
    
    /**
     * Create a new spirit agent
     * POST /v1/spirit
     */
    @POST("/v1/spirit")
    suspend fun createAgent(
        @Body body: RequestBody
    ): Response<SpiritResponse>
    
    /**
     * Delete a spirit agent
     * DELETE /v1/spirit/{spiritId}
     */
    @DELETE("/v1/spirit/{spiritId}")
    suspend fun deleteAgent(
        @Path("spiritId") spiritId: String
    ): Response<Unit>
    
    // ==================== Chat APIs ====================
    
    /**
     * Get all conversations
     * GET /v1/chat?action=conversations
     */
    @GET("/v1/chat")
    suspend fun getConversations(
        @Query("action") action: String = "conversations"
    ): Response<ConversationListResponse>
    
    /**
     * Get messages for a specific spirit
     * GET /v1/chat?action=messages&spiritId={spiritId}
     */
    @GET("/v1/chat")
    suspend fun getMessages(
        @Query("action") action: String = "messages",
        @Query("spiritId") spiritId: String
    ): Response<MessageListResponse>
    
    /**
     * Send a message to a spirit agent
     * POST /v1/chat
     */
    @POST("/v1/chat")
    suspend fun sendMessage(
        @Body body: RequestBody
    ): Response<ChatResponse>
}

package cn.soltavia.talk.data.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Story API interface
 */
interface StoryApi {
    
    /**
     * Generate story
     * POST /v1/story
     */
    @POST("/v1/story")
    suspend fun generateStory(
        @Body body: RequestBody
    ): Response<StoryResponse>
    
    /**
     * Get user's stories
     * GET /v1/story
     */
    @GET("/v1/story")
    suspend fun getStories(): Response<StoryListResponse>
    
    /**
     * Delete a story
     * DELETE /v1/story/{storyId}
     */
    @DELETE("/v1/story/{storyId}")
    suspend fun deleteStory(
        @Path("storyId") storyId: String
    ): Response<Unit>
}

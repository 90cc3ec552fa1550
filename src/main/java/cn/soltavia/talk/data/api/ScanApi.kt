package cn.soltavia.talk.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Scan API interface (Object Scanning & Vocabulary)
 */
interface ScanApi {
    
    /**
     * Scan object and generate learning content
     * POST /v1/scan
     */
    @Multipart
    @POST("/v1/scan")
    suspend fun scanObject(
        @Part image: MultipartBody.Part,
        @Part("action") action: RequestBody,
        @Part("userLanguage") userLanguage: RequestBody,
        @Part("learningLanguage") learningLanguage: RequestBody,
        @Part("deviceInfo") deviceInfo: RequestBody
    ): Response<ScanResponse>
    
    /**
     * Get saved vocabulary list
     * GET /v1/scan?type=vocabulary
     */
    @GET("/v1/scan")
    suspend fun getVocabulary(
        @Query("type") type: String = "vocabulary"
    ): Response<VocabularyResponse>
    
    /**
     * Save vocabulary
     * POST /v1/scan
     */
    @POST("/v1/scan")
    suspend fun saveVocabulary(
        @Body body: RequestBody
    ): Response<SaveVocabularyResponse>
    
    /**
     * Delete vocabulary item
     * DELETE /v1/scan/{vocabularyId}
     */
    @DELETE("/v1/scan/{vocabularyId}")
    suspend fun deleteVocabulary(
        @Path("vocabularyId") vocabularyId: String
    ): Response<Unit>
}

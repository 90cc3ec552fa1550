/*
 * Retrofit endpoints for accounts: sign-up, login, verification codes, passwords, profile, contact
 * changes, logout and account deletion. Each call is suspend and returns a Response, so an error
 * status does not throw and callers must check it. Most operations share one path and take a raw
 * RequestBody, so only the body tells the server which one is meant.
 */
package cn.soltavia.talk.data.api

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {
    /**
     * Register, login, code sending and password calls below all post to this same path.
     */
    @POST("/v1/auth")
    suspend fun register(@Body body: RequestBody): Response<AuthResponse>
    
    @POST("/v1/auth")
    suspend fun login(@Body body: RequestBody): Response<AuthResponse>
    
    @POST("/v1/auth")
    suspend fun sendVerificationCode(@Body body: RequestBody): Response<CodeResponse>

    @POST("/v1/auth")
    suspend fun sendEmailVerificationCode(@Body body: RequestBody): Response<CodeResponse>

    @POST("/v1/auth")
    suspend fun registerWithEmailCode(@Body body: RequestBody): Response<AuthResponse>
    
    /**
     * Unlike register or login, this call takes the Authorization header as an explicit argument.
     */
    @POST("/v1/auth")
    suspend fun setPassword(
        @Header("Authorization") authHeader: String,
        @Body body: RequestBody
    ): Response<AuthResponse>
    
    /**
     * Bind uses its own path and returns BindResponse rather than AuthResponse.
     */
    @POST("/v1/auth/bind")
    suspend fun bindAccount(
        @Header("Authorization") authHeader: String,
        @Body body: RequestBody
    ): Response<BindResponse>
    
    @POST("/v1/auth")
    suspend fun forgotPassword(@Body body: RequestBody): Response<CodeResponse>

    @POST("/v1/auth")
    suspend fun confirmResetPassword(@Body body: RequestBody): Response<CodeResponse>

    /**
     * Neither profile call declares an Authorization parameter here.
     */
    @GET("/v1/auth/profile")
    suspend fun getProfile(): Response<ProfileResponse>

    @PUT("/v1/auth/profile")
    suspend fun updateProfile(@Body body: RequestBody): Response<ProfileResponse>

    /**
     * POST and PUT share this path; the method decides between asking for a code and confirming
     * the change.
     */
    @POST("/v1/auth/profile/contact-change")
    suspend fun requestContactChangeCode(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<CodeResponse>

    @PUT("/v1/auth/profile/contact-change")
    suspend fun confirmContactChange(
        @Header("Authorization") authHeader: String,
        @Body request: RequestBody
    ): Response<ProfileResponse>

    /**
     * Response<Unit> carries only status and headers.
     */
    @POST("/v1/auth/logout")
    suspend fun logout(): Response<Unit>

    /**
     * Takes an explicit Authorization header and returns DeleteAccountCodeResponse.
     */
    @POST("/v1/auth/delete-account")
    suspend fun requestDeleteAccountCode(
        @Header("Authorization") authHeader: String,
        @Body body: RequestBody
    ): Response<DeleteAccountCodeResponse>

    @HTTP(method = "DELETE", path = "/v1/auth/delete-account", hasBody = true)
    suspend fun deleteAccount(
        @Header("Authorization") authHeader: String,
        @Body body: RequestBody
    ): Response<DeleteAccountResponse>
}

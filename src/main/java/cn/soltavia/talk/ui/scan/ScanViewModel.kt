/*
 * Runs the scan screen: a photo file or content Uri is decoded, optionally cut down to its main
 * subject, and then sent to the vocabulary repository for recognition. Progress, results, errors
 * and quota figures are exposed to the UI as StateFlows. processImageFromUri copies the Uri into a
 * temp file and hands it to processImage, which calls the suspend recognizeImage inside its own
 * coroutine. After a successful recognition, vocabulary save or spirit creation,
 * refreshQuotaOverview reloads the daily quota numbers. Quota exhaustion is reported through
 * quotaExceeded instead of errorMessage, and the UI resets these states with dismissResultSheet,
 * clearError and clearQuotaExceeded.
 */
package cn.soltavia.talk.ui.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.QuotaOverviewData
import cn.soltavia.talk.data.model.RecognitionResult
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import cn.soltavia.talk.data.repository.common.QuotaExceededException
import cn.soltavia.talk.data.repository.common.QuotaRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import cn.soltavia.talk.utils.ImageProcessor

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The injected context is the application context, and it is used here only for string resources
 * and the ImageProcessor helpers.
 */
@HiltViewModel
class ScanViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val vocabularyRepository: VocabularyRepository,
    private val spiritRepository: SpiritRepository,
    private val quotaRepository: QuotaRepository
) : ViewModel() {

    /**
     * isLoading covers the network recognition step, while isProcessingImage covers local decoding
     * and subject extraction, so the UI can show the two phases differently.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _isProcessingImage = MutableStateFlow(false)
    val isProcessingImage: StateFlow<Boolean> = _isProcessingImage.asStateFlow()

    private val _recognitionResult = MutableStateFlow<RecognitionResult?>(null)
    val recognitionResult: StateFlow<RecognitionResult?> = _recognitionResult.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _quotaExceeded = MutableStateFlow<QuotaExceededException?>(null)
    val quotaExceeded: StateFlow<QuotaExceededException?> = _quotaExceeded.asStateFlow()

    private val _showResultSheet = MutableStateFlow(false)
    val showResultSheet: StateFlow<Boolean> = _showResultSheet.asStateFlow()

    /**
     * Holds the cropped subject shown while recognition runs; it is cleared on recognition failure
     * or when the result sheet is dismissed.
     */
    private val _extractedSubjectBitmap = MutableStateFlow<Bitmap?>(null)
    val extractedSubjectBitmap: StateFlow<Bitmap?> = _extractedSubjectBitmap.asStateFlow()

    // 词库数量（通过 VocabularyRepository 监听）
    val vocabularyCount: StateFlow<Int> = vocabularyRepository.getCardCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // 体验额度
    private val _scanUsed = MutableStateFlow(0)
    /**
     * These quota counters stay at 0 until the first successful quota fetch fills them in.
     */
    val scanUsed: StateFlow<Int> = _scanUsed.asStateFlow()

    private val _scanLimit = MutableStateFlow(0)
    val scanLimit: StateFlow<Int> = _scanLimit.asStateFlow()

    private val _vocabularyTotal = MutableStateFlow(0)
    val vocabularyTotal: StateFlow<Int> = _vocabularyTotal.asStateFlow()

    private val _vocabularyTotalLimit = MutableStateFlow(0)
    val vocabularyTotalLimit: StateFlow<Int> = _vocabularyTotalLimit.asStateFlow()

    /**
     * Starts as true and keeps that value until a quota fetch succeeds.
     */
    private val _isFreeUser = MutableStateFlow(true)
    val isFreeUser: StateFlow<Boolean> = _isFreeUser.asStateFlow()

    /**
     * Loads the quota when the ViewModel is created, so the counters fill in without the UI
     * asking.
     */
    init {
        refreshQuotaOverview()
    }

    fun processImage(imageFile: File) {
        viewModelScope.launch {
            try {
                _isProcessingImage.value = true
                _errorMessage.value = null

                // decodeFile returns null for a missing or undecodable file, which is reported as
                // an unreadable image.
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                if (bitmap == null) {
                    _errorMessage.value = context.getString(R.string.scan_error_cannot_read_image)
                    _isProcessingImage.value = false
                    return@launch
                }

                val extractOutput = ImageProcessor.extractSubject(context, bitmap)
                // When no subject can be extracted, the full original file is recognized instead,
                // and the processing flag is cleared first so the UI moves straight to the loading
                // state.
                if (extractOutput == null) {
                    _isProcessingImage.value = false
                    recognizeImage(imageFile)
                    return@launch
                }

                val (croppedBitmap, croppedFile) = ImageProcessor.processAndSaveSubject(
                    context,
                    extractOutput
                )

                _extractedSubjectBitmap.value = croppedBitmap
                _isProcessingImage.value = false

                // Waits 300 ms after the cropped bitmap is published and before recognizeImage
                // sets isLoading.
                delay(300)

                recognizeImage(croppedFile)
            } catch (e: Exception) {
                // isLoading is reset here too, because an exception thrown inside recognizeImage
                // after it set isLoading to true would otherwise leave it true.
                _errorMessage.value = context.getString(R.string.scan_error_process_image, e.message ?: "")
                _isProcessingImage.value = false
                _isLoading.value = false
            }
        }
    }

    /**
     * Runs in the caller's coroutine. On success it publishes the result, opens the sheet and then
     * starts a separate quota refresh.
     */
    private suspend fun recognizeImage(imageFile: File) {
        _isLoading.value = true

        val result = vocabularyRepository.scanObject(imageFile)
        if (result.isSuccess) {
            _recognitionResult.value = result.getOrThrow()
            _showResultSheet.value = true
            _isLoading.value = false
            // 识别成功后刷新额度
            refreshQuotaOverview()
        }
        // A quota failure clears errorMessage so only the quota state is shown; any other failure
        // becomes a formatted error message. In both cases the extracted preview is dropped.
        result.exceptionOrNull()?.let { exception ->
            if (exception is QuotaExceededException) {
                _quotaExceeded.value = exception
                _errorMessage.value = null
            } else {
                _errorMessage.value = context.getString(R.string.scan_error_recognition_failed, exception.message ?: "")
            }
            _isLoading.value = false
            _extractedSubjectBitmap.value = null
        }
    }

    /**
     * Copies the Uri content into a temp file first, because the rest of the pipeline works on
     * files.
     */
    fun processImageFromUri(uri: Uri) {
        viewModelScope.launch {
            try {
                _isProcessingImage.value = true
                _errorMessage.value = null

                val imageFile = ImageProcessor.saveUriToTempFile(context, uri)
                if (imageFile == null) {
                    _errorMessage.value = context.getString(R.string.scan_error_cannot_read_image)
                    _isProcessingImage.value = false
                    return@launch
                }

                // processImage launches its own coroutine, so this call returns at once.
                // Exceptions inside that inner coroutine are handled by processImage's catch, not
                // by the catch below.
                processImage(imageFile)
            } catch (e: Exception) {
                _errorMessage.value = context.getString(R.string.scan_error_process_image, e.message ?: "")
                _isProcessingImage.value = false
                _isLoading.value = false
            }
        }
    }

    /**
     * Clears the result together with the sheet flag, so a later scan never opens with a stale
     * result.
     */
    fun dismissResultSheet() {
        _showResultSheet.value = false
        _recognitionResult.value = null
        _extractedSubjectBitmap.value = null
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun clearQuotaExceeded() {
        _quotaExceeded.value = null
    }

    /**
     * 保存扫描识别的词汇到词库
     */
    fun saveToVocabulary(
        word: String,
        definition: String,
        examples: List<String>,
        exampleTranslations: List<String>,
        pronunciation: String,
        objectDescription: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // The card is saved to the cloud first, and only the card returned from there is inserted
        // locally. A cloud failure therefore stores nothing locally and goes to onError.
        viewModelScope.launch {
            try {
                val result = vocabularyRepository.saveVocabularyToCloud(
                    word = word,
                    translation = definition,
                    examples = examples,
                    exampleTranslations = exampleTranslations,
                    pronunciation = pronunciation,
                    objectDescription = objectDescription
                )

                if (result.isSuccess) {
                    val syncedCard = result.getOrThrow()
                    vocabularyRepository.insertCard(syncedCard)
                    refreshQuotaOverview()
                    onSuccess()
                }
                // Uses the exception's message when there is one; otherwise it falls back to the
                // generic save-failed string.
                result.exceptionOrNull()?.let { exception ->
                    onError(exception.message ?: context.getString(R.string.scan_error_save_failed))
                }
            } catch (e: Exception) {
                // Catches exceptions thrown outright, for example by the local insert, and turns
                // them into an onError call.
                onError(e.message ?: context.getString(R.string.scan_error_save_failed))
            }
        }
    }

    /**
     * 创建精灵
     * @param name 精灵名称
     * @param description 精灵描述
     * @param onSuccess 创建成功回调，返回精灵ID
     * @param onError 错误回调
     */
    fun createSpirit(
        name: String,
        description: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // With name "Cup" and description "a red mug", the prompt becomes "You are Cup. a red mug.
        // You help users learn English by having conversations about yourself and related topics."
        viewModelScope.launch {
            // 使用固定的英文模板构建 system prompt
            val systemPrompt = "You are $name. $description. You help users learn English by having conversations about yourself and related topics."

            val result = spiritRepository.createAgent(name, description, systemPrompt)
            if (result.isSuccess) {
                val agent = result.getOrThrow()
                refreshQuotaOverview()
                onSuccess(agent.id)
            }
            // A quota failure only sets quotaExceeded and does not call onError, so the caller
            // hears about it through that flow alone.
            result.exceptionOrNull()?.let { exception ->
                // 额度不足异常单独记录，其余错误走回调
                if (exception is QuotaExceededException) {
                    _quotaExceeded.value = exception
                } else {
                    onError(exception.message ?: context.getString(R.string.scan_error_create_spirit_failed))
                }
            }
        }
    }

    /**
     * Only a successful fetch updates the counters, and a failed fetch keeps the previous values.
     * Calls can overlap, and whichever fetch finishes last sets the final numbers.
     */
    fun refreshQuotaOverview() {
        viewModelScope.launch {
            quotaRepository.fetchTodayQuota()
                .onSuccess { data: QuotaOverviewData ->
                    _isFreeUser.value = data.isFreeUser
                    _scanUsed.value = data.scan.used
                    _scanLimit.value = data.scan.limit
                    // This vocabulary total comes from the server quota data and is separate from
                    // vocabularyCount, which comes from the local repository.
                    _vocabularyTotal.value = data.total.vocabulary.total
                    _vocabularyTotalLimit.value = data.total.vocabulary.limit
                }
        }
    }
}

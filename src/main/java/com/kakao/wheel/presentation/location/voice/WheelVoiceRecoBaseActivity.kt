/*
 * Runs a voice-recognition screen on top of the ASR client library, with subclasses supplying all
 * display text and layout ids through putMessage and putViewId inside initMessages. onCreate
 * checks the network, the layout and device support, then builds an ASR client from intent extras.
 * After that, onResume starts recording and onPause cancels it. ASR delegate callbacks may arrive
 * off the UI thread, so each UI change is posted through runOnUiThread and skipped once the
 * activity is finishing. Audio levels drive the renderer's bounce, the music stream is muted while
 * recording, and the final text goes to onFinalResults while errors go to onRecognitionError.
 */
package com.kakao.wheel.presentation.location.voice

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.kakao.wheel.presentation.common.BaseActivity
import gh.ColorRes
import gh.StringRes
import net.daum.mf.asr.ASR
import net.daum.mf.asr.ASRDelegate
import net.daum.mf.asr.CanvasSurfaceView
import net.daum.mf.asr.MobileVoiceRecoLibrary
import net.daum.mf.asr.VoiceRecognitionResult
import of.NetworkStatus
import app.ui.state.toast
import tg.VoiceCanvasRenderer

open class WheelVoiceRecoBaseActivity : BaseActivity(), View.OnClickListener, ASRDelegate {
    /**
     * Keys for the text a subclass must register; a key that was never put reads back as null, so
     * its view shows no text.
     */
    protected enum class MessageKey {
        PLEASE_SPEAK, THIS_DEVICE_MAY_BE_NOT_SUPPORTED, RETRY_SPEAKING_WITH_TOUCH_BUTTON, PLEASE_SPEAK_NATURAL, TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY, SORRY_RECOGNITION_FAILED, RETRY_AFTER_A_WHILE, NETWORK_IS_UNSTABLE
    }

    /**
     * Maps each screen role to a layout resource id; viewIdOf turns a missing entry into 0.
     */
    protected enum class ViewId {
        VIEW_VOICE_RECO_ACTIVITY, BUTTON_TOP_CLOSE, BUTTON_RETRY, BUTTON_VOICE_START, LAYOUT_MAIN, LAYOUT_TOP, PROGRESSBAR_ANALYSIS, TEXTVIEW_MESSAGE, TEXTVIEW_TIP, TEXTVIEW_INTERMEDIATE_MESSAGE, CANVAS_SURFACE_VIEW
    }

    private var asr: ASR? = null

    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null
    private var intermediateView: TextView? = null
    private var tipView: TextView? = null
    private var surfaceView: CanvasSurfaceView? = null
    private var renderer: VoiceCanvasRenderer? = null
    private var startButton: View? = null

    private var retryButton: View? = null
    /**
     * Shared between audioLevel and cancelRecording, so every access synchronizes on the list
     * itself.
     */
    private val volumeSamples = ArrayList<Float>()
    private val messages = HashMap<MessageKey, String>()
    private val viewIds = HashMap<ViewId, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checking first means that when offline, no layout is inflated and no ASR client is
        // created.
        if (!NetworkStatus.isOnline()) {
            toast(this, StringRes.common_error_no_network)
            finish()
            return
        }

        // Must run before setContentView, because the layout id itself is read from viewIds, which
        // the subclass fills here.
        initMessages()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(viewIdOf(ViewId.VIEW_VOICE_RECO_ACTIVITY))

        // setupViews returns false only when the canvas view is missing or is not a
        // CanvasSurfaceView.
        if (!setupViews()) {
            finish()
            return
        }

        if (!ASR.isSupportedDevice()) {
            val msg = messages[MessageKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED]
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
            finish()
            return
        }

        messageView?.text = guideText

        // Only creates and configures the client; the first recording starts in onResume, which
        // runs after onCreate.
        initAsr(intent)
    }

    protected open fun initMessages() {}

    private fun setupViews(): Boolean {
        surfaceView = findViewById<View>(viewIdOf(ViewId.CANVAS_SURFACE_VIEW)) as? CanvasSurfaceView
                ?: return false
        surfaceView!!.setFormat(PixelFormat.RGBA_8888)

        // uiType lives in the companion object, so it is shared by every instance; an absent or
        // empty extra becomes "DEFAULT".
        uiType = intent.getStringExtra(EXTRA_UI_TYPE) ?: ""

        if (TextUtils.isEmpty(uiType)) {
            uiType = "DEFAULT"
        }

        renderer = VoiceCanvasRenderer(this, uiType)
        surfaceView!!.setRenderer(renderer!!)
        retryButton = findViewById<View>(viewIdOf(ViewId.BUTTON_RETRY))
        if (retryButton != null) {
            retryButton?.setOnClickListener(this)
        }

        startButton = findViewById<View>(viewIdOf(ViewId.BUTTON_VOICE_START))
        if (startButton != null) {
            startButton?.setOnClickListener(this)
        }
        findViewById<View>(viewIdOf(ViewId.BUTTON_TOP_CLOSE))?.setOnClickListener(this)

        // These casts are unchecked, so the layout must contain the progress bar and all three
        // text views.
        progressBar = findViewById<View>(viewIdOf(ViewId.PROGRESSBAR_ANALYSIS)) as ProgressBar
        progressBar?.indeterminateDrawable?.setColorFilter(ContextCompat.getColor(this, ColorRes.blue_500),
                PorterDuff.Mode.MULTIPLY)
        messageView = findViewById<View>(viewIdOf(ViewId.TEXTVIEW_MESSAGE)) as TextView
        intermediateView = findViewById<View>(viewIdOf(ViewId.TEXTVIEW_INTERMEDIATE_MESSAGE)) as TextView
        tipView = findViewById<View>(viewIdOf(ViewId.TEXTVIEW_TIP)) as TextView

        // Needs startButton and retryButton already looked up above.
        observeButtonLayout()

        val orientation = resources.configuration.orientation
        // Applied only when the release string contains an entry of SUPPORTED_RELEASES and the
        // screen is currently portrait.
        if (isSupportedRelease && orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT)
        }
        return true
    }

    override fun onPause() {
        super.onPause()

        surfaceView?.onPause()

        // Releasing the recognizer whenever the screen leaves the foreground pairs with
        // startRecording in onResume.
        cancelRecording()
    }

    override fun onResume() {
        super.onResume()

        surfaceView?.onResume()

        startRecording()
    }

    /**
     * Returning false keeps the search key from opening a search UI over this screen.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    protected fun putMessage(key: MessageKey, value: String) {
        messages[key] = value
    }

    protected fun putViewId(key: ViewId, viewId: Int) {
        viewIds[key] = viewId
    }

    /**
     * Every resource must be a BitmapDrawable, or the cast throws.
     */
    protected fun loadRandomBitmaps(bitmapIds: IntArray) {
        val bitmaps = ArrayList<Bitmap>()
        for (bitmapResourceId in bitmapIds) {
            val drawable = resources.getDrawable(bitmapResourceId)
            bitmaps.add((drawable as BitmapDrawable).bitmap)
        }

        applyRandomBitmaps(bitmaps)
    }

    protected fun applyRandomBitmaps(bitmaps: List<Bitmap>) {
        renderer?.setRandomBitmaps(bitmaps)
    }

    /**
     * Returns STARTING_UNINITIALIZED (3) when no client was created, STARTING_ALREADY_STARTED (2)
     * when the client refuses to start, and otherwise STARTING_SUCCESS (0) after switching the UI
     * and muting music.
     */
    protected fun startRecording(): Int {
        if (asr == null) {
            return STARTING_UNINITIALIZED
        }

        if (asr?.startRecording(false) == false) {
            return STARTING_ALREADY_STARTED
        }

        showStartingUi()

        onStartRecording()

        return STARTING_SUCCESS
    }

    protected fun stopRecording() {
        if (asr != null) {
            asr?.stopRecording()
        }
    }

    protected fun cancelRecording() {
        // Cleared at once on the caller's thread, so no partial batch from the previous session
        // feeds the next average.
        synchronized(volumeSamples) { volumeSamples.clear() }

        // Posted to the UI thread, so the bounce reset and the unmute in onFinishRecording run
        // there.
        runOnUiThread(Runnable {
            if (asr != null) {
                asr?.cancelRecording()
            }

            renderer?.setBounce(0f)

            onFinishRecording()
        })
    }

    private fun showStartingUi() {
        runOnUiThread(Runnable {
            // Callbacks can land after finish() was called, so the views are left alone then.
            if (isFinishing) {
                return@Runnable
            }

            // The start button stays disabled until onRecordBegin, and onClick ignores disabled
            // views.
            startButton?.isEnabled = false
            startButton?.isSelected = false
            startButton?.visibility = View.VISIBLE
            retryButton?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            messageView?.visibility = View.VISIBLE
            messageView?.text = guideText
            intermediateView?.visibility = View.GONE
            tipView?.text = messages[MessageKey.PLEASE_SPEAK_NATURAL]
        })
    }

    override fun onServerConnected() {}

    /**
     * Recognition has begun on the captured audio, so the buttons hide and the progress bar shows
     * until a result or an error arrives.
     */
    override fun onRecgBegin() {
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            startButton?.visibility = View.INVISIBLE
            startButton?.isSelected = false
            retryButton?.visibility = View.INVISIBLE

            progressBar?.visibility = View.VISIBLE
        })
    }

    override fun onRecgEnd() {}

    override fun onInactive() {}

    override fun onRecordBegin() {
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            // Enabling the start button here lets a tap reach stopRecording, ending capture early
            // so the recognizer uses what it has.
            startButton?.isEnabled = true
            startButton?.isSelected = true
            messageView?.text = getText(StringRes.voice_search_progress)
            tipView?.text = messages[MessageKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY]

            renderer?.setIsStarted(true)
        })
    }

    override fun onInitDone() {}

    /**
     * Levels below 0.2 are dropped. The first three accepted levels are buffered, and the fourth
     * call averages those three and replaces its own value with that average. For example, 0.3,
     * 0.5 and 0.7 are buffered; the next call gives 1.5 / 3 = 0.5, so the bounce is 0.5 / 0.8 =
     * 0.625.
     */
    override fun audioLevel(lvl: Float) {
        var level = lvl
        if (level < 0.2f) {
            return
        }
        val VOLUME_LEVEL_CEILING = 0.8f
        synchronized(volumeSamples) {
        if (volumeSamples.size < 3) {
            volumeSamples.add(level)

            return
        } else {
            var acc = 0f
            for (v in volumeSamples) {
                acc += v
            }
            level = acc / volumeSamples.size

            volumeSamples.clear()
        }
        }

        // Capping at the ceiling keeps the bounce ratio passed below at most 1.0.
        if (level > VOLUME_LEVEL_CEILING) {
            level = VOLUME_LEVEL_CEILING
        }

        renderer?.addIncrementalRandomFlyingImage(false)
        renderer?.setBounce(level / VOLUME_LEVEL_CEILING)
    }

    override fun intermediateResultTextReceived(intermediateResultText: String) {
        if (!TextUtils.isEmpty(intermediateResultText)) {
            runOnUiThread(Runnable {
                if (isFinishing) {
                    return@Runnable
                }
                // Allows about two lines of messageView width and truncates at the start, so the
                // newest words stay visible; before layout the width is 0.
                val text = TextUtils.ellipsize(intermediateResultText, messageView?.paint,
                        ((messageView?.width ?: 0) * 2).toFloat(), TextUtils.TruncateAt.START).toString()

                messageView?.visibility = View.GONE
                intermediateView?.visibility = View.VISIBLE
                intermediateView?.text = text
            })
        }
    }

    /**
     * Only status 200 with a non-empty text list and a marked result reaches showFinalResults;
     * every other combination shows the failure layout.
     */
    override fun voiceRecognitionFinalResultReceived(result: VoiceRecognitionResult) {
        val statusCode = result.statusCode
        if (statusCode != 200) {
            // 결과를 얻지 못한 경우
            showRecognitionFailure()
            return
        }

        val list = result.resultTextList
        if (list != null && !list.isEmpty()) {
            val marked = result.isMarkedResult

            if (marked) {
                // 음성 구간 마킹 결과 성공
                showFinalResults(list)
            } else {
                // 음성 구간 마킹 결과 실패
                showRecognitionFailure()
            }
        } else {
            // 결과를 얻지 못한 경우
            showRecognitionFailure()
        }
    }

    override fun onErrorOccured(errorCode: Int, errorMessage: String) {
        // Both calls post to the UI thread ahead of the runnable below, so the error-specific text
        // set there replaces the generic failure message.
        cancelRecording()

        showRecognitionFailure()

        if (isFinishing) {
            return
        }

        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            onRecognitionError(errorCode, errorMessage)

            // ASR error codes
            when (errorCode) {
                // Only code 6 always shows the network message; every other code shows it only
                // when offline and the failure text otherwise.
                1, 2, 3, 4, 16 -> {
                    if (!NetworkStatus.isOnline()) {
                        showNetworkError()
                    } else {
                        messageView?.text = messages[MessageKey.SORRY_RECOGNITION_FAILED]
                    }
                }
                6 -> showNetworkError()

                7, 8, 9, 10 -> {
                    if (!NetworkStatus.isOnline()) {
                        showNetworkError()
                    } else {
                        messageView?.text = messages[MessageKey.SORRY_RECOGNITION_FAILED]
                    }
                }
                else -> if (!NetworkStatus.isOnline()) {
                    showNetworkError()
                } else {
                    messageView?.text = messages[MessageKey.SORRY_RECOGNITION_FAILED]
                }
            }
        })
    }

    override fun onBackPressed() {
        // Cancels before leaving, so the recognizer is stopped and the music stream is unmuted.
        cancelRecording()

        super.onBackPressed()
    }

    private fun showNetworkError() {
        messageView?.text = messages[MessageKey.NETWORK_IS_UNSTABLE]
        tipView?.text = messages[MessageKey.RETRY_AFTER_A_WHILE]
    }

    private fun showRecognitionFailure() {
        showMessageWithTip(messages[MessageKey.SORRY_RECOGNITION_FAILED],
                messages[MessageKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON])
    }

    /**
     * Only the first candidate is displayed, but the whole list goes to onFinalResults, always
     * with isMarked true.
     */
    private fun showFinalResults(data: ArrayList<String>) {
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            val resultStr = SpannableString(data[0])
            resultStr.setSpan(ForegroundColorSpan(Color.BLACK), 0, resultStr.length, 0)

            intermediateView?.text = resultStr

            messageView?.visibility = View.GONE
            intermediateView?.visibility = View.VISIBLE

            retryButton?.visibility = View.GONE

            // Compared with the shared uiType from setupViews; only the "SPARK" type plays the
            // spark animation.
            if (uiType == "SPARK") {
                renderer?.startSpark()
                startSparkDrawing()
            }

            // The Handler is created on the UI thread inside this runnable; waiting 100 ms lets
            // the result text draw before the subclass acts on it.
            Handler().postDelayed({
                if (!isFinishing) {
                    onFinalResults(data, true)
                }
            }, 100)
        })
    }

    /**
     * Mutes STREAM_MUSIC while the mic is open, using ADJUST_MUTE from API 23 and setStreamMute
     * before that; onFinishRecording reverses it the same way.
     */
    protected open fun onStartRecording() {
        val mAppContext = application
        val mAudioManager = mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        } else {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
        }
    }

    protected open fun onFinishRecording() {
        val mAppContext = application
        val mAudioManager = mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        } else {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
        }
    }

    protected fun onRetryClicked(v: View) {}

    protected fun onVoiceStartClicked(v: View) {}

    protected fun onCloseClicked(v: View) {}

    protected open fun onFinalResults(resultList: List<String>, isMarked: Boolean) {}

    protected open fun onRecognitionError(errorCode: Int, errorMsg: String) {}

    /**
     * Ignores clicks from disabled or hidden views, such as the start button before recording
     * begins or after a failure.
     */
    override fun onClick(v: View) {
        if (!v.isEnabled || v.visibility != View.VISIBLE) {
            return
        }
        val id = v.id

        // Ids are compared via viewIdOf, so a role that was never registered resolves to 0.
        if (id == viewIdOf(ViewId.BUTTON_RETRY)) {
            // Retrying while offline would fail at once, so the network message is shown instead.
            if (NetworkStatus.isOnline()) {
                startRecording()

                onRetryClicked(v)
            } else {
                showNetworkError()
            }
        } else if (id == viewIdOf(ViewId.BUTTON_TOP_CLOSE)) {
            cancelRecording()

            onCloseClicked(v)

            finish()
        } else if (id == viewIdOf(ViewId.BUTTON_VOICE_START)) {
            stopRecording()

            onVoiceStartClicked(v)
        }
    }

    /**
     * Failure layout: the retry button replaces the start button and the progress bar hides.
     */
    private fun showMessageWithTip(message: String?, tip: String?) {
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            startButton?.visibility = View.GONE
            retryButton?.visibility = View.VISIBLE

            progressBar?.visibility = View.GONE
            messageView?.visibility = View.VISIBLE
            messageView?.text = message
            intermediateView?.visibility = View.GONE

            tipView?.text = tip
        })
    }

    private fun viewIdOf(viewIdKey: ViewId): Int {
        val viewId = viewIds[viewIdKey]
        return viewId ?: 0
    }

    /**
     * A non-empty speech_guide extra overrides the PLEASE_SPEAK message; with neither, the text is
     * empty.
     */
    private val guideText: String
        get() {
            val guideText = intent.getStringExtra(EXTRA_SPEECH_GUIDE)

            if (guideText != null && guideText.isNotEmpty()) {
                return guideText
            }

            return messages[MessageKey.PLEASE_SPEAK] ?: ""
        }

    private fun initAsr(intent: Intent) {
        // The library is a shared instance; it is initialized only if not already, and onDestroy
        // finalizes it.
        if (!MobileVoiceRecoLibrary.getInstance().isInitialized) {
            MobileVoiceRecoLibrary.getInstance().initializeLibrary(applicationContext)
        }

        // Builds the client environment; apiKey, userDictionary and UI are added only when their
        // extras are non-empty, and serviceType defaults to "WEB".
        val params = HashMap<String, String>()

        val apiKey = intent.getStringExtra(EXTRA_API_KEY)
        if (apiKey != null && !TextUtils.isEmpty(apiKey)) {
            params["apiKey"] = apiKey
        }

        var serviceType: String? = this.intent.getStringExtra(EXTRA_SERVICE_TYPE)
        if (serviceType == null || TextUtils.isEmpty(serviceType)) {
            serviceType = "WEB"
        }
        params["serviceType"] = serviceType

        val userDictionary = this.intent.getStringExtra(EXTRA_USER_DICTIONARY)
        if (userDictionary != null && !TextUtils.isEmpty(userDictionary)) {
            params["userDictionary"] = userDictionary
        }

        val uiType = this.intent.getStringExtra(EXTRA_UI_TYPE)
        if (uiType != null && !TextUtils.isEmpty(uiType)) {
            params["UI"] = uiType
        }

        // When no client is returned, asr stays null and startRecording reports
        // STARTING_UNINITIALIZED.
        asr = MobileVoiceRecoLibrary.getInstance().newASRClient()
        if (asr == null) {
            return
        }

        asr?.initWithEnv(params)
        // Registering this activity routes all recognition callbacks to the overrides above.
        asr?.setASRDelegate(this)
    }

    override fun onDestroy() {
        if (MobileVoiceRecoLibrary.getInstance().isInitialized) {
            MobileVoiceRecoLibrary.getInstance().finalizeLibrary()
        }

        if (asr != null) {
            // Detaching the delegate keeps callbacks from reaching a destroyed activity.
            asr?.setASRDelegate(null)
        }

        releaseRenderer()

        super.onDestroy()
    }

    private fun releaseRenderer() {
        renderer?.clearRandomBitmaps()
        renderer?.clearRendering()
    }

    /**
     * Lets a subclass check its setup: every message must be non-empty and every view id non-zero;
     * the loop checks all keys rather than stopping at the first miss.
     */
    protected fun hasAllMessagesAndIds(): Boolean {
        var result = true
        for (key in MessageKey.values()) {
            if (TextUtils.isEmpty(messages[key])) {
                result = false
            }
        }
        for (key in ViewId.values()) {
            if (viewIdOf(key) == 0) {
                result = false
            }
        }
        return result
    }

    object DeviceUtils {
        fun isTablet(context: Context): Boolean {
            // Reads a boolean resource defined by the ASR library's own resources.
            return context.resources.getBoolean(net.daum.mf.asr.R.bool.isTablet)
        }
    }

    private fun startSparkDrawing() {
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            // Draws only once the surface view exposes a holder; otherwise the spark draw is
            // skipped.
            val surfaceHolder = surfaceView?.surfaceHolder
            surfaceHolder?.let {
                renderer?.sparkDraw(surfaceHolder)
            }
        })
    }

    /**
     * Works only when both buttons share one parent. The listener places the renderer's start
     * point at the vertical centre of that parent, measured from the top of the surface. For
     * example, surface top 100, parent top 700 and parent height 200 give offsetY = 700 - 100 +
     * 100 = 700, and with a surface height of 1400 the ratio is 0.5.
     */
    private fun observeButtonLayout() {
        if (startButton == null || retryButton == null) {
            return
        }
        val mainLayout = startButton?.parent
        val topLayout = retryButton?.parent

        if (mainLayout == null || mainLayout != topLayout) {
            return
        }

        val frameButton = mainLayout as ViewGroup
        if (frameButton.viewTreeObserver == null) {
            return
        }

        // The listener is never removed, so it recomputes on every global layout pass.
        frameButton.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            // Skipped until the parent has been measured, so the ratio is never built from zero
            // sizes.
            if (frameButton.width == 0 || frameButton.height == 0) {
                return@OnGlobalLayoutListener

            }

            val offsetY: Float

            val offset = Rect()
            val btnPos = Rect()

            surfaceView?.getGlobalVisibleRect(offset)
            frameButton.getGlobalVisibleRect(btnPos)

            offsetY = (btnPos.top - offset.top + frameButton.height / 2).toFloat()

            renderer?.setStartPositionRatio(
                    0.5f, offsetY / (surfaceView?.height?.toFloat() ?: 1.0f))
            surfaceView?.invalidate()
        })
    }

    /**
     * Result codes of startRecording and the intent extra keys that callers use to configure this
     * screen.
     */
    companion object {
        val STARTING_SUCCESS = 0
        val STARTING_NETWORK_DISCONNECTED = 1
        val STARTING_ALREADY_STARTED = 2
        val STARTING_UNINITIALIZED = 3

        val EXTRA_API_KEY = "api_key"

        val EXTRA_SERVICE_TYPE = "service_type"

        val EXTRA_UI_TYPE = "ui_type"

        val EXTRA_USER_DICTIONARY = "user_dictionary"

        val EXTRA_SPEECH_GUIDE = "speech_guide"

        private val SUPPORTED_RELEASES = arrayOf("4.3")

        private var uiType = ""

        /**
         * Matches by substring against Build.VERSION.RELEASE, so "4.3.1" also counts as supported.
         */
        private val isSupportedRelease: Boolean
            get() {
                for (supportedRelease in SUPPORTED_RELEASES) {
                    if (android.os.Build.VERSION.RELEASE.contains(supportedRelease)) {
                        return true
                    }
                }
                return false
            }
    }
}

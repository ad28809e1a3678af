/*
 * Runs a speech-recognition session through an ASR client, turns the client's delegate callbacks
 * into UI states, and hands the final recognized text to subclasses. A subclass registers its
 * message strings and layout or view ids in onPreCreate. onCreate then inflates the layout, wires
 * the views and builds the client from the launching intent's extras. onResume starts recording
 * and onPause cancels it, so each resume begins a new session. UI changes are posted through
 * runOnUiThread, and each posted step checks isFinishing first. amplitudeSamples is the one piece
 * of state that audioLevel and cancelRecognition share, and both lock on it.
 */
package com.kakao.wheel.presentation.location.voice

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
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
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.asr.animation.LoadingRenderer
import ui.fare.isOnline
import app.ui.state.toast
import app.resources.ColorRes
import app.resources.StringResourceIds
import com.kakao.wheel.presentation.common.BaseActivity
import net.daum.mf.asr.ASR
import net.daum.mf.asr.ASRDelegate
import net.daum.mf.asr.CanvasSurfaceView
import net.daum.mf.asr.MobileVoiceRecoLibrary
import com.kakao.wheel.R
import net.daum.mf.asr.VoiceRecognitionResult

/**
 * Base activity for a voice search screen, extended by subclasses that supply resources and
 * override the open hooks.
 */
open class VoiceSearchActivity : BaseActivity(), View.OnClickListener, ASRDelegate {

    /**
     * Keys for the strings a subclass registers with putMessage; a missing key makes the matching
     * text view show null text or the toast be skipped.
     */
    protected enum class MessageKey {
        PLEASE_SPEAK,
        THIS_DEVICE_MAY_BE_NOT_SUPPORTED,
        RETRY_SPEAKING_WITH_TOUCH_BUTTON,
        PLEASE_SPEAK_NATURAL,
        TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY,
        SORRY_RECOGNITION_FAILED,
        RETRY_AFTER_A_WHILE,
        NETWORK_IS_UNSTABLE
    }

    /**
     * Resource ids registered with putViewId. VIEW_VOICE_RECO_ACTIVITY is the layout passed to
     * setContentView, and all the others are looked up as views. LAYOUT_MAIN and LAYOUT_TOP are
     * not looked up here, but areAllResourcesSet still requires them.
     */
    protected enum class ViewId {
        VIEW_VOICE_RECO_ACTIVITY,
        BUTTON_TOP_CLOSE,
        BUTTON_RETRY,
        BUTTON_VOICE_START,
        LAYOUT_MAIN,
        LAYOUT_TOP, PROGRESSBAR_ANALYSIS,
        TEXTVIEW_MESSAGE,
        TEXTVIEW_TIP,
        TEXTVIEW_INTERMEDIATE_MESSAGE,
        CANVAS_SURFACE_VIEW
    }

    /**
     * Stays null until initAsr runs, and while it is null startRecognition returns
     * STARTING_UNINITIALIZED.
     */
    private var asrClient: ASR? = null

    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null

    private var intermediateMessageView: TextView? = null

    private var tipView: TextView? = null
    private var canvasView: CanvasSurfaceView? = null
    private var renderer: app.asr.animation.LoadingRenderer? = null
    private var voiceStartButton: View? = null
    private var retryButton: View? = null
    /**
     * Holds at most three buffered audio levels between averages, guarded by synchronizing on the
     * list itself.
     */
    private val amplitudeSamples: MutableList<Float> = ArrayList()

    private val messages = HashMap<MessageKey, String>()
    private val viewIds = HashMap<ViewId, Int>()

    /**
     * Called in onCreate after the network check and before setContentView and initViews, which
     * read the registered ids and messages right away, so registration must happen here.
     */
    protected open fun onPreCreate() {
        // Do nothing
    }

    protected fun putMessage(key: MessageKey, value: String) {
        messages[key] = value
    }

    protected fun putViewId(key: ViewId, id: Int) {
        viewIds[key] = id
    }

    /**
     * Each resource must be a BitmapDrawable or the cast throws. Call this after initViews,
     * because before then renderer is null and the bitmaps are dropped.
     */
    protected fun loadRandomBitmaps(bitmapIds: IntArray) {
        val bitmaps = ArrayList<Bitmap>()
        val resources = resources
        for (resId in bitmapIds) {
            val bmp =
                (resources.getDrawable(resId) as BitmapDrawable)
                    .bitmap
            bitmaps.add(bmp)
        }
        setRandomBitmaps(bitmaps)
    }

    protected fun setRandomBitmaps(bitmaps: List<Bitmap>) {
        renderer?.setRandomBitmaps(bitmaps)
    }

    /**
     * Returns one of the companion STARTING codes. On success it shows the listening prompt and
     * mutes the music stream through onStartRecording.
     */
    protected fun startRecognition(): Int {
        val client = asrClient ?: return STARTING_UNINITIALIZED
        // A false result from startRecording is reported as STARTING_ALREADY_STARTED, and the UI
        // is left unchanged.
        if (client.startRecording(false) == false) {
            return STARTING_ALREADY_STARTED
        }

        showListeningPrompt()
        onStartRecording()
        return STARTING_SUCCESS
    }

    protected fun stopRecognition() {
        asrClient?.stopRecording()
    }

    /**
     * Levels below 0.2 are dropped. The first three levels are buffered, and the next call
     * averages those three without counting its own level. For example, a buffer of 0.4, 0.6 and
     * 1.1 averages 0.7, which gives a bounce of 0.7 / 0.8 = 0.875.
     */
    override fun audioLevel(audioLevel: Float) {
        if (audioLevel < 0.2) {
            return
        }

        var peak = 0.0f
        // cancelRecognition clears the same list, so both paths take the same lock.
        synchronized(amplitudeSamples) {
            if (amplitudeSamples.size < 3) {
                amplitudeSamples.add(audioLevel)
                return
            }

            for (level in amplitudeSamples) {
                peak += level.toFloat()
            }
            peak /= amplitudeSamples.size.toFloat()
            amplitudeSamples.clear()
        }

        // The average is clamped at 0.8 so setBounce always gets a value between 0.25 and 1.0; an
        // average of 1.0 becomes 0.8 and then 1.0.
        if (peak > 0.8f) {
            peak = 0.8f
        }
        renderer?.addIncrementalRandomFlyingImage(false)
        renderer?.setBounce(peak / 0.8f)
    }

    override fun intermediateResultTextReceived(intermediateResultText: String) {
        // Empty partial text is ignored, so the last shown text stays on screen.
        if (TextUtils.isEmpty(intermediateResultText)) {
            return
        }

        runOnUiThread { showIntermediateText(this, intermediateResultText) }
    }

    /**
     * Clears the amplitude buffer right away, then on the UI thread cancels recording, resets the
     * bounce to zero and unmutes the music stream.
     */
    protected fun cancelRecognition() {
        synchronized(amplitudeSamples) {
            amplitudeSamples.clear()
        }
        runOnUiThread { cancelRecordingOnUi(this) }
    }

    override fun onBackPressed() {
        cancelRecognition()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        // Disabled or hidden views are ignored, which keeps the start button inert until
        // showRecordingStarted enables it.
        if (!v.isEnabled || v.visibility != View.VISIBLE) return

        val viewId = v.id
        // Branches are tested in order against the registered ids; an unregistered id is 0 and
        // never matches a real view id.
        when(true) {
            (viewId == getViewId(ViewId.BUTTON_RETRY)) -> {
                // When offline, retry only shows the network error and does not start a new
                // session.
                if (isOnline()) {
                    startRecognition()
                    onRetryClick(v)
                } else {
                    showNetworkError()
                }
            }

            (viewId == getViewId(ViewId.BUTTON_TOP_CLOSE)) -> {
                cancelRecognition()
                onCloseClick(v)
                finish()
            }
            (viewId == getViewId(ViewId.BUTTON_VOICE_START)) -> {
                // Ends recording instead of cancelling it, so the client can still deliver a final
                // result.
                stopRecognition()
                onVoiceStartClick(v)
            }
            else -> {}
        }
    }

    protected fun onRetryClick(v: View) {
        // Do nothing
    }

    protected fun onCloseClick(v: View) {
        // Do nothing
    }

    protected fun onVoiceStartClick(v: View) {
        // Do nothing
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked before onPreCreate, so an offline launch closes without inflating any layout.
        if (!isOnline()) {
            toast(StringResourceIds.common_error_no_network)
            finish()
            return
        }

        onPreCreate()

        // Keeps the screen on for the whole life of the activity, not only while recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(getViewId(ViewId.VIEW_VOICE_RECO_ACTIVITY))

        // initViews returns false only when the canvas view is missing or is not a
        // CanvasSurfaceView.
        if (initViews() == false) {
            finish()
            return
        }

        // Messages are already registered at this point, so the toast is shown only if the
        // subclass supplied a non-empty text.
        if (ASR.isSupportedDevice() == false) {
            val notSupported = messages[MessageKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED]
            if (TextUtils.isEmpty(notSupported) == false) {
                Toast.makeText(this, notSupported, Toast.LENGTH_LONG).show()
            }
            finish()
            return
        }

        messageView?.text = promptText

        // The client is created here, and onResume then calls startRecognition on it.
        initAsr(intent)
    }

    /**
     * Finalizes the shared recognition library if it is initialized, and removes this activity as
     * delegate before clearing the renderer.
     */
    public override fun onDestroy() {
        if (MobileVoiceRecoLibrary.getInstance().isInitialized) {
            MobileVoiceRecoLibrary.getInstance().finalizeLibrary()
        }
        asrClient?.setASRDelegate(null)

        clearRendering()

        super.onDestroy()
    }

    /**
     * Cancels the session and posts the failure UI, then posts the code-specific handling. Because
     * that handling runs second, its text replaces the message that showErrorOnUi set.
     */
    override fun onErrorOccured(errorCode: Int, errorMsg: String) {
        cancelRecognition()
        showErrorMessage(
            messages[MessageKey.SORRY_RECOGNITION_FAILED],
            messages[MessageKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON]
        )

        if (isFinishing) return

        runOnUiThread {
            handleRecognitionError(this, errorCode, errorMsg)
        }
    }

    protected open fun onRecognitionError(errorCode: Int, errorMsg: String) {
        // Do nothing
    }

    /**
     * The code branches differ only for code 6, which always shows the network error. Every other
     * code shows the network error when offline and the failure message when online. For example,
     * code 9 while online sets the failure text, and the tip keeps the retry hint from
     * showErrorOnUi.
     */
    private fun handleRecognitionError(tempActivity: VoiceSearchActivity, errorCode: Int, errorMsg: String) {
        if (tempActivity.isFinishing) return

        // The subclass hook runs on the UI thread before the message is chosen.
        tempActivity.onRecognitionError(errorCode, errorMsg)

        when (errorCode) {
            1, 2, 3, 4, 16 -> {
                if (isOnline() == false) {
                    tempActivity.showNetworkError()
                } else {
                    tempActivity.messageView?.text = tempActivity.messages[MessageKey.SORRY_RECOGNITION_FAILED]
                }
            }
            6 ->
                tempActivity.showNetworkError()

            7, 8, 9, 10 ->
                if (isOnline() == false) {
                    tempActivity.showNetworkError()
                } else {
                    tempActivity.messageView?.text = tempActivity.messages[MessageKey.SORRY_RECOGNITION_FAILED]
                }

            else -> {
                if (isOnline() == false) {
                    tempActivity.showNetworkError()
                } else {
                    tempActivity.messageView?.text = tempActivity.messages[MessageKey.SORRY_RECOGNITION_FAILED]
                }
            }
        }
    }

    /**
     * Unmutes the music stream muted by onStartRecording; an override should keep the mute and
     * unmute paired.
     */
    protected open fun onFinishRecording() {
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
    }

    override fun onInactive() {
        // Do nothing
    }

    override fun onInitDone() {
        // Do nothing
    }

    /**
     * The canvas pauses rendering before the session is cancelled; onResume reverses both steps.
     */
    override fun onPause() {
        super.onPause()

        canvasView?.onPause()
        cancelRecognition()
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the button frame keeps its size
     * while the progress bar shows.
     */
    override fun onRecgBegin() {
        runOnUiThread { showIdleState(this) }
    }

    override fun onRecgEnd() {
        // Do nothing
    }

    override fun onRecordBegin() {
        runOnUiThread { showRecordingStarted(this) }
    }

    public override fun onResume() {
        super.onResume()

        canvasView?.onResume()
        startRecognition()
    }

    /**
     * Returning false stops the search key from opening the system search UI.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onServerConnected() {
        // Do nothing
    }

    protected open fun onStartRecording() {
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
    }

    /**
     * Only a status of 200 with a non-empty list that is also marked reaches showFinalResults;
     * every other case shows the recognition failure UI.
     */
    override fun voiceRecognitionFinalResultReceived(voiceRecognitionResult: VoiceRecognitionResult) {
        if (voiceRecognitionResult.statusCode != 200) {
            showRecognitionFailure()
            return
        }

        // A null result list is treated as an empty one.
        val results = voiceRecognitionResult.resultTextList
            ?: ArrayList()
        if (results.isEmpty()) {
            showRecognitionFailure()
            return
        }

        if (voiceRecognitionResult.isMarkedResult) {
            showFinalResults(results)
        } else {
            showRecognitionFailure()
            return
        }
    }

    /**
     * Called on the main looper about 100 ms after the first result is shown; this class always
     * passes true for hasFirst.
     */
    protected open fun onResultsReady(result: List<String>, hasFirst: Boolean) {
        // Do nothing
    }

    /**
     * A non-empty speech_guide extra overrides the registered PLEASE_SPEAK text, and an empty
     * string is used when neither is set.
     */
    private val promptText: String
        get() {
            var res = messages[MessageKey.PLEASE_SPEAK]

            val tempRes = intent.getStringExtra(EXTRA_SPEECH_GUIDE)
            if (tempRes != null && tempRes.isNotEmpty()) {
                res = tempRes
            } else {
                res = res ?: ""
            }

            return res
        }

    /**
     * Returns 0 for an unregistered id, so findViewById finds nothing and setContentView gets an
     * id of 0.
     */
    private fun getViewId(id: ViewId): Int {
        return viewIds[id] ?: 0
    }

    /**
     * The library is a shared singleton and is initialized only if needed. Options are added only
     * for non-empty extras, except serviceType, which defaults to WEB.
     */
    private fun initAsr(intent: Intent) {
        if (MobileVoiceRecoLibrary.getInstance().isInitialized == false) {
            MobileVoiceRecoLibrary.getInstance().initializeLibrary(applicationContext)
        }

        val options = HashMap<String, String>()

        val apiKey = intent.getStringExtra(EXTRA_API_KEY)
        if (apiKey != null && apiKey.isNotEmpty()) {
            options["apiKey"] = apiKey
        }

        // this.intent is the same Intent that onCreate passes in, so reading it here gives the
        // same extras.
        var serviceType = this.intent.getStringExtra(EXTRA_SERVICE_TYPE)
        if (serviceType == null || serviceType.isEmpty()) {
            serviceType = "WEB"
        }
        options["serviceType"] = serviceType

        val userDictionary = this.intent.getStringExtra(EXTRA_USER_DICTIONARY)
        if (userDictionary != null && userDictionary.isNotEmpty()) {
            options["userDictionary"] = userDictionary
        }

        val uiType = this.intent.getStringExtra(EXTRA_UI_TYPE)
        if (uiType != null && uiType.isNotEmpty()) {
            options["UI"] = uiType
        }

        // The delegate is set after initWithEnv, so callbacks reach this activity only from that
        // point.
        asrClient = MobileVoiceRecoLibrary.getInstance().newASRClient()
        asrClient?.initWithEnv(options)
        asrClient?.setASRDelegate(this)
    }

    private fun initViews(): Boolean {
        // This is the only lookup that returns false on failure. The hard casts below throw if a
        // view is missing or has another type.
        canvasView = findViewById<View>(getViewId(ViewId.CANVAS_SURFACE_VIEW)) as? CanvasSurfaceView ?: return false
        canvasView?.setFormat(PixelFormat.RGBA_8888)
        // Writes the companion-level uiType, which every instance shares; DEFAULT is used when the
        // extra is absent or empty.
        uiType = intent.getStringExtra(EXTRA_UI_TYPE) ?: ""

        if (TextUtils.isEmpty(uiType)) {
            uiType = "DEFAULT"
        }

        renderer = LoadingRenderer(this, uiType)
        canvasView?.setRenderer(renderer)

        retryButton = findViewById(getViewId(ViewId.BUTTON_RETRY))
        retryButton?.setOnClickListener(this)

        voiceStartButton = findViewById(getViewId(ViewId.BUTTON_VOICE_START))
        voiceStartButton?.setOnClickListener(this)

        findViewById<View>(getViewId(ViewId.BUTTON_TOP_CLOSE))?.setOnClickListener(this)

        progressBar = findViewById<View>(getViewId(ViewId.PROGRESSBAR_ANALYSIS)) as ProgressBar
        progressBar?.indeterminateDrawable?.setColorFilter(
            ContextCompat.getColor(this, ColorRes.blue_500),
            PorterDuff.Mode.MULTIPLY
        )
        messageView = findViewById<View>(getViewId(ViewId.TEXTVIEW_MESSAGE)) as TextView

        intermediateMessageView =
            findViewById<View>(getViewId(ViewId.TEXTVIEW_INTERMEDIATE_MESSAGE)) as TextView

        tipView = findViewById<View>(getViewId(ViewId.TEXTVIEW_TIP)) as TextView

        attachLayoutListener()

        val orientation = resources.configuration.orientation
        // Locks to portrait only when the release string matches isSupportedOsVersion and the
        // device is already in portrait.
        if (isSupportedOsVersion && orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        return true
    }

    /**
     * The listener is attached only when the start and retry buttons share a parent. It runs after
     * every global layout and is never removed.
     */
    private fun attachLayoutListener() {
        val startButton = voiceStartButton ?: return

        val fb = retryButton ?: return

        val parent = startButton.parent
        if (parent == null || fb.parent != parent) return
        val frameButton = parent as ViewGroup

        if (frameButton.viewTreeObserver == null) return

        frameButton.viewTreeObserver
            .addOnGlobalLayoutListener {
                updateStartPosition(frameButton, this)
            }
    }

    /**
     * Puts the renderer's start point at the vertical centre of the button frame, relative to the
     * canvas. For example, canvas top 100, frame top 700 and frame height 200 give middle 700;
     * with a canvas height of 1400 the ratio is 0.5. The horizontal ratio is always 0.5.
     */
    private fun updateStartPosition(frameButton: ViewGroup, tempActivity: VoiceSearchActivity) {
        // Skipped until the frame has been measured, which avoids a start point computed from a
        // zero size.
        if (frameButton.width == 0 || frameButton.height == 0) return

        val svRect = Rect()
        val fbRect = Rect()
        tempActivity.canvasView?.getGlobalVisibleRect(svRect)
        frameButton.getGlobalVisibleRect(fbRect)
        val middle =
            (fbRect.top - svRect.top + frameButton.height / 2).toFloat()
        val ratio =
            middle / (tempActivity.canvasView?.height?.toFloat() ?: 1f)
        tempActivity.renderer?.setStartPositionRatio(0.5f, ratio)
        tempActivity.canvasView?.invalidate()
    }

    private fun clearRendering() {
        renderer?.clearRandomBitmaps()
        renderer?.clearRendering()
    }

    /**
     * Checks every message key and every view id without stopping early, and treats an empty
     * string or an id of 0 as unset.
     */
    protected fun areAllResourcesSet(): Boolean {
        var allSet = true

        val messageKeys = MessageKey.values()
        for (key in messageKeys) {
            if (TextUtils.isEmpty(messages[key])) {
                allSet = false
            }
        }

        val viewIds = ViewId.values()
        for (id in viewIds) {
            if (getViewId(id) == 0) {
                allSet = false
            }
        }

        return allSet
    }

    private fun showRecognitionFailure() {
        showErrorMessage(
            messages[MessageKey.SORRY_RECOGNITION_FAILED],
            messages[MessageKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON]
        )
    }

    /**
     * Sets the text directly, so callers must already be on the UI thread; onClick and
     * handleRecognitionError are.
     */
    private fun showNetworkError() {
        messageView?.text = messages[MessageKey.NETWORK_IS_UNSTABLE]
        tipView?.text = messages[MessageKey.RETRY_AFTER_A_WHILE]
    }

    private fun showErrorMessage(message: String?, tip: String?) {
        runOnUiThread { showErrorOnUi(this, message, tip) }
    }

    /**
     * Swaps the start button for the retry button and hides the progress bar and intermediate
     * text.
     */
    private fun showErrorOnUi(tempActivity: VoiceSearchActivity, message: String?, tip: String?) {
        if (tempActivity.isFinishing) return
        tempActivity.voiceStartButton?.visibility = View.GONE
        tempActivity.retryButton?.visibility = View.VISIBLE
        tempActivity.progressBar?.visibility = View.GONE

        tempActivity.messageView?.visibility = View.VISIBLE
        tempActivity.messageView?.text = message
        tempActivity.intermediateMessageView?.visibility = View.GONE
        tempActivity.tipView?.text = tip
    }

    private fun showListeningPrompt() {
        runOnUiThread { showPromptUi(this) }
    }

    /**
     * The start button is shown but stays disabled until onRecordBegin enables it.
     */
    private fun showPromptUi(tempActivity: VoiceSearchActivity) {
        if (tempActivity.isFinishing) return
        tempActivity.voiceStartButton?.isEnabled = false
        tempActivity.voiceStartButton?.isSelected = false
        tempActivity.voiceStartButton?.visibility = View.VISIBLE

        tempActivity.retryButton?.visibility = View.GONE
        tempActivity.progressBar?.visibility = View.GONE
        tempActivity.messageView?.visibility = View.VISIBLE
        tempActivity.messageView?.text = tempActivity.promptText
        tempActivity.intermediateMessageView?.visibility = View.GONE
        tempActivity.tipView?.text = tempActivity.messages[MessageKey.PLEASE_SPEAK_NATURAL]
    }

    private fun showIdleState(tempActivity: VoiceSearchActivity) {
        if (tempActivity.isFinishing) return
        tempActivity.voiceStartButton?.visibility = View.INVISIBLE
        tempActivity.voiceStartButton?.isSelected = false
        tempActivity.retryButton?.visibility = View.INVISIBLE

        tempActivity.progressBar?.visibility = View.VISIBLE
    }

    /**
     * Cuts text from the start so the newest words stay visible within twice the message view's
     * width. For example, a 300 px wide view allows 600 px of text.
     */
    private fun showIntermediateText(tempActivity: VoiceSearchActivity, text: String) {
        if (tempActivity.isFinishing) return
        val tempMessageView = tempActivity.messageView
        val vc = tempMessageView?.paint
        val fadeString = TextUtils.ellipsize(
            text,
            vc,
            ((tempMessageView?.width ?: 0) * 2).toFloat(),
            TextUtils.TruncateAt.START
        ).toString()

        tempActivity.messageView?.visibility = View.GONE
        tempActivity.intermediateMessageView?.visibility = View.VISIBLE
        tempActivity.intermediateMessageView?.text = fadeString
    }

    /**
     * Enabling and selecting the start button lets onClick accept it to stop recording; the
     * renderer is marked started.
     */
    private fun showRecordingStarted(tempActivity: VoiceSearchActivity) {
        if (tempActivity.isFinishing) return
        tempActivity.voiceStartButton?.isEnabled = true
        tempActivity.voiceStartButton?.isSelected = true
        tempActivity.messageView?.text = getText(StringResourceIds.voice_search_progress)
        tempActivity.tipView?.text = tempActivity.messages[MessageKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY]
        val tempRenderer = tempActivity.renderer
        tempRenderer?.setIsStarted(true)
    }

    private fun showFinalResults(result: ArrayList<String>) {
        runOnUiThread { displayFinalResult(this, result) }
    }

    private fun displayFinalResult(tempActivity: VoiceSearchActivity, result: ArrayList<String>) {
        if (tempActivity.isFinishing) return

        // -0x1000000 is the ARGB value 0xFF000000, opaque black, applied over the whole first
        // result.
        val spannable = SpannableString(result[0])
        spannable.setSpan(ForegroundColorSpan(-0x1000000), 0, spannable.length, 0)
        tempActivity.intermediateMessageView?.text = spannable
        tempActivity.messageView?.visibility = View.GONE
        tempActivity.intermediateMessageView?.visibility = View.VISIBLE

        tempActivity.retryButton?.visibility = View.GONE

        // Reads the shared companion uiType, so the value set by the last initViews decides
        // whether the spark effect runs.
        if (uiType == "SPARK") {
            val tempRenderer = tempActivity.renderer
            tempRenderer?.startSpark()
            startSparkAnimation()
        }

        // The Handler is bound to the main looper because this runs inside runOnUiThread; the
        // delayed step checks isFinishing again.
        Handler().postDelayed({ notifyResultDelayed(tempActivity, result) }, 100L)
    }

    private fun startSparkAnimation() {
        runOnUiThread { drawSpark(this@VoiceSearchActivity) }
    }

    /**
     * Draws the spark once onto the canvas surface if its holder is available.
     */
    private fun drawSpark(tempActivity: VoiceSearchActivity) {
        if (tempActivity.isFinishing) return

        tempActivity.canvasView?.surfaceHolder?.let {
            renderer?.sparkDraw(it)
        }
    }

    private fun notifyResultDelayed(tempActivity: VoiceSearchActivity, result: ArrayList<String>) {
        if (tempActivity.isFinishing) return
        tempActivity.onResultsReady(result, true)
    }

    /**
     * Runs the cancel, bounce reset and unmute in that order, so the music stream is unmuted even
     * when no session was active.
     */
    private fun cancelRecordingOnUi(tempActivity: VoiceSearchActivity) {
        tempActivity.asrClient?.cancelRecording()
        tempActivity.renderer?.setBounce(0.0f)
        onFinishRecording()
    }

    object TabletChecker {
        fun isTablet(context: Context): Boolean {
            // Reads the isTablet boolean resource, which can differ by resource qualifier.
            return context.resources.getBoolean(R.bool.isTablet)
        }
    }

    companion object {
        /**
         * Return codes of startRecognition.
         */
        val STARTING_SUCCESS = 0
        val STARTING_NETWORK_DISCONNECTED = 1
        val STARTING_ALREADY_STARTED = 2
        val STARTING_UNINITIALIZED = 3

        /**
         * Intent extra keys read in onCreate, initAsr and promptText.
         */
        val EXTRA_API_KEY = "api_key"
        val EXTRA_SERVICE_TYPE = "service_type"
        val EXTRA_UI_TYPE = "ui_type"
        val EXTRA_USER_DICTIONARY = "user_dictionary"
        val EXTRA_SPEECH_GUIDE = "speech_guide"

        private val SUPPORTED_OS_VERSIONS = arrayOf("4.3")

        /**
         * Stored once for all instances, not per activity.
         */
        private var uiType = ""
        /**
         * A substring test on Build.VERSION.RELEASE, so any release string containing 4.3, such as
         * 4.3.1, matches.
         */
        private val isSupportedOsVersion: Boolean
            get() {
                var isSupported = false
                for (version in SUPPORTED_OS_VERSIONS) {
                    if (Build.VERSION.RELEASE.contains(version)) {
                        isSupported = true
                        break
                    }
                }
                return isSupported
            }
    }
}

/*
 * Lets the user choose a start or end location by text search or on a map, and hands the choice
 * back to the caller through setResult. Launch options come from intent extras written by
 * newIntent and read lazily. The view model owns the current screen and emits events, which this
 * activity turns into dialogs, toasts, keyboard hiding, the voice-search launch or a finished
 * result. The screen value decides which toolbar parts are visible and where back leads. The
 * screen, the autofocus flag and the search text state are saved in onSaveInstanceState and read
 * back in onCreate.
 */
package com.kakao.wheel.ui.location

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import c.f.a.b_2
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.PermissionChecker
import app.analytics.logScreenName
import com.kakao.wheel.core.base.BaseActivity
import com.kakao.wheel.databinding.FindLocationBinding
import com.kakao.wheel.dialog.GpsDialogHelper
import com.kakao.wheel.domain.model.Location
import com.kakao.wheel.domain.model.LocationTypeForCall
import com.kakao.wheel.ui.location.FindLocationViewModel.LocationScreen
import com.kakao.wheel.ui.location.SearchTextStateHolder.SearchTextServerState
import com.kakao.wheel.ui.location.voice.BaseVoiceRecoActivity
import com.kakao.wheel.ui.location.voice.WheelVoiceRecoActivity
import com.kakao.wheel.util.hideSoftInput
import app.ui.state.observeEvent
import com.kakao.wheel.util.setVisible
import com.kakao.wheel.util.toast
import com.kakao.wheel.view.AlertDialogBuilder
import h.a.b.a.a.a.a.viewModelByClass
import h.a.c.f.a
import net.daum.mf.asr.VoiceRecoActivity

class FindLocationActivity : BaseActivity() {

    /**
     * The non-null cast means an intent without this extra fails on first access rather than
     * getting a default.
     */
    private val searchMethod: SearchMethod by lazy {
        intent.getSerializableExtra(SEARCH_METHOD) as SearchMethod
    }

    private val searchTarget: LocationTypeForCall by lazy {
        intent.getSerializableExtra(SEARCH_TARGET) as LocationTypeForCall
    }

    /**
     * Safe cast, so a missing extra yields null instead of failing; newIntent may store a null
     * location here.
     */
    private val initialLocation: Location? by lazy {
        intent.getSerializableExtra(INITIAL_LOCATION) as? Location
    }

    /**
     * Building the view model reads initialLocation and searchTarget, so both extras are resolved
     * when the view model is first touched.
     */
    private val viewModel: FindLocationViewModel by viewModelByClass(FindLocationViewModel::class, null, null, null) {
        a(initialLocation, searchTarget)
    }

    /**
     * Taken from the intent on a fresh start or from saved state after recreation. onCreate clears
     * it once the keyboard request has been made, so a later save and restore carries false.
     */
    private var autofocusKeyboard: Boolean = false

    /**
     * The dialogs are kept in fields so a new one can replace the open one and onDestroy can
     * dismiss both.
     */
    private var permissionDialog: Dialog? = null
    private var longDistanceDialog: Dialog? = null

    enum class SearchMethod {
        TEXT, MAP
    }

    /**
     * Asks for the microphone permission and, once granted, opens the voice recognizer under
     * REQ_VOICE_RECO so onActivityResult gets its answer. A denial that may still show a rationale
     * does nothing. The subscription is passed to bind.
     */
    private fun requestRecordAudio() {
        bind(b_2(this)
            .requestEach(Manifest.permission.RECORD_AUDIO)
            .subscribe { permission ->
                if (isFinishing) return@subscribe

                if (permission.granted) {
                    val intent = Intent(applicationContext, WheelVoiceRecoActivity::class.java)
                    intent.putExtra(BaseVoiceRecoActivity.EXTRA_API_KEY, getString(R.string.voice_app_key)) /* API key 입력 */
                    intent.putExtra(BaseVoiceRecoActivity.EXTRA_SERVICE_TYPE, "LOCAL") /* 검색 대상 */
                    intent.putExtra(BaseVoiceRecoActivity.EXTRA_UI_TYPE, "SPARK")
                    startActivityForResult(intent, REQ_VOICE_RECO)
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    dismissPermissionDialog()
                    permissionDialog = AlertDialog.Builder(this, R.style.MaterialDialogStyle)
                        .setMessage(R.string.permission_mic_never_ask)
                        .setPositiveButton(R.string.setting) { _: DialogInterface, _: Int ->
                            val i = Intent()
                            i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // A package URI for this app opens its details page in system
                            // settings, where the permission can be granted by hand.
                            i.data = Uri.fromParts("package", packageName, null)
                            startActivity(i)
                        }.setNegativeButton(R.string.cancel, null).create()
                    permissionDialog?.show()
                }
            })
    }

    private fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
    }

    /**
     * Any earlier long-distance dialog is dismissed before a new one opens. Yes commits the
     * location through setAsResult, and No only closes the dialog.
     */
    private fun showLongDistanceDialog(location: Location) {
        longDistanceDialog?.dismiss()
        longDistanceDialog = AlertDialogBuilder(this)
            .setMessage(R.string.far_start_location_msg)
            .setSubMessage(R.string.far_start_location_sub_msg)
            .setPositiveButton(R.string.yes) {
                viewModel.setAsResult(location)
            }.setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Called on every targetScreen change and again in onResume, so visibility always follows the
     * view model's current screen.
     */
    private fun applyTargetScreen(screen: LocationScreen) {
        when (screen) {
            LocationScreen.HISTORY_LIST -> {
                setVisible(findViewById<Toolbar>(R.id.toolbar), true)
                setVisible(findViewById<LinearLayout>(R.id.search_text_wrapper), true)
                setVisible(findViewById<TextView>(R.id.title_text), false)
                findViewById<TextView>(R.id.title_text).text = ""
            }

            LocationScreen.MAP -> {
                setVisible(findViewById<Toolbar>(R.id.toolbar), false)
            }

            // HISTORY_EDIT swaps the search field for a fixed title, and HISTORY_LIST and the
            // default branch reverse this. MAP touches only the toolbar, so the search field and
            // title keep whatever state the previous screen left.
            LocationScreen.HISTORY_EDIT -> {
                setVisible(findViewById<Toolbar>(R.id.toolbar), true)
                setVisible(findViewById<LinearLayout>(R.id.search_text_wrapper), false)
                setVisible(findViewById<TextView>(R.id.title_text), true)
                findViewById<TextView>(R.id.title_text).text = "최근 설정 기록 편집"
            }

            else -> {
                setVisible(findViewById<Toolbar>(R.id.toolbar), true)
                setVisible(findViewById<LinearLayout>(R.id.search_text_wrapper), true)
                setVisible(findViewById<TextView>(R.id.title_text), false)
                findViewById<TextView>(R.id.title_text).text = ""
            }
        }
    }

    /**
     * Only the voice recognizer's request code is handled here; other codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            REQ_VOICE_RECO -> {
                when (resultCode) {
                    RESULT_OK -> {
                        val result = intent?.getStringArrayListExtra(VoiceRecoActivity.EXTRA_KEY_RESULT_ARRAY)
                        val isMarked = intent?.getBooleanExtra(VoiceRecoActivity.EXTRA_KEY_MARKED, false)

                        // A missing or empty list shows the failure toast. A non-empty list is
                        // used only when the recognizer marked it, and then only its first entry.
                        // For example, ["a", "b"] with marked true calls setTextByVoice("a"),
                        // while the same list unmarked is ignored with no message.
                        if (result != null && result.size > 0) {
                            if (isMarked == true && result.size > 0) {
                                val query = result[0]
                                viewModel.setTextByVoice(query)
                            }
                        } else {
                            toast(this, "음성 인식이 실패하였습니다.")
                        }
                    }

                    RESULT_CANCELED -> {
                        // A cancel that carries data counts as a failure; a cancel with no intent
                        // is silent.
                        if (intent != null) {
                            toast(this, "음성 인식이 실패하였습니다.")
                        }
                    }

                    else -> {
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Back steps inside the activity before it closes. Edit returns to the history list, and a
     * search result returns to search, or to history when the query is empty. Search screens close
     * the activity in text mode but reopen the map in map mode. The map screen and every other
     * screen fall through to the default back handling.
     */
    override fun onBackPressed() {
        when (viewModel.targetScreen.value) {
            LocationScreen.HISTORY_EDIT -> {
                viewModel.requestHistory(showKeyboardOnComplete = false)
            }

            LocationScreen.MAP -> super.onBackPressed()

            LocationScreen.SEARCH_SUGGEST,
            LocationScreen.SEARCH -> {
                when (searchMethod) {
                    // In map mode the map is the starting screen, so back from search returns to
                    // it at the initial location and asks for the keyboard once it is shown.
                    SearchMethod.MAP -> viewModel.requestMap(initialLocation, showKeyboardOnComplete = true)
                    SearchMethod.TEXT -> super.onBackPressed()
                }
            }

            LocationScreen.SEARCH_RESULT -> {
                val queryText = viewModel.queryText
                if (queryText.isNullOrEmpty()) {
                    viewModel.requestHistory(showKeyboardOnComplete = false)
                } else {
                    viewModel.requestSearchWithoutFetch()
                }
            }

            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the mandatory permissions this returns right after super, so no layout is set
        // and no observer is registered.
        if (!PermissionChecker.hasMandatoryPermission())
            return

        when (searchTarget) {
            LocationTypeForCall.START -> logScreenName(getString(R.string.kin_screen_flow_location_search_start))
            LocationTypeForCall.END -> logScreenName(getString(R.string.kin_screen_flow_location_search_end))
            else -> {
            }
        }

        // The lifecycle owner lets the layout's bound LiveData, including targetScreen, update the
        // views while the activity is active.
        DataBindingUtil.setContentView<FindLocationBinding>(this, R.layout.activity_find_location).apply {
            lifecycleOwner = this@FindLocationActivity
            locationType = searchTarget
            targetScreen = this@FindLocationActivity.viewModel.targetScreen
            viewModel = this@FindLocationActivity.viewModel
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // The observers below turn view model events into UI actions; none of them changes the
        // view model's screen directly.
        this.viewModel.navigateToVoiceSearch.observeEvent(this) {
            requestRecordAudio()
        }

        this.viewModel.hideSoftInput.observeEvent(this) {
            hideSoftInput(this)
        }

        this.viewModel.showToastResource.observeEvent(this) {
            toast(this, it)
        }

        // True returns RESULT_OK with only the is-current flag and no location, so the caller
        // resolves the position itself. False opens the GPS dialog and keeps the activity open.
        this.viewModel.setResultAsCurrentLocation.observeEvent(this) { shouldSetAsResult ->
            if (shouldSetAsResult) {
                val data = Intent()
                data.putExtra(RESULT_KEY_LOCATION_IS_CURRENT, true)
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                GpsDialogHelper.showGpsDialog(this)
            }
        }

        // The chosen location goes back under RESULT_KEY_LOCATION. The keyboard is hidden before
        // finish.
        this.viewModel.setResultAndFinish.observeEvent(this) { location ->
            hideSoftInput(this)
            val data = Intent()
            data.putExtra(RESULT_KEY_LOCATION, location)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        this.viewModel.showLongDistanceDialog.observeEvent(this) {
            showLongDistanceDialog(it)
        }

        this.viewModel.showSetPositionGuideDialog.observeEvent(this) { item ->
            val msg = String.format(
                getString(R.string.different_location_msg),
                getString(if (searchTarget == LocationTypeForCall.START) R.string.start_location else R.string.end_location)
            )

            AlertDialogBuilder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.yes) { this.viewModel.setAsResult(item) }
                .setNegativeButton(R.string.no, null)
                .show()
        }

        this.viewModel.targetScreen.observe(this) {
            applyTargetScreen(it)

            // Entering the map also hides the keyboard, after the visibility update.
            if (it == LocationScreen.MAP) {
                hideSoftInput(this)
            }
        }

        when {
            savedInstanceState == null -> {
                intent.apply {
                    // Setting the class loader before reading lets Location values in the bundle
                    // be unmarshalled.
                    setExtrasClassLoader(Location::class.java.classLoader)
                    autofocusKeyboard = getBooleanExtra(AUTOFOCUS_KEYBOARD, false)
                }
            }

            else -> {
                savedInstanceState.apply {
                    classLoader = Location::class.java.classLoader
                    autofocusKeyboard = getBoolean(AUTOFOCUS_KEYBOARD, false)

                    // This is present only when the activity was saved on the SEARCH screen;
                    // otherwise it is null and the holder keeps its state.
                    val searchTextState = get(SEARCH_TEXT) as? SearchTextServerState
                    if (searchTextState != null) {
                        this@FindLocationActivity.viewModel.searchTextStateHolder.state = searchTextState
                    }
                }
            }
        }

        // Only a fresh start picks the first screen. Map mode clears autofocus because requestMap
        // already asks for the keyboard when it finishes. Text mode asks for the keyboard before
        // loading history, and history itself is told not to show it.
        if (savedInstanceState == null) {
            when (searchMethod) {
                SearchMethod.MAP -> {
                    viewModel.requestMap(viewModel.initialLocation, showKeyboardOnComplete = true)
                    autofocusKeyboard = false
                }

                SearchMethod.TEXT -> {
                    if (autofocusKeyboard) {
                        viewModel.requestShowKeyboard()
                        autofocusKeyboard = false
                    }

                    viewModel.requestHistory(showKeyboardOnComplete = false)
                }
            }
        } else {
            // The non-null cast relies on onSaveInstanceState, which always writes this key and
            // falls back to HISTORY_LIST.
            val targetScreen = savedInstanceState.getSerializable(TARGET_SCREEN) as LocationScreen
            viewModel.restoreTargetScreen(targetScreen)
        }
    }

    /**
     * Both dialogs are dismissed so no dialog window outlives the activity that owns it.
     */
    override fun onDestroy() {
        logScreenName(getString(R.string.kin_screen_flow_location_search_cloase_or_back))
        dismissPermissionDialog()
        longDistanceDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // A null screen falls back to the history-list layout, the same default used when saving.
        applyTargetScreen(viewModel.targetScreen.value ?: LocationScreen.HISTORY_LIST)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(AUTOFOCUS_KEYBOARD, autofocusKeyboard)

        // Only the SEARCH screen records how its text was set, by voice or by suggestion; every
        // other screen stores null, and the restore step ignores it.
        val searchTextServerState = when (viewModel.targetScreen.value) {
            LocationScreen.SEARCH -> {
                when {
                    viewModel.lastSearchByVoice -> SearchTextServerState.SET_BY_VOICE
                    else -> SearchTextServerState.SET_BY_SUGGEST
                }
            }

            else -> null
        }

        outState.putSerializable(SEARCH_TEXT, searchTextServerState)
        outState.putSerializable(TARGET_SCREEN, viewModel.targetScreen.value ?: LocationScreen.HISTORY_LIST)
    }

    companion object {

        /**
         * Result keys for the caller. Each result sets only one of them: RESULT_KEY_LOCATION
         * carries a chosen Location, and RESULT_KEY_LOCATION_IS_CURRENT carries true for the
         * current position.
         */
        const val RESULT_KEY_LOCATION = "result_location"
        const val RESULT_KEY_LOCATION_IS_CURRENT = "result_location_current"

        private const val SEARCH_METHOD = "search_method"
        private const val SEARCH_TARGET = "search_target"
        private const val SEARCH_TEXT = "search_text"
        private const val INITIAL_LOCATION = "initial_location"
        private const val AUTOFOCUS_KEYBOARD = "autofocus_keyboard"
        private const val TARGET_SCREEN = "target_screen"

        /**
         * Must match the case in onActivityResult so the recognizer's answer is routed there.
         */
        private const val REQ_VOICE_RECO = 3003

        /**
         * Writes all four extras read by the lazy properties and onCreate. It uses the application
         * context, so callers need no context of their own to build it.
         */
        fun newIntent(method: SearchMethod, initialLocation: Location?, searchTarget: LocationTypeForCall, shouldShowAutofocusKeyboard: Boolean): Intent {
            return Intent(BaseApplication.context, FindLocationActivity::class.java).apply {
                putExtra(SEARCH_TARGET, searchTarget)
                putExtra(SEARCH_METHOD, method)
                putExtra(INITIAL_LOCATION, initialLocation)
                putExtra(AUTOFOCUS_KEYBOARD, shouldShowAutofocusKeyboard)
            }
        }
    }
}

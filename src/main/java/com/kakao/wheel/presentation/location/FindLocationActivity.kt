/*
 * Hosts a location search screen that returns a chosen place, or the current-location choice, to
 * the caller. newIntent packs the search method, target edge, optional starting item and keyboard
 * flag, and the lazy fields read them back to build the Koin view model. The view model drives the
 * screen through one-shot events and the targetScreen value, which this activity turns into
 * toolbar changes, dialogs, voice recognition and a finished result. The back key walks between
 * the map, history and search screens before it leaves. Keyboard, search-text and screen state go
 * into the saved bundle and come back in onCreate.
 */
package com.kakao.wheel.presentation.location

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.logScreenName
import com.kakao.wheel.R
import app.map.setVisible
import app.ui.state.toast
import app.model.MessageType
import app.model3.Edge
import app.resources.Drawables
import app.resources3.DialogBuilder
import app.resources3.PermissionHelper
import app.ui.binding.ActivityFindLocationBinding
import app.ui.state.observeEvent
import app.ui.util.EdgeToEdgeUtils
import app.ui.util.hideSoftInput
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.location.LocationSearchViewModel.TargetScreen
import com.kakao.wheel.presentation.location.voice.VoiceSearchActivity
import com.kakao.wheel.presentation.location.voice.WheelVoiceRecoActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FindLocationActivity : BaseActivity() {

    private val binding: ActivityFindLocationBinding by lazy {
        ActivityFindLocationBinding.inflate(layoutInflater)
    }

    /**
     * Expects the extra put by newIntent; TEXT starts on history and lets back leave, while any
     * other method starts on the map and makes back return to it.
     */
    private val searchMethod: MessageType by lazy {
        intent.getSerializableExtra(EXTRA_SEARCH_METHOD) as MessageType
    }

    /**
     * One-shot: cleared after the keyboard request so the saved value no longer asks for it.
     */
    private var autofocusKeyboard = false

    // newIntent overwrites the parcelable under this key with the boolean flag, so fall back to the bundle
    private val initialItem: CallArgLocationItem? by lazy {
        intent.getParcelableExtra<Parcelable>("autofocus_keyboard") as? CallArgLocationItem
            ?: intent.getBundleExtra("key_bundle")?.getParcelable<CallArgLocationItem>("autofocus_keyboard")
    }

    /**
     * Picks the start or end analytics name and the wording of the position guide dialog.
     */
    private val locationType: Edge by lazy {
        intent.getSerializableExtra(EXTRA_SEARCH_TARGET) as Edge
    }

    /**
     * Both parameters are lazy intent reads, so the first touch of viewModel also reads
     * initialItem and locationType.
     */
    internal val viewModel: LocationSearchViewModel by viewModel {
        parametersOf(initialItem, locationType)
    }

    /**
     * Dialogs are held so a newer one can replace the old and so onDestroy can dismiss any still
     * showing.
     */
    private var longDistanceDialog: Dialog? = null
    private var permissionDialog: Dialog? = null
    private var positionGuideDialog: Dialog? = null

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::handlePermissionResult)

    private fun requestRecordAudioPermission() {
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * A granted microphone permission opens the voice activity, whose answer comes back through
     * onActivityResult under VOICE_RECO_REQUEST_CODE; a denial shows a dialog offering the app
     * settings page.
     */
    private fun handlePermissionResult(granted: Boolean) {
        // The callback can land while the activity is closing, when no activity or dialog should
        // be started.
        if (isFinishing) return
        if (granted) {
            Intent(applicationContext, WheelVoiceRecoActivity::class.java).run {
                putExtra(VoiceSearchActivity.EXTRA_API_KEY, getString(R.string.voice_app_key))
                putExtra(VoiceSearchActivity.EXTRA_SERVICE_TYPE, "LOCAL")
                putExtra(VoiceSearchActivity.EXTRA_UI_TYPE, "SPARK")
                startActivityForResult(this, VOICE_RECO_REQUEST_CODE)
            }
        } else {
            dismissPermissionDialog()
            // The old dialog is dismissed first, so repeated denials leave at most one of them on
            // screen.
            permissionDialog = AlertDialog.Builder(this, R.style.MaterialDialogStyle)
                .setMessage(R.string.permission_mic_never_ask)
                .setPositiveButton(R.string.setting) { _, _ -> openAppSettings() }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .also { it.show() }
        }
    }

    private fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI makes the settings screen open on this app's own details.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Only the voice request code is handled here; other codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (VOICE_RECO_REQUEST_CODE == requestCode) {

            when (resultCode) {
                RESULT_OK -> {
                    val rst = data?.getStringArrayListExtra(WheelVoiceRecoActivity.Companion.getEXTRA_KEY_RESULT_ARRAY())
                    // A missing data intent counts as not marked.
                    val isMarked = data?.getBooleanExtra(WheelVoiceRecoActivity.Companion.getEXTRA_KEY_MARKED(), false) ?: false
                    // A null or empty result list shows a failure toast and changes nothing.
                    if (rst.isNullOrEmpty()) {
                        toast("음성 인식이 실패하였습니다.")
                        return
                    }
                    // Only an unmarked result is dropped silently; for a marked one the first
                    // candidate becomes the search text.
                    if (isMarked && rst.size > 0) {
                        val text = rst[0]
                        viewModel.setTextByVoice(text)
                    }
                }

                RESULT_CANCELED -> {
                    // A cancel without data returns quietly; a cancel that carries data shows the
                    // failure toast.
                    if (data == null) return
                    toast("음성 인식이 실패하였습니다.")
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back moves one screen up before leaving: from the map to search results or history, from
     * history editing to history, and from the lists to the map when the search did not start as
     * text.
     */
    override fun onBackPressed() {
        when (viewModel.targetScreen.value) {
            LocationSearchViewModel.TargetScreen.MAP -> {
                // An empty query goes back to history; otherwise the last results are shown again
                // without fetching.
                if (viewModel.queryText.isNullOrEmpty()) viewModel.requestHistory(needToFetch = false)
                else viewModel.requestSearchWithoutFetch()
                viewModel.resetMap()
            }
            LocationSearchViewModel.TargetScreen.HISTORY_EDIT -> {
                viewModel.requestHistory(needToFetch = false)
            }
            LocationSearchViewModel.TargetScreen.HISTORY_LIST, TargetScreen.SEARCH, LocationSearchViewModel.TargetScreen.SUGGEST -> {
                if (searchMethod == MessageType.TEXT) {
                    super.onBackPressed()
                } else {
                    viewModel.requestMap(initialItem, true)
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop(this)

        // Without the mandatory permission every setup step below is skipped and no layout is set.
        if (!PermissionHelper.INSTANCE.hasMandatoryPermission()) {
            return
        }

        when (locationType) {
            Edge.START -> {
                logScreenName(getString(R.string.kin_screen_flow_location_search_start))
            }
            Edge.END -> {
                logScreenName(getString(R.string.kin_screen_flow_location_search_end))
            }
            else -> {}
        }

        setContentView(binding.root)
        applySystemInsets(binding.root, topInset = false, bottomInset = true, imeInset = true)
        applySystemInsets(binding.toolbarWrapper, topInset = true, bottomInset = false)
        // Data binding gets the lifecycle owner so its LiveData bindings update, plus the view
        // model, screen state and coroutine scope.
        binding.also {
            it.lifecycleOwner = this
            it.locationType = locationType
            it.targetScreen = viewModel.targetScreen
            it.viewModel = viewModel
            it.coroutineScope = lifecycleScope
            binding.toolbar.also {
                it.setNavigationIcon(Drawables.ic_back)

                it.setNavigationOnClickListener(::onNavigationClicked)
                it.navigationContentDescription = "뒤로가기"
            }
        }

        viewModel.navigateToVoiceSearch.observeEvent(this) {
            requestRecordAudioPermission()
        }

        viewModel.hideSoftInput.observeEvent(this) {
            hideSoftInput()
        }

        viewModel.showToastResource.observeEvent(this) { messageRes ->
            toast(messageRes)
        }

        // true returns RESULT_OK with only the is-current flag and no location; false shows the
        // GPS dialog and stays open.
        viewModel.setResultAsCurrentLocation.observeEvent(this) { result ->
            if (result) {
                Intent().apply {
                    putExtra(RESULT_KEY_LOCATION_IS_CURRENT, true)
                    setResult(RESULT_OK, this)
                }
                finish()
            } else {
                locationUpdater.showGpsDialog(this@FindLocationActivity)
            }
        }

        // The keyboard is hidden before finishing, and the chosen item travels under
        // RESULT_KEY_LOCATION.
        viewModel.setResultAndFinish.observeEvent(this) { result ->
            hideSoftInput()
            Intent().apply {
                putExtra(RESULT_KEY_LOCATION, result)
                setResult(RESULT_OK, this)
            }
            finish()
        }

        viewModel.showLongDistanceDialog.observeEvent(this) { result ->
            showLongDistanceDialog(result)
        }

        // The message names the start or end location by locationType, and yes sends the suggested
        // item to setAsResult.
        viewModel.showSetPositionGuideDialog.observeEvent(this) { result ->
            DialogBuilder(this).also {
                positionGuideDialog = it.setMessage(
                    getString(
                        R.string.different_location_msg,
                        if (locationType == Edge.START) getString(R.string.start_location) else getString(R.string.end_location)
                    )
                )
                    .setPositiveButton(R.string.yes) { viewModel.setAsResult(result) }
                    .setNegativeButton(R.string.no, null)
                    .show()
            }
        }

        // Every screen change refreshes the toolbar; entering the map also hides the keyboard.
        viewModel.targetScreen.observe(this) {
            updateToolbarForScreen(it)

            if (it == LocationSearchViewModel.TargetScreen.MAP) {
                hideSoftInput()
            }
        }


        // On first launch the flag comes from the intent; after recreation it comes from the
        // bundle, together with how the search text was set.
        if (savedInstanceState == null) {
            intent.also { i ->
                i.setExtrasClassLoader(CallArgLocationItem::class.java.classLoader)
                autofocusKeyboard = i.getBooleanExtra("autofocus_keyboard", false)
            }
        } else {
            savedInstanceState.classLoader = CallArgLocationItem::class.java.classLoader
            autofocusKeyboard = savedInstanceState.getBoolean("autofocus_keyboard", false)
            (savedInstanceState["search_text"] as? SearchStateHolder.StateSource)?.also { state ->
                viewModel.searchTextStateHolder.setState(state)
            }
        }

        // First launch picks the opening screen from the search method; a recreated activity
        // restores the saved screen.
        if (savedInstanceState == null) {
            if (searchMethod == MessageType.TEXT) {
                if (autofocusKeyboard) {
                    viewModel.requestShowKeyboard()
                    autofocusKeyboard = false
                }

                viewModel.requestHistory(needToFetch = false)
            } else {
                // Non-text searches open on the map at the view model's initial location and never
                // request the keyboard.
                viewModel.requestMap(viewModel.initialLocation, true)
                autofocusKeyboard = false
            }
        } else {
            // onSaveInstanceState always writes this key, so it is present on every restore.
            val targetScreen = savedInstanceState.getSerializable("target_screen") as LocationSearchViewModel.TargetScreen
            viewModel.restoreTargetScreen(targetScreen)
        }
    }

    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }

    /**
     * Logs the close screen name and dismisses all three dialogs before the window goes away.
     */
    override fun onDestroy() {
        logScreenName(getString(R.string.kin_screen_flow_location_search_cloase_or_back))
        longDistanceDialog?.dismiss()
        positionGuideDialog?.dismiss()
        dismissPermissionDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Falls back to HISTORY_LIST while no screen is set, the same default used when saving
        // state.
        updateToolbarForScreen(viewModel.targetScreen.value ?: TargetScreen.HISTORY_LIST)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("autofocus_keyboard", autofocusKeyboard)

        // A search-text source is saved only on the SEARCH screen, telling whether the text came
        // from voice or a suggestion; on any other screen null is stored.
        val searchTextState = when (viewModel.targetScreen.value) {
            LocationSearchViewModel.TargetScreen.SEARCH -> {
                if (viewModel.lastSearchByVoice) SearchStateHolder.StateSource.SET_BY_VOICE else SearchStateHolder.StateSource.SET_BY_SUGGEST
            }
            else -> null
        }

        outState.putSerializable("search_text", searchTextState)
        outState.putSerializable("target_screen", viewModel.targetScreen.value ?: LocationSearchViewModel.TargetScreen.HISTORY_LIST)
    }

    /**
     * Yes accepts the far location as the result through setAsResult; no only closes the dialog.
     */
    private fun showLongDistanceDialog(location: CallArgLocationItem) {
        longDistanceDialog?.dismiss()
        longDistanceDialog = DialogBuilder(this)
            .setMessage(R.string.far_start_location_msg)
            .setSubMessage(R.string.far_start_location_sub_msg)
            .setPositiveButton(R.string.yes) { viewModel.setAsResult(location) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun updateToolbarForScreen(
        screen: LocationSearchViewModel.TargetScreen
    ) {
        binding.also { b ->
            when (screen) {
                LocationSearchViewModel.TargetScreen.MAP -> {
                    b.toolbar.setVisible(false)
                }
                LocationSearchViewModel.TargetScreen.HISTORY_EDIT -> {
                    b.toolbar.setVisible(true)
                    b.searchTextWrapper.setVisible(false)

                    b.titleText.setVisible(true)
                    b.titleText.text = "최근 설정 기록 편집"
                }
                LocationSearchViewModel.TargetScreen.MAP_ENTRY -> {
                    b.toolbar.setVisible(true)
                }
                else -> {
                    b.toolbar.setVisible(true)
                    b.searchTextWrapper.setVisible(true)
                    b.titleText.also {
                        it.setVisible(false)
                        it.text = ""
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_SEARCH_METHOD = "search_method"
        private const val EXTRA_SEARCH_TARGET = "search_target"

        const val RESULT_KEY_LOCATION = "result_location"
        const val RESULT_KEY_LOCATION_IS_CURRENT = "result_location_current"

        /**
         * Request code matched in onActivityResult to pick out the voice recognition result.
         */
        private const val VOICE_RECO_REQUEST_CODE = 3003

        /**
         * Builds the only intent shape the lazy fields can read: search target and method, the
         * keyboard flag, and the item inside key_bundle.
         */
        fun newIntent(
            context: Context,
            method: MessageType,
            item: CallArgLocationItem?,
            searchTarget: Edge,
            autofocusKeyboard: Boolean
        ): Intent {
            val intent = Intent(context, FindLocationActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TARGET, searchTarget)
            intent.putExtra(EXTRA_SEARCH_METHOD, method)
            intent.putExtra("autofocus_keyboard", item)
            intent.putExtra("autofocus_keyboard", autofocusKeyboard)
            // The item is also packed in its own bundle, where initialItem finds it once the
            // top-level key holds the boolean.
            intent.putExtra(
                "key_bundle",
                bundleOf("autofocus_keyboard" to item)
            )
            return intent
        }
    }
}

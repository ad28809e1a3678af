/*
 * Connects a search EditText to a LocationActionListener and switches the fragments of the
 * location search screen. initSearch turns IME actions, clicks, focus and text changes into
 * SearchRequest actions. It reads a shared SearchStateHolder and resets it after each debounced
 * change, so the source of the latest text (IME action, suggestion, voice or forced reset) decides
 * which request is sent. requestShowKeyboard and setSuggestionText apply Event values to the
 * field. showFindLocationFragment shows one fragment per TargetScreen in a container and reuses
 * fragments by tag.
 */
@file:JvmName("LocationBindings")

package com.kakao.wheel.presentation.location

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.history.ui.LocationActionListener
import app.history.ui.LocationSearchFragment as SuggestFragment
import app.model3.Edge
import app.ui.state.Event
import ui.getActivity
import app.ui.util.hideSoftInput
import app.ui.util.showSoftInput
import com.kakao.wheel.presentation.location.LocationSearchViewModel.TargetScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the keyboard only when getContentIfNotHandled returns content; a null event or one that
 * yields null does nothing.
 */
fun requestShowKeyboard(
    view: EditText,
    keyboard: Event<Unit>?
) {
    if (keyboard?.getContentIfNotHandled() != null) {
        view.showSoftInput()
    }
}

/**
 * Puts the keyword in the field, selects all of it and hides the keyboard, returning early on a
 * null event or null content. If initSearch is installed on the same field, this text change runs
 * its watcher.
 */
fun setSuggestionText(
    view: EditText,
    keyword: Event<String>?
) {
    val key = keyword ?: return
    val content = key.getContentIfNotHandled() ?: return
    view.setText(content)
    view.selectAll()
    view.hideSoftInput()
}

fun initSearch(
    view: EditText,
    listener: LocationActionListener,
    stateHolder : SearchStateHolder,
    coroutineScope: CoroutineScope
) {

    view.setOnEditorActionListener { textView, actionId, keyEvent ->

        if (keyEvent != null && keyEvent.action != KeyEvent.ACTION_DOWN) {
            return@setOnEditorActionListener false
        }

        // With a key event, it must carry the search action or the Enter key; with a null key
        // event, any actionId is accepted.
        if (keyEvent != null &&
            actionId != EditorInfo.IME_ACTION_SEARCH &&
            keyEvent.keyCode != KeyEvent.KEYCODE_ENTER
        ) {
            return@setOnEditorActionListener false
        }

        val resultText = textView.text.toString().trim()
        // Blank or whitespace-only text is not consumed, so the editor keeps its default handling.
        if (resultText.isEmpty()) {
            false
        } else {
            view.hideSoftInput()
            view.clearFocus()
            // Marking the state before ResetSearch lets a text job still waiting in its delay see
            // SET_BY_IME_ACTION and skip its ImeActionSearch, which would otherwise switch from
            // the results to suggestions.
            stateHolder.state = SearchStateHolder.StateSource.SET_BY_IME_ACTION
            listener.onAction(SearchRequest.ResetSearch(resultText))
            true
        }
    }

    view.setOnClickListener {
        listener.onAction(SearchRequest.SuggestSearch(view.text.toString()))
    }

    view.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            listener.onAction(SearchRequest.SuggestSearch(view.text.toString()))
        }
    }

    // Each text change cancels the previous job, so "a" then "b" within 200 ms sends a single
    // ImeActionSearch for "ab".
    var job: Job? = null
    view.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            if (charSequence == null) {
                return
            }

            listener.onAction(SearchRequest.TextSearch(charSequence.toString()))

            val finalResult = charSequence.trim().toString()
            // The source at the moment of this change; after the delay it is compared with the
            // state read again.
            val prevCondition = stateHolder.state

            job?.cancel()
            job = coroutineScope.launch {

                // Text from voice or a suggestion, and empty text, skip the 200 ms delay; typed
                // text waits so that fast typing collapses into one request.
                if (prevCondition != SearchStateHolder.StateSource.SET_BY_SUGGEST &&
                    prevCondition != SearchStateHolder.StateSource.SET_BY_VOICE &&
                    finalResult.isNotEmpty()
                ) {
                    delay(200)
                }

                val currentCondition = stateHolder.state
                // Each source is consumed once, so the next change starts from NONE.
                stateHolder.state = SearchStateHolder.StateSource.NONE

                if (finalResult.isEmpty()) {
                    // Clearing the field for map entry must not send FetchSearch, which moves the
                    // screen back to the history list.
                    if (currentCondition != SearchStateHolder.StateSource.FORCED_RESET_FOR_MAP_ENTRY) {
                        listener.onAction(SearchRequest.FetchSearch(view.text.toString(), false))
                    }
                } else when (currentCondition) {
                    SearchStateHolder.StateSource.SET_BY_VOICE,
                    SearchStateHolder.StateSource.SET_BY_SUGGEST ->
                        listener.onAction(
                            SearchRequest.VoiceSearch(
                                finalResult,
                                currentCondition == SearchStateHolder.StateSource.SET_BY_VOICE
                            )
                        )
                    else -> {
                        // Typed text overtaken by an IME action already produced ResetSearch, so
                        // nothing is sent here.
                        if (prevCondition == SearchStateHolder.StateSource.NONE &&
                            currentCondition == SearchStateHolder.StateSource.SET_BY_IME_ACTION
                        ) {
                        } else {
                            listener.onAction(SearchRequest.ImeActionSearch(finalResult))
                        }
                    }
                }
            }


        }

    })
}

fun showFindLocationFragment(view: ViewGroup, screen: LocationSearchViewModel.TargetScreen?, locationType: Edge) {
    // Does nothing for a null screen or when the view's activity is not an AppCompatActivity.
    screen ?: return

    val activity = view.getActivity() as? AppCompatActivity ?: return

    val fragmentManager = activity.supportFragmentManager
    val transaction = fragmentManager.beginTransaction()

    fun createNewFragment(): Fragment =
        when (screen) {
            TargetScreen.HISTORY_LIST -> SearchHistoryListFragment.newInstance(locationType)
            TargetScreen.HISTORY_EDIT -> SearchHistoryEditFragment.newInstance(locationType)
            TargetScreen.SUGGEST -> SuggestFragment()
            TargetScreen.SEARCH -> SearchResultFragment.newInstance(locationType)
            TargetScreen.MAP_ENTRY,
            TargetScreen.MAP -> LocationSearchFragment.newInstance(locationType, null)
        }

    // MAP_ENTRY and MAP share the tag "MAP", so both show one map fragment instance.
    val targetTag = if (screen == TargetScreen.MAP_ENTRY) "MAP" else screen.name
    val fragment = fragmentManager.findFragmentByTag(targetTag)
        ?: createNewFragment()
            .also { transaction.add(view.id, it, targetTag) }

    // The other fragments are hidden, not removed, so they keep their state until they are shown
    // again.
    fragmentManager.fragments
        .filter { it != fragment }
        .forEach { transaction.hide(it) }

    // commitNow applies the switch at once, and AllowingStateLoss lets it run even after the
    // activity has saved its state.
    transaction.show(fragment)
        .commitNowAllowingStateLoss()
}

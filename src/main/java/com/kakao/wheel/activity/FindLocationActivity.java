/*
 * Lets the user pick a start or end location by typing a query or by choosing a point on a map,
 * and returns the choice to the caller as a result intent. The search target, starting method,
 * initial location and a keyboard flag come in as newIntent extras and are saved again across
 * recreation. A radio group switches between a text fragment and a map fragment stacked in one
 * container, creating each on first use. Typing feeds a 300 ms debounced suggest request to the
 * text fragment, and the keyboard search action sends an immediate search. Fragment callbacks end
 * in selectLocation or a confirmation dialog, and finishWithResult stores every item except
 * current-position ones before finishing.
 */
package com.kakao.wheel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityFindLocationBinding;
import com.kakao.wheel.db.LocationItemDAO;
import com.kakao.wheel.location.LocationManager;
import com.kakao.wheel.fragment.MapSearchFragment;
import com.kakao.wheel.fragment.TextSearchFragment;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.widget.DialogHelper;
import com.kakao.wheel.model.LocationItem;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both fragment listener interfaces, so suggestions, previews and picks from the
 * fragments arrive at the overridden callbacks below.
 */
public class FindLocationActivity extends BaseActivity implements MapSearchFragment.MapFragmentListener, TextSearchFragment.TextFragmentListener {
    /**
     * These keys serve both as launch extras and as keys in the saved instance state.
     */
    public static final String EXTRA_SEARCH_TARGET = "search_target";
    public static final String EXTRA_SEARCH_METHOD = "search_method";
    public static final String EXTRA_AUTOFOCUS_KEYBOARD = "autofocus_keyboard";

    public static final String EXTRA_INITIAL_LOCATION = "initial_location";

    /**
     * Key under which finishWithResult puts the chosen LocationItem in the result intent.
     */
    public static final String RESULT_KEY_LOCATION = "result_location";

    private ActivityFindLocationBinding binding;

    private SearchTarget searchTarget;
    private SearchMethod searchMethod;
    /**
     * initialLocation keeps the launch value and is saved; currentLocation follows map previews
     * and is reset to it when back leaves text search on a map-launched screen.
     */
    private LocationItem initialLocation;
    private LocationItem currentLocation;

    private boolean autofocusKeyboard;

    private TextSearchFragment textFragment;
    private MapSearchFragment mapFragment;

    public enum SearchTarget {START, END}
    public enum SearchMethod {TEXT, MAP}

    /**
     * Pending suggest timer, or null when nothing is pending; each keystroke replaces it and
     * searchText clears it.
     */
    private Timer searchTimer;

    /**
     * Builds the launch intent; onCreate reads these extras back when there is no saved state.
     */
    public static Intent newIntent(SearchMethod searchMethod, LocationItem location, SearchTarget target, boolean autofocusKeyboard) {
        Intent intent = new Intent(BaseApplication.context, FindLocationActivity.class);
        intent.putExtra(EXTRA_SEARCH_TARGET, target);
        intent.putExtra(EXTRA_SEARCH_METHOD, searchMethod);
        intent.putExtra(EXTRA_INITIAL_LOCATION, location);
        intent.putExtra(EXTRA_AUTOFOCUS_KEYBOARD, autofocusKeyboard);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_find_location, null, false);
        setContentView(binding.getRoot());
        // Without the mandatory permission only the layout is shown; no listeners are set and the
        // state fields below stay null.
        if (!PermissionUtils.hasMandatoryPermission()) {
            return;
        }
        // Starts in normal mode: search field visible, title hidden.
        enableEditMode(false);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        // A first launch reads the intent extras; recreation reads what onSaveInstanceState stored
        // under the same keys.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            searchTarget = (SearchTarget) intent.getSerializableExtra(EXTRA_SEARCH_TARGET);
            searchMethod = (SearchMethod) intent.getSerializableExtra(EXTRA_SEARCH_METHOD);
            // The class loader must be set so the LocationItem parcelable can be unmarshalled.
            intent.setExtrasClassLoader(LocationItem.class.getClassLoader());
            initialLocation = intent.getParcelableExtra(EXTRA_INITIAL_LOCATION);
            autofocusKeyboard = intent.getBooleanExtra(EXTRA_AUTOFOCUS_KEYBOARD, false);
        } else {
            searchTarget = (SearchTarget) savedInstanceState.getSerializable(EXTRA_SEARCH_TARGET);
            searchMethod = (SearchMethod) savedInstanceState.getSerializable(EXTRA_SEARCH_METHOD);
            savedInstanceState.setClassLoader(LocationItem.class.getClassLoader());
            initialLocation = savedInstanceState.getParcelable(EXTRA_INITIAL_LOCATION);
            autofocusKeyboard = savedInstanceState.getBoolean(EXTRA_AUTOFOCUS_KEYBOARD, false);
        }

        currentLocation = initialLocation;

        binding.searchText.setOnFocusChangeListener((v,hasFocus) -> onSearchTextFocusChanged(v, hasFocus));
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        // bindToLifecycle ties the subscription to the activity's lifecycle; every text change
        // updates the delete button and reschedules suggestions.
        RxTextView.textChanges(binding.searchText).compose(bindToLifecycle())
                .subscribe(text -> onSearchTextChanged(text));

        // After recreation the fragment manager restores the fragments under their class-name
        // tags; on a first launch both lookups give null and onSearchMethodChecked creates them.
        textFragment = (TextSearchFragment) getSupportFragmentManager().findFragmentByTag(TextSearchFragment.class.getName());
        mapFragment = (MapSearchFragment) getSupportFragmentManager().findFragmentByTag(MapSearchFragment.class.getName());

        // The listener is set before the initial setChecked calls below, so checking a button
        // creates and shows its fragment.
        binding.searchMethod.setOnCheckedChangeListener((group, checkedId) -> onSearchMethodChecked(group, checkedId));

        if (searchMethod == SearchMethod.TEXT) {
            binding.btnSearchText.setChecked(true);
            // The keyboard flag is cleared after one use, so the saved state does not reopen the
            // keyboard after recreation.
            if (autofocusKeyboard) {
                showKeyboard(binding.searchText);
                autofocusKeyboard = false;
            }
        } else {
            binding.btnSearchMap.setChecked(true);
            autofocusKeyboard = false;
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
        enableEditMode(false);
    }

    private void onSearchTextFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.btnSearchText.setChecked(true);
        }
    }

    /**
     * Accepts a null event or a key-down that is the search action or Enter. Example: a hardware
     * Enter gives ACTION_DOWN with KEYCODE_ENTER and searches, while the matching ACTION_UP is
     * ignored, so one press searches once. Returning true consumes the event.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event == null || actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            hideKeyboard(binding.searchText);
            handled = searchText(v.getText().toString());
        }
        return handled;
    }

    @OnClick(R.id.btn_delete_text)
    public void deleteText() {
        binding.searchText.setText("");
    }

    private void onSearchTextChanged(CharSequence text) {
        binding.btnDeleteText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        scheduleSuggest(text.toString());
    }

    /**
     * Both containers sit in binding.container, and bringChildToFront shows the chosen one. The
     * text fragment starts with the current query. An existing map fragment gets its zoom reset
     * and moves to currentLocation, the latest preview. When the screen was opened in text mode
     * the toolbar is hidden here, and onBackPressed restores it.
     */
    private void onSearchMethodChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_search_text) {
            if (textFragment == null) {
                textFragment = (TextSearchFragment) TextSearchFragment.newInstance(searchTarget, binding.searchText.getText().toString());
                getSupportFragmentManager().beginTransaction().replace(R.id.container_text, textFragment, TextSearchFragment.class.getName()).commit();
            }
            binding.container.bringChildToFront(findViewById(R.id.container_text));
        }
        if (checkedId == R.id.btn_search_map) {
            if (mapFragment == null) {
                mapFragment = (MapSearchFragment) MapSearchFragment.newInstance(searchTarget, currentLocation);
                getSupportFragmentManager().beginTransaction().replace(R.id.container_map, mapFragment, MapSearchFragment.class.getName()).commit();
            } else {
                mapFragment.initZooomLevel();
                mapFragment.moveToLocationItem(currentLocation);
            }
            binding.container.bringChildToFront(findViewById(R.id.container_map));
            if (searchMethod == SearchMethod.TEXT) {
                binding.toolbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_SEARCH_TARGET, searchTarget);
        outState.putSerializable(EXTRA_SEARCH_METHOD, searchMethod);
        outState.putParcelable(EXTRA_INITIAL_LOCATION, initialLocation);
        outState.putBoolean(EXTRA_AUTOFOCUS_KEYBOARD, autofocusKeyboard);
    }

    @Override
    protected void onDestroy() {super.onDestroy();}

    @Override
    public void onBackPressed() {
        // Branches on the method the screen was launched with, read from the intent, and on the
        // method checked now. Example: launched in MAP, now on TEXT, fragment not consuming back:
        // the query is cleared, currentLocation reset and the map reselected, and the activity
        // stays open.
        SearchMethod selectedMethod = binding.searchMethod.getCheckedRadioButtonId() == R.id.btn_search_text ? SearchMethod.TEXT : SearchMethod.MAP;
        SearchMethod intentMethod = (SearchMethod) getIntent().getSerializableExtra(EXTRA_SEARCH_METHOD);

        if (intentMethod == SearchMethod.TEXT) {
            if (selectedMethod == SearchMethod.TEXT) {
                // true means the text fragment consumed the press; edit mode is then switched off.
                if (!textFragment.onBackPressed()) {
                    super.onBackPressed();
                } else {
                    enableEditMode(false);
                }
            } else {
                binding.toolbar.setVisibility(View.VISIBLE);
                binding.btnSearchText.setChecked(true);
            }
        } else {
            if (selectedMethod == SearchMethod.TEXT) {
                if (!textFragment.onBackPressed()) {
                    binding.searchText.setText("");
                    currentLocation = initialLocation;
                    binding.btnSearchMap.setChecked(true);
                    hideKeyboard(binding.searchText);
                } else {
                    enableEditMode(false);
                }
            } else {
                // A hidden toolbar means the map was reached from a text-side preview, so back
                // returns to text search instead of closing.
                if (binding.toolbar.getVisibility() == View.GONE) {
                    binding.toolbar.setVisibility(View.VISIBLE);
                    binding.btnSearchText.setChecked(true);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onClickListItem(Object item) {
        hideKeyboard(binding.searchText);
    }

    @Override
    public void onSuggestSelected(String suggest) {
        if (suggest != null) {
            // The cursor goes to the end but no further than 50: a 60-character suggestion puts it
            // at 50, a 12-character one at 12.
            int selectionIndex = suggest.length() < 50 ? suggest.length() : 50;
            // Text is set only when it differs from the trimmed field, which avoids an extra
            // change event; searchText then cancels any suggest that was scheduled.
            if (!suggest.equals(binding.searchText.getText().toString().trim())) {
                binding.searchText.setText(suggest);
            }
            binding.searchText.setSelection(selectionIndex);
            searchText(suggest);
        }
    }

    @Override
    public void onSelectLocation(LocationItem item) {
        hideKeyboard(binding.searchText);
        // A current-position pick needs location turned on; if it is off an alert is shown and the
        // screen stays open. Other items are stamped with the target's history source and the
        // selection time.
        if (item.getGeneratedFrom() == LocationItem.GeneratedFrom.CURRENT) {
            if (!LocationManager.getInstance().isLocationOn()) {
                OverFareDialogs.showGPSAlertDialog(this, null);
                return;
            }
        } else {
            item.setHistorySource(searchTarget == SearchTarget.START ? LocationItem.HistorySource.HISTORY_START : LocationItem.HistorySource.HISTORY_END);
            item.setSelectedAt(System.currentTimeMillis());
        }
        selectLocation(item);
    }

    @Override
    public void onSelectMapPreview(LocationItem item) {
        hideKeyboard(binding.searchText);
        binding.toolbar.setVisibility(View.GONE);
        // Remembered so that switching to the map moves it to this item.
        currentLocation = item;
        binding.btnSearchMap.setChecked(true);
    }

    @Override
    public void onSelectMapLocation(LocationItem item) {
        // Items without a key are ignored.
        if (item.getKey() == null) {
            return;
        }

        item.setHistorySource(searchTarget == SearchTarget.START ? LocationItem.HistorySource.HISTORY_START : LocationItem.HistorySource.HISTORY_END);
        item.setGeneratedFrom(LocationItem.GeneratedFrom.MAP_POINT);
        item.setFromHistoryForKinsight(false);
        item.setSelectedAt(System.currentTimeMillis());

        // A point whose key differs from currentLocation needs confirmation: the far-start dialog
        // if it applies, otherwise a yes/no dialog naming start or end. A null currentLocation or
        // the same key goes through selectLocation, which repeats the far-start check.
        if (currentLocation != null && !currentLocation.getKey().equals(item.getKey())) {
            if (searchTarget == SearchTarget.START && isFarFromCurrent(item)) {
                confirmFarStartLocation(item);
            } else {
                new DialogHelper.AlertDialogBuilder(this).setMessage(String.format(getString(R.string.different_location_msg),
                        getString(searchTarget == SearchTarget.START ? R.string.start_location : R.string.end_location)))
                        .setPositiveButton(R.string.yes, onDifferentLocationConfirmed(item)).setNegativeButton(R.string.no, null)
                        .show();
            }
        } else {
            selectLocation(item);
        }
    }

    DialogInterface.OnClickListener onDifferentLocationConfirmed(LocationItem item) {
        return (dialog, which) -> finishWithResult(item);
    }

    /**
     * At most one far-start dialog is open; the previous one is dismissed before a new one is
     * shown.
     */
    private Dialog confirmDialog;

    private void confirmFarStartLocation(LocationItem item) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new DialogHelper.AlertDialogBuilder(this).setMessage(R.string.far_start_location_msg).setSubMessage(R.string.far_start_location_sub_msg)
                .setPositiveButton(R.string.yes, onFarStartConfirmed(item)).setNegativeButton(R.string.no, null)
                .show();
    }

    private DialogInterface.OnClickListener onFarStartConfirmed(LocationItem item) {
        return (dialog, which) -> finishWithResult(item);
    }

    private void selectLocation(LocationItem item) {
        if (searchTarget == SearchTarget.START && isFarFromCurrent(item)) {
            confirmFarStartLocation(item);
        } else {
            finishWithResult(item);
        }
    }

    private void finishWithResult(LocationItem item) {
        if (LocationItem.GeneratedFrom.CURRENT != item.getGeneratedFrom()) {
            // Current-position items are not written to the location store; all others are
            // inserted or updated before the result is set.
            LocationItemDAO.instance().insertOrUpdate(item);
        }
        Intent data = new Intent();
        data.putExtra(RESULT_KEY_LOCATION, item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    // True when the item lies more than 5 km from the last known device location
    private boolean isFarFromCurrent(LocationItem item) {
        // Without a last fix, or for a current-position item, the result is false, so these never
        // prompt. distanceTo returns metres, so 5000.0F is the 5 km limit.
        Location current = LocationManager.getInstance().getLastLocation();
        return current != null && LocationItem.GeneratedFrom.CURRENT != item.getGeneratedFrom()
                && current.distanceTo(item.getLocation()) > 5000.0F;
    }

    // Debounces suggestion requests by 300 ms while the user types
    private boolean scheduleSuggest(String text) {
        String trimmed = text == null ? "" : text.trim();

        boolean processed = false;
        // Suggestions go only to a TextSearchFragment in container_text; otherwise nothing is
        // scheduled and false is returned.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_text);

        if (fragment != null && fragment instanceof TextSearchFragment) {
            // Cancelling the previous timer drops its not-yet-run task, which is the debounce.
            if (searchTimer != null) {
                Logger.i(this, "Timer Canceled");
                try {
                    searchTimer.cancel();
                    searchTimer = null;
                } catch (Exception e) {
                    searchTimer = null;
                }
            }
            searchTimer = new Timer();
            // The task captures its own timer. On the UI thread it runs only if searchTimer still
            // refers to that timer, so a task already posted when a newer timer replaced it, or
            // searchText cleared it, is discarded.
            Timer timer = searchTimer;
            String query = trimmed;
            searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.i(this, "Timer Expired");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchTimer != timer) {
                                return;
                            }
                            searchTimer = null;
                            ((TextSearchFragment)fragment).requestSuggest(query);
                        }
                    });
                }
            }, 300L);

            processed = true;
        }
        return processed;
    }

    /**
     * Cancels any pending suggest so a late suggestion cannot follow the search, then asks the
     * fragment to search the trimmed text. Returns false when no text fragment is present, so the
     * editor action is left unhandled.
     */
    private boolean searchText(String text) {
        String trimmed = text.trim();
        boolean processed = false;
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container_text);

        if (frag != null && frag instanceof TextSearchFragment) {
            if (searchTimer != null) {
                searchTimer.cancel();
                searchTimer = null;
            }
            ((TextSearchFragment) frag).requestSearch(trimmed);
            processed = true;
        }
        return processed;
    }

    /**
     * Edit mode swaps the search field for a fixed title, and normal mode swaps them back and
     * clears the title.
     */
    public void enableEditMode(boolean isEditMode) {
        if(binding.toolbar != null){
           if(isEditMode){
               binding.searchTextWrapper.setVisibility(View.GONE);
               binding.titleText.setVisibility(View.VISIBLE);
               binding.titleText.setText("최근 설정 기록 편집");
           } else {
               binding.searchTextWrapper.setVisibility(View.VISIBLE);
               binding.titleText.setVisibility(View.GONE);
               binding.titleText.setText("");
           }
        }
    }

    @OnClick(R.id.search_text)
    public void onClickSearchText() {
        binding.btnSearchText.setChecked(true);
    }


}

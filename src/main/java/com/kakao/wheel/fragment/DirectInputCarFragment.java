/*
 * Collects a manually entered car: manufacturer, model, seat count and gear type. RxBinding
 * streams filter the text fields, move focus on the IME "next" action, cap the seat count at 16,
 * and keep the confirm button enabled only while all three fields are non-blank and a gear is
 * chosen. Because the gear radios are not part of that stream, updateConfirmButton recomputes the
 * same condition on each radio click. On confirm, the seat count is parsed and the values go to
 * the host activity's onSaveCarInfo.
 */
package com.kakao.wheel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.databinding.DirectInputCarBinding;
import com.kakao.wheel.util.KeyboardUtils;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;

import java.util.ArrayList;

import rx.Observable;

public class DirectInputCarFragment extends BaseBindingFragment<DirectInputCarBinding> {
    private DirectInputListener listener;
    private DirectInputCarBinding binding;
    /**
     * Holds the auto and manual buttons in that order; selectRadio walks it so exactly one stays
     * checked.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList<>();

    public interface DirectInputListener {
        void onSaveCarInfo(String manufacturer, String model, int options, boolean isAutomatic);
    }

    public static Fragment newInstance() {
        DirectInputCarFragment fragment = new DirectInputCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_direct_input_car;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement DirectInputListener, or this cast throws
        // ClassCastException.
        listener = (DirectInputListener) getActivity();
        binding = getBinding();
        getActivity().setTitle(getString(R.string.car_direct_input));

        RxTextView.textChanges(binding.inputManufacturer).compose(bindToLifecycle()).subscribe(this::onManufacturerChanged);
        RxTextView.textChanges(binding.inputModel).compose(bindToLifecycle()).subscribe(this::onModelChanged);
        RxTextView.textChanges(binding.inputSeater).compose(bindToLifecycle()).subscribe(this::checkSeaterCount);

        // The IME "next" action moves focus from manufacturer to model to seater; "next" on the
        // seater hides the keyboard.
        RxTextView.editorActions(binding.inputManufacturer).filter(v -> v == EditorInfo.IME_ACTION_NEXT).compose(bindToLifecycle()).subscribe(this::focusModelInput);
        RxTextView.editorActions(binding.inputModel).filter(v -> v == EditorInfo.IME_ACTION_NEXT).compose(bindToLifecycle()).subscribe(this::focusSeaterInput);
        RxTextView.editorActions(binding.inputSeater).filter( v -> v == EditorInfo.IME_ACTION_NEXT).compose(bindToLifecycle()).subscribe(this::hideKeyboard);

        // combineLatest re-evaluates the form after any text change, once all three fields have
        // emitted. isFormValid reads the fields directly, so the emitted values themselves are not
        // used.
        Observable.combineLatest(
                RxTextView.textChanges(binding.inputManufacturer),
                RxTextView.textChanges(binding.inputModel),
                RxTextView.textChanges(binding.inputSeater),
                this::isFormValid
        ).compose(bindToLifecycle()).subscribe(binding.confirm::setEnabled);

        setupRadioButtons();
    }

    private void checkSeaterCount(CharSequence charSequence) {
        // Single-character input is not checked, so "9" or even "a" passes here. Only entries of
        // two or more characters are parsed.
        if (charSequence.toString().trim().length() > 1) { // 두 자리 이상일 때만 체크
            try {
                // Values up to 16 are accepted without any message.
                if (Integer.parseInt(charSequence.toString().trim()) <= 16) {
                    return;
                }
            } catch (Exception e) {
                // A non-numeric entry such as "1a" only shows a toast; the text is left as typed.
                ToastUtils.toast("승차정원 입력은 숫자만 가능합니다.");
                return;
            }
            // For "17", the dialog appears, the field is cut to "1", and the cursor is placed
            // after that digit.
            new DialogHelper.AlertDialogBuilder(getActivity()).setMessage("승차정원 16인 이하 차량만 서비스 이용 가능합니다.").setPositiveButton(R.string.confirm, null).show();
            binding.inputSeater.setText(charSequence.toString().trim().substring(0,1));
            binding.inputSeater.setSelection(1);
        }
    }

    void onManufacturerChanged(CharSequence charSequence) {
        filterInput(charSequence, binding.inputManufacturer);
    }

    /**
     * Focus moves only when the model field is enabled; otherwise the action does nothing.
     */
    void focusModelInput(Integer id) {
        if (binding.inputModel.isEnabled()) {
            binding.inputModel.requestFocus();
        }
    }

    void onModelChanged(CharSequence charSequence) {
        filterInput(charSequence, binding.inputModel);
    }

    void focusSeaterInput(Integer id) {
        if (binding.inputSeater.isEnabled()) {
            binding.inputSeater.requestFocus();
        }
    }

    void hideKeyboard(Integer id) {
        KeyboardUtils.hideSoftInput(binding.inputModel);
    }

    /**
     * Blank checks use trimmed text, so a field holding only spaces counts as empty. getCarType
     * must also not be -1.
     */
    private Boolean isFormValid(CharSequence g, CharSequence m, CharSequence s) {
        return !TextUtils.isEmpty(binding.inputManufacturer.getText().toString().trim())
                && !TextUtils.isEmpty(binding.inputModel.getText().toString().trim())
                && !TextUtils.isEmpty(binding.inputSeater.getText().toString().trim())
                && getCarType() != -1;
    }

    private void filterInput(CharSequence charSequence, EditText editText) {
        // The warning fires only when the length is exactly 20, not for longer text.
        if (charSequence.length() == 20) {
            ToastUtils.toast(String.format(getString(R.string.car_direct_input_edit_warn), 20));
        }
        if (charSequence.toString().contains(";")) {
            ToastUtils.toast("세미콜론(;)은 사용하실 수 없습니다.");
            // "ab;c" becomes "abc" with the cursor at 3. setText fires another text change, which
            // passes through here again with no semicolon left.
            String filtered = charSequence.toString().replaceAll(";", "");
            editText.setText(filtered);
            editText.setSelection(filtered.length());
        }
    }

    private void setupRadioButtons() {
        radioButtons.add(binding.radioAuto);
        radioButtons.add(binding.radioManual);
        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnClickListener(this::onRadioClicked);
        }
    }

    private void onRadioClicked(View view) {
        selectRadio((RadioButton) view);
    }

    private void selectRadio(RadioButton radioButton) {
        for (RadioButton button : radioButtons) {
            // Unchecks every button except the clicked one, so the pair acts as a single-choice
            // group.
            button.setChecked(button.equals(radioButton));
        }
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        binding.confirm.setEnabled(!TextUtils.isEmpty(binding.inputManufacturer.getText().toString().trim())
                && !TextUtils.isEmpty(binding.inputModel.getText().toString().trim())
                && !TextUtils.isEmpty(binding.inputSeater.getText().toString().trim())
                && getCarType() != -1);
    }

    /**
     * Returns 0 for automatic, 1 for manual, and -1 when neither is checked.
     */
    private int getCarType() {
        if (binding.radioAuto.isChecked())
            return 0;
        else if (binding.radioManual.isChecked())
            return 1;
        return -1;
    }

    public EditText getEditText() {
        return binding.inputManufacturer;
    }

    @OnClick(R.id.confirm)
    public void onClickConfirm() {
        // A repeated tap caught by checkDoubleTab is ignored.
        if (checkDoubleTab())
            return;
        if (getCarType() == -1) {
            ToastUtils.toast("기어 종류를 선택해 주세요");
        } else {
            int seater;
            try {
                // The confirm button can be enabled with non-numeric text such as "a", because
                // checkSeaterCount skips single characters. That case ends here with a toast.
                seater = Integer.parseInt(binding.inputSeater.getText().toString().trim());
            } catch (Exception e) {
                ToastUtils.toast("승차정원은 숫자만 입력 가능합니다.");
                return;
            }
            // Manufacturer and model are passed untrimmed, the seat count fills the options
            // parameter, and isAutomatic is true when the auto radio is checked.
            listener.onSaveCarInfo(
                    binding.inputManufacturer.getText().toString(),
                    binding.inputModel.getText().toString(),
                    seater,
                    getCarType() == 0);
        }
    }
}

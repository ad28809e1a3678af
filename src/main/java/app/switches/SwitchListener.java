package app.switches;

/** What a bound switch hands on when the user taps it: its state after the tap. */
public interface SwitchListener {
    void onClickSwitch(boolean isChecked);
}

package app.ratedriver;

/** What the rating dialog's bound views hand on to its view model. */
public interface BlockDriverCallback {
    void onBlockDriverChecked(boolean checked);
}

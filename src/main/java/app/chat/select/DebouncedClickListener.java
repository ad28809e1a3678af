package app.chat.select;

import android.os.SystemClock;
import android.view.View;

// Deletes the item on click, ignoring clicks that come within the interval of the last handled one.
public final class DebouncedClickListener implements View.OnClickListener {
    final FrequentMessageAdapter adapter;
    private long lastClickTime;
    final long interval;
    final FrequentMessageItem item;

    public DebouncedClickListener(long interval, FrequentMessageAdapter frequentMessageAdapter, FrequentMessageItem frequentMessageItem) {
        this.interval = interval;
        this.adapter = frequentMessageAdapter;
        this.item = frequentMessageItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click passes. uptimeMillis is monotonic, so
        // wall-clock changes cannot block clicks.
        if (SystemClock.uptimeMillis() - this.lastClickTime < this.interval) {
            return;
        }
        this.adapter.viewModel.deleteMessage(this.item);
        // Recorded after deleteMessage returns, so the interval counts from when handling ends.
        this.lastClickTime = SystemClock.uptimeMillis();
    }
}

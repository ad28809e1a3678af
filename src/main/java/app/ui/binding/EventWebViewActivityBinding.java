/*
 * Holds direct references to the root LinearLayout of the event web view screen and to four of its
 * child views, with no observable variables or rebinding. inflate loads
 * LayoutIds.event_web_view_activity and defers to bind. bind looks up each required child by ID
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button doNotShowAgain;

  @NonNull
  public final TextView error;

  @NonNull
  public final WebView webView;

  private EventWebViewActivityBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull Button doNotShowAgain, @NonNull TextView error, @NonNull WebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.doNotShowAgain = doNotShowAgain;
    this.error = error;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind works on the new root itself. When attachToParent is
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.event_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventWebViewActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was missing.
    int id;
    // The lookups run in the order close, do_not_show_again, error, web_view. The first missing
    // view ends the block and is the only one reported.
    missingId: {
      id = ViewIds.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.do_not_show_again;
      Button doNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgain == null) {
        break missingId;
      }

      id = ViewIds.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new EventWebViewActivityBinding((LinearLayout) rootView, close, doNotShowAgain, error,
          webView);
    }
    // The resource name, not the numeric ID, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the activity_mandatory_permission layout, whose root is
 * a LinearLayout. Apart from grantedButton and permissionGuideWrapper, the views come in five
 * groups: location, mic, notification, phone and storage. Each group has an ImageView button, a
 * TextView message, a LinearLayout title and a LinearLayout wrapper. Both inflate overloads
 * inflate the layout, optionally attach it, and then call bind. bind looks up all twenty-two ids
 * and constructs the binding only if every one is found; otherwise it throws, naming the first id
 * that was missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

public final class MandatoryPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only Button in this binding; the per-group *Button fields are declared as ImageView, so
   * button methods are not available on them without a cast.
   */
  @NonNull
  public final Button grantedButton;

  @NonNull
  public final ImageView locationButton;

  /**
   * Declared as a TextView, so it is a single text view rather than a container, whatever its
   * name.
   */
  @NonNull
  public final TextView locationMsgWrapper;

  /**
   * Each *Title field is a LinearLayout container, not a TextView, so text cannot be set on it
   * directly.
   */
  @NonNull
  public final LinearLayout locationTitle;

  @NonNull
  public final LinearLayout locationWrapper;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final TextView micMsgWrapper;

  @NonNull
  public final LinearLayout micTitle;

  @NonNull
  public final LinearLayout micWrapper;

  @NonNull
  public final ImageView notificationButton;

  @NonNull
  public final TextView notificationMsgWrapper;

  @NonNull
  public final LinearLayout notificationTitle;

  @NonNull
  public final LinearLayout notificationWrapper;

  /**
   * Looked up by id like the rest, so bind fails if this view is missing from the layout.
   */
  @NonNull
  public final LinearLayout permissionGuideWrapper;

  @NonNull
  public final ImageView phoneButton;

  @NonNull
  public final TextView phoneMsgWrapper;

  @NonNull
  public final LinearLayout phoneTitle;

  @NonNull
  public final LinearLayout phoneWrapper;

  @NonNull
  public final ImageView storageButton;

  @NonNull
  public final TextView storageMsgWrapper;

  @NonNull
  public final LinearLayout storageTitle;

  @NonNull
  public final LinearLayout storageWrapper;

  /**
   * Private and called only from bind once all twenty-two lookups have returned views, so no field
   * of an instance is null.
   */
  private MandatoryPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button grantedButton,
      @NonNull ImageView locationButton, @NonNull TextView locationMsgWrapper,
      @NonNull LinearLayout locationTitle, @NonNull LinearLayout locationWrapper,
      @NonNull ImageView micButton, @NonNull TextView micMsgWrapper,
      @NonNull LinearLayout micTitle, @NonNull LinearLayout micWrapper,
      @NonNull ImageView notificationButton, @NonNull TextView notificationMsgWrapper,
      @NonNull LinearLayout notificationTitle, @NonNull LinearLayout notificationWrapper,
      @NonNull LinearLayout permissionGuideWrapper, @NonNull ImageView phoneButton,
      @NonNull TextView phoneMsgWrapper, @NonNull LinearLayout phoneTitle,
      @NonNull LinearLayout phoneWrapper, @NonNull ImageView storageButton,
      @NonNull TextView storageMsgWrapper, @NonNull LinearLayout storageTitle,
      @NonNull LinearLayout storageWrapper) {
    this.rootView = rootView;
    this.grantedButton = grantedButton;
    this.locationButton = locationButton;
    this.locationMsgWrapper = locationMsgWrapper;
    this.locationTitle = locationTitle;
    this.locationWrapper = locationWrapper;
    this.micButton = micButton;
    this.micMsgWrapper = micMsgWrapper;
    this.micTitle = micTitle;
    this.micWrapper = micWrapper;
    this.notificationButton = notificationButton;
    this.notificationMsgWrapper = notificationMsgWrapper;
    this.notificationTitle = notificationTitle;
    this.notificationWrapper = notificationWrapper;
    this.permissionGuideWrapper = permissionGuideWrapper;
    this.phoneButton = phoneButton;
    this.phoneMsgWrapper = phoneMsgWrapper;
    this.phoneTitle = phoneTitle;
    this.phoneWrapper = phoneWrapper;
    this.storageButton = storageButton;
    this.storageMsgWrapper = storageMsgWrapper;
    this.storageTitle = storageTitle;
    this.storageWrapper = storageWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind; when inflate attached it, this is the same view that now
    // sits in the parent.
    return rootView;
  }

  @NonNull
  public static MandatoryPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MandatoryPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the inflater returns the layout's own root, which bind needs; the
    // parent, if given, only supplies layout parameters here.
    View root = inflater.inflate(LayoutIds.activity_mandatory_permission, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MandatoryPermissionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    // The checks run group by group in a fixed order. Example: if the whole storage group is
    // missing, the checks for location, mic, notification, permission guide and phone all pass,
    // then storage_button fails first, so the error names storage_button rather than
    // storage_wrapper.
    missingId: {
      id = ViewIds.granted_button;
      Button grantedButton = ViewBindings.findChildViewById(rootView, id);
      if (grantedButton == null) {
        break missingId;
      }

      id = ViewIds.location_button;
      ImageView locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = ViewIds.location_msg_wrapper;
      TextView locationMsgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (locationMsgWrapper == null) {
        break missingId;
      }

      id = ViewIds.location_title;
      LinearLayout locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = ViewIds.location_wrapper;
      LinearLayout locationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (locationWrapper == null) {
        break missingId;
      }

      id = ViewIds.mic_button;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = ViewIds.mic_msg_wrapper;
      TextView micMsgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (micMsgWrapper == null) {
        break missingId;
      }

      id = ViewIds.mic_title;
      LinearLayout micTitle = ViewBindings.findChildViewById(rootView, id);
      if (micTitle == null) {
        break missingId;
      }

      id = ViewIds.mic_wrapper;
      LinearLayout micWrapper = ViewBindings.findChildViewById(rootView, id);
      if (micWrapper == null) {
        break missingId;
      }

      id = ViewIds.notification_button;
      ImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = ViewIds.notification_msg_wrapper;
      TextView notificationMsgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationMsgWrapper == null) {
        break missingId;
      }

      id = ViewIds.notification_title;
      LinearLayout notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = ViewIds.notification_wrapper;
      LinearLayout notificationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationWrapper == null) {
        break missingId;
      }

      id = ViewIds.permission_guide_wrapper;
      LinearLayout permissionGuideWrapper = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideWrapper == null) {
        break missingId;
      }

      id = ViewIds.phone_button;
      ImageView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = ViewIds.phone_msg_wrapper;
      TextView phoneMsgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneMsgWrapper == null) {
        break missingId;
      }

      id = ViewIds.phone_title;
      LinearLayout phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = ViewIds.phone_wrapper;
      LinearLayout phoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapper == null) {
        break missingId;
      }

      id = ViewIds.storage_button;
      ImageView storageButton = ViewBindings.findChildViewById(rootView, id);
      if (storageButton == null) {
        break missingId;
      }

      id = ViewIds.storage_msg_wrapper;
      TextView storageMsgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storageMsgWrapper == null) {
        break missingId;
      }

      id = ViewIds.storage_title;
      LinearLayout storageTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageTitle == null) {
        break missingId;
      }

      id = ViewIds.storage_wrapper;
      LinearLayout storageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (storageWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout, even
      // when every child view was found.
      return new MandatoryPermissionBinding((LinearLayout) rootView, grantedButton, locationButton,
          locationMsgWrapper, locationTitle, locationWrapper, micButton, micMsgWrapper, micTitle,
          micWrapper, notificationButton, notificationMsgWrapper, notificationTitle,
          notificationWrapper, permissionGuideWrapper, phoneButton, phoneMsgWrapper, phoneTitle,
          phoneWrapper, storageButton, storageMsgWrapper, storageTitle, storageWrapper);
    }
    // getResourceName returns a name of the form package:id/entry, which is added to the message
    // so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning, so callers never receive a binding with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

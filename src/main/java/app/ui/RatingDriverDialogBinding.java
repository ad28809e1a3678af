/*
 * View binding for the fragment_dialog_rating_driver layout: inflate builds the view tree from the
 * resource and passes its root to bind, which looks up nine required children by id and wraps
 * them, with the root, in an object with typed public fields. Lookups stop at the first missing
 * view and throw with that id's resource name, so a binding only exists when all children were
 * found.
 */
package app.ui;

import com.kakao.wheel.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingDriverDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox blockDriver;

  @NonNull
  public final TextView category0;

  @NonNull
  public final TextView category1;

  @NonNull
  public final TextView category2;

  @NonNull
  public final TextView category3;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatRatingBar rating;

  @NonNull
  public final LinearLayout userNeedWrapper;

  private RatingDriverDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox blockDriver, @NonNull TextView category0, @NonNull TextView category1,
      @NonNull TextView category2, @NonNull TextView category3, @NonNull EditText content,
      @NonNull TextView name, @NonNull AppCompatRatingBar rating,
      @NonNull LinearLayout userNeedWrapper) {
    this.rootView = rootView;
    this.blockDriver = blockDriver;
    this.category0 = category0;
    this.category1 = category1;
    this.category2 = category2;
    this.category3 = category3;
    this.content = content;
    this.name = name;
    this.rating = rating;
    this.userNeedWrapper = userNeedWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind gets the layout root instead
    // of the parent; passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_dialog_rating_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDriverDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path below, which
    // relies on id holding the id tried last.
    missingId: {
      // Lookups run in field order; the first missing view ends the search, so later ids are never
      // checked or reported.
      id = R.id.block_driver;
      CheckBox blockDriver = ViewBindings.findChildViewById(rootView, id);
      if (blockDriver == null) {
        break missingId;
      }

      id = R.id.category_0;
      TextView category0 = ViewBindings.findChildViewById(rootView, id);
      if (category0 == null) {
        break missingId;
      }

      id = R.id.category_1;
      TextView category1 = ViewBindings.findChildViewById(rootView, id);
      if (category1 == null) {
        break missingId;
      }

      id = R.id.category_2;
      TextView category2 = ViewBindings.findChildViewById(rootView, id);
      if (category2 == null) {
        break missingId;
      }

      id = R.id.category_3;
      TextView category3 = ViewBindings.findChildViewById(rootView, id);
      if (category3 == null) {
        break missingId;
      }

      // content is read as an EditText; a view with this id of another type fails the cast at this
      // assignment.
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rating;
      AppCompatRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // userNeedWrapper is the last lookup; getting past it means all nine required children
      // exist.
      id = R.id.user_need_wrapper;
      LinearLayout userNeedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userNeedWrapper == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
      return new RatingDriverDialogBinding((LinearLayout) rootView, blockDriver, category0,
          category1, category2, category3, content, name, rating, userNeedWrapper);
    }
    // id still holds the id whose lookup failed; it is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

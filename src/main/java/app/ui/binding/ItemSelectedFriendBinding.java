/*
 * Gives view-binding access to a selected-friend list item: the root relative layout, a delete
 * icon, a circular friend image and a name text. inflate creates the item view and hands it to
 * bind. bind looks up each required child by id and throws when one is missing, so a returned
 * binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

@SuppressWarnings("all")
public final class ItemSelectedFriendBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind casts the root itself as the container.
     */
    public final RelativeLayout container;

    public final ImageView deleteIcon;

    public final CircleImageView friendImage;

    public final TextView name;

    private ItemSelectedFriendBinding(RelativeLayout rootView,
            RelativeLayout container, ImageView deleteIcon,
            CircleImageView friendImage, TextView name) {
        this.rootView = rootView;
        this.container = container;
        this.deleteIcon = deleteIcon;
        this.friendImage = friendImage;
        this.name = name;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached.
     */
    public static ItemSelectedFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSelectedFriendBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view itself when asked. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_selected_friend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSelectedFriendBinding bind(View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below.
        missingId: {
            RelativeLayout container = (RelativeLayout) rootView;

            id = ViewIds.delete_icon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = ViewIds.friend_image;
            CircleImageView friendImage = ViewBindings.findChildViewById(rootView, id);
            if (friendImage == null) {
                break missingId;
            }

            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemSelectedFriendBinding((RelativeLayout) rootView, container, deleteIcon,
                    friendImage, name);
        }
        // For example, if friend_image is absent, id still holds that id, and the exception
        // message names its resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

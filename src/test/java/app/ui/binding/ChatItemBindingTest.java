/*
 * Checks the two kinds of generated bindings against real layouts. The chat bubble's data-binding
 * class is built directly over an inflated root, and its message and time are set and then flushed
 * by executePendingBindings before the views are read. The blocked-service view binding is
 * inflated through its static inflate and checked against the view ids from the code's holders.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.model3.ChatMessage;
import app.ride2.LayoutIds;
import app.ride2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A data-binding layout's tags lead its binding class to the views, and bound values reach them;
 * a view-binding layout's ids are the numbers the code's holders give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // WheelApplication joins the build with issue [K]
public class ChatItemBindingTest {

    @Test
    public void boundMessageAndTimeReachTheirViews() {
        Application context = ApplicationProvider.getApplicationContext();
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_chat_you, null, false);

        // The Impl is given no binding component and the already inflated root, and it finds its
        // views by the tags in that layout.
        ChatYouItemBindingImpl binding = new ChatYouItemBindingImpl(null, root);
        binding.setMessage(new ChatMessage("m1", ChatMessage.SenderType.DRIVER, "c1", "d1", "On my way", null));
        binding.setTimeText("12:30");
        binding.executePendingBindings();

        // The layout's root view is both the binding's root and its container field.
        assertSame(root, binding.getRoot());
        assertSame(root, binding.container);
        assertEquals("On my way", binding.text.getText().toString());
        assertEquals("12:30", binding.time.getText().toString());
    }

    @Test
    public void viewBindingFindsItsViewsByTheHoldersIds() {
        Application context = ApplicationProvider.getApplicationContext();
        // This overload takes no parent, so the root comes out detached.
        ServiceBlockedBinding binding = ServiceBlockedBinding.inflate(LayoutInflater.from(context));

        assertEquals(ViewIds.blocked_info, binding.blockedInfo.getId());
        assertEquals(ViewIds.blocked_reason, binding.blockedReason.getId());
        assertEquals(ViewIds.cs_btn, binding.csBtn.getId());
    }
}

/*
 * Checks the feedback screen. Text that is only spaces is refused with a prompt, and the screen
 * stays open. Real text is posted once as a feedback request whose parameters contain it, and then
 * the screen finishes with a success toast.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.widget.EditText;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInRunner;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class UserFeedbackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendPostsTheTextSaysSoAndClosesAndAnEmptyTextIsRefused() {
        StandInServer server = StandInRunner.server();
        HomeStart.run();
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_user_feedback_content);
        // The count is read first, so that exactly one new request can be told apart from earlier
        // ones.
        int before = server.count("clientAddSuggestionFeedback");

        // Whitespace alone counts as empty, so the refusal is checked without any request being
        // awaited.
        text.setText("   ");
        activity.findViewById(R.id.header_tv_send).performClick();
        assertEquals(app.getString(R.string.please_feedback_content), Ui.toast());
        assertFalse(activity.isFinishing());

        text.setText("The frames are lovely");
        activity.findViewById(R.id.header_tv_send).performClick();
        // Finishing is the sign that the send has completed, so the request count and toast are
        // read only after it.
        Waits.until(activity::isFinishing);
        assertEquals(before + 1, server.count("clientAddSuggestionFeedback"));
        // The parameters of the last feedback request must contain the typed text.
        String sent = Accounts.lastParams("clientAddSuggestionFeedback");
        assertTrue(sent, sent.contains("The frames are lovely"));
        assertEquals(app.getString(R.string.feedback_success), Ui.toast());
    }
}

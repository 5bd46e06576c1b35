/*
 * Checks logging out from settings with a signed-in user and a stored avatar file. The exit button
 * opens a confirm dialog and changes nothing until it is answered. Confirming sets the user id to
 * -1 both in preferences and on the application's user, clears the login flag and the nickname,
 * and deletes the avatar. Settings then finishes and opens the personal center, which shows its
 * login button.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SettingsLogoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoutAsksThenClearsTheUserAndShowsThePersonalCenterLoggedOut() {
        // A signed-in user is needed, because the exit button is expected to be visible only in
        // that state.
        Accounts.signedIn("logout-user", "Lulu");
        // The avatar is written here only so that logging out can be shown to delete it.
        FileUtils.writeFile("avatar", new byte[]{1, 2, 3});
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.btn_exit_login).isShown());

        settings.findViewById(R.id.btn_exit_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.whether_exit_current_user),
                ((TextView) confirm.findViewById(R.id.delete_material_dialog_content)).getText().toString());
        assertTrue(PrefsManager.getInstance().getInt("UserId") > 0); // nothing changes before the answer
        // Only the confirm button in the dialog triggers the logout; the checks that follow run
        // right after the click, with no wait.
        confirm.findViewById(R.id.delete_material_dialog_comitButton).performClick();

        PrefsManager prefs = PrefsManager.getInstance();
        // -1 is the logged-out user id, checked both in preferences and on the application's user
        // object.
        assertEquals(-1, prefs.getInt("UserId"));
        assertFalse(prefs.getBoolean("qqLoginSuccess"));
        assertEquals("", prefs.getString("qqNickName"));
        assertNull(FileUtils.openInternalFile("avatar"));
        assertEquals(-1, BaseApplication.baseInstance().mUser.getUserId());
        assertTrue(settings.isFinishing());

        // The next activity is read from the settings activity's own queue of started intents.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        // A visible login button is the sign that the personal center is showing the logged-out
        // state.
        assertTrue(center.findViewById(R.id.person_center_btn_login).isShown());
        assertFalse(center.isFinishing());
    }
}

/*
 * Drives the complaint flow from the main menu. A logged-in user opens the form, is blocked on a
 * half-filled form, then sends it and is returned to the main menu; a logged-out user gets a toast
 * and no screen. Login state is faked by writing a user id into the same shared preferences the
 * app reads.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.solteto.activities.ComplainFeedback_Activity;
import com.solteto.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplainFeedbackTest extends ServerTestBase {

    /**
     * Main-grid position 7 is the complaint entry; the caller inspects the returned activity for
     * the intent or toast the tap produced.
     */
    private static MainActivity tapComplaint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, 7, 7);
        return main;
    }

    @Test
    public void complaintIsPostedThenBackToMainMenu() throws Exception {
        // Writing User_Id before the menu is built is what makes the tap count as a registered
        // user.
        RuntimeEnvironment.getApplication().getSharedPreferences("SuperPower", Context.MODE_PRIVATE).edit().putInt("User_Id", 4).commit();
        Intent intent = shadowOf(tapComplaint()).getNextStartedActivity();
        assertEquals(ComplainFeedback_Activity.class.getName(), intent.getComponent().getClassName());
        ComplainFeedback_Activity form = Robolectric.buildActivity(ComplainFeedback_Activity.class, intent).setup().get();

        ((EditText) form.findViewById(R.id.ed_subject)).setText("Noisy chain");
        form.findViewById(R.id.btn_cf_send).performClick();
        // With only the subject filled, the check fails at once before any request, so the toast
        // is read without waiting.
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.ed_message)).setText("The chain rattles above 40 km/h.");
        form.findViewById(R.id.btn_cf_send).performClick();
        // Sending goes through the server, so the test waits until the form starts its next
        // screen.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is checked by masking, since other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutUsersAreTurnedAway() {
        MainActivity main = tapComplaint();
        assertEquals("Only available to Registered Users", ShadowToast.getTextOfLatestToast());
        // With no user id stored, the tap must start nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}

/*
 * Exercises the account screens against the test server: registration, login, logout, forgotten
 * password and the offline check. Helpers build a screen, type into its fields and press its
 * button. Results that depend on the server are awaited, while local validation toasts are read at
 * once. Each test registers its own address, since the server refuses an address it already holds,
 * as the first test shows.
 */
package com.solteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solteto.activities.ForgotPassword_Activity;
import com.solteto.activities.Login_Activity;
import com.solteto.activities.MainActivity;
import com.solteto.activities.Register2_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    /**
     * texts[i] is typed into the field at ids[i], so texts must have at least as many entries as
     * ids; fields not listed stay empty.
     */
    private static <T extends Activity> T fill(Class<T> screen, int button, int[] ids, String... texts) {
        T a = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        a.findViewById(button).performClick();
        return a;
    }

    private static Register2_Activity register(String email) {
        return fill(Register2_Activity.class, R.id.btn_register, new int[]{R.id.ed_reg_name, R.id.ed_reg_email,
                R.id.ed_reg_password, R.id.ed_reg_phone, R.id.ed_reg_city}, "Ali", email, "secret", "0300", "Karachi");
    }

    /**
     * Returns only after the success dialog is showing with its title, which proves the server
     * accepted the registration.
     */
    private static Register2_Activity registered(String email) throws InterruptedException {
        Register2_Activity reg = register(email);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Registration Successful".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return reg;
    }

    private static Login_Activity login(String email, String password) {
        return fill(Login_Activity.class, R.id.btn_login, new int[]{R.id.ed_login_email, R.id.ed_login_password}, email, password);
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Mode 0 is MODE_PRIVATE; this is the same preferences file the app keeps the user id in.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SuperPower", 0);
    }

    /**
     * Grid item 11 is the login/logout entry. Its label is read through the adapter, so it
     * reflects the stored login state.
     */
    private static String item11(MainActivity main) {
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        return ((TextView) grid.getAdapter().getView(11, null, grid).findViewById(R.id.name)).getText().toString();
    }

    private static String started(Activity a) {
        // Consumes the next started intent, so a second call sees the one after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registerShowsDialogThenMainMenuAndRefusesATakenEmail() throws Exception {
        Register2_Activity reg = registered("login.reg@test.com");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(reg));

        // The same address again: the server refuses it and the screen shows a failure toast.
        register("login.reg@test.com");
        waitForToast("Unable to Sign Up");

        // Only the name is filled, so validation fails locally and no wait is needed.
        fill(Register2_Activity.class, R.id.btn_register, new int[]{R.id.ed_reg_name}, "Ali");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginStoresUserIdAndMainMenuShowsLogout() throws Exception {
        registered("login.login@test.com");

        login("login.login@test.com", "wrong");
        waitForToast("Invalid Login");
        // A failed login must not leave a user id behind.
        assertFalse(prefs().contains("User_Id"));

        Login_Activity a = login("login.login@test.com", "secret");
        // Waiting for the stored id is enough, because the main menu is started once the id is
        // stored.
        waitFor(() -> prefs().contains("User_Id"));
        assertEquals(MainActivity.class.getName(), started(a));
        // A freshly built main menu reads the stored id and offers Logout.
        assertEquals("Logout", item11(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void logoutClearsPrefsAndMainMenuShowsLoginAndRefusesMaintenance() {
        // DailyMileage is stored too, to show that logout clears every key and not just the id.
        prefs().edit().putInt("User_Id", 7).putString("DailyMileage", "40").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.main_grid);
        grid.performItemClick(null, 11, 11);
        // Tapping item 11 while logged in logs out, and the whole preferences file ends up empty.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("Login", item11(main));

        // Position 1 is maintenance, which needs a login, so nothing starts.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Only available to Registered Users", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordReturnsToLoginOrSaysUnknownUser() throws Exception {
        registered("login.forgot@test.com");

        ForgotPassword_Activity f = fill(ForgotPassword_Activity.class, R.id.btn_forgot_send, new int[]{R.id.ed_forgot_email}, "login.forgot@test.com");
        waitForToast("Password has been sent to your email");
        Intent intent = shadowOf(f).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), intent.getComponent().getClassName());
        // The login screen must be started with CLEAR_TOP among its flags.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        fill(ForgotPassword_Activity.class, R.id.btn_forgot_send, new int[]{R.id.ed_forgot_email}, "login.nobody@test.com");
        // An address that was never registered gets the unknown-user toast.
        waitForToast("User doesn't exists");
    }

    @Test
    public void offlinePostSaysSo() {
        // With no active network, the toast is asserted right after the click, so the connectivity
        // check happens before any request is sent.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("login.offline@test.com", "secret");
        assertEquals("Internet connection unavailable", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the login screen: the first-run dialog, the sign-up and reset links, login validation,
 * remember me, password reset, app reset and the menu link. Most tests first call signUp, which
 * stores an account and returns the login screen it opens; start builds a login screen without
 * signing up. Results are read from the latest toast, field errors, dialogs and the next started
 * activity.
 */
package com.welriren.sqliteexample;

import static com.welriren.sqliteexample.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns whatever toast is latest, so every attempt checked here is expected to show one;
     * otherwise the previous toast would be read.
     */
    private static String loginToast(MainActivity main, String user, String password) {
        logIn(main, user, password);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the three reset fields and taps reset; tap idles the main looper so the outcome is
     * visible at once.
     */
    private static void reset(View form, String user, String password, String again) {
        type(form, R.id.edtUname, user);
        type(form, R.id.edtNewPsw, password);
        type(form, R.id.edtConfirm, again);
        tap(form.findViewById(R.id.btnReset));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunDialogIsShownUntilOk() {
        // The first start shows a dialog that stays up until OK is tapped.
        start();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btnOk));
        assertFalse(dialog.isShowing());

        // A second start shows no new dialog, so the count of shown dialogs stays at one.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signUpLinkOpensSignUpScreen() {
        MainActivity main = start();
        tap(main.findViewById(R.id.txtSignUp));
        // getNextStartedActivity consumes the intent, so each one is read once.
        assertEquals(SignupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksLengthUserAndPassword() {
        MainActivity main = signUp("username", "password");
        // Length is checked before matching: "user" and "pass" have four characters, while
        // "someone" and "secret1" have seven and reach the match checks.
        assertEquals("Username must be more then 6 character.", loginToast(main, "user", "password"));
        assertEquals("Password must be more then 6 character.", loginToast(main, "username", "pass"));
        // When both are wrong one combined message appears, and each wrong value alone gets its
        // own message.
        assertEquals("Username and Password doesn't match.", loginToast(main, "someone", "secret1"));
        assertEquals("Username doesn't match.", loginToast(main, "someone", "password"));
        assertEquals("Password doesn't match.", loginToast(main, "username", "secret1"));
        // No failed attempt may start another screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        assertEquals("Login Successful..", loginToast(main, "username", "password"));
        assertEquals(DisplayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() {
        signUp("username", "password");
        MainActivity main = start();
        // Fields start empty before remember me is ticked.
        assertEquals("", text(main, R.id.editUserName));
        tap(main.findViewById(R.id.chkRemember));

        // After ticking, a new start fills both fields with the signed-up account.
        main = start();
        assertEquals("username", text(main, R.id.editUserName));
        assertEquals("password", text(main, R.id.editPassword));
        tap(main.findViewById(R.id.chkRemember));

        // Unticking it stops the fill on the next start.
        main = start();
        assertEquals("", text(main, R.id.editPassword));
    }

    @Test
    public void resetPasswordChecksAndSavesTheNewOne() {
        MainActivity main = signUp("username", "password");
        // Once an account exists the hint and the sign-up link switch to password reset, and the
        // same link view opens the reset dialog.
        assertEquals("Forget Password ?", text(main, R.id.txtHint));
        TextView link = main.findViewById(R.id.txtSignUp);
        assertEquals("Reset Password", link.getText().toString());
        tap(link);
        AlertDialog dialog = latestDialog();
        View form = dialog.getWindow().getDecorView();

        EditText user = form.findViewById(R.id.edtUname);
        EditText newPassword = form.findViewById(R.id.edtNewPsw);

        // A five-letter password is marked on the new-password field.
        reset(form, "username", "short", "short");
        assertEquals("Password not matching or too short.", newPassword.getError().toString());
        // A wrong user is marked on the user field instead.
        reset(form, "someone", "secret1", "secret1");
        assertEquals("Username didn't match.", user.getError().toString());
        // Two long enough but different passwords are reported by a toast, not by a field error.
        reset(form, "username", "secret1", "secret2");
        assertEquals("Wrong input", ShadowToast.getTextOfLatestToast());

        // A valid reset closes the dialog and starts a new login screen, where only the new
        // password logs in.
        reset(form, "username", "secret1", "secret1");
        assertFalse(dialog.isShowing());
        MainActivity next = next(main, MainActivity.class);
        assertEquals("Password doesn't match.", loginToast(next, "username", "password"));
        assertEquals("Login Successful..", loginToast(next, "username", "secret1"));
    }

    @Test
    public void resetAppClearsTheAppData() {
        MainActivity main = signUp("username", "password");
        // In reset mode the link opens a dialog whose reset-data button leads to a second dialog
        // with the app-reset button.
        tap(main.findViewById(R.id.txtSignUp));
        tap(latestDialog().findViewById(R.id.btnResetData));
        tap(latestDialog().findViewById(R.id.btnResetApp));
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void moreAppsOpensTheStorePageFromBothScreens() {
        // Both the login screen and the list screen carry the same menu item, which opens a store
        // page through an ACTION_VIEW intent.
        for (Activity activity : new Activity[]{start(), logIn()}) {
            shadowOf(activity).clickMenuItem(R.id.action_more);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        }
    }
}

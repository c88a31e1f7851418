package com.welriren.sqliteexample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Drives the screens as a user does: typing into fields and tapping what a label names. */
final class AppDriver {

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Signs up on the sign-up screen and returns the login screen that it opens. */
    static MainActivity signUp(String user, String password) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.editUserName, user);
        type(signup, R.id.editPassword, password);
        tap(signup, "Sign Up");
        return next(signup, MainActivity.class);
    }

    /** Types the user and password on the login screen and taps Login. */
    static void logIn(MainActivity main, String user, String password) {
        type(main, R.id.editUserName, user);
        type(main, R.id.editPassword, password);
        tap(main, "Login");
    }

    /** Signs up, logs in and returns the list screen that the login opens. */
    static DisplayActivity logIn() {
        MainActivity main = signUp("username", "password");
        logIn(main, "username", "password");
        return next(main, DisplayActivity.class);
    }
}

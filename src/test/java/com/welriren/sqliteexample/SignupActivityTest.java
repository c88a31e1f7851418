/*
 * Checks the sign-up screen: the input rules, the saved account, the password masking toggle and
 * the link back to login. A fresh activity is built for each test.
 */
package com.welriren.sqliteexample;

import static com.welriren.sqliteexample.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    /**
     * JUnit makes a new instance for each test method, so no test sees another's typing.
     */
    private final SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();

    @Test
    public void signUpSavesAccountAndOpensLogin() {
        type(signup, R.id.editUserName, "user");
        type(signup, R.id.editPassword, "password");
        tap(signup, "Sign Up");
        // A short user name is reported by a toast.
        assertEquals("Username must be more then 6 character.", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.editUserName, "username");
        type(signup, R.id.editPassword, "pass");
        tap(signup, "Sign Up");
        // A short password is reported as an error on the password field, not a toast.
        assertEquals("Password must be more then 6 character.",
                ((EditText) signup.findViewById(R.id.editPassword)).getError().toString());
        // While input is invalid no screen is started.
        assertNull(shadowOf(signup).getNextStartedActivity());

        type(signup, R.id.editPassword, "password");
        tap(signup, "Sign Up");
        // A valid sign-up stores the user and password in the SAVE_ALL_DATA preferences under USER
        // and PSW, then opens the login screen.
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SAVE_ALL_DATA", Context.MODE_PRIVATE);
        assertEquals("username", saved.getString("USER", null));
        assertEquals("password", saved.getString("PSW", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showPasswordTogglesMasking() {
        CheckBox box = signup.findViewById(R.id.chkPsw);
        EditText password = signup.findViewById(R.id.editPassword);
        // Each tap flips the masking method and the box label.
        tap(box);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals("Hide Password", box.getText().toString());
        tap(box);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Show Password", box.getText().toString());
    }

    @Test
    public void signInLinkOpensLogin() {
        tap(signup, "Sign In");
        assertEquals(MainActivity.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }
}

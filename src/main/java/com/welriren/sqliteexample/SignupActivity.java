/*
 * Sign-up screen that stores one username and password in the SAVE_ALL_DATA preferences file,
 * marks sign up as done, and then opens the login screen. A second sign up overwrites the earlier
 * pair, because it writes the same two keys. The checkbox switches the password field between
 * masked and plain text.
 */
package com.welriren.sqliteexample;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SignupActivity extends AppCompatActivity {

    private EditText userName, password;
    public static String USER, PASSWORD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        userName = findViewById(R.id.editUserName);
        password = findViewById(R.id.editPassword);
        CheckBox chk = findViewById(R.id.chkPsw);

        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecked masks the password; checked shows it as plain text. The label flips so
                // that it always names the action the next tap will take.
                if (!isChecked) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    chk.setText("Show Password");
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    chk.setText("Hide Password");
                }
            }
        });
    }

    // SIGNUP
    public void SignUp(View view) {

        String savedUser = userName.getText().toString();
        String savedPassword = password.getText().toString();

        // Both values need at least six characters. For example, "alice" has five and is rejected
        // before anything is saved.
        if (userName.length() < 6) {
            userName.setError("Username must be more then 6 character.");
            Toast.makeText(this, "Username must be more then 6 character.", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            password.setError("Password must be more then 6 character.");
            Toast.makeText(this, "Password must be more then 6 character.", Toast.LENGTH_SHORT).show();
        } else {

            // REMEMBER THAT SIGN UP IS DONE
            SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
            // Clearing oneTime makes the login screen offer password reset instead of sign up.
            editor.putBoolean("oneTime", false);
            editor.apply();

            // SAVE USERNAME AND PASSWORD
            SharedPreferences.Editor editor1 = getSharedPreferences("SAVE_ALL_DATA", MODE_PRIVATE).edit();
            // Written under the keys the login screen reads in onCreate, so the login screen
            // started next compares against these values.
            editor1.putString("USER", savedUser);
            editor1.putString("PSW", savedPassword);
            editor1.apply();

            // START MAIN ACTIVITY
            startActivity(new Intent(SignupActivity.this, MainActivity.class));

            Toast.makeText(this, "Sign up Successful, Please Login...", Toast.LENGTH_SHORT).show();
        }

    }

    // SIGNIN
    public void SignIn(View view) {
        // Opens the login screen without saving anything.
        startActivity(new Intent(SignupActivity.this, MainActivity.class));
    }

    // BACK Press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

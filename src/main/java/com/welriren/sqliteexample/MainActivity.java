/*
 * Login screen that compares the typed credentials with the username and password kept in the
 * SAVE_ALL_DATA preferences file, and opens the record list on a match. Two flags in the prefs
 * file decide what onCreate shows: firstInfo brings up a one-time info dialog, and oneTime, which
 * sign up clears, turns the sign-up link into a password reset link. From the reset dialog the
 * user can go on to a full wipe of the app's data. A remember-me flag in the default preferences
 * decides whether the saved credentials are filled in. savedUser and savedPassword are read once
 * in onCreate, so a change made elsewhere shows only after the activity is recreated.
 */
package com.welriren.sqliteexample;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private EditText userName, password;
    private CheckBox checkBox;
    private TextView txtHint, txt_signup;
    /**
     * Loaded in onCreate. They stay null until a sign up stores them, and while they are null
     * every login and reset comparison fails, because equals(null) is false.
     */
    private String savedUser, savedPassword;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        userName = findViewById(R.id.editUserName);
        password = findViewById(R.id.editPassword);
        checkBox = findViewById(R.id.chkRemember);
        txtHint = findViewById(R.id.txtHint);
        txt_signup = findViewById(R.id.txtSignUp);

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Both flags default to true, so on a fresh install the info dialog shows and the screen
        // keeps its sign-up link.
        Boolean oneTime = prefs.getBoolean("oneTime", true);
        Boolean firstInfo = prefs.getBoolean("firstInfo", true);

        // FORGET HINT TEXT AND DIALOG
        if (!oneTime) {
            // oneTime becomes false only after a successful sign up, so from then on the reset
            // link replaces the sign-up link.
            forget();
        }

        if (firstInfo) {
            infoDialog();
        }

        // LOAD SAVE USERNAME AND PASSWORD
        SharedPreferences prefs1 = this.getSharedPreferences("SAVE_ALL_DATA", MODE_PRIVATE);
        savedUser = prefs1.getString("USER", null);
        savedPassword = prefs1.getString("PSW", null);
        // Must run after savedUser and savedPassword are read, because it copies them into the
        // fields when remember-me is on.
        chkBox();
    }

    // First Info
    private void infoDialog() {
        // The layout is inflated with a null parent, so the dialog's own frame provides the layout
        // params.
        View view = getLayoutInflater().inflate(R.layout.dialog_first, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        final Button btnOk = view.findViewById(R.id.btnOk);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Only the OK button clears firstInfo. If the dialog is dismissed with back or an outside
        // tap, the flag stays true and the dialog shows again on the next launch.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstInfo", false);
                editor.apply();
                dialog.dismiss();
            }
        });

    }

    // FORGET HINT TEXT AND DIALOG
    private void forget() {
        txtHint.setText("Forget Password ?");
        txt_signup.setText("Reset Password");
        // Replaces any click handler already on this text, so a tap opens the reset dialog instead
        // of going to sign up.
        txt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resetDialog();
            }
        });
    }

    // RESET DIALOG
    @SuppressLint("SetTextI18n")
    private void resetDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_reset_password, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // These fields are final so that the click listeners below can read them when a button is
        // pressed.
        final EditText uName = view.findViewById(R.id.edtUname);
        final EditText newPsw = view.findViewById(R.id.edtNewPsw);
        final EditText confirmPsw = view.findViewById(R.id.edtConfirm);
        final Button btnCancel = view.findViewById(R.id.btnCancel);
        final Button btnReset = view.findViewById(R.id.btnReset);
        TextView btnResetData = view.findViewById(R.id.btnResetData);
        final AlertDialog dialog = builder.create();
        dialog.show();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String savedUname = uName.getText().toString();
                String newPassword = newPsw.getText().toString();
                String confirmPassword = confirmPsw.getText().toString();

                // Success needs all three: the typed name equals the saved one, both new fields
                // match, and the new password has at least six characters. Example: a matching
                // name with "abcdef" typed twice saves the new password; "abcdef" and "abcdeg"
                // pass the length and name checks and fall through to "Wrong input".
                if (savedUname.equals(savedUser) && (newPassword.equals(confirmPassword)) && (newPassword.length() >= 6)) {
                    Toast.makeText(MainActivity.this, "Password Reset Success...", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = getSharedPreferences("SAVE_ALL_DATA", MODE_PRIVATE).edit();
                    editor.putString("PSW", confirmPassword);
                    editor.apply();

                    // Relaunches this activity and finishes the old one, so onCreate loads the new
                    // password from the preferences file.
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    MainActivity.this.finish();

                } else if ((newPassword.length() < 6) || (confirmPassword.length() < 6)) {
                    newPsw.setError("Password not matching or too short.");
                    confirmPsw.setError("Password not matching or too short.");
                } else if (!savedUname.equals(savedUser)) {
                    // Reached only when both passwords are long enough, so the name is then the
                    // first thing reported as wrong.
                    uName.setError("Username didn't match.");
                } else {
                    Toast.makeText(MainActivity.this, "Wrong input", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Closes the reset dialog before opening the wipe confirmation, so only one dialog is on
        // screen.
        btnResetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmReset();
            }
        });

    }

    // CONFIRM RESET
    private void confirmReset() {
        View view = getLayoutInflater().inflate(R.layout.dialog_reset_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        TextView btnResetApp = view.findViewById(R.id.btnResetApp);
        final AlertDialog dialog = builder.create();
        dialog.show();

        btnResetApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as a null system service rejected by requireNonNull or a
                // failing exec, is only printed, and the dialog stays open.
                try {
                    // clearApplicationUserData needs API 19 (KitKat). Older releases instead run
                    // the package manager's clear command for this app's package.
                    if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                        ((ActivityManager) Objects.requireNonNull(MainActivity.this.getSystemService(ACTIVITY_SERVICE))).clearApplicationUserData();
                    } else {
                        String packageName = MainActivity.this.getApplicationContext().getPackageName();
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec("pm clear " + packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // SIGNUP
    public void signUp(View view) {
        // Clears the fields and finishes this screen; SignupActivity opens a new login screen
        // after a sign up or a sign in.
        startActivity(new Intent(MainActivity.this, SignupActivity.class));
        userName.setText("");
        password.setText("");
        MainActivity.this.finish();
    }

    // LOGIN
    public void Login(View view) {

        String user = userName.getText().toString();
        String pass = password.getText().toString();

        // The length checks come before any comparison, so a five-character name is rejected here.
        // When both values differ from the saved pair, one combined message shows; otherwise the
        // single field that differs is named. Example: saved "abcdefg"/"secret2" and typed
        // "abcdefg"/"secret1" gives "Password doesn't match."
        if (userName.length() < 6) {
            userName.setError("Username must be more then 6 character.");
            Toast.makeText(this, "Username must be more then 6 character.", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            password.setError("Password must be more then 6 character.");
            Toast.makeText(this, "Password must be more then 6 character.", Toast.LENGTH_SHORT).show();
        } else if (!user.equals(savedUser) && !pass.equals(savedPassword)) {
            Toast.makeText(this, "Username and Password doesn't match.", Toast.LENGTH_SHORT).show();
        } else if (!user.equals(savedUser)) {
            Toast.makeText(this, "Username doesn't match.", Toast.LENGTH_SHORT).show();
        } else if (!pass.equals(savedPassword)) {
            Toast.makeText(this, "Password doesn't match.", Toast.LENGTH_SHORT).show();

        } else {
            // This screen stays on the back stack under the list, so pressing back from the list
            // returns here.
            startActivity(new Intent(MainActivity.this, DisplayActivity.class));
            Toast.makeText(this, "Login Successful..", Toast.LENGTH_SHORT).show();

        }
    }

    // CHECKBOX
    @SuppressLint("SetTextI18n")
    private void chkBox() {
        // The remember flag lives in the default preferences file, apart from the files that hold
        // the credentials and the two screen flags.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = prefs.edit();
        final boolean saved = prefs.getBoolean("saved", false);

        // When remember is off the fields are blanked, so a relaunch after a reset starts with
        // empty fields.
        if (saved) {
            checkBox.setChecked(true);
            userName.setText(savedUser);
            password.setText(savedPassword);
        } else {
            checkBox.setChecked(false);
            userName.setText("");
            password.setText("");
        }

        // Each toggle writes the flag at once, but the fields are filled only at the next
        // onCreate. This listener never writes the credentials themselves.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (checkBox.isChecked()) {
                    editor.putBoolean("saved", true);
                    editor.apply();
                } else {
                    editor.putBoolean("saved", false);
                    editor.apply();
                }
            }
        });

    }

    // MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any other item id goes only to the superclass.
        if (item.getItemId() == R.id.action_more) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en"));
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}

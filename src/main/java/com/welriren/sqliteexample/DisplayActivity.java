/*
 * Shows the stored records in a scrolling list, adds new ones through a dialog, and filters the
 * list by name from a search box in the toolbar. onCreate opens the database, reads the records
 * once and hands that list to the adapter. After the add dialog writes a record, it restarts this
 * activity so that onCreate reads the list again. The database handle lives as long as the
 * activity and is closed in onDestroy. Search filtering works only when onCreate found at least
 * one record and created the adapter.
 */
package com.welriren.sqliteexample;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class DisplayActivity extends AppCompatActivity {

    private RecyclerAdapter mAdapter;
    private SqliteDatabase mDatabase;
    /**
     * Starts empty, but onCreate replaces it with the list returned by the database, and the
     * adapter then holds that same list object.
     */
    private ArrayList<SGitems> sgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        RecyclerView mRecyclerView = findViewById(R.id.product_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mDatabase = new SqliteDatabase(this);
        sgList = mDatabase.listContacts();

        // With no records the adapter is never created, so mAdapter stays null and the search
        // listener skips filtering until a restart after the first add.
        if (sgList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new RecyclerAdapter(this, sgList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            Toast.makeText(this, "Start Adding new Data.", Toast.LENGTH_LONG).show();
        }

        // OnClick FAB ADD Data
        FloatingActionButton mFabButton = findViewById(R.id.fab);
        mFabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTaskDialog();
            }
        });
    }

    // Show Add DataDialog Box
    private void addTaskDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_add, null);

        final EditText name = view.findViewById(R.id.name);
        final EditText valueOne = view.findViewById(R.id.enter_value_one);
        final EditText valueTwo = view.findViewById(R.id.enter_value_two);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setTitle("Add New Data");
        alertDialogBuilderUserInput.setView(view);
        alertDialogBuilderUserInput.create();
        alertDialogBuilderUserInput.setPositiveButton("SAVE DATA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                String value_name = name.getText().toString();
                String value_one = valueOne.getText().toString();
                String value_two = valueTwo.getText().toString();


                // Fields are checked in the order name, value one, value two, and only the first
                // empty one is reported. The dialog still closes on any button press, so the typed
                // text is not kept.
                if (TextUtils.isEmpty(value_name)) {
                    Toast.makeText(DisplayActivity.this, "Enter Value Name", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(value_one)) {
                    Toast.makeText(DisplayActivity.this, "Enter Value One", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(value_two)) {
                    Toast.makeText(DisplayActivity.this, "Enter Value Two", Toast.LENGTH_LONG).show();
                } else {

                    SGitems sgitems = new SGitems(value_name, value_one, value_two);
                    mDatabase.addContacts(sgitems);

                    //Refresh Activity
                    DisplayActivity.this.finish();
                    // Finishing and relaunching with the same intent makes onCreate read the list
                    // from the database again, because the adapter's list is not changed in place.
                    DisplayActivity.this.startActivity(getIntent());
                }
            }
        });

        alertDialogBuilderUserInput.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogBox, int id) {
                Toast.makeText(DisplayActivity.this, "Task cancelled", Toast.LENGTH_LONG).show();
            }
        });

        alertDialogBuilderUserInput.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle that onCreate opened for this activity.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // SEARCH RECYCLER_VIEW
        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        // The search item's action view is cast to the AndroidX SearchView, so the menu must
        // declare that class as its action view.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        search(searchView);
        return true;
    }

    private void search(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves submit handling to the SearchView, since
                // filtering already runs on every change of the text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (mAdapter != null) {
                    // Each keystroke starts the adapter's filter, which filters off the UI thread
                    // and then posts the result to the list. An empty query brings back the full
                    // list.
                    mAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    // MENU
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the developer page with whatever app handles a view intent for that URI, and still
        // passes the item to the superclass afterward.
        if (item.getItemId() == R.id.action_more) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en"));
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Drives the list screen as a user would, through the AppDriver helpers, and checks the rows it
 * shows. Each test starts from logIn, which signs up, logs in and returns the list screen.
 * Confirming an add, edit or delete is expected to finish the current screen and start a new one.
 * The tests therefore carry on with the activity that next returns, and lay the list out again
 * before reading its rows.
 */
package com.welriren.sqliteexample;

import static com.welriren.sqliteexample.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    /**
     * Forces a measure and layout at a fixed 480 by 800 so the RecyclerView binds its rows as
     * child views; without it getChildCount and getChildAt could see no rows. The size only needs
     * room for the two rows these tests add.
     */
    private static RecyclerView list(DisplayActivity activity) {
        RecyclerView list = activity.findViewById(R.id.product_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // getChildAt counts laid-out children, which match adapter positions here because the list
        // is never scrolled; the three texts are joined with spaces, e.g. "Bank 1234 5678".
        View row = list.getChildAt(position);
        return text(row, R.id.txt_name) + " " + text(row, R.id.txt_value_one) + " " + text(row, R.id.txt_value_two);
    }

    /**
     * Leaves the dialog unconfirmed so each caller picks the positive or negative button.
     */
    private static AlertDialog addDialog(DisplayActivity activity, String name, String one, String two) {
        tap(activity.findViewById(R.id.fab));
        AlertDialog dialog = latestDialog();
        View view = dialog.getWindow().getDecorView();
        type(view, R.id.name, name);
        type(view, R.id.enter_value_one, one);
        type(view, R.id.enter_value_two, two);
        return dialog;
    }

    private static DisplayActivity add(DisplayActivity activity, String name, String one, String two) {
        // A confirmed add must finish this screen, so the returned activity is the new one and
        // callers must stop using the old one.
        tap(addDialog(activity, name, one, two).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        return next(activity, DisplayActivity.class);
    }

    @Test
    public void emptyListAsksForData() {
        DisplayActivity activity = logIn();
        // With no stored rows the screen asks for data in a toast and hides the list entirely
        // (GONE, not just empty).
        assertEquals("Start Adding new Data.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.product_list).getVisibility());
    }

    @Test
    public void addShowsTheNewRowsInOrder() {
        // Each add returns the restarted screen, so the second add runs on the newer activity;
        // rows are expected in the order they were added.
        DisplayActivity activity = add(logIn(), "Bank", "1234", "5678");
        activity = add(activity, "Mail", "me@example.org", "secret");
        RecyclerView list = list(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Bank 1234 5678", row(list, 0));
        assertEquals("Mail me@example.org secret", row(list, 1));
    }

    @Test
    public void addNeedsEveryFieldAndCanBeCancelled() {
        DisplayActivity activity = logIn();
        // Each attempt leaves exactly one field empty, so each toast names that field.
        tap(addDialog(activity, "", "1", "2").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Enter Value Name", ShadowToast.getTextOfLatestToast());
        tap(addDialog(activity, "Bank", "", "2").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Enter Value One", ShadowToast.getTextOfLatestToast());
        tap(addDialog(activity, "Bank", "1", "").getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Enter Value Two", ShadowToast.getTextOfLatestToast());
        // The negative button only cancels; even with all fields filled nothing is stored.
        tap(addDialog(activity, "Bank", "1", "2").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Task cancelled", ShadowToast.getTextOfLatestToast());
        // Reads the database directly to prove that none of the four dialogs stored a row.
        SqliteDatabase database = new SqliteDatabase(activity);
        assertTrue(database.listContacts().isEmpty());
        database.close();
    }

    @Test
    public void editChangesThatRow() {
        DisplayActivity activity = add(add(logIn(), "Bank", "1234", "5678"), "Mail", "me", "secret");
        // The edit dialog opens prefilled with the second row's values, which the check on "me"
        // confirms.
        tap(list(activity).getChildAt(1).findViewById(R.id.edit_contact));
        AlertDialog dialog = latestDialog();
        View view = dialog.getWindow().getDecorView();
        assertEquals("me", text(view, R.id.enter_value_one));

        // An empty name on edit is rejected with a different message from the add dialog's.
        type(view, R.id.name, "");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Enter Data Name", ShadowToast.getTextOfLatestToast());

        // The dialog is fetched again so the later typing and confirm act on the newest one.
        tap(list(activity).getChildAt(1).findViewById(R.id.edit_contact));
        dialog = latestDialog();
        type(dialog.getWindow().getDecorView(), R.id.enter_value_two, "changed");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A confirmed edit restarts the screen like an add; only the edited row changes, and it
        // keeps its place.
        RecyclerView list = list(next(activity, DisplayActivity.class));
        assertEquals("Bank 1234 5678", row(list, 0));
        assertEquals("Mail me changed", row(list, 1));
    }

    @Test
    public void deleteRemovesThatRow() {
        DisplayActivity activity = add(add(logIn(), "Bank", "1234", "5678"), "Mail", "me", "secret");
        // Deleting the first row restarts the screen, and the remaining row moves up to position
        // 0.
        tap(list(activity).getChildAt(0).findViewById(R.id.delete_contact));
        RecyclerView list = list(next(activity, DisplayActivity.class));
        assertEquals(1, list.getChildCount());
        assertEquals("Mail me secret", row(list, 0));
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        DisplayActivity activity = add(add(logIn(), "Bank", "1234", "5678"), "Mail", "me", "secret");
        SearchView search = activity.findViewById(R.id.search);

        // On a device (not under Robolectric, which filters at once) the filtering step runs on the
        // filter's own thread: it must leave the rows that the list reads alone until the result
        // is published on the main thread.
        RecyclerAdapter adapter = (RecyclerAdapter) list(activity).getAdapter();
        // setAccessible is needed because performFiltering is protected in Filter.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(adapter.getFilter(), "bA");
        // Still two rows: only publishing the result may change what the adapter reports.
        assertEquals(2, adapter.getItemCount());

        // Setting the query without submitting still filters; "bA" matches "Bank" regardless of
        // case, but not "Mail".
        search.setQuery("bA", false);
        RecyclerView list = list(activity);
        assertEquals(1, list.getChildCount());
        assertEquals("Bank 1234 5678", row(list, 0));

        // An empty query brings back every row.
        search.setQuery("", false);
        assertEquals(2, list(activity).getChildCount());
    }
}

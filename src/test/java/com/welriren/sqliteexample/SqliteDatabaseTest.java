/*
 * Uses the database class directly on the application context; a new instance is created for each
 * test and closed after it. Ids are expected to follow insertion order starting at 1.
 */
package com.welriren.sqliteexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseTest {

    private final SqliteDatabase database = new SqliteDatabase(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        database.close();
    }

    /**
     * Formats a row as id then its three values, e.g. "2 Post us open".
     */
    private static String text(SGitems item) {
        return item.getId() + " " + item.getValue_name() + " " + item.getValue_one() + " " + item.getValue_two();
    }

    @Test
    public void updateAndDeleteTouchOnlyTheRowWithThatId() {
        database.addContacts(new SGitems("Bank", "1234", "5678"));
        database.addContacts(new SGitems("Mail", "me", "secret"));
        database.addContacts(new SGitems("Shop", "you", "hidden"));

        // Update and delete select rows by id: id 2 is rewritten and id 1 removed.
        database.updateContacts(new SGitems(2, "Post", "us", "open"));
        database.deleteContact(1);
        // No row has id 9, so this update changes nothing and adds no row.
        database.updateContacts(new SGitems(9, "None", "no", "no"));

        ArrayList<SGitems> rows = database.listContacts();
        // Rows come back ordered by id, so after deleting id 1 the rewritten row 2 is first.
        assertEquals(2, rows.size());
        assertEquals("2 Post us open", text(rows.get(0)));
        assertEquals("3 Shop you hidden", text(rows.get(1)));
    }

    @Test
    public void findContactsGivesTheFirstRowWithThatNameOrNull() {
        database.addContacts(new SGitems("Bank", "1234", "5678"));
        database.addContacts(new SGitems("Mail", "me", "secret"));
        database.addContacts(new SGitems("Mail", "other", "second"));

        // With two rows named "Mail", the one with the lower id, 2, is returned.
        assertEquals("2 Mail me secret", text(database.findContacts("Mail")));
        // A name with no row gives null rather than an exception.
        assertNull(database.findContacts("Shop"));
    }
}

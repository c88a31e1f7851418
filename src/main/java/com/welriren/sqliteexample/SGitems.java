/*
 * Holds one stored row, an id plus a name and two string values, and hands them back through
 * getters.
 */
package com.welriren.sqliteexample;

public class SGitems {

    private int id;
    private String value_name;
    private String value_one;
    private String value_two;

    /**
     * Leaves id at the int default of 0; the tests build new rows this way before adding them.
     */
    public SGitems(String value_name, String value_one, String value_two) {
        this.value_name = value_name;
        this.value_one = value_one;
        this.value_two = value_two;
    }

    /**
     * Used when the row's id is already known, as for updates, so the id picks which stored row is
     * meant.
     */
    public SGitems(int id, String value_name, String value_one, String value_two) {
        this(value_name, value_one, value_two);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getValue_name() {
        return value_name;
    }

    public String getValue_one() {
        return value_one;
    }

    public String getValue_two() {
        return value_two;
    }
}

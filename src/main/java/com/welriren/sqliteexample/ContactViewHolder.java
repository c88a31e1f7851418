/*
 * Caches the five child views of one list row, so the adapter can set the row's text and click
 * handlers when the row is bound or reused without searching the row's view tree again.
 */
package com.welriren.sqliteexample;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    public TextView value_name;
    public TextView value1;
    public TextView value2;
    public ImageView deleteContact;
    public ImageView editContact;

    /**
     * The row layout must contain all five ids, because every field is read straight from the
     * inflated view.
     */
    public ContactViewHolder(View v) {
        super(v);
        value_name = v.findViewById(R.id.txt_name);
        value1 = v.findViewById(R.id.txt_value_one);
        value2 = v.findViewById(R.id.txt_value_two);
        deleteContact = v.findViewById(R.id.delete_contact);
        editContact = v.findViewById(R.id.edit_contact);
    }
}

/*
 * Binds each record to a list row, lets the user edit or delete a record from its row, and filters
 * the rows by name. Both list fields start as the same list: mArrayList stays the full source, and
 * mList is what the rows show, which the filter swaps. Edits and deletes go straight to this
 * adapter's own database helper and then restart the host activity so that it reads the list
 * again. The adapter's lists are not changed by those actions. The context must be an Activity,
 * because it is cast to call finish and getIntent.
 */
package com.welriren.sqliteexample;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<ContactViewHolder> implements Filterable {

    private Context context;
    private ArrayList<SGitems> mList;
    /**
     * Full source list for filtering. mList is replaced by filter results and points back to this
     * list whenever the query is empty.
     */
    private ArrayList<SGitems> mArrayList;
    private SqliteDatabase mDatabase;

    public RecyclerAdapter(Context context, ArrayList<SGitems> list){
        this.context = context;
        mList = list;
        mArrayList = list;
        // Opens a separate helper for the edit and delete actions, apart from the one the activity
        // holds.
        mDatabase = new SqliteDatabase(context);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the row still gets
        // layout params from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {

        // position indexes mList, the filtered list, so each row shows the item that is in the
        // current filter result.
        final SGitems sgitem = mList.get(position);
        holder.value_name.setText(sgitem.getValue_name());
        holder.value1.setText(sgitem.getValue_one());
        holder.value2.setText(sgitem.getValue_two());

        // Listeners are set again on every bind because holders are reused, and each one captures
        // the item for the current position.
        holder.editContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTaskDialog(sgitem);
            }
        });

        holder.deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the record's id, then restarts the activity so that the list is read
                // again without that record.
                mDatabase.deleteContact(sgitem.getId());
                ((Activity)context).finish();
                context.startActivity(((Activity)context).getIntent());
            }
        });
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<SGitems> list;

                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    list = mArrayList;
                } else {

                    ArrayList<SGitems> filteredList = new ArrayList<>();

                    for (SGitems sgitem : mArrayList) {

                        // Case-insensitive substring match on the name only, using the default
                        // locale. For example, "an" matches "Anna" and "Dan" but never looks at
                        // value one or value two.
                        if (sgitem.getValue_name().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(sgitem);
                        }
                    }

                    list = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The unchecked cast holds because performFiltering only
                // ever stores an ArrayList of SGitems.
                mList = (ArrayList<SGitems>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void editTaskDialog(final SGitems sgitem){
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_add, null);

        final EditText value_name = view.findViewById(R.id.name);
        final EditText value_one = view.findViewById(R.id.enter_value_one);
        final EditText value_two = view.findViewById(R.id.enter_value_two);

        if(sgitem!=null){

            // Fills the dialog with the record's current values so the user edits them rather than
            // retyping everything.
            value_name.setText(sgitem.getValue_name());
            value_one.setText(sgitem.getValue_one());
            value_two.setText(sgitem.getValue_two());
        }

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
        alertDialogBuilderUserInput.setTitle("Edit Data");
        alertDialogBuilderUserInput.setView(view);
        alertDialogBuilderUserInput.create();
        alertDialogBuilderUserInput.setPositiveButton("EDIT DATA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                String val_name = value_name.getText().toString();
                String val_one = value_one.getText().toString();
                String val_two = value_two.getText().toString();

                // The existing id is reused so the update changes the same record instead of
                // adding a new one.
                int id_edit = sgitem.getId();

                // Same order of checks as the add dialog: the first empty field is reported, and
                // the dialog closes either way.
                if (TextUtils.isEmpty(val_name)) {
                    Toast.makeText(context, "Enter Data Name", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(val_one)) {
                    Toast.makeText(context, "Enter Value", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(val_two)) {
                    Toast.makeText(context, "Enter Value", Toast.LENGTH_LONG).show();
                } else {

                    SGitems sgitems = new SGitems(id_edit, val_name, val_one, val_two);
                    mDatabase.updateContacts(sgitems);
                    //Refresh Activity
                    ((Activity)context).finish();
                    context.startActivity(((Activity)context).getIntent());
                }
            }
        });
        alertDialogBuilderUserInput.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogBox, int id) {
                Toast.makeText(context, "Task cancelled", Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilderUserInput.show();
    }
}

/*
 * Reads a bundled SQLite database that SQLiteAssetHelper opens from the app's assets, mapping rows
 * onto Stutas_model. getcategory_list loads every category, getsayri_list loads one category's
 * messages, and update_fovroite writes a message's favourite value back. Each call reassigns the
 * shared db field; cursors are closed, the database handle is not.
 */
package com.lantenix.shayrihnd.Status;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "hindishayari.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "category";
    /**
     * cat_id1 and shayri_category12 hold the same column name, cat_id, which appears in both
     * tables to tie a message to its category.
     */
    public static String cat_id1 = "cat_id";
    public static String cat_name1 = "cat_name";
    public static String shayri_category12 = "cat_id";
    private static final String TABLE_NAME2 = "message";
    public static String shayri_id1 = "smsId";
    public static String shayri1 = "sms";
    public static String favourite1 = "favourite";
    private SQLiteDatabase db;
    private Context context;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public ArrayList<Stutas_model> getcategory_list() {
        ArrayList<Stutas_model> category_list = new ArrayList<>();
        Cursor cursor;
        db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME;
        cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Stutas_model category_model = new Stutas_model();
                // getColumnIndex gives -1 for an absent column and getString then throws, so these
                // names must match the bundled schema.
                category_model.cat_name = cursor.getString(cursor.getColumnIndex(cat_name1));
                category_model.cat_id = cursor.getString(cursor.getColumnIndex(cat_id1));

                category_list.add(category_model);
                // Stutas_model defines no toString, so this logs only Object's default
                // class-and-hash text.
                Log.e("ARRAY", category_model.toString());
            }
            cursor.close();
        }
        return category_list;
    }

    public ArrayList<Stutas_model> getsayri_list(String cat_id) {
        ArrayList<Stutas_model> sayri_list = new ArrayList<>();
        Cursor cursor;
        db = this.getReadableDatabase();
        String selectQuery = "select * from " + TABLE_NAME2 + "  WHERE  " + shayri_category12
                + " = ?";
        // The id is bound as an argument rather than spliced into the SQL; a null cat_id is bound
        // as the text null.
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cat_id)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Stutas_model sayri_model = new Stutas_model();
                sayri_model.Status_collection = cursor.getString(cursor.getColumnIndex(shayri1));
                sayri_model.Status_id = cursor.getString(cursor.getColumnIndex(shayri_id1));
                sayri_model.favourite = cursor.getString(cursor.getColumnIndex(favourite1));
                // Every row read from the database gets Add_load "no".
                sayri_model.Add_load = "no";
                sayri_list.add(sayri_model);
            }
            cursor.close();
        }
        return sayri_list;
    }

    public void update_fovroite(String shayri_id, String favourite) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(favourite1, favourite);

        // Rows whose smsId equals shayri_id take the new value; an unknown id updates zero rows
        // without error.
        db.update(TABLE_NAME2, values, shayri_id1 + "=?", new String[]{String.valueOf(shayri_id)});
    }


}

/*
 * Keeps one row per symbol in a single SQLite table, holding how many times it occurred and was
 * missed, and maps those rows to and from OneLetter objects. SQLiteOpenHelper calls onCreate when
 * the database file is first made and onUpgrade when the version rises. deleteAll and replaceAll
 * reuse onCreate after dropping the table, so the schema is defined in one place. Several methods
 * close the connection they opened before returning.
 */
package com.solderio.azbuka.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solderio.azbuka.OneLetter;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "azbukaStatistics";
 
    // Statistics table name
    private static final String TABLE_STATS = "statistics";
 
    // Statistics table column names
    private static final String KEY_SYMBOL = "symbol";
    private static final String KEY_OCCURED = "occured";
    private static final String KEY_MISSED = "missed";
    
    public DatabaseHandler(Context context) {
        // The null argument selects the default cursor factory; raising DATABASE_VERSION makes
        // onUpgrade run, which drops every stored count.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The symbol is the primary key, so a second row for the same symbol cannot be inserted;
        // getLetter and getAllLetters read columns by position 0, 1, 2, so this column order must
        // be kept.
        String CREATE_STATS_TABLE = "CREATE TABLE " + TABLE_STATS + "("
                + KEY_SYMBOL + " TEXT PRIMARY KEY,"
                + KEY_OCCURED + " INTEGER,"
                + KEY_MISSED + " INTEGER" + ")";
        db.execSQL(CREATE_STATS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
 
        // Create tables again
        onCreate(db);
    }
    
    /**
     * Empties the table by dropping and recreating it rather than deleting rows.
     */
    public void deleteAll() {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
        onCreate(db);
     }
    
    /**
     * The drop and create run before the transaction starts, so they are not undone: if an insert
     * throws, the exception is logged, the inserts are rolled back and the table is left empty.
     */
    public void replaceAll(ArrayList<OneLetter> ltrs)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
        onCreate(db);
        
        db.beginTransaction();
        try
        {
	        for (OneLetter letter : ltrs)
	        {
	        	ContentValues values = new ContentValues();
	            values.put(KEY_SYMBOL, letter.getSymbol());
	            values.put(KEY_OCCURED, letter.getOccured());
	            values.put(KEY_MISSED, letter.getMissed());
	            
	            // Inserting Row
	            db.insert(TABLE_STATS, null, values);
	            // Logged once per list element, whether or not the insert added a row.
	            Log.d("DB inserted", letter.toString());

	        }
	        
	        // Only when this is reached does endTransaction commit; an exception thrown earlier
	        // skips it.
	        db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
        	Log.e("Error in transaction", e.toString());
        }
        finally
        {
        	// Commits or rolls back first, then closes the connection opened above.
        	db.endTransaction();
        	db.close(); // Closing database connection
        }
    }
       
    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint error, so for a symbol
     * already stored the existing row stays unchanged; updateLetter changes an existing row.
     */
    public void addLetter(OneLetter letter) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_SYMBOL, letter.getSymbol());
        values.put(KEY_OCCURED, letter.getOccured());
        values.put(KEY_MISSED, letter.getMissed());
 
        // Inserting Row
        db.insert(TABLE_STATS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting single Letter
    public OneLetter getLetter(String symbol) {
        // This default object is returned when no row matches the symbol.
        OneLetter letter = new OneLetter();
        SQLiteDatabase db = this.getReadableDatabase();
        
        Cursor cursor = db.query(TABLE_STATS, new String[] { KEY_SYMBOL,
        		KEY_OCCURED, KEY_MISSED }, KEY_SYMBOL + "=?",
                new String[] { symbol }, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
        {
        	cursor.moveToFirst();
        	// The INTEGER columns are read as strings and parsed; the symbol column is passed as
        	// both the second and the last constructor argument, with 0 as the first.
        	letter = new OneLetter(0, cursor.getString(0), Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(2)), cursor.getString(0));
        }
        cursor.close();
        
        db.close(); // Closing database connection
        // return Letter
        return letter;
    }
    
     // Getting All Letters
    public ArrayList<OneLetter> getAllLetters() {
       // An empty table gives an empty list, because moveToFirst returns false and the loop never
       // runs.
       ArrayList<OneLetter> letterList = new ArrayList<OneLetter>();
       // Select All Query
       String selectQuery = "SELECT  * FROM " + TABLE_STATS;
  
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
  
       // looping through all rows and adding to list
       if (cursor.moveToFirst()) {
           do {
               OneLetter letter = new OneLetter();
               // Both setEn_symbol and setSymbol receive the symbol column.
               letter.setEn_symbol(cursor.getString(0));
               letter.setOccured(Integer.parseInt(cursor.getString(1)));
               letter.setMissed(Integer.parseInt(cursor.getString(2)));
               letter.setSymbol(cursor.getString(0));
               
               // Adding Letter to list
               letterList.add(letter);
           } while (cursor.moveToNext());
       }
       cursor.close();
  
       db.close(); // Closing database connection

       // return Letter list
       return letterList;
    }
    
    // Getting Letters Count
    public int getLettersCount() {
        // The count comes from fetching every row and asking the cursor how many there are.
        String countQuery = "SELECT  * FROM " + TABLE_STATS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
   
        // return count
        return count;
    }
 
    // Updating single Letter
    public int updateLetter(OneLetter letter) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_SYMBOL, letter.getSymbol());
        values.put(KEY_OCCURED, letter.getOccured());
        values.put(KEY_MISSED, letter.getMissed());
 
        // updating row
        return db.update(TABLE_STATS, values, KEY_SYMBOL + " = ?",
                new String[] { letter.getSymbol() });
    }
 
    // Deleting single Letter
    public void deleteLetter(OneLetter letter) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A symbol with no row deletes nothing and is not an error.
        db.delete(TABLE_STATS, KEY_SYMBOL + " = ?",
                new String[] { letter.getSymbol() });
        db.close();
    }

}

/*
 * Stores expense records and their attached documents in a local SQLite database made of two
 * tables whose columns are all text. addExpense first writes one document row per attachment, each
 * tagged with the expense id, and then writes the expense row itself. getTblExpenses reads every
 * expense row and, for each one, runs a second query to collect the documents whose expense id
 * matches. Both tables are created by onCreate the first time the database is opened, so the
 * column order defined there fixes the cursor indexes used when reading.
 */
package com.example.expenselibrary.DataBaseSqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.expenselibrary.model.ExpenseDocuments;
import com.example.expenselibrary.model.ExpenseModel;

import java.util.ArrayList;

public class  DataBaseMethods  extends SQLiteOpenHelper {

    Context context;

    /**
     * The column order used in onCreate, not the order of these constants, decides the cursor
     * index of each column in getTblExpenses.
     */
    public static class Constants {
        private static final String DATABASE_NAME = "ExpenseSystem";
        private static final int DATABASE_VERSION = 1;
        public static final String TBL_EXPENSES = "tblExpenses";
        /**
         * The table is created and queried under this exact string, so changing it would point the
         * code at a table that does not exist in databases already created.
         */
        public static final String TBL_EXPENSES_DOCUMENTS = "tblEpensesDocuments";
        public static final String ID = "id";
        public static final String ENGINEER_ID = "engineerId";
        public static final String EXPENSE_TYPE_ID = "expenseTypeId";
        public static final String TRANSPORT_ID = "transportId";
        public static final String MILES = "miles";
        public static final String PASS = "pass";
        public static final String FROM_DATE = "fromDate";
        public static final String TO_DATE = "toDate";
        public static final String AMOUNT = "amount";
        public static final String DESCRIPTION = "description";
        public static final String VISIT_ID = "visitId";
        public static final String JOB_ID = "jobId";
        public static final String APPLY_DATE = "applyDate";
        public static final String NAME = "Name";
        public static final String EXPENSE_ID = "expenseId";
    }

    public DataBaseMethods(Context context) {
        // A null cursor factory gives the default cursors, and raising DATABASE_VERSION is what
        // makes the framework call onUpgrade on an existing database.
        super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // There is no primary key or unique constraint, so inserting the same id twice gives two
        // rows; amounts, miles and dates are all kept as strings.
        String createTblExpense = "CREATE TABLE " + Constants.TBL_EXPENSES +
                "(" + Constants.ID + " text," +
                Constants.ENGINEER_ID + " text," +
                Constants.EXPENSE_TYPE_ID + " text," +
                Constants.TRANSPORT_ID + " text," +
                Constants.MILES + " text," +
                Constants.PASS + " text," +
                Constants.FROM_DATE + " text," +
                Constants.TO_DATE + " text," +
                Constants.AMOUNT + " text," +
                Constants.DESCRIPTION + " text," +
                Constants.VISIT_ID + " text," +
                Constants.JOB_ID + " text," +
                Constants.APPLY_DATE + " text)";

        // Documents are tied to an expense only by matching the text in expenseId, with no foreign
        // key.
        String createTblExpenseDocuments = "CREATE TABLE " + Constants.TBL_EXPENSES_DOCUMENTS  +
                "(" + Constants.ID + " text," +
                Constants.NAME + " text," +
                Constants.EXPENSE_ID + " text)";

        db.execSQL(createTblExpense);
        db.execSQL(createTblExpenseDocuments);
    }

    /**
     * Removes every row but keeps the table and its columns; the caller passes a table name such
     * as Constants.TBL_EXPENSES.
     */
    public void truncateTable(String name){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " +name);
    }

    /**
     * The caller picks the expense table, and true only means no exception was thrown, because the
     * row id returned by insert is not checked.
     */
    public boolean addExpense(ExpenseModel expenseModel,String tbl_Expenses){
        try{

            SQLiteDatabase db= this.getWritableDatabase();
            ContentValues values=new ContentValues();

            values.put(Constants.ID,expenseModel.getId());
            values.put(Constants.ENGINEER_ID,expenseModel.getEngineerId());
            values.put(Constants.EXPENSE_TYPE_ID,expenseModel.getExpenseTypeId());
            values.put(Constants.TRANSPORT_ID,expenseModel.getTransportId());
            values.put(Constants.MILES,expenseModel.getMiles());
            values.put(Constants.PASS,expenseModel.getPass());
            values.put(Constants.FROM_DATE,expenseModel.getFromDate());
            values.put(Constants.TO_DATE,expenseModel.getToDate());
            values.put(Constants.AMOUNT,expenseModel.getAmount());
            values.put(Constants.DESCRIPTION,expenseModel.getDescription());
            values.put(Constants.VISIT_ID,expenseModel.getVisitId());
            values.put(Constants.JOB_ID,expenseModel.getJobId());
            values.put(Constants.APPLY_DATE,expenseModel.getApplyDate());

            // Documents always go to TBL_EXPENSES_DOCUMENTS whatever tbl_Expenses is, and they are
            // written before the expense row; because addDocuments handles its own exceptions, a
            // null document list still lets the expense be inserted.
            addDocuments(expenseModel.getExpenseDocuments(),expenseModel.getId());

            db.insert(tbl_Expenses,null,values);

            return true;

        }catch (Exception e){
            return false;
        }

    }

    /**
     * Each attachment gets its own row carrying expense_id, and the rows are not inserted inside a
     * transaction, so rows written before an exception remain.
     */
    private void addDocuments(ArrayList<ExpenseDocuments> expenseDocuments, String expense_id){

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // With an empty list the loop body never runs and no document rows are written.
            for (int i = 0 ; i< expenseDocuments.size(); i++ ) {

                ContentValues values = new ContentValues();

                values.put(Constants.ID,expenseDocuments.get(i).getId());
                values.put(Constants.NAME,expenseDocuments.get(i).getName());
                values.put(Constants.EXPENSE_ID,expense_id);

                db.insert(Constants.TBL_EXPENSES_DOCUMENTS, null, values);
            }

        }catch (Exception e){
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns every stored expense together with its documents; an empty table gives an empty
     * list, and any exception gives null.
     */
    public ArrayList<ExpenseModel> getTblExpenses(){

        try {
            ArrayList<ExpenseModel> tblExpenses = new ArrayList<ExpenseModel>();
            SQLiteDatabase db = this.getWritableDatabase();

            // select * returns columns in creation order, so index 0 is id and index 12 is
            // applyDate.
            Cursor tblExpenseCursor = db.rawQuery("select * from " + Constants.TBL_EXPENSES, null);
            if (tblExpenseCursor.moveToFirst()) {

                do {
                    ExpenseModel expenseModel = new ExpenseModel();

                    expenseModel.setId(tblExpenseCursor.getString(0));
                    expenseModel.setEngineerId(tblExpenseCursor.getString(1));
                    expenseModel.setExpenseTypeId(tblExpenseCursor.getString(2));
                    expenseModel.setTransportId(tblExpenseCursor.getString(3));
                    expenseModel.setMiles(tblExpenseCursor.getString(4));
                    expenseModel.setPass(tblExpenseCursor.getString(5));
                    expenseModel.setFromDate(tblExpenseCursor.getString(6));
                    expenseModel.setToDate(tblExpenseCursor.getString(7));
                    // Index 8 is amount, the ninth column listed in onCreate, and it is read back
                    // as the same string that was stored.
                    expenseModel.setAmount(tblExpenseCursor.getString(8));
                    expenseModel.setDescription(tblExpenseCursor.getString(9));
                    expenseModel.setVisitId(tblExpenseCursor.getString(10));
                    expenseModel.setJobId(tblExpenseCursor.getString(11));
                    expenseModel.setApplyDate(tblExpenseCursor.getString(12));

                    // This query runs once for each expense row, so reading 10 expenses costs 11
                    // queries in total.
                    String sqlTblDocuments = "select * from " + Constants.TBL_EXPENSES_DOCUMENTS
                            + " where " + Constants.EXPENSE_ID + "=?";

                    // The expense id is bound as an argument; a missing id is matched as the text "null"
                    Cursor tblDocumentsCursor = db.rawQuery(sqlTblDocuments,
                            new String[]{String.valueOf(tblExpenseCursor.getString(0))});

                    // A new list is built for each expense, so an expense with no matching
                    // documents gets an empty list rather than null.
                    ArrayList<ExpenseDocuments> arrDocuments = new ArrayList<ExpenseDocuments>();

                    if (tblDocumentsCursor.moveToFirst()) {

                        do {

                            ExpenseDocuments expenseDocuments = new ExpenseDocuments();

                            // Only columns 0 and 1 (id and name) are read; the expenseId in column
                            // 2 is already known from the outer row.
                            expenseDocuments.setId(tblDocumentsCursor.getString(0));
                            expenseDocuments.setName(tblDocumentsCursor.getString(1));

                            arrDocuments.add(expenseDocuments);

                        }while (tblDocumentsCursor.moveToNext());

                    }

                    expenseModel.setExpenseDocuments(arrDocuments);
                    tblExpenses.add(expenseModel);
                } while (tblExpenseCursor.moveToNext());

            }
            return tblExpenses;
        }catch (Exception e){
            e.getMessage();
            // After the error is logged, execution falls through to the null return below.
            Log.e("---error---",e.getMessage());
        }

    // Returning null, rather than an empty list, lets the caller tell a failed read apart from a
    // table that has no rows.
    return null;
    }

}

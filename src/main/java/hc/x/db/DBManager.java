/*
 * Keeps one private SQLite database with a task table that maps row ids to push ids. initDBManager
 * must run once before getDBManager returns anything but null. Tasks are looked up by push id and
 * deleted by row id.
 */
package hc.x.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hc.x.pull.obj.TaskObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库: 推送的任务表
 */
public class DBManager {
    public static final String DB_NAME = "hcx.db";
    private static DBManager dbManager;
    private final SQLiteDatabase db;

    private DBManager(Context context) {
        // Opens the file, or creates it when absent; the table is created only if missing, so rows
        // survive later launches.
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS task (id INTEGER PRIMARY KEY AUTOINCREMENT, push_id TEXT)");
    }

    public static void initDBManager(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(context.getApplicationContext());
        }
    }

    public static DBManager getDBManager() {
        return dbManager;
    }

    public List<TaskObject> getTask2TaskTable(String pushId) {
        List<TaskObject> tasks = new ArrayList<TaskObject>();
        // Returns one TaskObject per matching row, so a push id stored twice gives two entries; an
        // unknown id gives an empty list.
        Cursor cursor = db.rawQuery("SELECT id FROM task WHERE push_id = ?", new String[]{pushId});
        while (cursor.moveToNext()) {
            tasks.add(new TaskObject(cursor.getLong(0)));
        }
        cursor.close();
        return tasks;
    }

    public void cancelData2TaskTable(TaskObject task) {
        // Because id is the primary key, this removes at most one row.
        db.delete("task", "id = ?", new String[]{String.valueOf(task.getId())});
    }
}

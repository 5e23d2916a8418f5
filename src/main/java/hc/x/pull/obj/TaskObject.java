/*
 * Wraps one task row id. DBManager queries build these, and DBManager uses them to delete that
 * row.
 */
package hc.x.pull.obj;

/**
 * 推送任务表的一行
 */
public class TaskObject {
    private final long id;

    public TaskObject(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

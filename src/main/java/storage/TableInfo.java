package storage;

/**
 * The expected shape of a database table: its name (a String) and its columns (a List of
 * schema.ColumnInfo).
 */
public final class TableInfo {
    public Object name;
    public Object columns;
}

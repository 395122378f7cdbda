package schema;

/**
 * One expected column of a table.
 */
public final class ColumnInfo {
    public String name;
}

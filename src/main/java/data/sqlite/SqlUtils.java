/*
 * Builds SQL text for one table: an INSERT with one ? placeholder per column, and a DELETE that
 * matches key columns with ? placeholders, with the table and column names wrapped in double
 * quotes. Placeholders appear in the arrays' order, so bind index 1 is the first column.
 */
package data.sqlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SqlUtils {

    public static final int ZERO;

    static {
        ZERO = 0;
        "0123456789ABCDEF".toCharArray();
    }

    @NonNull
    public static String buildInsertSql(@NonNull String table, @NonNull String[] columns) {
        StringBuilder buffer = new StringBuilder("INSERT INTO ");
        buffer.append('"');
        buffer.append(table);
        buffer.append('"');
        buffer.append(" (");

        int i;
        // Example: table t with columns a and b gives INSERT INTO "t" ("a","b") VALUES (?,?).
        for (i = 0; i < columns.length; ++i) {
            buffer.append('"');
            buffer.append(columns[i]);
            buffer.append('"');
            if (i < columns.length - 1) {
                buffer.append(',');
            }
        }
        buffer.append(") VALUES (");
        for (i = 0; i < columns.length; ++i) {
            if (i < columns.length - 1) {
                buffer.append("?,");
            } else {
                buffer.append('?');
            }
        }
        buffer.append(')');
        return buffer.toString();
    }

    @NonNull
    public static String buildDeleteSql(@NonNull String table, @Nullable String[] keyColumns) {
        final String quotationTable = "\"" + table + "\"";

        StringBuilder builder = new StringBuilder("DELETE FROM ").append(quotationTable);

        // A null or empty key array adds no WHERE clause, so the statement deletes every row of
        // the table.
        if (keyColumns != null && keyColumns.length > 0) {
            builder.append(" WHERE ");
            for (int i = 0; i < keyColumns.length; i++) {
                final String column = keyColumns[i];
                // Each key column is qualified by the quoted table, so keys id and k give WHERE
                // "t"."id"=? AND "t"."k"=?.
                builder.append(quotationTable).append(".\"").append(column).append('\"').append("=?");
                if (i < keyColumns.length - 1) {
                    builder.append(" AND ");
                }
            }
        }

        return builder.toString();
    }

}

// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A WHERE clause of column conditions joined by AND. Column names and operators ("=", "!=",
 * "like", ">" ...) go into the SQL as given; the values are bound as parameters.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(columnName);
        if (value == null && ("=".equals(op.trim()) || "!=".equals(op.trim()) || "<>".equals(op.trim()))) {
            sql.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(toSqlValue(value));
        }
        return this;
    }

    /** The condition with ? for each value; used by DbUtils. */
    public String toSql() {
        return sql.toString();
    }

    /** The values in the order of their ?; used by DbUtils. */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private static String toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value == null ? null : value.toString();
    }
}

// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.db.sqlite;

/**
 * A query of one bean class for DbUtils.findAll / findFirst: its conditions and its ORDER BY
 * (given as SQL, e.g. a column name or an expression).
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) {
            return where(columnName, op, value);
        }
        where.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        String term = desc ? columnName + " DESC" : columnName;
        orderBy = orderBy == null ? term : orderBy + ", " + term;
        return this;
    }

    /** Used by DbUtils. */
    public Class<?> getEntityType() {
        return entityType;
    }

    /** Used by DbUtils; null when there is no condition. */
    public WhereBuilder getWhere() {
        return where;
    }

    /** Used by DbUtils; null when there is no order. */
    public String getOrderBy() {
        return orderBy;
    }
}

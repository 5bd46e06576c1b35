// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder, written for this app:
// builds a WHERE clause whose values are kept apart as bound (text) arguments, SQLite applying the
// column's affinity when comparing; with the operators the app uses: =, !=, LIKE, and IN over an array.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "LIKE");

    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        append(columnName, op, value);
        return this;
    }

    /** The clause, with one "?" per value in {@link #getArgs()}. */
    public String getClause() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private void append(String columnName, String op, Object value) {
        String operator = op.trim().toUpperCase(Locale.US);
        clause.append('"').append(columnName).append('"');
        if (value == null) {
            // Comparing with NULL: "=" means IS NULL, "!=" means IS NOT NULL.
            if ("=".equals(operator)) {
                clause.append(" IS NULL");
            } else if ("!=".equals(operator)) {
                clause.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("operator " + op + " with a null value");
            }
        } else if ("IN".equals(operator)) {
            clause.append(" IN (");
            for (int i = 0; i < Array.getLength(value); i++) {
                clause.append(i == 0 ? "?" : ", ?");
                args.add(String.valueOf(Array.get(value, i)));
            }
            clause.append(')');
        } else if (OPERATORS.contains(operator)) {
            clause.append(' ').append(operator).append(" ?");
            args.add(String.valueOf(value));
        } else {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
    }
}

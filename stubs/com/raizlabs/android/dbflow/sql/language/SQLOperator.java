package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for the ORM's SQL condition (stubs/, see README): writes itself with ? placeholders
 * and adds its values to the arguments.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<String> arguments);
}

/*
 * Work that Transaction runs against a database wrapper, inside a SQL transaction or not.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper wrapper);
}

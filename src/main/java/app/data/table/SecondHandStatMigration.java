/*
 * Registers one TEXT column, secondHandSwStat, to be added to the DeviceEntity table when this
 * migration runs.
 */
package app.data.table;

import app.device.db.DeviceEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SecondHandStatMigration extends AlterTableMigration<DeviceEntity> {
    public SecondHandStatMigration(Class<DeviceEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "secondHandSwStat");
    }
}

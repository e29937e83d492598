/*
 * Registers four INTEGER columns to be added to the DeviceEntity table when this migration runs.
 */
package app.data.table;

import app.device.db.DeviceEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class LightSettingsMigration extends AlterTableMigration<DeviceEntity> {
    public LightSettingsMigration(Class<DeviceEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Each addColumn only records the column, and the columns are added in this order.
        addColumn(SQLiteType.INTEGER, "productId");
        addColumn(SQLiteType.INTEGER, "sunsetLight");
        addColumn(SQLiteType.INTEGER, "isWakeupLight");
        addColumn(SQLiteType.INTEGER, "isVoiceControl");
    }
}

package app.data.table;

import app.device.db.AlarmTable;
import app.device.db.DeviceTable;
import app.device.db.DeviceEntity;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database: its file, its version, the tables Device and Alarm, and the migrations of
 * this package for the versions that brought their columns.
 */
public class DbTableHolder extends DatabaseDefinition {

    public DbTableHolder() {
        addModelAdapter(new DeviceTable(this));
        addModelAdapter(new AlarmTable(this));
        addMigration(2, new LightSettingsMigration(DeviceEntity.class));
        addMigration(3, new SecondHandStatMigration(DeviceEntity.class));
    }

    @Override
    public String getDatabaseFileName() {
        return "LedClock.db";
    }

    @Override
    public int getDatabaseVersion() {
        return 3;
    }
}

package app.data.table;

import app.device.db.AlarmTable;
import app.device.db.DeviceAdapter2;
import app.device.db.DeviceEntity;

import com.raizlabs.android.dbflow.config.c;

/**
 * The app's database: its file, its version, the tables Device and Alarm, and the migrations of
 * this package for the versions that brought their columns.
 */
public class DbTableHolder extends c {

    public DbTableHolder() {
        addModelAdapter(new DeviceAdapter2(this));
        addModelAdapter(new AlarmTable(this));
        addMigration(2, new LightSettingsTable(DeviceEntity.class));
        addMigration(3, new SecondHandStatTable(DeviceEntity.class));
    }

    @Override
    public String e() {
        return "LedClock.db";
    }

    @Override
    public int g() {
        return 3;
    }
}

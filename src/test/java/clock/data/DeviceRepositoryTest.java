package clock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {

    private final DeviceRepository repository = DeviceRepository.getInstance();

    private static DeviceModel clock(String mac, String name, String createTime) {
        DeviceModel model = new DeviceModel();
        model.setMac(mac);
        model.setClockName(name);
        model.setCreateTime(createTime);
        // productId is set as a field rather than through a setter, and the asserts read it the
        // same way.
        model.productId = 1;
        model.setTemperature(23);
        model.setRgbLight(true);
        return model;
    }

    private static AlarmModel alarm(String mac, int index, String time, boolean on) {
        AlarmModel model = new AlarmModel();
        model.setMac(mac);
        model.setIndex(index);
        model.setAlarmTime(time);
        model.setAlarmStat(on);
        model.setAlarmRepeat("1000001");
        return model;
    }

    private static List<String> columns(SQLiteDatabase database, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void appStartCreatesTheTables() {
        SQLiteDatabase database = FlowManager.getWritableDatabase().getDatabase();
        // Version 3 is also the version the migration test expects after upgrading.
        assertEquals(3, database.getVersion());
        assertTrue(columns(database, "Device").contains("secondHandSwStat"));
        assertTrue(columns(database, "Alarm").contains("alarmRepeat"));
        // No stored clock gives an empty list, not null.
        assertTrue(repository.refreshDevices().isEmpty());
    }

    @Test
    public void savesLoadsAndDeletesClocksWithTheirAlarms() {
        repository.saveDevice(clock("AA:BB:CC:DD:EE:01", "Kitchen", "2026-01-01 10:00:00"));
        // createTime is null here, yet the test later expects this clock to come back with a
        // non-empty one.
        repository.saveDevice(clock("AA:BB:CC:DD:EE:02", "Bedroom", null));
        repository.saveAlarm(alarm("AA:BB:CC:DD:EE:01", 0, "07:30;AM", true));
        repository.saveAlarm(alarm("AA:BB:CC:DD:EE:01", 1, "09:00;PM", false));
        // A stored mac and index is updated, not added again.
        repository.saveAlarm(alarm("AA:BB:CC:DD:EE:01", 0, "06:45;AM", false));
        // A stored mac is updated and keeps its first createTime.
        repository.saveDevice(clock("AA:BB:CC:DD:EE:01", "Hall", "2026-12-31 23:59:59"));

        List<DeviceModel> devices = repository.refreshDevices();
        assertEquals(2, devices.size());
        // Identity, not equality: refreshDevices must return the same list object that getDevices
        // hands out.
        assertTrue(devices == repository.getDevices());
        // The first saved clock is expected first, so the order is not by name, since Bedroom
        // would sort before Hall.
        DeviceModel hall = devices.get(0);
        assertEquals("AA:BB:CC:DD:EE:01", hall.getMac());
        assertEquals("Hall", hall.getClockName());
        assertEquals("2026-01-01 10:00:00", hall.getCreateTime());
        assertEquals(1, hall.productId);
        assertEquals(23, hall.getTemperature());
        assertTrue(hall.isRgbLight());
        // Two alarms, not three, because the third save reused mac and index 0 and replaced the
        // first.
        assertEquals(2, hall.alarmList.size());
        assertEquals("06:45;AM", hall.alarmList.get(0).getAlarmTime());
        assertFalse(hall.alarmList.get(0).isAlarmStat());
        assertEquals("1000001", hall.alarmList.get(0).getAlarmRepeat());
        assertEquals(1, hall.alarmList.get(1).getIndex());
        assertFalse(devices.get(1).getCreateTime().isEmpty());
        // A clock with no alarms is expected to have a null alarmList rather than an empty one.
        assertNull(devices.get(1).alarmList);

        repository.deleteDevice("AA:BB:CC:DD:EE:01");
        devices = repository.refreshDevices();
        assertEquals(1, devices.size());
        assertEquals("Bedroom", devices.get(0).getClockName());
        // The alarm count is read with raw SQL, so it checks that deleting a clock also removed
        // its alarms from the table.
        try (Cursor cursor = FlowManager.getWritableDatabase().getDatabase().rawQuery("SELECT COUNT(*) FROM `Alarm`", null)) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }
    }

    @Test
    public void openingAnOlderDatabaseRunsTheMigrationsItCrosses() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any existing file, so the hand-built version 1 schema is what gets opened next.
        context.deleteDatabase("LedClock.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("LedClock.db"), null);
        // This Device table has none of the columns the asserts below expect the migrations to
        // add.
        old.execSQL("CREATE TABLE `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT UNIQUE ON CONFLICT FAIL, `version` INTEGER, `clockName` TEXT, `createTime` TEXT)");
        old.execSQL("CREATE TABLE `Alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `mac` TEXT, `alarmStat` INTEGER, `alarmTime` TEXT, `alarmRepeat` TEXT)");
        old.execSQL("INSERT INTO `Device`(`mac`,`version`,`clockName`,`createTime`) VALUES ('AA:BB:CC:DD:EE:03', 2, 'Office', '2025-05-05 05:05:05')");
        // Marking the file as version 1 makes opening it at version 3 run the upgrades in between.
        old.setVersion(1);
        old.close();

        // Initialising FlowManager again makes it open the replaced file.
        FlowManager.init(new FlowConfig.Builder(context).build());

        SQLiteDatabase database = FlowManager.getWritableDatabase().getDatabase();
        assertEquals(3, database.getVersion());
        assertTrue(columns(database, "Device").containsAll(java.util.Arrays.asList(
                "productId", "sunsetLight", "isWakeupLight", "isVoiceControl", "secondHandSwStat")));
        List<DeviceModel> devices = repository.refreshDevices();
        assertEquals(1, devices.size());
        assertEquals("Office", devices.get(0).getClockName());
        // The row's stored version, 2, must survive the migration unchanged.
        assertEquals(2, devices.get(0).getVersion());
    }
}

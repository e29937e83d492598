package app.device.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.helper.g;
import com.raizlabs.android.dbflow.structure.helper.i;
import com.raizlabs.android.dbflow.structure.helper.j;

/**
 * Model adapter for the `Device` table.
 */
public final class DeviceAdapter2 extends d<DeviceEntity> {

    public static final b<Integer> idProperty =
        new b<>(DeviceEntity.class, "id");

    public static final b<String> macProperty =
        new b<>(DeviceEntity.class, "mac");

    public static final b<Integer> productIdProperty =
        new b<>(DeviceEntity.class, "productId");

    public static final b<Integer> sunsetLightProperty =
        new b<>(DeviceEntity.class, "sunsetLight");

    public static final b<Boolean> isWakeupLightProperty =
        new b<>(DeviceEntity.class, "isWakeupLight");

    public static final b<Boolean> isVoiceControlProperty =
        new b<>(DeviceEntity.class, "isVoiceControl");

    public static final b<Integer> versionProperty =
        new b<>(DeviceEntity.class, "version");

    public static final b<Boolean> hasTemperatureProperty =
        new b<>(DeviceEntity.class, "hasTemperature");

    public static final b<Boolean> hasRgbLightProperty =
        new b<>(DeviceEntity.class, "hasRgbLight");

    public static final b<Boolean> hasLightControlProperty =
        new b<>(DeviceEntity.class, "hasLightControl");

    public static final b<Boolean> hasLightenessProperty =
        new b<>(DeviceEntity.class, "hasLighteness");

    public static final b<String> clockNameProperty =
        new b<>(DeviceEntity.class, "clockName");

    public static final b<Boolean> is24HourModeProperty =
        new b<>(DeviceEntity.class, "is24HourMode");

    public static final b<String> timerInfoProperty =
        new b<>(DeviceEntity.class, "timerInfo");

    public static final b<Integer> timerStatProperty =
        new b<>(DeviceEntity.class, "timerStat");

    public static final b<Boolean> scrollScreenStatProperty =
        new b<>(DeviceEntity.class, "scrollScreenStat");

    public static final b<Boolean> lightControlStatProperty =
        new b<>(DeviceEntity.class, "lightControlStat");

    public static final b<Integer> lightenessProperty =
        new b<>(DeviceEntity.class, "lighteness");

    public static final b<Integer> temperatureUnitProperty =
        new b<>(DeviceEntity.class, "temperatureUnit");

    public static final b<Integer> temperatureProperty =
        new b<>(DeviceEntity.class, "temperature");

    public static final b<Integer> pageProperty =
        new b<>(DeviceEntity.class, "page");

    public static final b<Boolean> isRgbLightProperty =
        new b<>(DeviceEntity.class, "isRgbLight");

    public static final b<Integer> rgbLightLevelProperty =
        new b<>(DeviceEntity.class, "rgbLightLevel");

    public static final b<Integer> rgbLightnessProperty =
        new b<>(DeviceEntity.class, "rgbLightness");

    public static final b<String> createTimeProperty =
        new b<>(DeviceEntity.class, "createTime");

    public static final b<Boolean> autoColorSwStatProperty =
        new b<>(DeviceEntity.class, "autoColorSwStat");

    public static final b<Boolean> secondHandSwStatProperty =
        new b<>(DeviceEntity.class, "secondHandSwStat");

    /**
     * Entries follow the table's column order in the SQL strings below; keep both in step when
     * adding or moving a column.
     */
    public static final a_2[] allColumnProperties = {
        idProperty,
        macProperty,
        productIdProperty,
        sunsetLightProperty,
        isWakeupLightProperty,
        isVoiceControlProperty,
        versionProperty,
        hasTemperatureProperty,
        hasRgbLightProperty,
        hasLightControlProperty,
        hasLightenessProperty,
        clockNameProperty,
        is24HourModeProperty,
        timerInfoProperty,
        timerStatProperty,
        scrollScreenStatProperty,
        lightControlStatProperty,
        lightenessProperty,
        temperatureUnitProperty,
        temperatureProperty,
        pageProperty,
        isRgbLightProperty,
        rgbLightLevelProperty,
        rgbLightnessProperty,
        createTimeProperty,
        autoColorSwStatProperty,
        secondHandSwStatProperty,
    };

    public DeviceAdapter2(com.raizlabs.android.dbflow.config.c databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public final boolean a(DeviceEntity model, i wrapper) {
        // The id test comes first and short-circuits, so an entity whose id is zero or negative is
        // reported as absent without running any query.
        return model.reserved > 0 && p.b()
        .a(DeviceEntity.class)
            .a(new o[]{a(model)}).c(wrapper);
    }

    @Override
    public final Class<DeviceEntity> e() {
        return DeviceEntity.class;
    }

    @Override
    public final Number c(DeviceEntity model) {
        return model.reserved;
    }

    @Override
    public final void a(DeviceEntity model, Number id) {
        // Narrows the value to int, so an id above Integer.MAX_VALUE wraps, e.g. 2147483648
        // becomes -2147483648.
        model.reserved = id.intValue();
    }

    @Override
    public final String n() {
        return "INSERT INTO `Device`(`id`,`mac`,`productId`,`sunsetLight`,`isWakeupLight`,`isVoiceControl`,`version`,`hasTemperature`,`hasRgbLight`,`hasLightControl`,`hasLighteness`,`clockName`,`is24HourMode`,`timerInfo`,`timerStat`,`scrollScreenStat`,`lightControlStat`,`lighteness`,`temperatureUnit`,`temperature`,`page`,`isRgbLight`,`rgbLightLevel`,`rgbLightness`,`createTime`,`autoColorSwStat`,`secondHandSwStat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String s() {
        // Leaves out id so the database assigns it through AUTOINCREMENT; this statement has 26
        // placeholders against 27 in n().
        return "INSERT INTO `Device`(`mac`,`productId`,`sunsetLight`,`isWakeupLight`,`isVoiceControl`,`version`,`hasTemperature`,`hasRgbLight`,`hasLightControl`,`hasLighteness`,`clockName`,`is24HourMode`,`timerInfo`,`timerStat`,`scrollScreenStat`,`lightControlStat`,`lighteness`,`temperatureUnit`,`temperature`,`page`,`isRgbLight`,`rgbLightLevel`,`rgbLightness`,`createTime`,`autoColorSwStat`,`secondHandSwStat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `Device` SET `id`=?,`mac`=?,`productId`=?,`sunsetLight`=?,`isWakeupLight`=?,`isVoiceControl`=?,`version`=?,`hasTemperature`=?,`hasRgbLight`=?,`hasLightControl`=?,`hasLighteness`=?,`clockName`=?,`is24HourMode`=?,`timerInfo`=?,`timerStat`=?,`scrollScreenStat`=?,`lightControlStat`=?,`lighteness`=?,`temperatureUnit`=?,`temperature`=?,`page`=?,`isRgbLight`=?,`rgbLightLevel`=?,`rgbLightness`=?,`createTime`=?,`autoColorSwStat`=?,`secondHandSwStat`=? WHERE `id`=?";
    }

    @Override
    public final String q() {
        // The single placeholder is filled by a(g, DeviceEntity), which binds only the id at index
        // 1.
        return "DELETE FROM `Device` WHERE `id`=?";
    }

    @Override
    public final String o() {
        // Because of UNIQUE ON CONFLICT FAIL, writing a second row with an existing mac aborts
        // that statement with a constraint error instead of replacing the row. AUTOINCREMENT keeps
        // ids of deleted rows from being handed out again.
        return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT UNIQUE ON CONFLICT FAIL, `productId` INTEGER, `sunsetLight` INTEGER, `isWakeupLight` INTEGER, `isVoiceControl` INTEGER, `version` INTEGER, `hasTemperature` INTEGER, `hasRgbLight` INTEGER, `hasLightControl` INTEGER, `hasLighteness` INTEGER, `clockName` TEXT, `is24HourMode` INTEGER, `timerInfo` TEXT, `timerStat` INTEGER, `scrollScreenStat` INTEGER, `lightControlStat` INTEGER, `lighteness` INTEGER, `temperatureUnit` INTEGER, `temperature` INTEGER, `page` INTEGER, `isRgbLight` INTEGER, `rgbLightLevel` INTEGER, `rgbLightness` INTEGER, `createTime` TEXT, `autoColorSwStat` INTEGER, `secondHandSwStat` INTEGER)";
    }

    @Override
    public final String a() {
        return "`Device`";
    }

    @Override
    public final void d(g databaseStatement, DeviceEntity model) {
        databaseStatement.a(1, model.reserved);
        // Index 1 holds the id, so the other 26 columns are bound from start+1 = 2 through
        // start+26 = 27, matching the 27 placeholders of the INSERT returned by n().
        a(databaseStatement, model, 1);
    }

    @Override
    public final void a(g databaseStatement, DeviceEntity model) {
        databaseStatement.a(1, model.reserved);
    }

    /**
     * Binds every column except id at positions start+1 through start+26, in the column order of
     * the SQL strings. With start 0 this fills positions 1 to 26, exactly the placeholders of s(),
     * which has no id column.
     */
    @Override
    public final void a(g databaseStatement, DeviceEntity model, int start) {
        databaseStatement.b(start + 1, model.mac);
        databaseStatement.a(start + 2, model.productId);
        databaseStatement.a(start + 3, model.sunsetLight);
        // Booleans are written as 1 or 0 because the schema stores them in INTEGER columns.
        databaseStatement.a(start + 4, model.isWakeupLight ? 1L : 0L);
        databaseStatement.a(start + 5, model.isVoiceControl ? 1L : 0L);
        databaseStatement.a(start + 6, model.version);
        databaseStatement.a(start + 7, model.hasTemperature ? 1L : 0L);
        databaseStatement.a(start + 8, model.hasRgbLight ? 1L : 0L);
        databaseStatement.a(start + 9, model.hasLightControl ? 1L : 0L);
        databaseStatement.a(start + 10, model.hasLighteness ? 1L : 0L);
        databaseStatement.b(start + 11, model.clockName);
        databaseStatement.a(start + 12, model.is24HourMode ? 1L : 0L);
        databaseStatement.b(start + 13, model.timerInfo);
        databaseStatement.a(start + 14, model.timerStat);
        databaseStatement.a(start + 15, model.scrollScreenStat ? 1L : 0L);
        databaseStatement.a(start + 16, model.lightControlStat ? 1L : 0L);
        databaseStatement.a(start + 17, model.lighteness);
        databaseStatement.a(start + 18, model.temperatureUnit);
        databaseStatement.a(start + 19, model.temperature);
        databaseStatement.a(start + 20, model.page);
        databaseStatement.a(start + 21, model.isRgbLight ? 1L : 0L);
        databaseStatement.a(start + 22, model.rgbLightLevel);
        databaseStatement.a(start + 23, model.rgbLightness);
        databaseStatement.b(start + 24, model.createTime);
        databaseStatement.a(start + 25, model.autoColorSwStat ? 1L : 0L);
        databaseStatement.a(start + 26, model.secondHandSwStat ? 1L : 0L);
    }

    @Override
    public final void b(g databaseStatement, DeviceEntity model) {
        // Positions 1 to 27 fill the SET list of w() in column order; position 28 repeats the id
        // for its WHERE clause, so the row is matched by its current id value.
        databaseStatement.a(1, model.reserved);
        databaseStatement.b(2, model.mac);
        databaseStatement.a(3, model.productId);
        databaseStatement.a(4, model.sunsetLight);
        databaseStatement.a(5, model.isWakeupLight ? 1L : 0L);
        databaseStatement.a(6, model.isVoiceControl ? 1L : 0L);
        databaseStatement.a(7, model.version);
        databaseStatement.a(8, model.hasTemperature ? 1L : 0L);
        databaseStatement.a(9, model.hasRgbLight ? 1L : 0L);
        databaseStatement.a(10, model.hasLightControl ? 1L : 0L);
        databaseStatement.a(11, model.hasLighteness ? 1L : 0L);
        databaseStatement.b(12, model.clockName);
        databaseStatement.a(13, model.is24HourMode ? 1L : 0L);
        databaseStatement.b(14, model.timerInfo);
        databaseStatement.a(15, model.timerStat);
        databaseStatement.a(16, model.scrollScreenStat ? 1L : 0L);
        databaseStatement.a(17, model.lightControlStat ? 1L : 0L);
        databaseStatement.a(18, model.lighteness);
        databaseStatement.a(19, model.temperatureUnit);
        databaseStatement.a(20, model.temperature);
        databaseStatement.a(21, model.page);
        databaseStatement.a(22, model.isRgbLight ? 1L : 0L);
        databaseStatement.a(23, model.rgbLightLevel);
        databaseStatement.a(24, model.rgbLightness);
        databaseStatement.b(25, model.createTime);
        databaseStatement.a(26, model.autoColorSwStat ? 1L : 0L);
        databaseStatement.a(27, model.secondHandSwStat ? 1L : 0L);
        databaseStatement.a(28, model.reserved);
    }

    @Override
    public final void a(j cursor, DeviceEntity model) {
        // The primary key column id is held in the reserved field; every id read and write in this
        // adapter goes through reserved.
        model.reserved = cursor.a("id");
        model.mac = cursor.b("mac");
        model.productId = cursor.a("productId");
        model.sunsetLight = cursor.a("sunsetLight");
        // Boolean columns fall back to false when the column is missing from the cursor (index -1)
        // or holds NULL, so a query that leaves these columns out still yields a usable entity.
        int index_isWakeupLight = cursor.getColumnIndex("isWakeupLight");
        if (index_isWakeupLight != -1 && !cursor.isNull(index_isWakeupLight)) {
            model.isWakeupLight = cursor.a(index_isWakeupLight);
        } else {
            model.isWakeupLight = false;
        }
        int index_isVoiceControl = cursor.getColumnIndex("isVoiceControl");
        if (index_isVoiceControl != -1 && !cursor.isNull(index_isVoiceControl)) {
            model.isVoiceControl = cursor.a(index_isVoiceControl);
        } else {
            model.isVoiceControl = false;
        }
        model.version = cursor.a("version");
        int index_hasTemperature = cursor.getColumnIndex("hasTemperature");
        if (index_hasTemperature != -1 && !cursor.isNull(index_hasTemperature)) {
            model.hasTemperature = cursor.a(index_hasTemperature);
        } else {
            model.hasTemperature = false;
        }
        int index_hasRgbLight = cursor.getColumnIndex("hasRgbLight");
        if (index_hasRgbLight != -1 && !cursor.isNull(index_hasRgbLight)) {
            model.hasRgbLight = cursor.a(index_hasRgbLight);
        } else {
            model.hasRgbLight = false;
        }
        int index_hasLightControl = cursor.getColumnIndex("hasLightControl");
        if (index_hasLightControl != -1 && !cursor.isNull(index_hasLightControl)) {
            model.hasLightControl = cursor.a(index_hasLightControl);
        } else {
            model.hasLightControl = false;
        }
        int index_hasLighteness = cursor.getColumnIndex("hasLighteness");
        if (index_hasLighteness != -1 && !cursor.isNull(index_hasLighteness)) {
            model.hasLighteness = cursor.a(index_hasLighteness);
        } else {
            model.hasLighteness = false;
        }
        model.clockName = cursor.b("clockName");
        int index_is24HourMode = cursor.getColumnIndex("is24HourMode");
        if (index_is24HourMode != -1 && !cursor.isNull(index_is24HourMode)) {
            model.is24HourMode = cursor.a(index_is24HourMode);
        } else {
            model.is24HourMode = false;
        }
        model.timerInfo = cursor.b("timerInfo");
        model.timerStat = cursor.a("timerStat");
        int index_scrollScreenStat = cursor.getColumnIndex("scrollScreenStat");
        if (index_scrollScreenStat != -1 && !cursor.isNull(index_scrollScreenStat)) {
            model.scrollScreenStat = cursor.a(index_scrollScreenStat);
        } else {
            model.scrollScreenStat = false;
        }
        int index_lightControlStat = cursor.getColumnIndex("lightControlStat");
        if (index_lightControlStat != -1 && !cursor.isNull(index_lightControlStat)) {
            model.lightControlStat = cursor.a(index_lightControlStat);
        } else {
            model.lightControlStat = false;
        }
        model.lighteness = cursor.a("lighteness");
        model.temperatureUnit = cursor.a("temperatureUnit");
        model.temperature = cursor.a("temperature");
        model.page = cursor.a("page");
        int index_isRgbLight = cursor.getColumnIndex("isRgbLight");
        if (index_isRgbLight != -1 && !cursor.isNull(index_isRgbLight)) {
            model.isRgbLight = cursor.a(index_isRgbLight);
        } else {
            model.isRgbLight = false;
        }
        model.rgbLightLevel = cursor.a("rgbLightLevel");
        model.rgbLightness = cursor.a("rgbLightness");
        model.createTime = cursor.b("createTime");
        int index_autoColorSwStat = cursor.getColumnIndex("autoColorSwStat");
        if (index_autoColorSwStat != -1 && !cursor.isNull(index_autoColorSwStat)) {
            model.autoColorSwStat = cursor.a(index_autoColorSwStat);
        } else {
            model.autoColorSwStat = false;
        }
        int index_secondHandSwStat = cursor.getColumnIndex("secondHandSwStat");
        if (index_secondHandSwStat != -1 && !cursor.isNull(index_secondHandSwStat)) {
            model.secondHandSwStat = cursor.a(index_secondHandSwStat);
        } else {
            model.secondHandSwStat = false;
        }
        // loads the related alarm list
        model.getAlarmList();
    }

    @Override
    public final boolean b(DeviceEntity model) {
        // The Device row is handled before its alarms, and the returned flag reflects only that
        // row; the results of the alarm calls are never checked.
        boolean success = super.b(model);
        if(model.getAlarmList() != null) {
            FlowManager.c(AlarmEntity.class).a(model.getAlarmList());
        }
        // The alarm list field is cleared even when the call above failed or the list was already
        // null.
        model.alarmList = null;
        return success;
    }

    @Override
    public final boolean e(DeviceEntity model) {
        boolean success = super.e(model);
        // The alarm step runs only when a list is present; a null list skips it.
        if(model.getAlarmList() != null) {
            FlowManager.c(AlarmEntity.class).b(model.getAlarmList());
        }
        return success;
    }

    @Override
    public final boolean f(DeviceEntity model) {
        boolean success = super.f(model);
        if(model.getAlarmList() != null) {
            FlowManager.c(AlarmEntity.class).c(model.getAlarmList());
        }
        return success;
    }

    @Override
    public final n a(DeviceEntity model) {
        n clause = n.i();
        // Builds the id-equality condition used by the existence check above; no other column
        // takes part in the match.
        clause.a(idProperty.a(model.reserved));
        return clause;
    }

    @Override
    public final DeviceEntity j() {
        return new DeviceEntity();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.c.c<DeviceEntity> l() {
        return new com.raizlabs.android.dbflow.sql.c.a_2<>();
    }
}

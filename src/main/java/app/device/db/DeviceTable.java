/*
 * Maps DeviceEntity objects to rows of the Device SQLite table for DBFlow. The static Property
 * fields name each column for building queries, and allColumnProperties lists them in the same
 * order as the column lists in the SQL strings. Each bind method fills the placeholders of its
 * matching statement in that order, and loadFromCursor reads the columns back into an entity. The
 * id column is auto-increment, and the saver works through getAutoIncrementingId and
 * updateAutoIncrement. The save, update and delete overrides also pass the entity's alarm list,
 * when it is present, to the AlarmEntity adapter after handling the Device row.
 */
package app.device.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Model adapter for the `Device` table.
 */
public final class DeviceTable extends ModelAdapter<DeviceEntity> {

    /**
     * Primary key column; getPrimaryConditionClause matches rows on this property alone, so
     * exists, update and delete all locate a row by id.
     */
    public static final Property<Integer> idProperty =
        new Property<>(DeviceEntity.class, "id");

    /**
     * The schema declares this column UNIQUE, so two rows with the same non-null mac cannot exist,
     * although the primary-key lookups never use it.
     */
    public static final Property<String> macProperty =
        new Property<>(DeviceEntity.class, "mac");

    public static final Property<Integer> productIdProperty =
        new Property<>(DeviceEntity.class, "productId");

    public static final Property<Integer> sunsetLightProperty =
        new Property<>(DeviceEntity.class, "sunsetLight");

    /**
     * Declared as Boolean although the schema stores an INTEGER column; the bind methods write 1
     * or 0 and loadFromCursor reads it back with getBoolean, and the other Boolean properties work
     * the same way.
     */
    public static final Property<Boolean> isWakeupLightProperty =
        new Property<>(DeviceEntity.class, "isWakeupLight");

    public static final Property<Boolean> isVoiceControlProperty =
        new Property<>(DeviceEntity.class, "isVoiceControl");

    public static final Property<Integer> versionProperty =
        new Property<>(DeviceEntity.class, "version");

    public static final Property<Boolean> hasTemperatureProperty =
        new Property<>(DeviceEntity.class, "hasTemperature");

    public static final Property<Boolean> hasRgbLightProperty =
        new Property<>(DeviceEntity.class, "hasRgbLight");

    public static final Property<Boolean> hasLightControlProperty =
        new Property<>(DeviceEntity.class, "hasLightControl");

    public static final Property<Boolean> hasLightenessProperty =
        new Property<>(DeviceEntity.class, "hasLighteness");

    public static final Property<String> clockNameProperty =
        new Property<>(DeviceEntity.class, "clockName");

    public static final Property<Boolean> is24HourModeProperty =
        new Property<>(DeviceEntity.class, "is24HourMode");

    public static final Property<String> timerInfoProperty =
        new Property<>(DeviceEntity.class, "timerInfo");

    public static final Property<Integer> timerStatProperty =
        new Property<>(DeviceEntity.class, "timerStat");

    public static final Property<Boolean> scrollScreenStatProperty =
        new Property<>(DeviceEntity.class, "scrollScreenStat");

    public static final Property<Boolean> lightControlStatProperty =
        new Property<>(DeviceEntity.class, "lightControlStat");

    public static final Property<Integer> lightenessProperty =
        new Property<>(DeviceEntity.class, "lighteness");

    public static final Property<Integer> temperatureUnitProperty =
        new Property<>(DeviceEntity.class, "temperatureUnit");

    public static final Property<Integer> temperatureProperty =
        new Property<>(DeviceEntity.class, "temperature");

    public static final Property<Integer> pageProperty =
        new Property<>(DeviceEntity.class, "page");

    public static final Property<Boolean> isRgbLightProperty =
        new Property<>(DeviceEntity.class, "isRgbLight");

    public static final Property<Integer> rgbLightLevelProperty =
        new Property<>(DeviceEntity.class, "rgbLightLevel");

    public static final Property<Integer> rgbLightnessProperty =
        new Property<>(DeviceEntity.class, "rgbLightness");

    /**
     * Typed String and stored in a TEXT column, so any date format is kept exactly as the entity
     * holds it and is never parsed here.
     */
    public static final Property<String> createTimeProperty =
        new Property<>(DeviceEntity.class, "createTime");

    public static final Property<Boolean> autoColorSwStatProperty =
        new Property<>(DeviceEntity.class, "autoColorSwStat");

    public static final Property<Boolean> secondHandSwStatProperty =
        new Property<>(DeviceEntity.class, "secondHandSwStat");

    /**
     * Entries follow the table's column order in the SQL strings below; keep both in step when
     * adding or moving a column.
     */
    public static final IProperty[] allColumnProperties = {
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

    /**
     * The database definition is passed straight to ModelAdapter; this adapter keeps no state of
     * its own beyond the static column properties.
     */
    public DeviceTable(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    /**
     * Only the id is matched. An entity with an unsaved id but the same mac as a stored row
     * therefore reports false, and an insert of it would then fail on the mac constraint.
     */
    @Override
    public final boolean exists(DeviceEntity model, DatabaseWrapper wrapper) {
        // The id test comes first and short-circuits, so an entity whose id is zero or negative is
        // reported as absent without running any query.
        return model.id > 0 && SQLite.selectCountOf()
        .from(DeviceEntity.class)
            .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final Class<DeviceEntity> getModelClass() {
        return DeviceEntity.class;
    }

    /**
     * With exists(), this treats an id of zero or below as not yet saved, so such an entity is
     * inserted rather than updated.
     */
    @Override
    public final Number getAutoIncrementingId(DeviceEntity model) {
        return model.id;
    }

    /**
     * Receives the row id that the database generated after an insert that left the id out, and
     * writes it back onto the entity.
     */
    @Override
    public final void updateAutoIncrement(DeviceEntity model, Number id) {
        // Narrows the value to int, so an id above Integer.MAX_VALUE wraps, e.g. 2147483648
        // becomes -2147483648.
        model.id = id.intValue();
    }

    /**
     * The column list must match allColumnProperties and the binding order in bindToStatement. A
     * new column needs a name here, a placeholder and a bind call at the same position, or values
     * land in the wrong columns.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Device`(`id`,`mac`,`productId`,`sunsetLight`,`isWakeupLight`,`isVoiceControl`,`version`,`hasTemperature`,`hasRgbLight`,`hasLightControl`,`hasLighteness`,`clockName`,`is24HourMode`,`timerInfo`,`timerStat`,`scrollScreenStat`,`lightControlStat`,`lighteness`,`temperatureUnit`,`temperature`,`page`,`isRgbLight`,`rgbLightLevel`,`rgbLightness`,`createTime`,`autoColorSwStat`,`secondHandSwStat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so the database assigns it through AUTOINCREMENT; this statement has 26
        // placeholders against 27 in getCompiledStatementQuery().
        return "INSERT INTO `Device`(`mac`,`productId`,`sunsetLight`,`isWakeupLight`,`isVoiceControl`,`version`,`hasTemperature`,`hasRgbLight`,`hasLightControl`,`hasLighteness`,`clockName`,`is24HourMode`,`timerInfo`,`timerStat`,`scrollScreenStat`,`lightControlStat`,`lighteness`,`temperatureUnit`,`temperature`,`page`,`isRgbLight`,`rgbLightLevel`,`rgbLightness`,`createTime`,`autoColorSwStat`,`secondHandSwStat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The SET list assigns id the same value that the WHERE clause matches, because
     * bindToUpdateStatement binds model.id at both places. An entity whose id has no row in the
     * table updates nothing.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Device` SET `id`=?,`mac`=?,`productId`=?,`sunsetLight`=?,`isWakeupLight`=?,`isVoiceControl`=?,`version`=?,`hasTemperature`=?,`hasRgbLight`=?,`hasLightControl`=?,`hasLighteness`=?,`clockName`=?,`is24HourMode`=?,`timerInfo`=?,`timerStat`=?,`scrollScreenStat`=?,`lightControlStat`=?,`lighteness`=?,`temperatureUnit`=?,`temperature`=?,`page`=?,`isRgbLight`=?,`rgbLightLevel`=?,`rgbLightness`=?,`createTime`=?,`autoColorSwStat`=?,`secondHandSwStat`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled by bindToDeleteStatement, which binds only the id at
        // index 1.
        return "DELETE FROM `Device` WHERE `id`=?";
    }

    /**
     * IF NOT EXISTS makes this a no-op on a table that already exists. Columns added later reach
     * existing databases only through ALTER TABLE migrations such as the ones that add productId
     * or secondHandSwStat.
     */
    @Override
    public final String getCreationQuery() {
        // Because of UNIQUE ON CONFLICT FAIL, writing a second row with an existing mac aborts
        // that statement with a constraint error instead of replacing the row. AUTOINCREMENT keeps
        // ids of deleted rows from being handed out again.
        return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT UNIQUE ON CONFLICT FAIL, `productId` INTEGER, `sunsetLight` INTEGER, `isWakeupLight` INTEGER, `isVoiceControl` INTEGER, `version` INTEGER, `hasTemperature` INTEGER, `hasRgbLight` INTEGER, `hasLightControl` INTEGER, `hasLighteness` INTEGER, `clockName` TEXT, `is24HourMode` INTEGER, `timerInfo` TEXT, `timerStat` INTEGER, `scrollScreenStat` INTEGER, `lightControlStat` INTEGER, `lighteness` INTEGER, `temperatureUnit` INTEGER, `temperature` INTEGER, `page` INTEGER, `isRgbLight` INTEGER, `rgbLightLevel` INTEGER, `rgbLightness` INTEGER, `createTime` TEXT, `autoColorSwStat` INTEGER, `secondHandSwStat` INTEGER)";
    }

    /**
     * The name is wrapped in backticks, as in every SQL string above, so it can be spliced into
     * generated statements as is.
     */
    @Override
    public final String getTableName() {
        return "`Device`";
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, DeviceEntity model) {
        databaseStatement.bindLong(1, model.id);
        // Index 1 holds the id, so the other 26 columns are bound from start+1 = 2 through
        // start+26 = 27, matching the 27 placeholders of the INSERT returned by
        // getCompiledStatementQuery().
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, DeviceEntity model) {
        databaseStatement.bindLong(1, model.id);
    }

    /**
     * Binds every column except id at positions start+1 through start+26, in the column order of
     * the SQL strings. With start 0 this fills positions 1 to 26, exactly the placeholders of
     * getInsertStatementQuery(),
     * which has no id column.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, DeviceEntity model, int start) {
        // A null mac is bound as SQL NULL. SQLite treats NULLs as distinct under a UNIQUE
        // constraint, so several rows with no mac can coexist.
        databaseStatement.bindStringOrNull(start + 1, model.mac);
        databaseStatement.bindLong(start + 2, model.productId);
        databaseStatement.bindLong(start + 3, model.sunsetLight);
        // Booleans are written as 1 or 0 because the schema stores them in INTEGER columns.
        databaseStatement.bindLong(start + 4, model.isWakeupLight ? 1L : 0L);
        databaseStatement.bindLong(start + 5, model.isVoiceControl ? 1L : 0L);
        // Worked example of the offset: with start 0, version lands at position 6 of the id-less
        // insert, and with start 1, from bindToStatement, it lands at position 7 of the full
        // insert, right after id.
        databaseStatement.bindLong(start + 6, model.version);
        databaseStatement.bindLong(start + 7, model.hasTemperature ? 1L : 0L);
        databaseStatement.bindLong(start + 8, model.hasRgbLight ? 1L : 0L);
        databaseStatement.bindLong(start + 9, model.hasLightControl ? 1L : 0L);
        databaseStatement.bindLong(start + 10, model.hasLighteness ? 1L : 0L);
        databaseStatement.bindStringOrNull(start + 11, model.clockName);
        databaseStatement.bindLong(start + 12, model.is24HourMode ? 1L : 0L);
        databaseStatement.bindStringOrNull(start + 13, model.timerInfo);
        databaseStatement.bindLong(start + 14, model.timerStat);
        databaseStatement.bindLong(start + 15, model.scrollScreenStat ? 1L : 0L);
        databaseStatement.bindLong(start + 16, model.lightControlStat ? 1L : 0L);
        databaseStatement.bindLong(start + 17, model.lighteness);
        databaseStatement.bindLong(start + 18, model.temperatureUnit);
        databaseStatement.bindLong(start + 19, model.temperature);
        databaseStatement.bindLong(start + 20, model.page);
        databaseStatement.bindLong(start + 21, model.isRgbLight ? 1L : 0L);
        databaseStatement.bindLong(start + 22, model.rgbLightLevel);
        databaseStatement.bindLong(start + 23, model.rgbLightness);
        // Bound as text or NULL, matching the TEXT column createTime in the creation query.
        databaseStatement.bindStringOrNull(start + 24, model.createTime);
        databaseStatement.bindLong(start + 25, model.autoColorSwStat ? 1L : 0L);
        // start+26 is the last column. Adding a column means extending this list, both INSERT
        // strings, the UPDATE string, the creation query and allColumnProperties together.
        databaseStatement.bindLong(start + 26, model.secondHandSwStat ? 1L : 0L);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, DeviceEntity model) {
        // Positions 1 to 27 fill the SET list of getUpdateStatementQuery() in column order; position 28 repeats the id
        // for its WHERE clause, so the row is matched by its current id value.
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(2, model.mac);
        databaseStatement.bindLong(3, model.productId);
        databaseStatement.bindLong(4, model.sunsetLight);
        databaseStatement.bindLong(5, model.isWakeupLight ? 1L : 0L);
        databaseStatement.bindLong(6, model.isVoiceControl ? 1L : 0L);
        databaseStatement.bindLong(7, model.version);
        databaseStatement.bindLong(8, model.hasTemperature ? 1L : 0L);
        databaseStatement.bindLong(9, model.hasRgbLight ? 1L : 0L);
        databaseStatement.bindLong(10, model.hasLightControl ? 1L : 0L);
        databaseStatement.bindLong(11, model.hasLighteness ? 1L : 0L);
        databaseStatement.bindStringOrNull(12, model.clockName);
        databaseStatement.bindLong(13, model.is24HourMode ? 1L : 0L);
        databaseStatement.bindStringOrNull(14, model.timerInfo);
        databaseStatement.bindLong(15, model.timerStat);
        databaseStatement.bindLong(16, model.scrollScreenStat ? 1L : 0L);
        databaseStatement.bindLong(17, model.lightControlStat ? 1L : 0L);
        databaseStatement.bindLong(18, model.lighteness);
        databaseStatement.bindLong(19, model.temperatureUnit);
        databaseStatement.bindLong(20, model.temperature);
        databaseStatement.bindLong(21, model.page);
        databaseStatement.bindLong(22, model.isRgbLight ? 1L : 0L);
        databaseStatement.bindLong(23, model.rgbLightLevel);
        databaseStatement.bindLong(24, model.rgbLightness);
        databaseStatement.bindStringOrNull(25, model.createTime);
        databaseStatement.bindLong(26, model.autoColorSwStat ? 1L : 0L);
        databaseStatement.bindLong(27, model.secondHandSwStat ? 1L : 0L);
        // Because the WHERE clause uses the entity's current id, update cannot move a row to a new
        // id; changing model.id simply targets a different row.
        databaseStatement.bindLong(28, model.id);
    }

    /**
     * Integer columns go through getIntOrDefault, which yields 0 for a missing or NULL column, and
     * string columns go through getStringOrDefault, which yields null. Rows written before a
     * migration added productId or sunsetLight therefore load with 0 in those fields.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, DeviceEntity model) {
        model.id = cursor.getIntOrDefault("id");
        // A row with a NULL mac loads with a null mac field here, not an empty string.
        model.mac = cursor.getStringOrDefault("mac");
        model.productId = cursor.getIntOrDefault("productId");
        model.sunsetLight = cursor.getIntOrDefault("sunsetLight");
        // Boolean columns fall back to false when the column is missing from the cursor (index -1)
        // or holds NULL, so a query that leaves these columns out still yields a usable entity.
        int index_isWakeupLight = cursor.getColumnIndex("isWakeupLight");
        if (index_isWakeupLight != -1 && !cursor.isNull(index_isWakeupLight)) {
            model.isWakeupLight = cursor.getBoolean(index_isWakeupLight);
        } else {
            model.isWakeupLight = false;
        }
        int index_isVoiceControl = cursor.getColumnIndex("isVoiceControl");
        if (index_isVoiceControl != -1 && !cursor.isNull(index_isVoiceControl)) {
            model.isVoiceControl = cursor.getBoolean(index_isVoiceControl);
        } else {
            model.isVoiceControl = false;
        }
        // version uses the same default as the other integer columns, so a NULL stored value and a
        // stored 0 look the same once loaded.
        model.version = cursor.getIntOrDefault("version");
        int index_hasTemperature = cursor.getColumnIndex("hasTemperature");
        if (index_hasTemperature != -1 && !cursor.isNull(index_hasTemperature)) {
            model.hasTemperature = cursor.getBoolean(index_hasTemperature);
        } else {
            model.hasTemperature = false;
        }
        int index_hasRgbLight = cursor.getColumnIndex("hasRgbLight");
        if (index_hasRgbLight != -1 && !cursor.isNull(index_hasRgbLight)) {
            model.hasRgbLight = cursor.getBoolean(index_hasRgbLight);
        } else {
            model.hasRgbLight = false;
        }
        int index_hasLightControl = cursor.getColumnIndex("hasLightControl");
        if (index_hasLightControl != -1 && !cursor.isNull(index_hasLightControl)) {
            model.hasLightControl = cursor.getBoolean(index_hasLightControl);
        } else {
            model.hasLightControl = false;
        }
        int index_hasLighteness = cursor.getColumnIndex("hasLighteness");
        if (index_hasLighteness != -1 && !cursor.isNull(index_hasLighteness)) {
            model.hasLighteness = cursor.getBoolean(index_hasLighteness);
        } else {
            model.hasLighteness = false;
        }
        model.clockName = cursor.getStringOrDefault("clockName");
        int index_is24HourMode = cursor.getColumnIndex("is24HourMode");
        if (index_is24HourMode != -1 && !cursor.isNull(index_is24HourMode)) {
            model.is24HourMode = cursor.getBoolean(index_is24HourMode);
        } else {
            model.is24HourMode = false;
        }
        model.timerInfo = cursor.getStringOrDefault("timerInfo");
        model.timerStat = cursor.getIntOrDefault("timerStat");
        int index_scrollScreenStat = cursor.getColumnIndex("scrollScreenStat");
        if (index_scrollScreenStat != -1 && !cursor.isNull(index_scrollScreenStat)) {
            model.scrollScreenStat = cursor.getBoolean(index_scrollScreenStat);
        } else {
            model.scrollScreenStat = false;
        }
        int index_lightControlStat = cursor.getColumnIndex("lightControlStat");
        if (index_lightControlStat != -1 && !cursor.isNull(index_lightControlStat)) {
            model.lightControlStat = cursor.getBoolean(index_lightControlStat);
        } else {
            model.lightControlStat = false;
        }
        model.lighteness = cursor.getIntOrDefault("lighteness");
        model.temperatureUnit = cursor.getIntOrDefault("temperatureUnit");
        model.temperature = cursor.getIntOrDefault("temperature");
        model.page = cursor.getIntOrDefault("page");
        int index_isRgbLight = cursor.getColumnIndex("isRgbLight");
        if (index_isRgbLight != -1 && !cursor.isNull(index_isRgbLight)) {
            model.isRgbLight = cursor.getBoolean(index_isRgbLight);
        } else {
            model.isRgbLight = false;
        }
        model.rgbLightLevel = cursor.getIntOrDefault("rgbLightLevel");
        model.rgbLightness = cursor.getIntOrDefault("rgbLightness");
        // createTime comes back exactly as stored, or null when the column is NULL or absent from
        // the query.
        model.createTime = cursor.getStringOrDefault("createTime");
        int index_autoColorSwStat = cursor.getColumnIndex("autoColorSwStat");
        if (index_autoColorSwStat != -1 && !cursor.isNull(index_autoColorSwStat)) {
            model.autoColorSwStat = cursor.getBoolean(index_autoColorSwStat);
        } else {
            model.autoColorSwStat = false;
        }
        int index_secondHandSwStat = cursor.getColumnIndex("secondHandSwStat");
        if (index_secondHandSwStat != -1 && !cursor.isNull(index_secondHandSwStat)) {
            model.secondHandSwStat = cursor.getBoolean(index_secondHandSwStat);
        } else {
            model.secondHandSwStat = false;
        }
        // loads the related alarm list
        model.getAlarmList();
    }

    /**
     * The Device row is removed through the base adapter first; the alarm list is then fetched
     * again for the removal of the alarms.
     */
    @Override
    public final boolean delete(DeviceEntity model) {
        // The Device row is handled before its alarms, and the returned flag reflects only that
        // row; the results of the alarm calls are never checked.
        boolean success = super.delete(model);
        if(model.getAlarmList() != null) {
            FlowManager.getModelAdapter(AlarmEntity.class).deleteAll(model.getAlarmList());
        }
        // The alarm list field is cleared even when the call above failed or the list was already
        // null.
        model.alarmList = null;
        return success;
    }

    /**
     * The Device row is written first and the alarms afterwards. The result reports only the
     * Device row, so an alarm that fails to save is not signalled to the caller.
     */
    @Override
    public final boolean save(DeviceEntity model) {
        boolean success = super.save(model);
        // The alarm step runs only when a list is present; a null list skips it.
        if(model.getAlarmList() != null) {
            FlowManager.getModelAdapter(AlarmEntity.class).saveAll(model.getAlarmList());
        }
        return success;
    }

    /**
     * This follows save: the row is updated through the base adapter, then updateAll runs on the
     * alarm list when it is not null. The returned flag covers the Device row alone.
     */
    @Override
    public final boolean update(DeviceEntity model) {
        boolean success = super.update(model);
        if(model.getAlarmList() != null) {
            FlowManager.getModelAdapter(AlarmEntity.class).updateAll(model.getAlarmList());
        }
        return success;
    }

    /**
     * Returns a new clause on each call, so a caller may add further conditions to it without
     * changing later lookups.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(DeviceEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Builds the id-equality condition used by the existence check above; no other column
        // takes part in the match.
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    /**
     * Gives a blank entity with the field defaults of DeviceEntity, which loadFromCursor then
     * overwrites column by column.
     */
    @Override
    public final DeviceEntity newInstance() {
        return new DeviceEntity();
    }

    /**
     * The auto-increment saver relies on getAutoIncrementingId and updateAutoIncrement above to
     * read the id and to store a newly generated one.
     */
    @Override
    public final ModelSaver<DeviceEntity> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }
}

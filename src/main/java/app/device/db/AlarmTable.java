/*
 * DBFlow adapter that maps AlarmEntity to the `Alarm` table. It supplies the SQL for create,
 * insert, update and delete, binds entity fields to statement parameters and reads rows back from
 * a cursor. The id column is an autoincrement key. Inserts leave it out, and the saver writes the
 * generated value back through updateAutoIncrement. A null time or repeat string is written and
 * read as the same defaults the entity starts with.
 */
package app.device.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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
 * `Alarm` 表的模型适配器
 */
public final class AlarmTable extends ModelAdapter<AlarmEntity> {
    public static final Property<Integer> ID = new Property<>(AlarmEntity.class, "id");
    public static final Property<Integer> INDEX = new Property<>(AlarmEntity.class, "index");
    public static final Property<String> MAC = new Property<>(AlarmEntity.class, "mac");
    public static final Property<Boolean> ALARM_STAT = new Property<>(AlarmEntity.class, "alarmStat");
    public static final Property<String> ALARM_TIME = new Property<>(AlarmEntity.class, "alarmTime");
    public static final Property<String> ALARM_REPEAT = new Property<>(AlarmEntity.class, "alarmRepeat");

    /**
     * Columns in table order, matching the column lists of the creation query and the compiled
     * insert query.
     */
    public static final IProperty[] ALL_COLUMNS = {ID, INDEX, MAC, ALARM_STAT, ALARM_TIME, ALARM_REPEAT};

    public AlarmTable(DatabaseDefinition databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public final Number getAutoIncrementingId(AlarmEntity model) {
        return model.id;
    }

    @Override
    public final String getTableName() {
        return "`Alarm`";
    }

    @Override
    public final void updateAutoIncrement(AlarmEntity model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, AlarmEntity model) {
        // Fills the single placeholder of getDeleteStatementQuery, which matches on id.
        statement.bindLong(1, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AlarmEntity model, int start) {
        // Placeholders are numbered from 1 + start. With start 0 the five values fill
        // getInsertStatementQuery, which has no id column. bindToStatement passes start 1, so they
        // land at positions 2 to 6 behind the id. The boolean is stored as 1 or 0, and a null time
        // or repeat is replaced by its default so bindString never receives null.
        statement.bindLong(1 + start, model.index);
        statement.bindStringOrNull(2 + start, model.mac);
        statement.bindLong(3 + start, model.alarmStat ? 1L : 0L);
        statement.bindString(4 + start, model.alarmTime != null ? model.alarmTime : "00:00");
        statement.bindString(5 + start, model.alarmRepeat != null ? model.alarmRepeat : "0000000");
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AlarmEntity model) {
        model.id = cursor.getIntOrDefault("id");
        model.index = cursor.getIntOrDefault("index");
        model.mac = cursor.getStringOrDefault("mac");
        int index_alarmStat = cursor.getColumnIndex("alarmStat");
        // A missing column (index -1) and a SQL NULL both read as false instead of failing.
        model.alarmStat = index_alarmStat != -1 && !cursor.isNull(index_alarmStat) ? cursor.getBoolean(index_alarmStat) : false;
        // A missing or null time or repeat falls back to the same defaults used when binding.
        model.alarmTime = cursor.getStringOrDefault("alarmTime", "00:00");
        model.alarmRepeat = cursor.getStringOrDefault("alarmRepeat", "0000000");
    }

    @Override
    public final boolean exists(AlarmEntity model, DatabaseWrapper wrapper) {
        // An id of zero or below means the entity was never inserted, so the count query is
        // skipped and false is returned.
        return model.id > 0 && SQLite.selectCountOf().from(AlarmEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AlarmEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.id));
        return clause;
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, AlarmEntity model) {
        // Fills the six placeholders of getCompiledStatementQuery: id first, then the insert
        // fields shifted by one position.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, AlarmEntity model) {
        // Binds seven parameters: the six SET values starting with id, then id again for the WHERE
        // clause, so the matched row keeps the same key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.index);
        statement.bindStringOrNull(3, model.mac);
        statement.bindLong(4, model.alarmStat ? 1L : 0L);
        statement.bindString(5, model.alarmTime != null ? model.alarmTime : "00:00");
        statement.bindString(6, model.alarmRepeat != null ? model.alarmRepeat : "0000000");
        statement.bindLong(7, model.id);
    }

    @Override
    public final Class<AlarmEntity> getModelClass() {
        return AlarmEntity.class;
    }

    @Override
    public final AlarmEntity newInstance() {
        return new AlarmEntity();
    }

    @Override
    public final ModelSaver<AlarmEntity> createSingleModelSaver() {
        // This saver inserts the row and then stores the generated key on the model through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Alarm`(`id`,`index`,`mac`,`alarmStat`,`alarmTime`,`alarmRepeat`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `mac` TEXT, `alarmStat` INTEGER, `alarmTime` TEXT, `alarmRepeat` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Alarm` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Alarm`(`index`,`mac`,`alarmStat`,`alarmTime`,`alarmRepeat`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Alarm` SET `id`=?,`index`=?,`mac`=?,`alarmStat`=?,`alarmTime`=?,`alarmRepeat`=? WHERE `id`=?";
    }

}

package app.device.db;

import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.helper.g;
import com.raizlabs.android.dbflow.structure.helper.i;
import com.raizlabs.android.dbflow.structure.helper.j;
import com.raizlabs.android.dbflow.structure.d;

/**
 * `Alarm` 表的模型适配器
 */
public final class AlarmTable extends d<AlarmEntity> {
    /**
     * Column names here must match the SQL strings below exactly, including the backquoted
     * `index`.
     */
    public static final b<Integer> ID = new b<>(AlarmEntity.class, "id");
    public static final b<Integer> INDEX = new b<>(AlarmEntity.class, "index");
    public static final b<String> MAC = new b<>(AlarmEntity.class, "mac");
    public static final b<Boolean> ALARM_STAT = new b<>(AlarmEntity.class, "alarmStat");
    public static final b<String> ALARM_TIME = new b<>(AlarmEntity.class, "alarmTime");
    public static final b<String> ALARM_REPEAT = new b<>(AlarmEntity.class, "alarmRepeat");

    /**
     * Order matches the full INSERT: id first, then the five data columns.
     */
    public static final com.raizlabs.android.dbflow.sql.language.a.a_2[] ALL_COLUMNS = {ID, INDEX, MAC, ALARM_STAT, ALARM_TIME, ALARM_REPEAT};

    public AlarmTable(com.raizlabs.android.dbflow.config.c databaseConfig) {
        super(databaseConfig);
    }

    @Override
    public final Number c(AlarmEntity model) {
        return model.id;
    }

    @Override
    public final String a() {
        return "`Alarm`";
    }

    @Override
    public final void a(AlarmEntity model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final void a(g statement, AlarmEntity model) {
        statement.a(1, (long) model.id);
    }

    /**
     * Binds the five non-id columns at start+1 to start+5. Start 0 suits the id-less INSERT; start
     * 1 puts id at 1 and alarmRepeat at 6. Booleans go in as 1 or 0.
     */
    @Override
    public final void a(g statement, AlarmEntity model, int start) {
        statement.a(1 + start, (long) model.index);
        statement.b(2 + start, model.mac);
        statement.a(3 + start, model.alarmStat ? 1L : 0L);
        // Null falls back to the same defaults the entity fields use.
        statement.a(4 + start, model.alarmTime != null ? model.alarmTime : "00:00");
        statement.a(5 + start, model.alarmRepeat != null ? model.alarmRepeat : "0000000");
    }

    @Override
    public final void a(j cursor, AlarmEntity model) {
        model.id = cursor.a("id");
        model.index = cursor.a("index");
        model.mac = cursor.b("mac");
        int index_alarmStat = cursor.getColumnIndex("alarmStat");
        // A missing column (index -1) or a NULL value reads as false.
        model.alarmStat = index_alarmStat != -1 && !cursor.isNull(index_alarmStat) ? cursor.a(index_alarmStat) : false;
        model.alarmTime = cursor.a("alarmTime", "00:00");
        model.alarmRepeat = cursor.a("alarmRepeat", "0000000");
    }

    @Override
    public final boolean a(AlarmEntity model, i wrapper) {
        // Short-circuits to false for an id of 0 or below, which is what an unsaved entity holds.
        return model.id > 0 && p.b().a(AlarmEntity.class).a(a(model)).c(wrapper);
    }

    @Override
    public final n a(AlarmEntity model) {
        // Rows are matched by id only.
        n clause = n.i();
        clause.a(ID.a(Integer.valueOf(model.id)));
        return clause;
    }

    @Override
    public final void d(g statement, AlarmEntity model) {
        statement.a(1, (long) model.id);
        a(statement, model, 1);
    }

    /**
     * Seven parameters for the UPDATE: six SET values, then id again at 7 for the WHERE.
     */
    @Override
    public final void b(g statement, AlarmEntity model) {
        statement.a(1, (long) model.id);
        statement.a(2, (long) model.index);
        statement.b(3, model.mac);
        statement.a(4, model.alarmStat ? 1L : 0L);
        statement.a(5, model.alarmTime != null ? model.alarmTime : "00:00");
        statement.a(6, model.alarmRepeat != null ? model.alarmRepeat : "0000000");
        statement.a(7, (long) model.id);
    }

    @Override
    public final Class<AlarmEntity> e() {
        return AlarmEntity.class;
    }

    @Override
    public final AlarmEntity j() {
        return new AlarmEntity();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.c.c<AlarmEntity> l() {
        return new com.raizlabs.android.dbflow.sql.c.a_2<>();
    }

    @Override
    public final String n() {
        return "INSERT INTO `Alarm`(`id`,`index`,`mac`,`alarmStat`,`alarmTime`,`alarmRepeat`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String o() {
        return "CREATE TABLE IF NOT EXISTS `Alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `mac` TEXT, `alarmStat` INTEGER, `alarmTime` TEXT, `alarmRepeat` TEXT)";
    }

    @Override
    public final String q() {
        return "DELETE FROM `Alarm` WHERE `id`=?";
    }

    @Override
    public final String s() {
        // Leaves out id so SQLite assigns it through AUTOINCREMENT.
        return "INSERT INTO `Alarm`(`index`,`mac`,`alarmStat`,`alarmTime`,`alarmRepeat`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String w() {
        return "UPDATE `Alarm` SET `id`=?,`index`=?,`mac`=?,`alarmStat`=?,`alarmTime`=?,`alarmRepeat`=? WHERE `id`=?";
    }

}

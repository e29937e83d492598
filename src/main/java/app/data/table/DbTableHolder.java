package app.data.table;

/**
 * Declares no members; the migration classes in this package do not depend on it.
 */
public class DbTableHolder {
}

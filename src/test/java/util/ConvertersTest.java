/*
 * Checks that the converters turn values into integers, strings or epoch milliseconds and give
 * null for null, that StringUtils.isNotEmpty rejects only null and the empty string, and that
 * DateFormats.ISO_FORMAT prints milliseconds.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;

import com.syveria.ledclock.adv.log.DateFormats;

import util.converter.BigDecimalConverter;
import util.converter.BigIntegerConverter;
import util.converter.BooleanConverter;
import util.converter.CalendarConverter;
import util.converter.CharacterConverter;
import util.converter.DateConverter;
import util.converter.SqlDateConverter;
import util.converter.UuidConverter;

public class ConvertersTest {

    @Test
    public void convertersStoreValuesAndKeepNull() {
        assertEquals(Integer.valueOf(1), new BooleanConverter().convert(true));
        assertEquals(Integer.valueOf(0), new BooleanConverter().convert(false));
        // The exponent form is kept: 1E+3 must not come back as 1000.
        assertEquals("1E+3", new BigDecimalConverter().convert(new BigDecimal("1E+3")));
        // The value is above Long.MAX_VALUE, so its digits must not pass through a long.
        assertEquals("12345678901234567890", new BigIntegerConverter().convert(new BigInteger("12345678901234567890")));
        assertEquals("a", new CharacterConverter().convert('a'));
        assertEquals(Long.valueOf(1234L), new DateConverter().convert(new Date(1234L)));
        assertEquals(Long.valueOf(5678L), new SqlDateConverter().convert(new java.sql.Date(5678L)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(42L);
        assertEquals(Long.valueOf(42L), new CalendarConverter().convert(calendar));
        // The high 64 bits form the first three groups and the low 64 bits the last two.
        UUID uuid = new UUID(0x0123456789abcdefL, 0x0fedcba987654321L);
        assertEquals("01234567-89ab-cdef-0fed-cba987654321", new UuidConverter().convert(uuid));

        // Null must stay null, not turn into a default such as 0 or an empty string.
        assertNull(new BooleanConverter().convert(null));
        assertNull(new BigDecimalConverter().convert(null));
        assertNull(new BigIntegerConverter().convert(null));
        assertNull(new CharacterConverter().convert(null));
        assertNull(new DateConverter().convert(null));
        assertNull(new SqlDateConverter().convert(null));
        assertNull(new CalendarConverter().convert(null));
        assertNull(new UuidConverter().convert(null));
    }

    @Test
    public void isNotEmptyRejectsNullAndEmptyOnly() {
        assertFalse(StringUtils.isNotEmpty(null));
        assertFalse(StringUtils.isNotEmpty(""));
        // A blank string counts as not empty.
        assertTrue(StringUtils.isNotEmpty(" "));
        assertTrue(StringUtils.isNotEmpty("clock"));
    }

    @Test
    public void isoFormatShowsMilliseconds() {
        // 1234 ms is second 1 plus 234 ms, hence :01.234; contains() leaves the date, zone and
        // other fields out of the check.
        assertTrue(DateFormats.ISO_FORMAT.format(new Date(1234L)).contains(":01.234"));
    }
}

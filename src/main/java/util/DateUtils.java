package util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public class DateUtils {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH);

    /** "2024-05-01" (optionally followed by a time) becomes "1 May 2024"; other text stays as it is. */
    public static String formatDate(String date) {
        if (date == null) return "";
        try {
            return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).format(SHOWN);
        } catch (DateTimeParseException e) {
            return date;
        }
    }
}

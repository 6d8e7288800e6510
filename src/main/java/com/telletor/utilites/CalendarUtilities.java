package com.telletor.utilites;

import java.util.Calendar;

public class CalendarUtilities {

    /**
     * Full years from from to to; a year counts only once its day of the year is reached.
     */
    public static int getDiffYears(Calendar from, Calendar to) {
        int diff = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }
}

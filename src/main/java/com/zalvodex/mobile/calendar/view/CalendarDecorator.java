/*
 * Maps days to a DecorStyle of text colour, mark flag and mark colour; lookups rely on
 * CalendarDay's value equality, so any day object with the same numbers finds the style.
 */
package com.zalvodex.mobile.calendar.view;

import java.util.HashMap;
import java.util.Map;

/**
 * Styles of single days, shared by the month and year views.
 */
public class CalendarDecorator {

    private final Map<CalendarDay, DecorStyle> decors = new HashMap<>();

    public void addDecor(CalendarDay day, DecorStyle style) {
        // A second style for the same day replaces the first; getDecor returns null for
        // undecorated days.
        decors.put(day, style);
    }

    public DecorStyle getDecor(CalendarDay day) {
        return decors.get(day);
    }

    /**
     * Unset ints stay 0, which MonthView takes as no custom text colour.
     */
    public static class DecorStyle {
        private int textColor;
        private boolean showMark;
        private int markColor;

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public boolean isShowMark() {
            return showMark;
        }

        public void setShowMark(boolean showMark) {
            this.showMark = showMark;
        }

        public int getMarkColor() {
            return markColor;
        }

        public void setMarkColor(int markColor) {
            this.markColor = markColor;
        }
    }
}

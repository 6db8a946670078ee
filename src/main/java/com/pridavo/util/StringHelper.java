package com.pridavo.util;

public class StringHelper {

    /**
     * Formats a float as a string, with one decimal
     * 
     * @param value
     *            The value to format
     * @return String containing the formatted value
     */
    public static String formatFloat1Decimal(float value) {

        // The magnitude's digits are formatted and the sign put in front, so -1.5 gives "-1.5".
        int tenths = Math.round(10 * Math.abs(value));
        int decimal1 = tenths % 10;

        return (value < 0 && tenths != 0 ? "-" : "") + String.valueOf(tenths / 10) + "." + String.valueOf(decimal1);
    }
    
    /**
     * Formats a float as a string, with two decimals
     * 
     * @param value
     *            The value to format
     * @return String containing the formatted value
     */
    public static String formatFloat2Decimals(float value) {

        int hundredths = Math.round(100 * Math.abs(value));
        // Example: 3.14159 gives 314, so the digits are 1 and 4, producing "3.14".
        int decimal1 = hundredths / 10 % 10;
        int decimal2 = hundredths % 10;
        return (value < 0 && hundredths != 0 ? "-" : "") + String.valueOf(hundredths / 100) + "." + String.valueOf(decimal1) + String.valueOf(decimal2);
    }

}

package com.cybenia.games.Utils;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {

    /**
     * Returns a one-element list holding the last digit of the digit sum, repeated three times.
     * For example, 258 gives 2+5+8=15, so "555", and 0 gives "000". Throws outside 0..999.
     */
    public static List<String> generateSpMotorPannas(int number) {
        if (number < 0 || number > 999) {
            throw new IllegalArgumentException("Input must be a 3-digit number between 000 and 999.");
        }

        // Convert the number to a 3-digit string with leading zeros, e.g., 7 -> "007"
        char[] digits = String.format("%03d", number).toCharArray();

        // Calculate the sum of the digits and find the last digit
        int sum = 0;
        for (char digit : digits) {
            sum += Character.getNumericValue(digit);  // sum of the digits
        }

        int lastDigit = sum % 10;  // Get the last digit (sum mod 10)

        // Create the three-digit panna with the last digit repeated three times
        String generatedPanna = String.valueOf(lastDigit) + lastDigit + lastDigit;

        // Return the generated panna as a list of strings
        List<String> pannaList = new ArrayList<>();
        pannaList.add(generatedPanna);

        return pannaList;
    }

}

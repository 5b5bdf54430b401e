package braneno.multieconomies.utils;

import java.text.DecimalFormat;

public class FormatNumbers {

    private static final String[] SUFFIXES = {"", "K", "M", "B", "T"};

    public String formatValue(float value) {
        // One suffix per thousand, with at most two decimals: 1500 gives "1.5K", 1234567 "1.23M".
        double number = value;
        int suffix = 0;
        // Stops at the last suffix: 2e15 gives "2000T".
        while (Math.abs(number) >= 1000 && suffix < SUFFIXES.length - 1) {
            number /= 1000;
            suffix++;
        }
        // The decimal separator follows the default locale.
        return new DecimalFormat("#.##").format(number) + SUFFIXES[suffix];
    }
}

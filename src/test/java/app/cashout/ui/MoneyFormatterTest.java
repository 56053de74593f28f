/*
 * Pins down how MoneyFormatter shortens amounts: each range is cut to its digits without rounding,
 * the compact form is capped, and the integer-millions form is not.
 */
package app.cashout.ui;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;

public class MoneyFormatterTest {
    private static String compact(String value) {
        return MoneyFormatter.INSTANCE.formatCompact(new BigDecimal(value));
    }

    @Test
    public void compactCutsEachRangeWithoutRounding() {
        // 2,500,000,000 would be 2500M, but the compact form is capped at 999.99M.
        assertEquals("999.99M", compact("2500000000"));
        // 1,234,567 is 1.234567M and is cut to 1.23M, not rounded.
        assertEquals("1.23M", compact("1234567"));
        // 12,345 is 12.345K; cutting gives 12.34K, whereas half-up rounding would give 12.35K.
        assertEquals("12.34K", compact("12345"));
        // 500 already takes the K suffix, as 0.5K with no padded trailing zero.
        assertEquals("0.5K", compact("500"));
        assertEquals("3.14", compact("3.14159"));
        // Zero is shown with two decimal places.
        assertEquals("0.00", compact("0"));
        // Small values keep their significant digits instead of collapsing to 0.00.
        assertEquals("0.000123", compact("0.000123"));
    }

    @Test
    public void integerMillionsHasNoCap() {
        // Uncapped, 2,500,000,000 divided by one million prints as 2500.0M.
        assertEquals("2500.0M", MoneyFormatter.INSTANCE.formatIntegerMillions(new BigDecimal("2500000000")));
        // The capped variant of the same amount stops at 999.99M.
        assertEquals("999.99M", MoneyFormatter.INSTANCE.formatCappedInteger(new BigDecimal("2500000000")));
    }
}

/*
 * Callback that delivers an amount as an exact BigDecimal.
 */
package ui.click;

import java.math.BigDecimal;

public interface AmountCallback {
    void onAmount(BigDecimal amount);
}

/*
 * Reports whether loading money details succeeded, together with the MoneyDetailDTO.
 */
package withdraw.callback;

import com.teldania.sweat.step.base.cashout.netconfig.bean.MoneyDetailDTO;

public interface MoneyDetailCallback {
    void onMoneyDetailLoaded(boolean success, MoneyDetailDTO moneyDetailDTO);
}

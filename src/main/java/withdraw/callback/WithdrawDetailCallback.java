/*
 * Reports whether a withdrawal detail load succeeded, together with its WithdrawDetailDTO.
 */
package withdraw.callback;

import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawDetailDTO;

public interface WithdrawDetailCallback {
    void onDetailLoaded(boolean success, WithdrawDetailDTO detail);
}

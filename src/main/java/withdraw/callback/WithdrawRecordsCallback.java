/*
 * Reports whether withdrawal records loaded, together with the list of WithdrawRecordDTO entries.
 */
package withdraw.callback;

import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawRecordDTO;

import java.util.List;

public interface WithdrawRecordsCallback {
    void onRecordsLoaded(boolean success, List<WithdrawRecordDTO> records);
}

/*
 * Declares the same two no-argument callbacks as OnCashoutActionListener, as a separate type.
 */
package app.cashout.ui

interface OnChestActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}

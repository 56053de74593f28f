/*
 * Declares two no-argument callbacks, a primary and a secondary action, for an implementer to
 * supply.
 */
package app.cashout.ui

interface OnCashoutActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}

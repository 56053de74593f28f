/*
 * Names the cashout, chest and level events as enum constants. Each constant's name() is its exact
 * text, so renaming one changes that string.
 */
package app.cashout.ui

enum class CashoutEvent {
    cashout_step1,
    cashout_step2,
    cashout_step3,
    cashout_step4,
    cashout_step5,
    first_withdraw_success,
    get_reward,
    account_format_error,
    click_cashout_entrance,
    show_newplayer_chest,
    show_chest,
    show_chest_never_got_userdata,
    click_chest_ad,
    chest_ad_success,
    click_chest_nothanks,
    pass_level,
}

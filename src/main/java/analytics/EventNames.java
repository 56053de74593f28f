/*
 * Holds the event names the app hands to the analytics logger as plain strings; TermsPageListener,
 * for one, logs SHOW_TERMSPAGE when the terms page shows and the CLICK_TERMSPAGE names when its
 * buttons are tapped. Each value is the lower-case form of its constant's name. Most begin with
 * show_ for a screen or popup appearing or click_ for a tap, so call sites reference a constant
 * instead of retyping the string.
 */
package analytics;

/**
 * Only static final String fields live here. The string, not the Java name, is what gets logged,
 * so editing a value records the event under a new name, while renaming a constant only touches
 * its callers.
 */
public class EventNames {
    //转盘 进入
    public static final String SHOW_WHEEL = "show_wheel";
    //转盘 点击spin按钮
    public static final String CLICK_WHEELSPIN = "click_wheelspin";
    public static final String CLICK_STOP = "click_stop";
    public static final String CLICK_COINBALL = "click_coinball";
    public static final String CLICK_MONEY_BALL = "click_money_ball";
    /**
     * Name and value both read clik rather than click; changing the value alone renames the logged
     * event, and changing only the constant leaves what is sent untouched.
     */
    public static final String CLIK_MORESPIN = "clik_morespin";
    public static final String SHOW_MORESPIN = "show_morespin";
    //刮刮卡出场
    public static final String SHOW_SCRATCHCARD = "show_scratchcard";
    /**
     * Refresh, like several features below, has a show_ event for its appearance and a click_
     * event for the tap.
     */
    public static final String SHOW_CARDREFRESH = "show_cardrefresh";
    public static final String CLICK_CARDREFRESH = "click_cardrefresh";
    public static final String SHOW_SCRATCHREWARD = "show_scratchreward";
    public static final String CLICK_SCRATCHREWARD_BUTTON = "click_scratchreward_button";
    /**
     * APP_STEP1 to APP_STEP3 carry a numeric suffix instead of a show_ or click_ prefix; the digit
     * is part of the string, so each step logs under its own name.
     */
    public static final String APP_STEP1 = "app_step1";
    public static final String APP_STEP2 = "app_step2";
    public static final String APP_STEP3 = "app_step3";
    /**
     * The claim3, claim4 and claim5 suffixes are part of the strings, so each claim button
     * variant, here and below, is logged as a separate event.
     */
    public static final String CLICK_MORESCRATCHREWARD_CLAIM5 = "click_morescratchreward_claim5";
    public static final String SHOW_MORESCRATCHREWARD_POP = "show_morescratchreward_pop";
    public static final String SHOW_GREENBALL_POP = "show_greenball_pop";
    public static final String CLICK_GREENBALL_POP= "click_greenball_pop";
    public static final String SHOW_BIGGREENBALL_POP= "show_biggreenball_pop";
    public static final String CLICK_BIGGREENBALL_POP= "click_biggreenball_pop";

    public static final String CLICK_MONEYBOX_GET = "click_moneybox_get";

    //更改步数
    public static final String SET_STEP_GOAL_3000 = "set_step_goal_3000";
    public static final String SET_STEP_GOAL_6000 = "set_step_goal_6000";
    public static final String SET_STEP_GOAL_8000 = "set_step_goal_8000";
    public static final String SET_STEP_GOAL_10000 = "set_step_goal_10000";
    public static final String SET_STEP_GOAL_15000 = "set_step_goal_15000";
    public static final String SET_STEP_GOAL_20000 = "set_step_goal_20000";
    //跳转游戏
    public static final String GOTO_WHEEL_GAME = "goto_wheel_game";
    public static final String GOTO_SCRATCH_GAME = "goto_scratch_game";
    public static final String GOTO_KNIFE_GAME = "goto_knife_game";

    public static final String USER_ACCOUNT = "user_account";

    public static final String CLICK_POP_CLAIM = "click_pop_claim";
    public static final String SHOW_POP_REWARD = "show_pop_reward";

    public static final String SHOW_EARNING_PAGE = "show_earning_page";
    public static final String CLICK_EARNPAGE_COIN = "click_earnpage_coin";
    public static final String CLICK_EARNPAGE_GREENBACK = "click_earnpage_greenback";

    public static final String CLICK_GET_REWARD = "click_get_reward";

    public static final String CLICK_CLAIM3_BUTTON = "click_claim3_button";

    public static final String CLICK_CLAIM4_BUTTON = "click_claim4_button";
    public static final String CLICK_CLAIM5_BUTTON = "click_claim5_button";

    /**
     * Triple, second triple and fivefold rewards each have a click_ claim event here and a
     * matching show_ popup event just below.
     */
    public static final String CLICK_TRIPLEREWARD2_CLAIM = "click_triplereward2_claim";
    public static final String CLICK_TRIPLEREWARD_CLAIM = "click_triplereward_claim";
    public static final String CLICK_FIVEFOLDREWARD_CLAIM = "click_fivefoldreward_claim";

    public static final String SHOW_FIVEFOLDREWARD_POP = "show_fivefoldreward_pop";
    public static final String SHOW_TRIPLEREWARD2_POP = "show_triplereward2_pop";
    public static final String SHOW_TRIPLEREWARD_POP = "show_triplereward_pop";

    public static final String SHOW_HOME_PAGE = "show_home_page";

    public static final String SHOW_WHEELREWARD = "show_wheelreward";

    public static final String CLICK_SETTINGS = "click_settings";

    public static final String CLICK_GETCOINS = "click_getcoins";

    public static final String SHOW_LOADING = "show_loading";

    public static final String CLICK_CASH_ICON = "click_cash_icon";
    public static final String CLICK_CASHOUT_ICON2 = "click_cashout_icon2";

    public static final String SHOW_MINIGAME_PAGE = "show_minigame_page";

    public static final String SHOW_TERMSPAGE = "show_termspage";
    public static final String SHOW_MONEYBOX = "show_moneybox";

    public static final String CLICK_GREENBALL = "click_greenball";
    public static final String CLICK_BIGGREENBALL = "click_biggreenball";
    public static final String CLICK_ACCOUNT_SAVE = "click_account_save";
    public static final String CLICK_CASHOUT_ENTRANCE1 = "click_cashout_entrance1";
    public static final String CLICK_ACCOUNT_SAVE_2 = "click_account_save_2";
    public static final String CLICK_CASHOUT_ENTRANCE2 = "click_cashout_entrance2";
    public static final String CLICK_GOTOGREENBALL = "click_gotogreenball";

    public static final String CLICK_CASHOUT_QUEUE_OK = "click_cashout_queue_ok";
    public static final String SHOW_MOREWHEELREWARD_POP= "show_morewheelreward_pop";
    public static final String CLICK_MOREWHEELREWARD_CLAIM5= "click_morewheelreward_claim5";
    public static final String CLICK_MOREWHEELREWARD_BUTTON= "click_morewheelreward_button";

    public static final String SHOW_STEPREWARD_POP = "show_stepreward_pop";
    public static final String CLICK_STEPREWARD_POP = "click_stepreward_pop";

    /**
     * MEMORY_MSG, like USER_ACCOUNT, has no show_ or click_ prefix.
     */
    public static final String MEMORY_MSG = "memory_msg";

    public static final String SHOW_POP_STEP_GOAL = "show_pop_step_goal";

    public static final String CLICK_MINIGAME_PAGE = "click_minigame_page";
    public static final String CLICK_MINIGAME_BUBBLE = "click_minigame_bubble";
    public static final String CLICK_MINIGAME_FLYBUBBLE = "click_minigame_flybubble";
    public static final String CLICK_MINIGAME_BOX= "click_minigame_box";
    public static final String CLICK_MONEYBOX = "click_moneybox";
    /**
     * TermsPageListener logs ALLOW and DENY after its superclass handlers, and the three
     * TERMSPAGE2 names from second-page callbacks that make no superclass call.
     */
    public static final String CLICK_TERMSPAGE_ALLOW = "click_termspage_allow";
    public static final String CLICK_TERMSPAGE_DENY = "click_termspage_deny";
    public static final String CLICK_TERMSPAGE2_SET = "click_termspage2_set";
    public static final String CLICK_TERMSPAGE2_CANCEL = "click_termspage2_cancel";
    public static final String CLICK_TERMSPAGE2 = "click_termspage2";

}

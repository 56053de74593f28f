/*
 * Holds module and page name strings; unlike the event names, STEP_MODULE and LIFECYCLE_MODULE
 * have mixed-case values.
 */
package analytics;

public class ModuleNames {
    public static final String CASH_OUT_MONEY = "cash_out_money";
    public static final String CASH_OUT = "cash_out";

    public static final String STEP_MODULE = "StepModule";             // 计步
    public static final String LIFECYCLE_MODULE = "Lifecycle"; // 生命周期

    public static final String HOME_PAGE = "home";
    public static final String EARNING_PAGE = "earning";
}

/*
 * Plain mutable record of a withdrawal entry with name, account, integer status and long time,
 * each with a getter and setter; the no-argument constructor leaves them null or 0.
 */
package withdraw.model;

public class WithdrawInfo {
    private String name;
    private String account;
    private int status;
    private long time;

    public WithdrawInfo() {
        
    }

    public String getName() { return name; }
    public String getAccount() {
        return account;
    }
    public int getStatus() { return status; }
    public long getTime() { return time; }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The amount argument is stored in name and currency in account, so getName returns the amount
     * and getAccount the currency.
     */
    public WithdrawInfo(String amount, String currency, int status, long time) {
        this.name = amount;
        this.account = currency;
        this.status = status;
        this.time = time;
    }
}

/*
 * Driver wallet: a balance, flags, alert limit, info link and a type that decides whether the
 * balance means credit or days.
 */
package br.com.mitario.models;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class RideWallet implements Serializable {

    private static final long serialVersionUID = 0L;

    public float balance;
    public boolean enabled;
    public RideWalletType type = RideWalletType.CREDIT;
    public float alertLimit;
    public boolean transferEnabled;
    public String moreInfoUrl;

    /**
     * Only DAILY wallets have a date. The balance, cut down to whole days, is added to the current
     * time: a balance of 3.7 gives three days from now. CREDIT gives null.
     */
    public Date getExpirationDate() {
        Date expiracyDate = null;
        if (type == RideWalletType.DAILY) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, (int) balance);
            expiracyDate = calendar.getTime();
        }
        return expiracyDate;
    }

    /**
     * Only the exact code "days" selects DAILY; anything else, including null, gives CREDIT.
     */
    public void setTypeByCode(String typeCode) {
        if ("days".equals(typeCode)) {
            this.type = RideWalletType.DAILY;
        } else {
            this.type = RideWalletType.CREDIT;
        }
    }

    public enum RideWalletType {
        CREDIT,
        DAILY
    }
}

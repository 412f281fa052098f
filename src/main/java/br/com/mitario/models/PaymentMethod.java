/*
 * A payment option with its canonical id, display text and a drawable icon picked from that id.
 * Raw ids from other sources should go through convertToPaymentId first, because the constructor
 * only recognizes the canonical Type strings. The Type annotation limits String parameters to
 * those five constants at compile time only, since it has source retention. Parceling writes the
 * resolved icon id, so the copy that is read back keeps that icon rather than working it out
 * again.
 */
package br.com.mitario.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import br.com.mitario.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaymentMethod implements Parcelable {

    @StringDef({Type.CORPORATE, Type.CREDIT_CARD, Type.DEBIT_CARD, Type.MONEY, Type.REGULAR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String CORPORATE = "corporate";
        String CREDIT_CARD = "credit_card";
        String DEBIT_CARD = "debit_card";
        String MONEY = "money";
        String REGULAR = "regular";
    }

    public final String paymentId;
    public final String description;
    public final int icon;

    /**
     * id must be non-null, because a switch on a null String throws NullPointerException. Any id
     * other than the four named cases, including alias codes such as "credit", gets the cash icon.
     */
    public PaymentMethod(String id, String description) {
        this.paymentId = id;
        this.description = description;

        switch (paymentId) {
            case Type.CREDIT_CARD:
                icon = R.drawable.ico_credit_white;
                break;
            case Type.DEBIT_CARD:
                icon = R.drawable.ico_debit_white;
                break;
            case Type.REGULAR:
                icon = R.drawable.ico_easypay_white;
                break;
            case Type.CORPORATE:
                icon = R.drawable.ico_corporate_white;
                break;
            case Type.MONEY:
            default:
                icon = R.drawable.ico_cash_white;
                break;
        }
    }

    /**
     * Folds alias codes into the canonical Type strings, and any value it does not know becomes
     * MONEY. For example, "credit_debit" gives "credit_card", "epay" gives "regular", and "xyz"
     * gives "money".
     */
    public static String convertToPaymentId(@NonNull String paymentId) {
        switch (paymentId) {
            case "credit":
            case "credit_debit":
            case Type.CREDIT_CARD:
                return Type.CREDIT_CARD;

            case "debit":
            case Type.DEBIT_CARD:
                return Type.DEBIT_CARD;

            case "epay":
            case Type.REGULAR:
                return Type.REGULAR;

            case Type.CORPORATE:
                return Type.CORPORATE;

            case "cash":
            case Type.MONEY:
            default:
                return Type.MONEY;
        }
    }

    /**
     * Reads in the same order as writeToParcel. icon is restored from the parcel, not taken from
     * the switch in the public constructor.
     */
    protected PaymentMethod(Parcel in) {
        paymentId = in.readString();
        description = in.readString();
        icon = in.readInt();
    }

    @SuppressWarnings("unused")
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
        dest.writeString(description);
        dest.writeInt(icon);
    }
}

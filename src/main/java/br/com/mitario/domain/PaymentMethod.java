/*
 * Pairs a payment type and its label with a white icon resource chosen from the type, and can be
 * passed in a Parcel.
 */
package br.com.mitario.domain;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.mitario.R;

public class PaymentMethod implements Parcelable {

    public final PaymentMethodType paymentId;
    public final String description;
    public final int icon;

    public PaymentMethod(PaymentMethodType paymentId, String description) {
        this.paymentId = paymentId;
        this.description = description;

        // Debit, credit, corporate and regular each get their own icon, and every other type falls
        // to the cash icon. A null paymentId throws here, since switching on a null enum does.
        switch (paymentId) {
            case DEBIT_CARD:
                icon = R.drawable.ico_debit_white;
                break;
    
            case CREDIT_CARD:
                icon = R.drawable.ico_credit_white;
                break;
    
            case CORPORATE:
                icon = R.drawable.ico_corporate_white;
                break;
    
            case REGULAR:
                icon = R.drawable.ico_easypay_white;
                break;
    
            default:
                icon = R.drawable.ico_cash_white;
                break;
        }
    }

    protected PaymentMethod(Parcel in) {
        // The enum travels by name, and a name with no matching constant makes valueOf throw.
        this.paymentId = PaymentMethodType.valueOf(in.readString());
        this.description = in.readString();
        // The icon is restored as stored instead of being recomputed from the type.
        this.icon = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentId.name());
        dest.writeString(description);
        dest.writeInt(this.icon);
    }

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
}

/*
 * Holds the data for a ride wallet header: a wallet type, the text to show and a drawable resource
 * for the background. It can be passed through a Parcel, and its values are set once by a
 * constructor and only read through getters.
 */
package br.com.mitario.ui.factories;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import br.com.mitario.models.RideWallet;

public class RideWalletInfo implements Parcelable {
    private RideWallet.RideWalletType mType;
    private String mMessage;
    /**
     * Drawable resource id that RideWalletInfoPresenter applies as the header background.
     */
    private int mBackground;

    public RideWalletInfo(RideWallet.RideWalletType type, String message, @DrawableRes int background) {
        mType = type;
        mMessage = message;
        mBackground = background;
    }

    /**
     * Reads type, message and background in the order writeToParcel writes them. The type travels
     * through writeSerializable and is cast back here.
     */
    protected RideWalletInfo(Parcel in) {
        mType = (RideWallet.RideWalletType) in.readSerializable();
        mMessage = in.readString();
        mBackground = in.readInt();
    }

    public static final Creator<RideWalletInfo> CREATOR = new Creator<RideWalletInfo>() {
        @Override
        public RideWalletInfo createFromParcel(Parcel in) {
            return new RideWalletInfo(in);
        }

        @Override
        public RideWalletInfo[] newArray(int size) {
            return new RideWalletInfo[size];
        }
    };

    public RideWallet.RideWalletType getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getBackground() {
        return mBackground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mType);
        dest.writeString(mMessage);
        dest.writeInt(mBackground);
    }
}

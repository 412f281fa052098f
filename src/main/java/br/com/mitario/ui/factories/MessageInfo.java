/*
 * Immutable entry describing one message option: a title, a MessageType, and one payload chosen by
 * the constructor, which is an id, an int resource id or a phone number. The other two payload
 * fields take defaults: an empty id, a resource id of 0 and a null phone.
 */
package br.com.mitario.ui.factories;

public class MessageInfo {
    public enum MessageType {
        MESSAGE, CALL_PASSENGER, SMS, HEADER_MESSAGE, HEADER_TELEPHONY;
    }

    private final String mTitle;
    private final String mId;
    private final MessageType mType;
    private final int mResId;
    private final String mPhone;

    public MessageInfo(String title, String id, MessageType type) {
        this.mTitle = title;
        this.mId = id;
        this.mType = type;
        this.mResId = 0;
        this.mPhone = null;
    }

    /**
     * The id defaults to the empty string rather than null, so getId returns the empty string for
     * entries built with this or the phone constructor.
     */
    public MessageInfo(String title, MessageType type, int resId) {
        this.mTitle = title;
        this.mId = "";
        this.mType = type;
        this.mResId = resId;
        this.mPhone = null;
    }

    public MessageInfo(String title, MessageType type, String phone) {
        this.mTitle = title;
        this.mId = "";
        this.mType = type;
        this.mResId = 0;
        this.mPhone = phone;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public MessageType getType() {
        return mType;
    }

    public int getResId() {
        return mResId;
    }

    public String getPhone() {
        return mPhone;
    }
}

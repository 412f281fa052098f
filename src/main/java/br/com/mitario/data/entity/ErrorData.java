/*
 * Holds the error payload's messages object, read by its serialized JSON key.
 */
package br.com.mitario.data.entity;

import com.google.gson.annotations.SerializedName;

public class ErrorData {

    @SerializedName("messages")
    public ErrorMessagesData messages;

}

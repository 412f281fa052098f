/*
 * Serializable chat message record in which every field, including isMalicious, is a String.
 */
package br.com.mitario.models;

import java.io.Serializable;

public class Chat implements Serializable {

    private static final long serialVersionUID = 0;

    public String idMessage;
    public String text;
    public String isMalicious;
    public String status;
    public String chatId;
}

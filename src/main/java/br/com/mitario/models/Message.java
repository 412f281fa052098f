/*
 * Serializable message holding id, text and type strings, plus the DRIVER_TO_PASSENGER constant.
 */
package br.com.mitario.models;

import java.io.Serializable;

public class Message implements Serializable {

    public static final String DRIVER_TO_PASSENGER = "D2P";

    private static final long serialVersionUID = 0;

    public String id;
    public String text;
    public String type;
}

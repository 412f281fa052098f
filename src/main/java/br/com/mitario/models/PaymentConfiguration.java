/*
 * Serializable pair of decimal and thousand separator strings.
 */
package br.com.mitario.models;

import java.io.Serializable;

public class PaymentConfiguration implements Serializable {

    private static final long serialVersionUID = 0L;

    public String decimalSeparator;
    public String thousandSeparator;

}

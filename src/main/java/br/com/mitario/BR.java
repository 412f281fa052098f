package br.com.mitario;

/**
 * Ids of the data-binding variables and bindable properties. The checked-in bindings and view
 * models use these values.
 */
public class BR {
  public static final int _all = 0;

  public static final int extraFeeInputText = 1;

  public static final int additionalChargeEnable = 2;

  public static final int licensePlate = 3;

  public static final int driver = 4;

  public static final int fareText = 5;

  public static final int name = 6;

  public static final int viewModel = 7;

  public static final int formattedRating = 8;

  public static final int carModel = 9;

  public static final int ratingAverage = 10;
}

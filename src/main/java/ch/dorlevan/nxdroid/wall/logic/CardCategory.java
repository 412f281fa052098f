package ch.dorlevan.nxdroid.wall.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a card category.
 */
public enum CardCategory {
  /**
   * The category is not shown in Settings.
   */
  NotShowSettings(0, "Don't show in Settings"),
  /**
   * General settings card type.
   */
  GeneralSettings(1, "General Settings"),
  /**
   * Data related card type.
   */
  Data(2, "Data"),
  /**
   * Network related card type.
   */
  Network(3, "Network"),
  /**
   * Speed Test related card type.
   */
  SpeedTest(4, "Speed Test"),
  /**
   * Connectivity Test related card type.
   */
  ConnectivityTest(5, "Connectivity test"),
  /**
   * Apps related card type.
   */
  Apps(6, "Apps"),
  /**
   * Device related card type.
   */
  Device(7, "Devices");

  /**
   * Text representation of the category.
   */
  private final String label;

  /**
   * Integer value of the category value.
   */
  private final int value;

  /**
   * Contains categories associated to their integer values.
   */
  private static final Map<Integer, CardCategory> valueMap = new HashMap<Integer, CardCategory>();

  static {
    // The map is filled here rather than in the constructor, because enum constants are built
    // before static fields are initialized. If two constants share a value, the later one replaces
    // the earlier one, so values must stay unique.
    for (CardCategory category : CardCategory.values()) {
      valueMap.put(category.getValue(), category);
    }
  }

  /**
   * Initializes a new instance of the CardCategory enumeration.
   * @param value The integer value of the category.
   * @param label The text representation of the category.
   */
  private CardCategory(int value, String label) {
    this.value = value;
    this.label = label;
  }

  /**
   * Obtains the text representation of the category.
   * @return The text representation of the category.
   */
  @Override
  public final String toString() {
    // This returns the display label, not the constant name. For example, Device gives "Devices",
    // so valueOf(toString()) does not work for every category.
    return label;
  }

  /**
   * Obtains the integer value of the category.
   * @return The integer value of the category.
   */
  public final int getValue() {
    return value;
  }

  /**
   * Obtains a CardCategory that matches a certain integer value.
   * @param value The integer value.
   * @return The CardCategory instance.
   */
  public static CardCategory fromInt(int value) {
    // Only 0 to 7 are mapped. Any other value, such as 8, throws IllegalStateException instead of
    // returning null.
    CardCategory c = valueMap.get(value);

    if (null == c) {
      throw new IllegalStateException("Unknown CardCategory value " + value);
    }

    return c;
  }
}

package ch.dorlevan.nxdroid.wall.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a card type.
 */
public enum CardType {
  /**
   * Battery Drainage card type.
   */
  BatteryDrainage(1, "BatteryDrainage"),
  /**
   * Low Storage card type.
   */
  LowStorage(2, "LowStorage"),
  /**
   * Monthly Data Usage card type.
   */
  MonthlyDataUsage(3, "MonthlyDataUsage"),
  /**
   * Weekly Data Usage card type.
   */
  WeeklyDataUsage(4, "WeeklyDataUsage"),
  /**
   * Configure Data Plan card type.
   */
  ConfigureDataPlan(5, "ConfigureDataPlan"),
  /**
   * Suggest Speed Test card type.
   */
  SuggestSpeedTest(6, "SuggestSpeedTest"),
  /**
   * Data Plan Information card type.
   */
  DataPlanInformation(7, "DataPlanInformation"),
  /**
   * PDP drop card type.
   */
  PdpDrop(8, "PdpDrop"),
  /**
   * PDP fail card type.
   */
  PdpFail(9, "PdpFail"),
  /**
   * Call Drop card type.
   */
  CallDrop(10, "CallDrop"),
  /**
   * Call Fail card type.
   */
  CallFail(11, "CallFail"),
  /**
   * Data Plan Alert card type.
   */
  DataPlanAlert(12, "DataPlanAlert"),
  /**
   * Suggest Connectivity Test card type.
   */
  SuggestConnectivityTestNoConnectivity(13, "SuggestConnectivityTestNoConnectivity"),
  /**
   * Suggest 4G Speed Test card type.
   */
  SuggestSpeedTest4G(14, "SuggestSpeedTest4G"),
  /**
   * High 2G Usage card type.
   */
  High2GUsage(15, "High2GUsage"),
  /**
   * High 4G Usage card type.
   */
  High4GUsage(16, "High4GUsage"),
  /**
   * Monthly Most Used Apps card type.
   */
  MonthlyMostUsedApp(17, "MonthlyMostUsedApp"),
  /**
   * Weekly Most Used Apps card type.
   */
  WeeklyMostUsedApp(18, "WeeklyMostUsedApp"),
  /**
   * High Background Traffic card type.
   */
  HighBackgroundTraffic(19, "HighBackgroundTraffic"),
  /**
   * All Cards Disabled card type.
   */
  AllCardsDisabled(20, "AllCardsDisabled"),
  /**
   * Remove Unwanted Cards card type.
   */
  RemoveUnwantedCards(21, "RemoveUnwantedCards"),
  /**
   * Data Plan Threshold card type.
   */
  DataPlanThreshold(22, "DataPlanThreshold"),
  /**
   * Don't Show Cards Again card type.
   */
  DontShowCardsAgain(23, "DontShowCardsAgain"),
  /**
   * Task Killer Installed card type.
   */
  TaskKillerInstalled(24, "TaskKillerInstalled"),
  /**
   * No Connectivity card type.
   */
  NoConnectivity(25, "NoConnectivity"),
  /**
   * Survey card type.
   */
  Survey(26, "Survey");

  /**
   * Text representation of the card type.
   */
  private final String label;

  /**
   * Integer value of the card type.
   */
  private final int value;

  /**
   * Contains card types associated to their integer values.
   */
  private static final Map<Integer, CardType> valueMap = new HashMap<Integer, CardType>();

  static {
    // The map is filled after all constants exist, because enum constants are built before static
    // fields are initialized. A duplicated value would make the later constant replace the earlier
    // one in fromInt.
    for (CardType cartTypeConstants : CardType.values()) {
      valueMap.put(cartTypeConstants.getValue(), cartTypeConstants);
    }
  }

  /**
   * Initializes a new instance of the CardType enumeration.
   * @param value The integer value of the card type.
   * @param label The text representation of the card type.
   */
  private CardType(int value, String label) {
    // The integer value is the key fromInt looks up, so each type needs a distinct value.
    this.value = value;
    this.label = label;
  }

  /**
   * Obtains the text representation of the card type.
   * @return The text representation of the card type.
   */
  @Override
  public final String toString() {
    // Every label here equals its constant name, so toString() currently gives the same text as
    // name(). This differs from CardCategory, whose labels are display text.
    return label;
  }

  /**
   * Obtains the integer value of the card type.
   * @return The integer value of the card type.
   */
  public final int getValue() {
    return value;
  }

  /**
   * Obtains a CardType that matches a certain integer value.
   * @param value The integer value.
   * @return The CardType instance.
   */
  public static CardType fromInt(int value) {
    // Values run from 1 to 26 with no 0. Any unmapped value, for example 0 or 27, throws
    // IllegalStateException rather than returning null.
    CardType cardType = valueMap.get(value);

    if (null == cardType) {
      throw new IllegalStateException("Unknown CardType value " + value);
    }

    return cardType;
  }

}

package ch.dorlevan.nxdroid.wall;

import ch.dorlevan.nxdroid.wall.logic.CardCategory;
import ch.dorlevan.nxdroid.wall.logic.CardType;

import java.util.List;

/**
 * The interface to the wall
 */
public interface IWall {
  /**
   * Requests all the cards in the wall. Results will be provided via onCards delegate method.
   * @param delegate The callback to be used when cards are retrieved.
   */
  public void requestCards(IWallCardDelegate delegate);

  /**
   * Requests a specific card in the wall. Results will be provided via onCard delegate method.
   * @param database_id The ID of the card we want to get.
   * @param delegate The callback to be used when the card is retrieved.
   */
  public void requestCard(int database_id, IWallCardDelegate delegate);

  /**
   * Removes an specific card in the wall. Results will be provided via onRemovedCard delegate method.
   * @param database_id The ID of the card we want to remove.
   * @param delegate The callback to be used when the card is removed.
   */
  public void removeCard(int database_id, IWallCardDelegate delegate);

  /**
   * Restores an specific card in the wall. Results will be provided via onRestoredCard delegate method.
   * @param database_id The ID of the card we want to restore.
   * @param delegate The callback to be used when the card is restored.
   */
  public void restoreCard(int database_id, IWallCardDelegate delegate);

  /**
   * Asks for the current state for all cards in the wall.
   * @param delegate The callback to be used when cards are retrieved.
   */
  public void requestAllCardsDisabledStatus(IWallCardDelegate delegate);

  /**
   * Sets the object that will be used as the delegate.
   * @param delegate The delegate object.
   */
  public void setCardDelegate(IWallCardDelegate delegate);

  /**
   * Asks for a list of current CardTypes.
   * @param delegate The callback to be used when cards are retrieved.
   */
  public void requestCardTypes(IWallCardDelegate delegate);

  /**
   * Asks for a list of current CardTypes of a particular category.
   * @param c The category of the CardTypes.
   * @param delegate The callback to be used when cards are retrieved.
   */
  public void requestCardTypesByCategory(CardCategory c, IWallCardDelegate delegate);

  /**
   * Sets CardType as enabled.
   * @param types The list of CardTypes that need to be enable.
   */
  public void enableCardTypes(List<CardType> types);

  /**
   * Sets CardTypes as disabled.
   * @param types The list of CardTypes that need to be disable.
   */
  public void disableCardTypes(List<CardType> types);

  /**
   * Returns the settings object
   * @return Settings object
   */
  public Settings settings();

  /**
   * Creates a static example of the CardSurvey
   */
  public void createSurveyCardDemo();

  /**
   * Lets you know if the IWall is mock ready or not.
   * @return True if IWall is mock ready, false otherwise
   */
  public boolean isMockEnabled();

  /**
   * Unlike the request methods above, this returns its result directly instead of answering
   * through a delegate.
   */
  public List<String> getAppKillers();
}

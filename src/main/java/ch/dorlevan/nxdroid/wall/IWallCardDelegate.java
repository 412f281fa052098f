package ch.dorlevan.nxdroid.wall;

import ch.dorlevan.nxdroid.wall.report.CardItem;
import ch.dorlevan.nxdroid.wall.report.CardTypeItem;

import java.util.List;

/**
 * Delegate used when performing operations over Cards.
 */
public interface IWallCardDelegate {

	/**
	 * This method will be called from the wall when the cards for this user are ready.
	 * @param cards The cards.
	 */
    public void onCards(List<CardItem> cards);

	/**
	 * This method will be called from the wall when one specific card is ready.
	 * @param card The card.
	 */
    public void onCard(CardItem card);

	/**
	 * This method will be called when a card has been removed.
	 * @param id The id of the card removed.
	 */
	public void onRemovedCard(int id, boolean status);

	/**
	 * This method will be called when new Card Item has been created.
	 * @param id The id of the card added.
	 */
	public void onNewCardItem(int id);

	/**
	 * This method will be called when a card has been restored.
	 * @param id The id of the card restored.
	 */
	public void onRestoredCard(int id, boolean result);

	/**
	 * This method will be called with whether all cards are disabled.
	 */
	public void onAllCardsDisabledStatus(boolean areDisabled);

	/**
	 * This method will be called when we receive all the Card Types.
	 * @param cards The list of CardTypes.
	 */
	void onCardTypes(List<CardTypeItem> cards);

  /**
   * Called in answer to IWall.requestCardTypesByCategory with the CardTypeItem entries of the
   * requested category.
   */
  public void onCardTypesByCategory(List<CardTypeItem> disabledCards);

	/**
	 * This method will be called when a request to erase a card is being performed.
	 * @param databaseId The database id for the card.
	 */
	public void onEraseCard(int databaseId);
}

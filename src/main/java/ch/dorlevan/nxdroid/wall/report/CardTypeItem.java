/*
 * Pairs a card type with its category and an enabled flag. Only the enabled flag can change after
 * construction.
 */
package ch.dorlevan.nxdroid.wall.report;

import ch.dorlevan.nxdroid.wall.logic.CardCategory;
import ch.dorlevan.nxdroid.wall.logic.CardType;

public class CardTypeItem
{
    private CardCategory category;
    private Boolean enabled;
    private CardType cardType;

    public CardTypeItem(CardType cardType, CardCategory category, Boolean enabled)
    {
        this.category = category;
        this.enabled = enabled;
        this.cardType = cardType;
    }

    public CardType getCardType()
    {
        return cardType;
    }

    public CardCategory getCategory()
    {
        return category;
    }

    /**
     * Uses the card type's toString, so a null cardType makes this method throw a
     * NullPointerException.
     */
    public String getDescription()
    {
        return cardType.toString();
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Replaces the flag in place, so every holder of this object sees the new value.
     */
    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }
}

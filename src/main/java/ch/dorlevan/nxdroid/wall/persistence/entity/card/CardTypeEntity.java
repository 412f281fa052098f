/*
 * Settings row for one card type, keyed by type id, holding a category, swipe and enabled flags,
 * an expiration value and integer counters for clicks, shows and hides. Type and category are kept
 * as integers and mapped through fromInt and getValue of CardType and CardCategory. The remaining
 * columns are boxed values cast on read.
 */
package ch.dorlevan.nxdroid.wall.persistence.entity.card;

import ch.dorlevan.nxdroid.wall.logic.CardCategory;
import ch.dorlevan.nxdroid.wall.logic.CardType;
import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class CardTypeEntity extends Entity {

    @Column(primaryKey = true, name = "type_id", type = Column.Type.Integer)
    public static final Object TYPE_ID = new Object();

    @Column(name = "category_id", type = Column.Type.Integer)
    public static final Object CATEGORY_ID = new Object();

    @Column(name = "swipe", type = Column.Type.Boolean)
    public static final Object SWIPE = new Object();

    @Column(name = "enabled", type = Column.Type.Boolean)
    public static final Object ENABLED = new Object();

    /**
     * Unlike the Boolean clicked flag on CardEntity, this column is an Integer count, as the
     * setter's numberClicks parameter shows.
     */
    @Column(name = "clicked", type = Column.Type.Integer)
    public static final Object CLICKED = new Object();

    @Column(name = "shown", type = Column.Type.Integer)
    public static final Object SHOWN = new Object();

    @Column(name = "hidden", type = Column.Type.Integer)
    public static final Object HIDDEN = new Object();

    @Column(name = "expiration", type = Column.Type.Integer)
    public static final Object EXPIRATION = new Object();

    public CardCategory getCategory() {
	// Maps the Integer in category_id back to a CardCategory through fromInt.
	return CardCategory.fromInt((Integer) get(CATEGORY_ID));
    }

    public Integer getClicked() {
	return (Integer) get(CLICKED);
    }

    public Boolean getEnabled() {
	return (Boolean) get(ENABLED);
    }

    public Integer getExpiration() {
	return (Integer) get(EXPIRATION);
    }

    public Integer getHidden() {
	return (Integer) get(HIDDEN);
    }

    public Integer getShown() {
	return (Integer) get(SHOWN);
    }

    public Boolean getSwipe() {
	return (Boolean) get(SWIPE);
    }

    public CardType getType() {
	return CardType.fromInt((Integer) get(TYPE_ID));
    }

    /**
     * Writes category.getValue(); passing null throws NullPointerException.
     */
    public void setCategory(CardCategory category) {
	set(CATEGORY_ID, category.getValue());
    }

    /**
     * The count is stored exactly as given; any incrementing happens in the caller.
     */
    public void setClicked(Integer numberClicks) {
	set(CLICKED, numberClicks);
    }

    public void setEnabled(Boolean enabled) {
	set(ENABLED, enabled);
    }

    public void setExpiration(Integer expiration) {
	set(EXPIRATION, expiration);
    }

    public void setHidden(Integer numberHidden) {
	set(HIDDEN, numberHidden);
    }

    public void setShown(Integer numberShown) {
	set(SHOWN, numberShown);
    }

    public void setSwipe(Boolean swipe) {
	set(SWIPE, swipe);
    }

    /**
     * The value written becomes this row's type_id primary key.
     */
    public void setType(CardType type) {
	set(TYPE_ID, type.getValue());
    }

}

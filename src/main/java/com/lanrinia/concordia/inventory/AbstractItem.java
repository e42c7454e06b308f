/*
 * Defines the common item data (name, stack amount, list slot index, price, description and icon)
 * and the inventory rules built on it. Amount changes go through `incAmount`/`decAmount`, which
 * clamp the stack to 0..99, while `setAmount` writes the value unchecked. Apple and
 * special-consumable checks compare the item name against localized strings from
 * `Assets.instance.gameStrings`, so `name` must hold the localized display name. Equality and
 * hashing use only the name.
 */
package com.lanrinia.concordia.inventory;

import com.lanrinia.concordia.asset.Assets;

/**
 * A generic item class that represents all items. Base class of the more specific item types such as equipment.
 */
public class AbstractItem {
    public static final String TAG = AbstractItem.class.getName();
    protected final String name;
    protected int amount;
    protected final int index;
    protected final int price;
    protected final String description;
	protected final String iconName;

    public AbstractItem(String name, int index, int amount, String description, String iconName, int price) {
		this.name = name;
		this.amount = amount;
		this.index = index;
		this.description = description;
		// A null icon name is stored as an empty string, so `getIconName` never returns null.
		this.iconName = (iconName == null)? "" : iconName;
        this.price = price;
    }

    public String getName() { return name; }

    /**
     * True when the name equals the localized string of any of the nine apple keys; the lookups
     * run on each call.
     */
    public boolean isAppleItem() {
        return name.equals(Assets.instance.gameStrings.get("hp_apple")) || name.equals(Assets.instance.gameStrings.get("ap_apple")) ||
            name.equals(Assets.instance.gameStrings.get("strength_apple")) || name.equals(Assets.instance.gameStrings.get("defense_apple")) ||
            name.equals(Assets.instance.gameStrings.get("magic_apple")) || name.equals(Assets.instance.gameStrings.get("absorption_apple")) ||
            name.equals(Assets.instance.gameStrings.get("accuracy_apple")) || name.equals(Assets.instance.gameStrings.get("evasion_apple")) ||
            name.equals(Assets.instance.gameStrings.get("agility_apple"));
    }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /**
     * Caps the stack at 99, e.g. 95 plus 10 gives 99.
     */
    public void incAmount(int delta) { amount += delta; amount = Math.min(amount, 99); }

    /**
     * Floors the stack at 0, e.g. 3 minus 5 gives 0.
     */
    public void decAmount(int delta) { amount -= delta; amount = Math.max(amount, 0); }

    public int getIndex() { return index; }

    public String getDescription() { return description; }

    /**
     * Picks the amount text at this item's index, so `amounts` must be longer than `index`.
     */
    public String toListItem(String[] amounts) { return toListItem(amounts[this.index]); }

    public String toListItem(int amount) { return toListItem(String.valueOf(amount)); }

    /**
     * Pads the name on the right to 20 characters and right-aligns the amount in 3, e.g. "Potion"
     * and "7" give the name plus 14 spaces, then "  7".
     */
    public String toListItem(String amount) { return String.format("%-20s%3s", name, amount); }

	public String getIconName() {
		return iconName;
	}

    /**
     * Returns the full price when buying; when selling, half the price, or a tenth for the special consumables and apples.
     */
    public int getPrice(boolean buy) {
        if (buy) return price;

        // The three special consumables and the nine apples sell for a tenth of the price, with
        // integer division, so a price of 15 yields 1.
        if (name.equals(Assets.instance.gameStrings.get("stinky_fish")) || name.equals(Assets.instance.gameStrings.get("smelling_salts")) ||
                name.equals(Assets.instance.gameStrings.get("bubbling_brew")) || name.equals(Assets.instance.gameStrings.get("hp_apple")) ||
                name.equals(Assets.instance.gameStrings.get("ap_apple")) || name.equals(Assets.instance.gameStrings.get("strength_apple")) ||
                name.equals(Assets.instance.gameStrings.get("defense_apple")) || name.equals(Assets.instance.gameStrings.get("magic_apple")) ||
                name.equals(Assets.instance.gameStrings.get("absorption_apple")) || name.equals(Assets.instance.gameStrings.get("accuracy_apple")) ||
                name.equals(Assets.instance.gameStrings.get("evasion_apple")) || name.equals(Assets.instance.gameStrings.get("agility_apple"))) {
            return price / 10;
        }

        // Every other item sells for half, rounded down: 75 from 150, 2 from 5.
        return price / 2;
    }

	@Override
	public AbstractItem clone() {
		return new AbstractItem(name, index, amount, description, iconName, price);
	}

	@Override
    public boolean equals(Object o) {
        // Two items with the same name are equal regardless of amount, index or price, which
        // matches `hashCode`.
        if (this == o) return true;
        if (!(o instanceof AbstractItem)) return false;
        AbstractItem item = (AbstractItem) o;
        return name.equals(item.name);
    }

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}

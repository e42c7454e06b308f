/*
 * Defines the monk player class, whose stats per level are all read straight from the monk row of
 * the team's shared level table, with no bonus added. Abilities go into one list shared by every
 * monk. The name from the enum serves both as the animation prefix and as the string form of the
 * class.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Monk extends AbstractPlayer{

    /**
     * Static: there is one list for the whole class, so adding through one monk changes what every
     * monk returns.
     */
    private static ArrayList<Ability> Abilities = new ArrayList<Ability>();
 
	public Monk() {
		super("monk");
		super.setAnimations(Constants.CLASSES.monk.toString());
	}
	
	/**
	 * returns the String name for the Monk class
	 */
	@Override
	public String toString() {
		return Constants.CLASSES.monk.toString();
	}
	
	/**
	 * returns the ability list for the Monk class
	 */
    @Override
	public ArrayList<Ability> getAbilities() {
        // Returns the live list rather than a copy, so edits by a caller reach all monks.
        return Abilities;	
    }

    /**
     * adds an ability to the ability list for the Monk class
     */
    @Override
    public void addAbility(Ability ab){ 
        Abilities.add(ab);
    }

	@Override
	public int getClassMaxHp(int level) {
		// Index level-1 makes levels start at 1, and every getter below uses the monk ordinal to
		// pick the row.
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).attack;
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.monk.ordinal()].get(level-1).agility;
	}
}

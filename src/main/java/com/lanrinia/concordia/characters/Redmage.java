/*
 * Defines the redmage player class, mapping every stat getter to the redmage row of the team's
 * level table and keeping abilities in a list shared by all redmages. The constructor hands the
 * parent its name first, then asks the parent to set animations under the enum name, which
 * toString also returns.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Redmage extends AbstractPlayer {

	/**
	 * Static private: the list belongs to the class, not to one character, so every redmage reads
	 * and adds to the same entries.
	 */
	static private ArrayList<Ability> Abilities = new ArrayList<Ability>();
 
	public Redmage() {
		super("redmage");
		// Runs after super(...) because Java requires the parent constructor to run first; the
		// prefix equals what toString returns.
		super.setAnimations(Constants.CLASSES.redmage.toString());
	}

	/**
	 * returns the String name for the Redmage class
	 */
	@Override
	public String toString() {
		return Constants.CLASSES.redmage.toString();
	}
	
	/**
	 * returns the ability list for the Redmage class
	 */
    @Override
	public ArrayList<Ability> getAbilities() {
        return Abilities;	
    }

    /**
     * adds an ability to the ability list for the Redmage class
     */
    @Override
    public void addAbility(Ability ab){ 
        Abilities.add(ab);
    }

	@Override
	public int getClassMaxHp(int level) {
		// Level is 1-based, so level 3 reads entry 2 of the redmage row, and the same lookup
		// serves every stat below.
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).attack;
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.redmage.ordinal()].get(level - 1).agility;
	}

}

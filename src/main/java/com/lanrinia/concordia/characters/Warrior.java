/*
 * Supplies the warrior class's per-level stats and ability list to AbstractPlayer. Each stat
 * getter reads one field of the Team.instance.levelsList entry for the warrior enum's ordinal and
 * the given level. No stat is computed here; every value comes from that shared table. The ability
 * list is static, so every Warrior instance reads and adds to the same list.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Warrior extends AbstractPlayer {
	
	/**
	 * Static, so abilities added through any Warrior instance are visible to all of them;
	 * addAbility appends without checking for duplicates.
	 */
	private static ArrayList<Ability> abilities = new ArrayList<Ability>();
	
	public Warrior() {
		super("warrior");
		setAnimations(Constants.CLASSES.warrior.toString());
	}

	@Override
	public String toString() {
		return Constants.CLASSES.warrior.toString();
	}

	@Override
	public ArrayList<Ability> getAbilities() {
		return abilities;
	}

	@Override
	public void addAbility(Ability ab) {
		abilities.add(ab);
	}
	
	@Override
	public int getClassMaxHp(int midLevel) {
		// midLevel is 1-based: level 1 reads entry 0, so level 0 or a level past the table's size
		// makes get fail.
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).maxXp;
	}

	@Override
	public int getClassStrength(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).attack;
	}

	@Override
	public int getClassMagic(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).magic;
	}

	@Override
	public int getClassDefense(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).defense;
	}

	@Override
	public int getClassAbsorption(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).absorption;
	}

	@Override
	public int getClassEvasion(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).evasion;
	}

	@Override
	public int getClassAccuracy(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).accuracy;
	}

	@Override
	public int getClassAgility(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.warrior.ordinal()].get(midLevel-1).agility;
	}
}

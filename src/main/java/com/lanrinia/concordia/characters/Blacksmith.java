/*
 * Blacksmith class: its stat getters read the blacksmith row of Team's per-level tables, and its
 * abilities live in a static list.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Blacksmith extends AbstractPlayer {

	/**
	 * Static, so every Blacksmith instance shares one ability list, and an added ability outlives
	 * the instance it was added through.
	 */
	private static ArrayList<Ability> abilities = new ArrayList<>();

	public Blacksmith() {
		super("blacksmith");
		// Runs after the super constructor's init has loaded the atlas that setAnimations reads.
		super.setAnimations(Constants.CLASSES.blacksmith.toString());
	}

	@Override
	public String toString() {
		return Constants.CLASSES.blacksmith.toString();
	}

	@Override
	public ArrayList<Ability> getAbilities() {
		return abilities;
	}

	/**
	 * Levels are 1-based: level 1 reads index 0 of the table, so a level below 1 gives a negative
	 * index. The other stat getters index the same row in the same way and differ only in the
	 * field they return.
	 */
	@Override
	public int getClassMaxHp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).attack;
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.blacksmith.ordinal()].get(level-1).agility;
	}

	@Override
	public void addAbility(Ability ability) {
		abilities.add(ability);
	}

}

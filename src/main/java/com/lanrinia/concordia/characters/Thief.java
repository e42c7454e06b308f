/*
 * The thief player class loads animations under the thief class name. Its stat getters read the
 * thief row of Team.instance.levelsList, so Team.initItems must have run first. Its abilities sit
 * in a static list that initItems clears and refills.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Thief extends AbstractPlayer {
	
	/**
	 * Being static, this one list is shared by every Thief instance.
	 */
	private static ArrayList<Ability> abilities = new ArrayList<>();
	
	public Thief() {
		super("thief");
		super.setAnimations(Constants.CLASSES.thief.toString());
	}
	
	@Override
	public String toString() {
		return Constants.CLASSES.thief.toString();
	}

	@Override
	public ArrayList<Ability> getAbilities() {
		return abilities;
	}
	
	@Override
	public void addAbility(Ability ability) {
		abilities.add(ability);
	}

	@Override
	public int getClassMaxHp(int level) {
		// Levels are 1-based: level 1 reads index 0. Level 0, or a level past the table's end,
		// throws IndexOutOfBoundsException.
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).attack;
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.thief.ordinal()].get(level-1).agility;
	}

}

/*
 * Supplies the wizard class's per-level stats and ability list to AbstractPlayer. Each getter
 * reads the Team.instance.levelsList entry for the wizard enum's ordinal and the given level.
 * Strength is the only getter that adds a bonus on top of the table value. The ability list is
 * static and shared by every Wizard instance.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Wizard extends AbstractPlayer {
	
	/**
	 * Shared by every Wizard instance; entries are appended without a duplicate check.
	 */
	private static ArrayList<Ability> abilities = new ArrayList<Ability>();
	
	public Wizard() {
		super("wizard");
		setAnimations(Constants.CLASSES.wizard.toString());
	}

	@Override
	public String toString() {
		return Constants.CLASSES.wizard.toString();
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
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).maxXp;
	}

	@Override
	public int getClassStrength(int midLevel) {
		// Adds min(10, midLevel / 1.5 truncated) to the table's attack. Level 1 adds 0, level 3
		// adds 2, and level 10 adds 6 because 10 / 1.5 = 6.67. From level 15 on (15 / 1.5 = 10),
		// the bonus stays at 10. As in the other getters, midLevel indexes the table 1-based.
		return (Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).attack) + Math.min(10, (int)(midLevel / 1.5f));
	}

	@Override
	public int getClassMagic(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).magic;
	}

	@Override
	public int getClassDefense(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).defense;
	}

	@Override
	public int getClassAbsorption(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).absorption;
	}

	@Override
	public int getClassEvasion(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).evasion;
	}

	@Override
	public int getClassAccuracy(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).accuracy;
	}

	@Override
	public int getClassAgility(int midLevel) {
		return Team.instance.levelsList[Constants.CLASSES.wizard.ordinal()].get(midLevel-1).agility;
	}	
}

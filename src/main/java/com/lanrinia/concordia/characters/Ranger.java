/*
 * Defines the ranger player class: it passes "ranger" to the parent, sets animations from the
 * ranger enum name, and answers each stat query by indexing the ranger row of
 * Team.instance.levelsList. Its abilities sit in one static list shared across all rangers.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Ranger extends AbstractPlayer{

    private static ArrayList<Ability> Abilities = new ArrayList<Ability>();
 
	public Ranger() {
		super("ranger");
		super.setAnimations(Constants.CLASSES.ranger.toString());
	}
	
	/**
	 * returns the String name for the Ranger class
	 */
	@Override
	public String toString() {
		return Constants.CLASSES.ranger.toString();
	}
	
	/**
	 * returns the ability list for the Ranger class
	 */
    @Override
	public ArrayList<Ability> getAbilities() {
        return Abilities;	
    }

    /**
     * adds an ability to the ability list for the Ranger class
     */
    @Override
    public void addAbility(Ability ab){ 
        // Appends to the shared static list, so calling twice with the same ability stores it
        // twice.
        Abilities.add(ab);
    }

	@Override
	public int getClassMaxHp(int level) {
		// The ranger ordinal selects the row and level-1 the entry, so level 1 reads the first
		// entry; Team.instance must already hold its level table when this runs.
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		// Strength is the table's attack value as is, without the capped level bonus the medic
		// adds.
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).attack;
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.ranger.ordinal()].get(level-1).agility;
	}

}

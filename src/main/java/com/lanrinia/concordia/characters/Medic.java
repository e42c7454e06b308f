/*
 * Defines the medic player class. Each per-level stat is read from the team's shared level table,
 * at the row for the medic class, and abilities live in one list that every medic instance shares.
 * The constructor passes the class name to the parent, then loads animations under the same enum
 * name that toString returns.
 */
package com.lanrinia.concordia.characters;

import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.utils.Constants;

import java.util.ArrayList;

public class Medic extends AbstractPlayer{

    /**
     * Static, so an ability added through any medic is seen by all medics, and no duplicate check
     * is made.
     */
    private static ArrayList<Ability> Abilities = new ArrayList<Ability>();
 
	public Medic() {
		super("medic");
		super.setAnimations(Constants.CLASSES.medic.toString());
	}
	
	/**
	 * returns the String name for the Medic class
	 */
	@Override
	public String toString() {
		return Constants.CLASSES.medic.toString();
	}
	
	/**
	 * returns the ability list for the Medic class
	 */
    @Override
	public ArrayList<Ability> getAbilities() {
        return Abilities;	
    }

    /**
     * adds an ability to the ability list for the Medic class
     */
    @Override
    public void addAbility(Ability ab){ 
        Abilities.add(ab);
    }
	
	@Override
	public int getClassMaxHp(int level) {
		// Levels are 1-based: level 1 reads entry 0 of the medic row in levelsList, and the other
		// stat getters index the same way.
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).maxHp;
	}

	@Override
	public int getClassMaxAp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).maxAp;
	}

	@Override
	public int getClassMaxXp(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).maxXp;
	}

	@Override
	public int getClassStrength(int level) {
		// Adds a bonus of level/1.5, truncated and capped at 10: level 4 gives 2, level 15 reaches
		// 10, and level 18 stays at 10.
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).attack+Math.min(10,(int)(level/1.5f));
	}

	@Override
	public int getClassMagic(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).magic;
	}

	@Override
	public int getClassDefense(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).defense;
	}

	@Override
	public int getClassAbsorption(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).absorption;
	}

	@Override
	public int getClassEvasion(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).evasion;
	}

	@Override
	public int getClassAccuracy(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).accuracy;
	}

	@Override
	public int getClassAgility(int level) {
		return Team.instance.levelsList[Constants.CLASSES.medic.ordinal()].get(level-1).agility;
	}

}

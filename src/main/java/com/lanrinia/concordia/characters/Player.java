/*
 * Models one party member: class, level, XP, HP and AP, four equipment slot indices, permanent
 * stat bonuses, and battle-only state such as statuses, resistances, temporary effects, row, dig
 * and eaten counters and a held item. Each plain stat getter adds the class base for a level, the
 * matching plus bonus and the bonus of each filled slot, looked up by index in the Team.instance
 * lists, then caps the sum. The battle getters scale only the class base plus bonus by a
 * TempEffects multiplier, apply row or status penalties, then add the equipment bonuses and a
 * wider cap. nextTurn is meant to run once per battle turn to count down statuses, resistances,
 * effects and the dig and eaten counters. Reaching zero HP through decreaseHp clears battle state
 * and marks the player dead until revive.
 */
package com.lanrinia.concordia.characters;

import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.Equipment;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempStat;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;
import com.lanrinia.concordia.utils.WeaponType;

import java.util.ArrayList;

/**
 * Implements Disposable so the owner can release the class object and both status trackers through
 * dispose.
 */
public class Player implements Disposable{
    public static final String TAG = Player.class.getName();

    /**
     * Caps for the plain stat getters and for the checks in the increasePlus methods; the battle
     * getters use their own larger literal caps (1999, 699 and 399).
     */
    private final int MAX_HP_ALLOWED = 9999;
    private final int MAX_AP_ALLOWED = 1999;
    private final int MAX_MAIN_STAT_ALLOWED = 999;
    private final int MAX_ACCURACY_ALLOWED = 499;
    private final int MAX_SPEED_ALLOWED = 299;

    /**
     * Supplies the per-level base stats and the class name string that the ability checks near the
     * end compare against; changeClass swaps it.
     */
    public AbstractPlayer playerClass;

    private String name;
    private int hp;
    private int xp;
    private int ap;
    private int level;
    /**
     * Each slot holds an index into the matching Team.instance list (weaponsList, armorList,
     * headgearList, accessoriesList), and -1 means the slot is empty; every getter tests for -1
     * before indexing.
     */
    private int weapon;
    private int armor;
    private int headgear;
    private int accessory;

    /**
     * Set by defend and cleared by doneDefending; nothing else in this class reads it except
     * isDefending.
     */
    private boolean isDefending;
    // Temporary statuses e.g. Poison
    private TempStatuses tempStatuses;
    // If the player is alive or not
    private boolean isAlive;

    // # of turns status lasts
    private TempStatuses tempStatusResistances;

    // Temp stats that are a percentage applied to base stats
    private TempEffects tempEffects;

    // Means that this character is in the front row
    private boolean isFront;
    /**
     * The constructor sets this to false and no method here reads or changes it.
     */
    public boolean isHero;

    /**
     * Counts remaining turns rather than holding a flag: setDig stores a turn count, nextTurn
     * lowers it, and isDig reports true while it is above zero.
     */
    private int isDig;

    /**
     * hasEvade only reports this flag while the player is alive.
     */
    private boolean isEvade;
    /**
     * Turn counter like isDig; a value of 1 means the last counted turn, which willBeSpitOut
     * reports.
     */
    private int isEaten;

    /**
     * Index into Team.instance.itemsList of the item this player is holding, or -1 when none;
     * takeItem sets it and releaseItem clears it.
     */
    private int heldItemIndex;

    /**
     * Permanent bonuses added on top of the class base in every stat getter; the increasePlus
     * methods raise them.
     */
    private int hpPlus;
    private int apPlus;
    private int strPlus;
    private int defPlus;
    private int magPlus;
    private int absPlus;
    private int accPlus;
    private int evaPlus;
    private int agiPlus;

    /**
     * Builds a player from saved values; slot indices may be -1 for empty, and the plus values are
     * added to class stats as given.
     */
    public Player(Constants.CLASSES classType, String name, int hp,
                  int xp, int ap, int level,
                  int weapon, int armor, int headgear, int accessory,
                  int hpPlus, int apPlus, int strPlus, int defPlus, int magPlus, int absPlus, int accPlus, int evaPlus, int agiPlus) {
        // setPlayerClass throws for an unrecognised class, so construction fails before any other
        // field is set.
        this.playerClass = setPlayerClass(classType);
        this.name = name;
        this.hp = hp;
        this.xp = xp;
        this.ap = ap;
        this.level = level;
        this.weapon = weapon;
        this.armor = armor;
        this.headgear = headgear;
        this.accessory = accessory;

        this.isDefending = false;

        tempStatuses = new TempStatuses();
        // A player created with zero HP starts dead, with the dead status given duration -1;
        // otherwise any dead entry is removed so isAlive and the status list agree from the start.
        if (this.hp == 0){
            this.isAlive = false;
            tempStatuses.setStatus(Status.dead, -1);
        }
        else{
            tempStatuses.removeStatus(Status.dead);
            this.isAlive = true;
        }

        // A separate tracker of the same type holds timed resistances; hasStatusResistance merges
        // it with the equipment flags.
        tempStatusResistances = new TempStatuses();

        tempEffects = new TempEffects();

        // Defaults for battle state: front row, not a hero, not digging, not evading, not eaten.
        this.isFront = true;
        this.isHero = false;
        isDig = 0;
        isEvade = false;
        isEaten = 0;

        // No item is held at construction, so releaseItem does nothing until takeItem is called.
        heldItemIndex = -1;

        this.hpPlus = hpPlus;
        this.apPlus = apPlus;
        this.strPlus = strPlus;
        this.defPlus = defPlus;
        this.magPlus = magPlus;
        this.absPlus = absPlus;
        this.accPlus = accPlus;
        this.evaPlus = evaPlus;
        this.agiPlus = agiPlus;
    }

    /**
     * Shorthand for a new character: all four slots empty (-1) and all nine plus bonuses zero.
     */
    public Player(Constants.CLASSES classType, String name, int hp,
                  int xp, int ap, int level){
        this(classType, name, hp, xp, ap, level, -1, -1, -1, -1,  0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Only the class object changes; level, XP, HP and AP keep their values, while every derived
     * stat and maximum now comes from the new class.
     */
    public void changeClass(Constants.CLASSES classType) {
        this.playerClass = setPlayerClass(classType);
    }

    public void setName(String name){
    	this.name = name;
	}

    /**
     * Maps each of the eight enum values to a new class object; any other value throws a
     * RuntimeException, and a null argument fails with a NullPointerException when its name is
     * read for the message.
     */
    private AbstractPlayer setPlayerClass(Constants.CLASSES classType){
        if (classType == Constants.CLASSES.blacksmith)
            return new Blacksmith();
        else if (classType == Constants.CLASSES.medic)
            return new Medic();
        else if (classType == Constants.CLASSES.monk)
            return new Monk();
        else if (classType == Constants.CLASSES.ranger)
            return new Ranger();
        else if (classType == Constants.CLASSES.redmage)
            return new Redmage();
        else if (classType == Constants.CLASSES.thief)
            return new Thief();
        else if (classType == Constants.CLASSES.warrior)
            return new Warrior();
        else if (classType == Constants.CLASSES.wizard)
            return new Wizard();
        throw new RuntimeException("Class " + classType.toString() + " not recognized...");
    }

	public String getName(){
		return name;
	}

    public int getXp() {
        return xp;
    }

	public int getHp(){return hp;}

	public int getAp(){
		return ap;
	}

    public int getLevel() { return level; }

    public int getWeapon() {
    	return weapon;
	}

	/**
	 * Derives the weapon kind from ranges of the weapon index: -1 is fist, 0–9 sword, 10–21 staff,
	 * 22–31 hammer, 32–41 knife, 42–51 fist, 52–61 bow, and indices of 62 or more fall back to
	 * fist. For example, index 25 fails the tests for 10 and 22 and passes the test for 32, giving
	 * hammer. The order of the tests matters because each one only checks an upper bound.
	 */
	public WeaponType getWeaponType(){
		if (weapon == -1)
		    return WeaponType.fist;
		if (weapon < 10)
		    return WeaponType.sword;
		if (weapon < 22)
		    return WeaponType.staff;
		if (weapon < 32)
		    return WeaponType.hammer;
		if (weapon < 42)
		    return WeaponType.knife;
		if (weapon < 52)
		    return WeaponType.fist;
		if (weapon < 62)
		    return WeaponType.bow;

		return WeaponType.fist;
	}

	public int getArmor() {
    	return armor;
	}

	public int getHeadgear() {
    	return headgear;
	}

	public int getAccessory() {
    	return accessory;
	}

	/**
	 * An empty slot gives the localised "unequipped" text from the game strings; a filled slot
	 * gives the item's own name. The three getters below follow the same pattern for the other
	 * slots.
	 */
	public String getWeaponName() {
		if (weapon == -1)
			return Assets.instance.gameStrings.get("unequipped");

		return Team.instance.weaponsList.get(weapon).getName();
	}

	public String getArmorName() {
		if (armor == -1)
			return Assets.instance.gameStrings.get("unequipped");

		return Team.instance.armorList.get(armor).getName();
	}

	public String getHeadgearName() {
		if (headgear == -1)
			return Assets.instance.gameStrings.get("unequipped");

		return Team.instance.headgearList.get(headgear).getName();
	}

	public String getAccessoryName() {
		if (accessory == -1)
			return Assets.instance.gameStrings.get("unequipped");

		return Team.instance.accessoriesList.get(accessory).getName();
	}

	/**
	 * Returns the icon name "blank" for an empty slot so the UI still has an icon to draw; the
	 * three getters below do the same for the other slots.
	 */
	public String getWeaponIcon() {
		if (weapon == -1)
			return "blank";

		return Team.instance.weaponsList.get(weapon).getIconName();
	}

	public String getArmorIcon() {
		if (armor == -1)
			return "blank";

		return Team.instance.armorList.get(armor).getIconName();
	}

	public String getHeadgearIcon() {
		if (headgear == -1)
			return "blank";

		return Team.instance.headgearList.get(headgear).getIconName();
	}

	public String getAccessoryIcon() {
		if (accessory == -1)
			return "blank";

		return Team.instance.accessoriesList.get(accessory).getIconName();
	}

	public int getHpPlus() {
        return hpPlus;
    }

    public int getApPlus() {
        return apPlus;
    }

    public int getStrPlus() {
        return strPlus;
    }

    public int getDefPlus() {
        return defPlus;
    }

    public int getMagPlus() {
        return magPlus;
    }

    public int getAbsPlus() {
        return absPlus;
    }

    public int getAccPlus() {
        return accPlus;
    }

    public int getEvaPlus() {
        return evaPlus;
    }

    public int getAgiPlus() {
        return agiPlus;
    }

    /**
     * Sums the class maximum at the current level, hpPlus and the HP bonus of each filled slot,
     * then caps the total at MAX_HP_ALLOWED. For example, a class base of 500, hpPlus 20 and armor
     * adding 50 gives 570. Each list entry is cast to Equipment, so an entry of another type would
     * throw ClassCastException.
     */
    public int getMaxHp(){
	    int weaponBonusHp = 0;
        int armorBonusHp = 0;
        int headgearBonusHp = 0;
        int accessoryBonusHp = 0;
	    if (weapon != -1)
            weaponBonusHp = ((Equipment) Team.instance.weaponsList.get(weapon)).getHp();
        if (armor != -1)
            armorBonusHp = ((Equipment) Team.instance.armorList.get(armor)).getHp();
        if (headgear != -1)
            headgearBonusHp = ((Equipment) Team.instance.headgearList.get(headgear)).getHp();
        if (accessory != -1)
            accessoryBonusHp = ((Equipment) Team.instance.accessoriesList.get(accessory)).getHp();

	    int hp = playerClass.getClassMaxHp(level) + hpPlus + weaponBonusHp + armorBonusHp +
                headgearBonusHp + accessoryBonusHp;

        return Math.min(hp, MAX_HP_ALLOWED);
    }

    /**
     * Same sum as getMaxHp but for a given level, so callers can compare values at another level
     * with the current equipment; the parameter hides the level field.
     */
    public int getMaxHp(int level){
        int weaponBonusHp = 0;
        int armorBonusHp = 0;
        int headgearBonusHp = 0;
        int accessoryBonusHp = 0;
        if (weapon != -1)
            weaponBonusHp = ((Equipment) Team.instance.weaponsList.get(weapon)).getHp();
        if (armor != -1)
            armorBonusHp = ((Equipment) Team.instance.armorList.get(armor)).getHp();
        if (headgear != -1)
            headgearBonusHp = ((Equipment) Team.instance.headgearList.get(headgear)).getHp();
        if (accessory != -1)
            accessoryBonusHp = ((Equipment) Team.instance.accessoriesList.get(accessory)).getHp();

        int hp = playerClass.getClassMaxHp(level) + hpPlus + weaponBonusHp + armorBonusHp +
                headgearBonusHp + accessoryBonusHp;

        return Math.min(hp, MAX_HP_ALLOWED);
    }

	/**
	 * AP version of getMaxHp: class AP at the current level plus apPlus and the AP bonus of each
	 * filled slot, capped at MAX_AP_ALLOWED.
	 */
	public int getMaxAp(){
		int weaponBonusAp = 0;
		int armorBonusAp = 0;
		int headgearBonusAp = 0;
		int accessoryBonusAp = 0;
		if (weapon != -1)
		    weaponBonusAp = ((Equipment) Team.instance.weaponsList.get(weapon)).getAp();
		if (armor != -1)
		    armorBonusAp = ((Equipment) Team.instance.armorList.get(armor)).getAp();
		if (headgear != -1)
		    headgearBonusAp = ((Equipment) Team.instance.headgearList.get(headgear)).getAp();
		if (accessory != -1)
		    accessoryBonusAp = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAp();

		int ap = playerClass.getClassMaxAp(level) + apPlus + weaponBonusAp + armorBonusAp +
                headgearBonusAp + accessoryBonusAp;

		return Math.min(ap, MAX_AP_ALLOWED);
	}

	/**
	 * Level-parameterised form of getMaxAp; the parameter hides the level field.
	 */
	public int getMaxAp(int level){
        int weaponBonusAp = 0;
        int armorBonusAp = 0;
        int headgearBonusAp = 0;
        int accessoryBonusAp = 0;
        if (weapon != -1)
            weaponBonusAp = ((Equipment) Team.instance.weaponsList.get(weapon)).getAp();
        if (armor != -1)
            armorBonusAp = ((Equipment) Team.instance.armorList.get(armor)).getAp();
        if (headgear != -1)
            headgearBonusAp = ((Equipment) Team.instance.headgearList.get(headgear)).getAp();
        if (accessory != -1)
            accessoryBonusAp = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAp();

        int ap = playerClass.getClassMaxAp(level) + apPlus + weaponBonusAp + armorBonusAp +
                headgearBonusAp + accessoryBonusAp;

        return Math.min(ap, MAX_AP_ALLOWED);
    }

    /**
     * The XP needed to finish the current level, as defined by the class; increaseExperience uses
     * the same class call for its threshold.
     */
    public int getMaxXp() {
        return playerClass.getClassMaxXp(level);
    }

	/**
	 * Out-of-battle strength: class base plus strPlus plus each filled slot's strength, capped at
	 * MAX_MAIN_STAT_ALLOWED. It takes no account of temporary effects, row or statuses.
	 */
	public int getStrength() {
        int weaponBonusStr = 0;
        int armorBonusStr = 0;
        int headgearBonusStr = 0;
        int accessoryBonusStr = 0;
        if (weapon != -1)
            weaponBonusStr = ((Equipment) Team.instance.weaponsList.get(weapon)).getStr();
        if (armor != -1)
            armorBonusStr = ((Equipment) Team.instance.armorList.get(armor)).getStr();
        if (headgear != -1)
            headgearBonusStr = ((Equipment) Team.instance.headgearList.get(headgear)).getStr();
        if (accessory != -1)
            accessoryBonusStr = ((Equipment) Team.instance.accessoriesList.get(accessory)).getStr();

        int str = playerClass.getClassStrength(level) + strPlus + weaponBonusStr + armorBonusStr +
                headgearBonusStr + accessoryBonusStr;

		return Math.min(str, MAX_MAIN_STAT_ALLOWED);
	}

    /**
     * Level-parameterised strength with the same formula and cap.
     */
    public int getStrength(int level) {
        int weaponBonusStr = 0;
        int armorBonusStr = 0;
        int headgearBonusStr = 0;
        int accessoryBonusStr = 0;
        if (weapon != -1)
            weaponBonusStr = ((Equipment) Team.instance.weaponsList.get(weapon)).getStr();
        if (armor != -1)
            armorBonusStr = ((Equipment) Team.instance.armorList.get(armor)).getStr();
        if (headgear != -1)
            headgearBonusStr = ((Equipment) Team.instance.headgearList.get(headgear)).getStr();
        if (accessory != -1)
            accessoryBonusStr = ((Equipment) Team.instance.accessoriesList.get(accessory)).getStr();

        int str = playerClass.getClassStrength(level) + strPlus + weaponBonusStr + armorBonusStr +
                headgearBonusStr + accessoryBonusStr;

        return Math.min(str, MAX_MAIN_STAT_ALLOWED);
    }

	/**
	 * In-battle strength: only the class base plus strPlus is scaled by the temporary multiplier
	 * and the row penalty, and equipment bonuses are added afterwards unscaled, capped at 1999.
	 * For example, a base of 100 plus 10 with a 1.5 multiplier gives 165; a back-row non-ranger
	 * then has 165 * 0.5 = 82.5 truncated to 82, and a weapon adding 30 gives 112.
	 */
	public int getBattleStrength() {
        int weaponBonusStr = 0;
        int armorBonusStr = 0;
        int headgearBonusStr = 0;
        int accessoryBonusStr = 0;
        if (weapon != -1)
            weaponBonusStr = ((Equipment) Team.instance.weaponsList.get(weapon)).getStr();
        if (armor != -1)
            armorBonusStr = ((Equipment) Team.instance.armorList.get(armor)).getStr();
        if (headgear != -1)
            headgearBonusStr = ((Equipment) Team.instance.headgearList.get(headgear)).getStr();
        if (accessory != -1)
            accessoryBonusStr = ((Equipment) Team.instance.accessoriesList.get(accessory)).getStr();

        int str = (int)((playerClass.getClassStrength(level) + strPlus) *
                tempEffects.getStatValue(TempStat.strength));
	    // The halving uses isBattleFront, so a back-row member loses nothing once the whole front
	    // row is dead; the compound assignment truncates the result back to int.
	    if (!isBattleFront() && !playerClass.getClassName().equals("ranger"))
            str *= 0.5;

        int totalStr = str + weaponBonusStr + armorBonusStr + headgearBonusStr + accessoryBonusStr;
		return Math.min(totalStr, 1999);
	}

	/**
	 * Out-of-battle magic: class base plus magPlus plus each filled slot's magic, capped at
	 * MAX_MAIN_STAT_ALLOWED.
	 */
	public int getMagic(){
        int weaponBonusMag = 0;
        int armorBonusMag = 0;
        int headgearBonusMag = 0;
        int accessoryBonusMag = 0;
        if (weapon != -1)
            weaponBonusMag = ((Equipment) Team.instance.weaponsList.get(weapon)).getMag();
        if (armor != -1)
            armorBonusMag = ((Equipment) Team.instance.armorList.get(armor)).getMag();
        if (headgear != -1)
            headgearBonusMag = ((Equipment) Team.instance.headgearList.get(headgear)).getMag();
        if (accessory != -1)
            accessoryBonusMag = ((Equipment) Team.instance.accessoriesList.get(accessory)).getMag();

        int mag = playerClass.getClassMagic(level) + magPlus + weaponBonusMag + armorBonusMag +
                headgearBonusMag + accessoryBonusMag;

		return Math.min(mag, MAX_MAIN_STAT_ALLOWED);
	}

    /**
     * Level-parameterised magic with the same formula and cap.
     */
    public int getMagic(int level){
        int weaponBonusMag = 0;
        int armorBonusMag = 0;
        int headgearBonusMag = 0;
        int accessoryBonusMag = 0;
        if (weapon != -1)
            weaponBonusMag = ((Equipment) Team.instance.weaponsList.get(weapon)).getMag();
        if (armor != -1)
            armorBonusMag = ((Equipment) Team.instance.armorList.get(armor)).getMag();
        if (headgear != -1)
            headgearBonusMag = ((Equipment) Team.instance.headgearList.get(headgear)).getMag();
        if (accessory != -1)
            accessoryBonusMag = ((Equipment) Team.instance.accessoriesList.get(accessory)).getMag();

        int mag = playerClass.getClassMagic(level) + magPlus + weaponBonusMag + armorBonusMag +
                headgearBonusMag + accessoryBonusMag;

        return Math.min(mag, MAX_MAIN_STAT_ALLOWED);
    }

	/**
	 * In-battle magic: the class base plus magPlus is scaled by the temporary multiplier, and here
	 * the back row gains 15% instead of losing power (200 becomes 230) before equipment is added
	 * and the total capped at 1999.
	 */
	public int getBattleMagic(){
        int weaponBonusMag = 0;
        int armorBonusMag = 0;
        int headgearBonusMag = 0;
        int accessoryBonusMag = 0;
        if (weapon != -1)
            weaponBonusMag = ((Equipment) Team.instance.weaponsList.get(weapon)).getMag();
        if (armor != -1)
            armorBonusMag = ((Equipment) Team.instance.armorList.get(armor)).getMag();
        if (headgear != -1)
            headgearBonusMag = ((Equipment) Team.instance.headgearList.get(headgear)).getMag();
        if (accessory != -1)
            accessoryBonusMag = ((Equipment) Team.instance.accessoriesList.get(accessory)).getMag();

        int mag = (int)((playerClass.getClassMagic(level) + magPlus) *
                tempEffects.getStatValue(TempStat.magic));
        if (!isBattleFront())
            mag = (int)(mag * 1.15);

        int totalMag = mag + weaponBonusMag + armorBonusMag + headgearBonusMag + accessoryBonusMag;
		return Math.min(totalMag, 1999);
	}

	/**
	 * Out-of-battle defense: class base plus defPlus plus each filled slot's defense, capped at
	 * MAX_MAIN_STAT_ALLOWED.
	 */
	public int getDefense(){
        int weaponBonusDef = 0;
        int armorBonusDef = 0;
        int headgearBonusDef = 0;
        int accessoryBonusDef = 0;
        if (weapon != -1)
            weaponBonusDef = ((Equipment) Team.instance.weaponsList.get(weapon)).getDef();
        if (armor != -1)
            armorBonusDef = ((Equipment) Team.instance.armorList.get(armor)).getDef();
        if (headgear != -1)
            headgearBonusDef = ((Equipment) Team.instance.headgearList.get(headgear)).getDef();
        if (accessory != -1)
            accessoryBonusDef = ((Equipment) Team.instance.accessoriesList.get(accessory)).getDef();

        int def = playerClass.getClassDefense(level) + defPlus + weaponBonusDef + armorBonusDef +
                headgearBonusDef + accessoryBonusDef;

		return Math.min(def, MAX_MAIN_STAT_ALLOWED);
	}

    /**
     * Level-parameterised defense with the same formula and cap.
     */
    public int getDefense(int level){
        int weaponBonusDef = 0;
        int armorBonusDef = 0;
        int headgearBonusDef = 0;
        int accessoryBonusDef = 0;
        if (weapon != -1)
            weaponBonusDef = ((Equipment) Team.instance.weaponsList.get(weapon)).getDef();
        if (armor != -1)
            armorBonusDef = ((Equipment) Team.instance.armorList.get(armor)).getDef();
        if (headgear != -1)
            headgearBonusDef = ((Equipment) Team.instance.headgearList.get(headgear)).getDef();
        if (accessory != -1)
            accessoryBonusDef = ((Equipment) Team.instance.accessoriesList.get(accessory)).getDef();

        int def = playerClass.getClassDefense(level) + defPlus + weaponBonusDef + armorBonusDef +
                headgearBonusDef + accessoryBonusDef;

        return Math.min(def, MAX_MAIN_STAT_ALLOWED);
    }

	/**
	 * In-battle defense applies only the temporary multiplier to the class part; row and statuses
	 * do not change it, and the total is capped at 1999.
	 */
	public int getBattleDefense() {
        int weaponBonusDef = 0;
        int armorBonusDef = 0;
        int headgearBonusDef = 0;
        int accessoryBonusDef = 0;
        if (weapon != -1)
            weaponBonusDef = ((Equipment) Team.instance.weaponsList.get(weapon)).getDef();
        if (armor != -1)
            armorBonusDef = ((Equipment) Team.instance.armorList.get(armor)).getDef();
        if (headgear != -1)
            headgearBonusDef = ((Equipment) Team.instance.headgearList.get(headgear)).getDef();
        if (accessory != -1)
            accessoryBonusDef = ((Equipment) Team.instance.accessoriesList.get(accessory)).getDef();

        int def = (int)((playerClass.getClassDefense(level) + defPlus) *
                tempEffects.getStatValue(TempStat.defense));
        int totalDef = def + weaponBonusDef + armorBonusDef + headgearBonusDef + accessoryBonusDef;
		return Math.min(totalDef, 1999);
	}

	/**
	 * Out-of-battle absorption: class base plus absPlus plus each filled slot's absorption, capped
	 * at MAX_MAIN_STAT_ALLOWED.
	 */
	public int getAbsorption(){
        int weaponBonusAbs = 0;
        int armorBonusAbs = 0;
        int headgearBonusAbs = 0;
        int accessoryBonusAbs = 0;
        if (weapon != -1)
            weaponBonusAbs = ((Equipment) Team.instance.weaponsList.get(weapon)).getAbs();
        if (armor != -1)
            armorBonusAbs = ((Equipment) Team.instance.armorList.get(armor)).getAbs();
        if (headgear != -1)
            headgearBonusAbs = ((Equipment) Team.instance.headgearList.get(headgear)).getAbs();
        if (accessory != -1)
            accessoryBonusAbs = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAbs();
        
		int abs = playerClass.getClassAbsorption(level) + absPlus + weaponBonusAbs + armorBonusAbs +
                headgearBonusAbs + accessoryBonusAbs;

		return Math.min(abs, MAX_MAIN_STAT_ALLOWED);
	}

    /**
     * Level-parameterised absorption with the same formula and cap.
     */
    public int getAbsorption(int level){
        int weaponBonusAbs = 0;
        int armorBonusAbs = 0;
        int headgearBonusAbs = 0;
        int accessoryBonusAbs = 0;
        if (weapon != -1)
            weaponBonusAbs = ((Equipment) Team.instance.weaponsList.get(weapon)).getAbs();
        if (armor != -1)
            armorBonusAbs = ((Equipment) Team.instance.armorList.get(armor)).getAbs();
        if (headgear != -1)
            headgearBonusAbs = ((Equipment) Team.instance.headgearList.get(headgear)).getAbs();
        if (accessory != -1)
            accessoryBonusAbs = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAbs();

        int abs = playerClass.getClassAbsorption(level) + absPlus + weaponBonusAbs + armorBonusAbs +
                headgearBonusAbs + accessoryBonusAbs;

        return Math.min(abs, MAX_MAIN_STAT_ALLOWED);
    }
    
	/**
	 * In-battle absorption: after the temporary multiplier, curse cuts the class part by 20% with
	 * truncation (55 becomes 44), and only then are equipment bonuses added and the total capped
	 * at 1999.
	 */
	public int getBattleAbsorption() {
        int weaponBonusAbs = 0;
        int armorBonusAbs = 0;
        int headgearBonusAbs = 0;
        int accessoryBonusAbs = 0;
        if (weapon != -1)
            weaponBonusAbs = ((Equipment) Team.instance.weaponsList.get(weapon)).getAbs();
        if (armor != -1)
            armorBonusAbs = ((Equipment) Team.instance.armorList.get(armor)).getAbs();
        if (headgear != -1)
            headgearBonusAbs = ((Equipment) Team.instance.headgearList.get(headgear)).getAbs();
        if (accessory != -1)
            accessoryBonusAbs = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAbs();

        int abs = (int)((playerClass.getClassAbsorption(level) + absPlus) *
                tempEffects.getStatValue(TempStat.absorption));
        if (tempStatuses.getStatuses().contains(Status.curse))
            abs *= 0.8f;
        int totalAbs = abs + weaponBonusAbs + armorBonusAbs + headgearBonusAbs + accessoryBonusAbs;
		return Math.min(totalAbs, 1999);
	}

	/**
	 * Out-of-battle accuracy: class base plus accPlus plus each filled slot's accuracy, capped at
	 * MAX_ACCURACY_ALLOWED.
	 */
	public int getAccuracy(){
        int weaponBonusAcc = 0;
        int armorBonusAcc = 0;
        int headgearBonusAcc = 0;
        int accessoryBonusAcc = 0;
        if (weapon != -1)
            weaponBonusAcc = ((Equipment) Team.instance.weaponsList.get(weapon)).getAcc();
        if (armor != -1)
            armorBonusAcc = ((Equipment) Team.instance.armorList.get(armor)).getAcc();
        if (headgear != -1)
            headgearBonusAcc = ((Equipment) Team.instance.headgearList.get(headgear)).getAcc();
        if (accessory != -1)
            accessoryBonusAcc = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAcc();
        
		int acc = playerClass.getClassAccuracy(level) + accPlus + weaponBonusAcc + armorBonusAcc +
                headgearBonusAcc + accessoryBonusAcc;

		return Math.min(acc, MAX_ACCURACY_ALLOWED);
	}

    /**
     * Level-parameterised accuracy with the same formula and cap.
     */
    public int getAccuracy(int level){
        int weaponBonusAcc = 0;
        int armorBonusAcc = 0;
        int headgearBonusAcc = 0;
        int accessoryBonusAcc = 0;
        if (weapon != -1)
            weaponBonusAcc = ((Equipment) Team.instance.weaponsList.get(weapon)).getAcc();
        if (armor != -1)
            armorBonusAcc = ((Equipment) Team.instance.armorList.get(armor)).getAcc();
        if (headgear != -1)
            headgearBonusAcc = ((Equipment) Team.instance.headgearList.get(headgear)).getAcc();
        if (accessory != -1)
            accessoryBonusAcc = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAcc();

        int acc = playerClass.getClassAccuracy(level) + accPlus + weaponBonusAcc + armorBonusAcc +
                headgearBonusAcc + accessoryBonusAcc;

        return Math.min(acc, MAX_ACCURACY_ALLOWED);
    }
    
	/**
	 * In-battle accuracy: blind halves the scaled class part (91 becomes 45) before the unscaled
	 * equipment bonuses are added; the battle cap is 699.
	 */
	public int getBattleAccuracy(){
        int weaponBonusAcc = 0;
        int armorBonusAcc = 0;
        int headgearBonusAcc = 0;
        int accessoryBonusAcc = 0;
        if (weapon != -1)
            weaponBonusAcc = ((Equipment) Team.instance.weaponsList.get(weapon)).getAcc();
        if (armor != -1)
            armorBonusAcc = ((Equipment) Team.instance.armorList.get(armor)).getAcc();
        if (headgear != -1)
            headgearBonusAcc = ((Equipment) Team.instance.headgearList.get(headgear)).getAcc();
        if (accessory != -1)
            accessoryBonusAcc = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAcc();

        int acc = (int)((playerClass.getClassAccuracy(level) + accPlus) *
                tempEffects.getStatValue(TempStat.accuracy));
        if (tempStatuses.getStatuses().contains(Status.blind))
            acc *= 0.5f;
        int totalAcc = acc + weaponBonusAcc + armorBonusAcc + headgearBonusAcc + accessoryBonusAcc;
		return Math.min(totalAcc, 699);
	}

	/**
	 * Out-of-battle evasion: class base plus evaPlus plus each filled slot's evasion, capped at
	 * MAX_SPEED_ALLOWED.
	 */
	public int getEvasion(){
        int weaponBonusEva = 0;
        int armorBonusEva = 0;
        int headgearBonusEva = 0;
        int accessoryBonusEva = 0;
        if (weapon != -1)
            weaponBonusEva = ((Equipment) Team.instance.weaponsList.get(weapon)).getEva();
        if (armor != -1)
            armorBonusEva = ((Equipment) Team.instance.armorList.get(armor)).getEva();
        if (headgear != -1)
            headgearBonusEva = ((Equipment) Team.instance.headgearList.get(headgear)).getEva();
        if (accessory != -1)
            accessoryBonusEva = ((Equipment) Team.instance.accessoriesList.get(accessory)).getEva();
        
		int eva = playerClass.getClassEvasion(level) + evaPlus + weaponBonusEva + armorBonusEva +
                headgearBonusEva + accessoryBonusEva;

		return Math.min(eva, MAX_SPEED_ALLOWED);
	}

    /**
     * Level-parameterised evasion with the same formula and cap.
     */
    public int getEvasion(int level){
        int weaponBonusEva = 0;
        int armorBonusEva = 0;
        int headgearBonusEva = 0;
        int accessoryBonusEva = 0;
        if (weapon != -1)
            weaponBonusEva = ((Equipment) Team.instance.weaponsList.get(weapon)).getEva();
        if (armor != -1)
            armorBonusEva = ((Equipment) Team.instance.armorList.get(armor)).getEva();
        if (headgear != -1)
            headgearBonusEva = ((Equipment) Team.instance.headgearList.get(headgear)).getEva();
        if (accessory != -1)
            accessoryBonusEva = ((Equipment) Team.instance.accessoriesList.get(accessory)).getEva();

        int eva = playerClass.getClassEvasion(level) + evaPlus + weaponBonusEva + armorBonusEva +
                headgearBonusEva + accessoryBonusEva;

        return Math.min(eva, MAX_SPEED_ALLOWED);
    }
    
	/**
	 * In-battle evasion: shock and sleep each apply their factor in turn with truncation after
	 * each, so both together take 100 to 80 and then 40; equipment is added afterwards and the
	 * total capped at 399.
	 */
	public int getBattleEvasion() {
        int weaponBonusEva = 0;
        int armorBonusEva = 0;
        int headgearBonusEva = 0;
        int accessoryBonusEva = 0;
        if (weapon != -1)
            weaponBonusEva = ((Equipment) Team.instance.weaponsList.get(weapon)).getEva();
        if (armor != -1)
            armorBonusEva = ((Equipment) Team.instance.armorList.get(armor)).getEva();
        if (headgear != -1)
            headgearBonusEva = ((Equipment) Team.instance.headgearList.get(headgear)).getEva();
        if (accessory != -1)
            accessoryBonusEva = ((Equipment) Team.instance.accessoriesList.get(accessory)).getEva();

        int eva = (int)((playerClass.getClassEvasion(level) + evaPlus) *
                tempEffects.getStatValue(TempStat.evasion));
        if (hasTempStatus(Status.shock))
            eva *= 0.8f;
        if (hasTempStatus(Status.sleep))
            eva *= 0.5f;
        int totalEva = eva + weaponBonusEva + armorBonusEva + headgearBonusEva + accessoryBonusEva;
		return Math.min(totalEva, 399);
	}

	/**
	 * Out-of-battle agility: class base plus agiPlus plus each filled slot's agility, capped at
	 * MAX_SPEED_ALLOWED.
	 */
	public int getAgility(){
        int weaponBonusAgi = 0;
        int armorBonusAgi = 0;
        int headgearBonusAgi = 0;
        int accessoryBonusAgi = 0;
        if (weapon != -1)
            weaponBonusAgi = ((Equipment) Team.instance.weaponsList.get(weapon)).getAgi();
        if (armor != -1)
            armorBonusAgi = ((Equipment) Team.instance.armorList.get(armor)).getAgi();
        if (headgear != -1)
            headgearBonusAgi = ((Equipment) Team.instance.headgearList.get(headgear)).getAgi();
        if (accessory != -1)
            accessoryBonusAgi = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAgi();
        
		int agi = playerClass.getClassAgility(level) + agiPlus + weaponBonusAgi + armorBonusAgi +
                headgearBonusAgi + accessoryBonusAgi;

		return Math.min(agi, MAX_SPEED_ALLOWED);
	}

    /**
     * Level-parameterised agility with the same formula and cap.
     */
    public int getAgility(int level){
        int weaponBonusAgi = 0;
        int armorBonusAgi = 0;
        int headgearBonusAgi = 0;
        int accessoryBonusAgi = 0;
        if (weapon != -1)
            weaponBonusAgi = ((Equipment) Team.instance.weaponsList.get(weapon)).getAgi();
        if (armor != -1)
            armorBonusAgi = ((Equipment) Team.instance.armorList.get(armor)).getAgi();
        if (headgear != -1)
            headgearBonusAgi = ((Equipment) Team.instance.headgearList.get(headgear)).getAgi();
        if (accessory != -1)
            accessoryBonusAgi = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAgi();

        int agi = playerClass.getClassAgility(level) + agiPlus + weaponBonusAgi + armorBonusAgi +
                headgearBonusAgi + accessoryBonusAgi;

        return Math.min(agi, MAX_SPEED_ALLOWED);
    }
    
	/**
	 * In-battle agility: only shock reduces the scaled class part, by 20%; the battle cap is 399.
	 */
	public int getBattleAgility(){
        int weaponBonusAgi = 0;
        int armorBonusAgi = 0;
        int headgearBonusAgi = 0;
        int accessoryBonusAgi = 0;
        if (weapon != -1)
            weaponBonusAgi = ((Equipment) Team.instance.weaponsList.get(weapon)).getAgi();
        if (armor != -1)
            armorBonusAgi = ((Equipment) Team.instance.armorList.get(armor)).getAgi();
        if (headgear != -1)
            headgearBonusAgi = ((Equipment) Team.instance.headgearList.get(headgear)).getAgi();
        if (accessory != -1)
            accessoryBonusAgi = ((Equipment) Team.instance.accessoriesList.get(accessory)).getAgi();

        int agi = (int)((playerClass.getClassAgility(level) + agiPlus) *
                tempEffects.getStatValue(TempStat.agility));
        if (hasTempStatus(Status.shock))
            agi *= 0.8f;
        int totalAgi = agi + weaponBonusAgi + armorBonusAgi + headgearBonusAgi + accessoryBonusAgi;
        return Math.min(totalAgi, 399);
    }

    /**
     * An empty slot gives an empty list; otherwise the labels come from getElementalAffinities for
     * that piece. The three methods below do the same for the other slots.
     */
    public ArrayList<String> getWeaponElemAffinities(){
	    ArrayList<String> tempList = new ArrayList<>();

	    if (weapon == -1)
	        return tempList;

	    return getElementalAffinities((Equipment) Team.instance.weaponsList.get(weapon));
    }

    public ArrayList<String> getArmorElemAffinities(){
        ArrayList<String> tempList = new ArrayList<>();

        if (armor == -1)
            return tempList;

        return getElementalAffinities((Equipment) Team.instance.armorList.get(armor));
    }

    public ArrayList<String> getHeadgearElemAffinities(){
        ArrayList<String> tempList = new ArrayList<>();

        if (headgear == -1)
            return tempList;

        return getElementalAffinities((Equipment) Team.instance.headgearList.get(headgear));
    }

    public ArrayList<String> getAccessoryElemAffinities(){
        ArrayList<String> tempList = new ArrayList<>();

        if (accessory == -1)
            return tempList;

        return getElementalAffinities((Equipment) Team.instance.accessoriesList.get(accessory));
    }

    /**
     * Builds label strings for every element value of the piece that is meaningfully non-zero,
     * resistances first and then attack affinities. Each label is a TempElemental name plus "_up"
     * for a positive value or "_down" for a negative one.
     */
    public ArrayList<String> getElementalAffinities(Equipment equipment){
	    ArrayList<String> tempList = new ArrayList<>();

		float[] tempElemArr = equipment.elemResistance;
		for (int i = 0; i < tempElemArr.length; i++) {
			// Values within ±0.01 count as zero and give no label, so float noise does not show as
			// an affinity.
			if (tempElemArr[i] < -0.01f || tempElemArr[i] > 0.01f) {
				String name = "_up";
				if (tempElemArr[i] < 0)
					name = "_down";
				// Resistance slot i maps to TempElemental entry i + 5, the same offset that
				// getElemMultiplier undoes with ordinal() - 5; for example elemResistance[0] = 0.3
				// produces values()[5].name() + "_up".
				tempList.add(TempElemental.values()[i + 5].name() + name);
			}
		}

		tempElemArr = equipment.elemAttack;
		for (int i = 0; i < tempElemArr.length; i++) {
			if (tempElemArr[i] < -0.01f || tempElemArr[i] > 0.01f) {
				String name = "_up";
				if (tempElemArr[i] < 0)
					name = "_down";

				// Attack slots map straight to TempElemental entry i, without the offset used for
				// resistances.
				tempList.add(TempElemental.values()[i].name() + name);
			}
		}
		return tempList;
	}

	/**
	 * Empty slot gives an empty list; otherwise the status icons of that piece from
	 * getStatusResistances. The three methods below handle the other slots.
	 */
	public ArrayList<String> getWeaponStatusResitances(){
	    ArrayList<String> tempList = new ArrayList<>();

	    if (weapon == -1)
	        return tempList;

	    return getStatusResistances((Equipment) Team.instance.weaponsList.get(weapon));
	}

	public ArrayList<String> getArmorStatusResitances(){
        ArrayList<String> tempList = new ArrayList<>();

        if (armor == -1)
            return tempList;

        return getStatusResistances((Equipment) Team.instance.armorList.get(armor));
    }

    public ArrayList<String> getHeadgearStatusResitances(){
        ArrayList<String> tempList = new ArrayList<>();

        if (headgear == -1)
            return tempList;

        return getStatusResistances((Equipment) Team.instance.headgearList.get(headgear));
    }

    public ArrayList<String> getAccessoryStatusResitances(){
        ArrayList<String> tempList = new ArrayList<>();

        if (accessory == -1)
            return tempList;

        return getStatusResistances((Equipment) Team.instance.accessoriesList.get(accessory));
    }

    /**
     * The piece's status array is indexed by Status ordinal, and an entry equal to 1 marks
     * resistance to that status; the result lists the icon names of those statuses in ordinal
     * order.
     */
    public ArrayList<String> getStatusResistances(Equipment equipment){
		ArrayList<String> tempList = new ArrayList<>();

		int[] tempStatusArr = equipment.getStatuses();
		for (int i = 0; i < tempStatusArr.length; i++)
			if (tempStatusArr[i] == 1)
				tempList.add(Status.values()[i].getStatusIcon());

		return tempList;
	}
    
	/**
	 * Healing is refused, returning false, when the player is dead, eaten, already at full HP,
	 * cursed or turned to stone; otherwise HP rises but never past getMaxHp. For example, 90 of
	 * 100 healed by 50 ends at 100 and returns true.
	 */
	public boolean increaseHp(int amount){
		if (!isAlive || isEaten() || hp == getMaxHp() || hasTempStatus(Status.curse) || isStone())
		    return false;

		hp = Math.min(hp + amount, getMaxHp());
		return true;
	}

	/**
	 * HP is floored at zero, so overkill damage stops there.
	 */
	public void decreaseHp(int amount){
		hp = Math.max(hp - amount, 0);

		// Death clears statuses, resistances and temporary effects before adding the dead status,
		// since the clearing would otherwise remove it too. The held item goes back to the team
		// stock as unused, and the dead status has duration -1.
		if (hp == 0){
			removeAllStatuses();
			removeAllResistances();
			removeAllTempEffects();
			setTempStatus(Status.dead, -1);
			releaseItem(false);
			isAlive = false;
		}
	}
    
	/**
	 * AP recovery is refused when dead or already full; unlike increaseHp it is not blocked by
	 * curse, stone or being eaten.
	 */
	public boolean increaseAp(int amount){
		if (!isAlive || ap == getMaxAp())
		    return false;

		ap = Math.min(ap + amount, getMaxAp());
		return true;
	}

	/**
	 * A medic at level 35 or more pays half the cost, rounded down by integer division (7 becomes
	 * 3), unless force is set. Without force, a cost larger than current AP fails and leaves AP
	 * untouched; with force the full amount is taken and AP floored at 0. For example, 5 AP and a
	 * cost of 8 for such a medic becomes 4, succeeds and leaves 1.
	 */
	public boolean decreaseAp(int amount, boolean force){
        if (hasHalfAp() && !force)
            amount /= 2;

	    if (!force && ap < amount)
	        return false;

		ap = Math.max(ap - amount, 0);
		return true;
	}

    /**
     * Refuses only when max HP already equals the cap; otherwise the whole amount is added, and
     * getMaxHp still clamps, so 9990 plus 50 stores the bonus but shows 9999. The other
     * increasePlus methods below follow the same rule against their own stat and cap.
     */
    public boolean increasePlusHp(int amount){
	    if (getMaxHp() == MAX_HP_ALLOWED)
	        return false;

	    hpPlus += amount;
	    return true;
    }

    public boolean increasePlusAp(int amount){
        if (getMaxAp() == MAX_AP_ALLOWED)
            return false;

        apPlus += amount;
        return true;
    }

    public boolean increasePlusStr(int amount){
        if (getStrength() == MAX_MAIN_STAT_ALLOWED)
            return false;

        strPlus += amount;
        return true;
    }

    public boolean increasePlusDef(int amount){
        if (getDefense() == MAX_MAIN_STAT_ALLOWED)
            return false;

        defPlus += amount;
        return true;
    }

    public boolean increasePlusMag(int amount){
        if (getMagic() == MAX_MAIN_STAT_ALLOWED)
            return false;

        magPlus += amount;
        return true;
    }

    public boolean increasePlusAbs(int amount){
        if (getAbsorption() == MAX_MAIN_STAT_ALLOWED)
            return false;

        absPlus += amount;
        return true;
    }

    public boolean increasePlusAcc(int amount){
        if (getAccuracy() == MAX_ACCURACY_ALLOWED)
            return false;

        accPlus += amount;
        return true;
    }

    public boolean increasePlusEva(int amount){
        if (getEvasion() == MAX_SPEED_ALLOWED)
            return false;

        evaPlus += amount;
        return true;
    }

    public boolean increasePlusAgi(int amount){
        if (getAgility() == MAX_SPEED_ALLOWED)
            return false;

        agiPlus += amount;
        return true;
    }

	/**
	 * No bounds check: the value must be -1 or a valid index into weaponsList, because every
	 * getter indexes the list with it directly. The other three setters below have the same rule.
	 */
	public void setWeapon(int weapon) {
		this.weapon = weapon;
	}

	public void setArmor(int armor) {
		this.armor = armor;
	}

	public void setHeadgear(int headgear) {
		this.headgear = headgear;
	}

	public void setAccessory(int accessory) {
		this.accessory = accessory;
	}

    public boolean isAlive() {
        return isAlive;
    }

    // Hindrances; not dying, sleeping, or blocking action like stone, eaten
    public boolean isAliveAwakeSoft() { return isAlive && !isStone() && !hasTempStatus(Status.sleep) &&
            !isEaten();
    }
    
	/**
	 * Only a dead player can be revived; the dead status is removed and HP set to 1. Other
	 * statuses and effects were already cleared when decreaseHp took HP to zero.
	 */
	public boolean revive(){
		if (isAlive())
		    return false;

		tempStatuses.removeStatus(Status.dead);
		isAlive = true;
		hp = 1;
		return true;
	}

    public boolean isDefending() {
        return isDefending;
    }
    
    /**
     * Marks the player as defending until doneDefending is called.
     */
    public void defend(){
        isDefending = true;
    }

    public void doneDefending() {
        isDefending = false;
    }

	/**
	 * @return True if player leveled up, false otherwise.
	 */
    public boolean increaseExperience(int amount){
    	// Level 50 is the top level: XP is held at 0 and no level-up is reported.
    	if (level == 50){
    		xp = 0;
			return false;
		}

    	boolean leveled = false;
		xp += amount;
		// The loop allows several levels from one gain, each time using the threshold for the
		// current level. For example, at level 3 with a threshold of 100 and 150 at level 4, XP 80
		// plus 200 is 280, leaving 180 at level 4 and then 30 at level 5, returning true.
		while (xp >= playerClass.getClassMaxXp(level)){
			xp -= playerClass.getClassMaxXp(level);
			level++;
			// Reaching level 50 inside the loop zeroes XP, which also ends the loop unless the
			// level-50 threshold is zero or less.
			if (level == 50)
			    xp = 0;
			leveled = true;
		}

		return leveled;
	}

	/**
	 * The duration is a turn count for the tracker; the dead status uses -1.
	 */
	public void setTempStatus(Status status, int duration){
    	tempStatuses.setStatus(status, duration);
	}

	public boolean isPoisoned(){
    	return hasTempStatus(Status.poison);
	}

    /**
     * Stone is answered by the tracker's own check rather than by hasStatus.
     */
    public boolean isStone(){
        return tempStatuses.isStone();
    }

    /**
     * Advances every countdown by one turn: statuses, resistances, temporary effects, then the dig
     * and eaten counters, which stop at zero.
     */
    public void nextTurn(){
    	tempStatuses.nextTurn();
    	tempStatusResistances.nextTurn();
		tempEffects.nextTurn();
		if (isDig > 0)
		    isDig--;
		if (isEaten > 0)
			isEaten--;
	}

	/**
	 * Text form of the current statuses, produced by the tracker.
	 */
	public String tempStatusesToString(){
    	return tempStatuses.toString();
	}

	public ArrayList<Status> getStatuses(){
    	return tempStatuses.getStatuses();
	}

	public boolean hasTempStatus(Status status){
    	return tempStatuses.hasStatus(status);
	}

	public boolean removeTempStatus(Status status){
    	return tempStatuses.removeStatus(status);
	}

	public boolean removeAllStatuses(){
    	return tempStatuses.removeAllStatuses();
	}

	/**
	 * Replaces the whole tracker object, so any status set before this call is dropped.
	 */
	public void setTempStatuses(TempStatuses tempStatuses){
		this.tempStatuses = tempStatuses;
	}

	/**
	 * Lets the tracker drop the statuses it treats as battle-only.
	 */
	public void removeBattleStatuses(){
	    tempStatuses.removeBattleStatuses();
    }

	/**
	 * True when either a timed resistance is active or any filled slot's status array has 1 at
	 * this status's ordinal.
	 */
	public boolean hasStatusResistance(Status status){
    	boolean hasStatus = tempStatusResistances.hasStatus(status);
    	if (weapon != -1)
			hasStatus = hasStatus || ((Equipment) Team.instance.weaponsList.get(weapon)).getStatuses()[status.ordinal()] == 1;
		if (armor != -1)
			hasStatus = hasStatus || ((Equipment) Team.instance.armorList.get(armor)).getStatuses()[status.ordinal()] == 1;
		if (headgear != -1)
			hasStatus = hasStatus || ((Equipment) Team.instance.headgearList.get(headgear)).getStatuses()[status.ordinal()] == 1;
		if (accessory != -1)
			hasStatus = hasStatus || ((Equipment) Team.instance.accessoriesList.get(accessory)).getStatuses()[status.ordinal()] == 1;

    	return hasStatus;
	}

	/**
	 * Default resistance length of 6 turns; the overload below takes an explicit count.
	 */
	public void setResistance(Status status){
		tempStatusResistances.setStatus(status, 6);
	}

	public void setResistance(Status status, int numTurns){
		tempStatusResistances.setStatus(status, numTurns);
	}

	/**
	 * Clears only the timed resistances; equipment-granted resistances still show in
	 * hasStatusResistance.
	 */
	public void removeAllResistances(){
    	tempStatusResistances.removeAllStatuses();
	}

	/**
	 * Starts from the temporary-effect multiplier for the element and returns the value divided by
	 * divideFactor, which starts at 1. Defense entries read each filled slot's elemResistance at
	 * ordinal() - 5; attack entries read elemAttack at ordinal().
	 */
	public float getElemMultiplier(TempElemental tempElemental){
    	float val = tempEffects.getElemMultiplier(tempElemental);
    	int divideFactor = 1;
    	// Compute Resistance
		if (tempElemental == TempElemental.fire_defense ||
				tempElemental == TempElemental.thunder_defense ||
				tempElemental == TempElemental.earth_defense ||
				tempElemental == TempElemental.ice_defense ||
				tempElemental == TempElemental.non_elemental_defense){
    		if (weapon != -1) {
				// The ordinal() - 5 index is the reverse of the i + 5 mapping in
				// getElementalAffinities.
				float tempFloat = ((Equipment) Team.instance.weaponsList.get(weapon)).elemResistance[tempElemental.ordinal() - 5];
				if (tempFloat <= 0.95f && tempFloat >= 1.05) {
					divideFactor++;
					val += tempFloat;
				}
			}
			if (armor != -1) {
				float tempFloat = ((Equipment) Team.instance.armorList.get(armor)).elemResistance[tempElemental.ordinal() - 5];
				if (tempFloat <= 0.95f && tempFloat >= 1.05) {
					divideFactor++;
					val += tempFloat;
				}
			}
			if (headgear != -1) {
				float tempFloat = ((Equipment) Team.instance.headgearList.get(headgear)).elemResistance[tempElemental.ordinal() - 5];
				if (tempFloat <= 0.95f && tempFloat >= 1.05) {
					divideFactor++;
					val += tempFloat;
				}
			}
			if (accessory != -1) {
				float tempFloat = ((Equipment) Team.instance.accessoriesList.get(accessory)).elemResistance[tempElemental.ordinal() - 5];
				if (tempFloat <= 0.95f && tempFloat >= 1.05) {
					divideFactor++;
					val += tempFloat;
				}
			}
		}
		else{
			// For attack entries a multiplier near 1 counts as no change and is set to 0, and a
			// total near 0 becomes 1 again below; so a neutral 1.0 returns 1, while 1.3 stays 1.3.
			if (val >= 0.95f && val <= 1.05)
				val = 0;
			// Compute Affinity
			if (weapon != -1) {
				float tempFloat = ((Equipment) Team.instance.weaponsList.get(weapon)).elemAttack[tempElemental.ordinal()];
				if (tempFloat <= 0.95f && tempFloat >= 1.05)
					val += tempFloat;
			}
			if (armor != -1) {
				float tempFloat = ((Equipment) Team.instance.armorList.get(armor)).elemAttack[tempElemental.ordinal()];
				if (tempFloat <= 0.95f && tempFloat >= 1.05)
					val += tempFloat;
			}
			if (headgear != -1) {
				float tempFloat = ((Equipment) Team.instance.headgearList.get(headgear)).elemAttack[tempElemental.ordinal()];
				if (tempFloat <= 0.95f && tempFloat >= 1.05)
					val += tempFloat;
			}
			if (accessory != -1) {
				float tempFloat = ((Equipment) Team.instance.accessoriesList.get(accessory)).elemAttack[tempElemental.ordinal()];
				if (tempFloat <= 0.95f && tempFloat >= 1.05)
					val += tempFloat;
			}
			if (val >= -0.05f && val <= 0.05f)
				val = 1;
		}

		return val / divideFactor;
	}

    /**
     * Icon names for the active elemental and stat effects come straight from TempEffects.
     */
    public ArrayList<String> getElemValueIconNames(){
	    return tempEffects.getElemValueIconNames();
    }
    public ArrayList<String> getStatValueIconNames(){
        return tempEffects.getStatValueIconNames();
    }

    /**
     * Resets only the stat part of the temporary effects; initTempEffects below resets all of
     * them.
     */
    public void initTempStats(){
		tempEffects.initStats();
	}

	public void initTempEffects(){
		tempEffects.init();
	}

	public void removeAllTempEffects(){
		tempEffects.removeAllTempEffects();
	}

	/**
	 * Returns whatever TempEffects reports for accepting the stat change.
	 */
	public boolean setTempStat(TempStat stat, float multi, int duration){
    	return tempEffects.setStat(stat, multi, duration);
	}

	public boolean setTempElemental(TempElemental elem, float multi, int duration) {
    	return tempEffects.setElemental(elem, multi, duration);
	}

	/**
	 * Regen and AP regen are stored and reported by TempEffects.
	 */
	public void setRegen(int duration){
    	tempEffects.setRegen(duration);
	}
	public boolean hasRegen(){return tempEffects.isRegen();}
	public void setApRegen(int duration){
    	tempEffects.setApRegen(duration);
	}
	public boolean hasApRegen(){return tempEffects.isApRegen();}
	/**
	 * Evade counts only while alive, so a dead player with the flag still set does not evade.
	 */
	public boolean hasEvade(){return isEvade && isAlive();}

    public void setEvade(boolean evade) {
	    isEvade = evade;
    }

	/**
	 * Positive and negative stat or element checks are answered by TempEffects.
	 */
	public boolean hasNegativeStats(){return tempEffects.hasNegStat();}
    public boolean hasPositiveStats(){return tempEffects.hasPosStat();}
    public boolean hasNegativeAffinities(){return tempEffects.hasNegElem();}
    public boolean hasPositiveAffinities(){return tempEffects.hasPosElem();}

    /**
     * setDig stores the number of turns and nextTurn lowers it.
     */
    public boolean isDig() {return isDig > 0; }
    public void setDig(int numTurns) { this.isDig = numTurns; }

    public boolean isEaten(){return isEaten > 0;}
    /**
     * True on the final eaten turn, before nextTurn lowers the counter to 0.
     */
    public boolean willBeSpitOut(){return isEaten == 1;}

    public void setEaten(int numTurns) { this.isEaten = numTurns; }


    // True if in the front row, or if nobody in the front row is alive
    public boolean isBattleFront() {
        // Scans the first four entries of GamePreferences.instance.players, which must hold that
        // many players; this player counts too if it is in that array.
        boolean frontRowDead = true;
        for (int pos = 0; pos < 4; pos++){
            if (GamePreferences.instance.players[pos].isFront() &&
                    GamePreferences.instance.players[pos].isAlive){
                frontRowDead = false;
                break;
            }
        }
        return this.isFront || frontRowDead;
    }
    public boolean isFront() {
        return isFront;
    }
    public void setFront(boolean front) {
	    isFront = front;
    }
    /**
     * Toggles the row flag; isBattleFront still treats a back-row player as front when the front
     * row is all dead.
     */
    public void switchFormation(){isFront = !isFront;}

    /**
     * The class checks below compare the class name string from getClassName, so they depend on
     * those exact names.
     */
    public boolean isChemist(){
	    return (playerClass.getClassName().equals("thief") ||
                playerClass.getClassName().equals("ranger")) && level >= 30;
    }
    public boolean isNaturalist(){
    	return playerClass.getClassName().equals("ranger");
	}
    public boolean isSurvivalist(){
    	return playerClass.getClassName().equals("ranger") && level >= 36;
	}
	/**
	 * Used by decreaseAp to halve unforced AP costs.
	 */
	public boolean hasHalfAp(){return playerClass.getClassName().equals("medic") && level >= 35; }

    /**
     * -1 means no item and is ignored. One unit leaves the team stock at once, so the item is
     * reserved while held; releaseItem later either returns it or counts it as used.
     */
    public void takeItem(int itemIndex) {
	    if (itemIndex == -1)
	        return;

        heldItemIndex = itemIndex;
        Team.instance.itemsList.get(itemIndex).decAmount(1);
    }

	/**
	 * With usedItem false the reserved unit goes back to the team stock; with true it stays spent.
	 * Either way the player no longer holds an item.
	 */
	public void releaseItem(boolean usedItem) {
		if (heldItemIndex == -1)
			return;

		Item item = (Item) Team.instance.itemsList.get(heldItemIndex);
		if (!usedItem)
			item.incAmount(1);

		heldItemIndex = -1;
	}

	/**
	 * Delegates to the class object, so the text names the class, not the player.
	 */
	@Override
	public String toString(){
    	return playerClass.toString();
	}

	/**
	 * Releases the class object and both status trackers.
	 */
	@Override
	public void dispose() {
		playerClass.dispose();
		tempStatuses.dispose();
		tempStatusResistances.dispose();
	}

}

/*
 * Stores one party member's name, type, stats, equipment and statuses, and round-trips it as plain
 * Json.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.utils.Json;

public class SavePerson {
	
	public String name;
	public String type;
	public int level, hp, ap, xp;
	public boolean isFront;
	public int weapon, armor, headgear, accessory;
	
	public String statuses;
	
	public int hpPlus, apPlus, strPlus, defPlus, magPlus, absPlus, accPlus, evaPlus, agiPlus;
	
	public SavePerson() {
		hp = 1;
		level = 1;
		ap = 0;
		xp = 0;
		isFront = true;
		// Each equipment slot starts at -1, not 0.
		weapon = -1;
		armor = -1;
		headgear = -1;
		accessory = -1;
		statuses = "";
		
		hpPlus = apPlus = strPlus = defPlus = magPlus = absPlus = accPlus = evaPlus = agiPlus = 0;
	}
	
	/**
	 * Unlike SaveFile.serialize, this output is plain Json with no encoding, shift or suffix.
	 */
	public String serialize() {
		return new Json().toJson(this);
	}
	
	public static SavePerson deserialize(String data) {
		return new Json().fromJson(SavePerson.class, data);
	}
}

/*
 * Lists the battle backgrounds and maps each one to a tmx file path under fight/bgs. A plain
 * name.tmx file wins when it exists. Otherwise the numbered variants name1.tmx, name2.tmx and so
 * on are counted, and one of them is picked with a Random shared by all constants.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public enum BattleMap{
	acharel_boss,
	acharel_dry,
	acharel,
	beach_a,
	beach_b,
	beach_c,
	beach_d,
	beralith_boss,
	beralith_outside,
	beralith,
	boat,
	cave_a,
	cave_b,
	cave_c,
	dacia_a,
	dacia_b,
	demon_boss,
	demon_castle,
	demon_land,
	desert_a,
	desert_b,
	desert_c,
	forest_a,
	forest_b,
	garamond,
	kari_underground,
	liralind_a,
	liralind_b,
	lonely_isle,
	plains_a,
	plains_b,
	plains_c,
	plains_d,
	sevanna_boss,
	sevanna_inside,
	sevanna_outside,
	vespa_a,
	vespa_b,
	volcano_a,
	volcano_b;
	
	private static Random random = new Random();
	
	/**
	 * Matching ignores case, so "Beach_A" yields beach_a; an unknown name throws
	 * EnumConstantNotPresentException instead of returning null.
	 */
	public static BattleMap getBattleMapEnum(String bmStr) {
		for (BattleMap bm : BattleMap.values()) {
			if (bmStr.equalsIgnoreCase(bm.name())) {
				return bm;
			}
		}
		throw new EnumConstantNotPresentException(BattleMap.class, bmStr);
	}
	
	/**
	 * Returns a random bg tmx file, provided that the filename starts with BattleMap,
	 * followed by a sequence of whole number (starting with 1)
	 */
	public static String getMapFile(BattleMap bMap) {
		if (bMap == null) {
			return null;
		}
		
		int MAX_RAND;
		if ( Gdx.files.internal("fight/bgs/"+bMap.name()+".tmx").exists()) {
			return ""+("fight/bgs/"+bMap.name()+".tmx");
		} else {
			// find the highest index
			for (MAX_RAND=1; Gdx.files.internal("fight/bgs/"+bMap.name()+MAX_RAND+".tmx").exists(); MAX_RAND++);
			// The loop stops one past the last existing index; e.g. with cave_a1 and cave_a2
			// present it stops at 3, so MAX_RAND becomes 2. With no numbered file MAX_RAND is 0,
			// and nextInt throws IllegalArgumentException.
			MAX_RAND--;
		}
  		
		// get the number
		int rand = random.nextInt(MAX_RAND) + 1;
		// nextInt(2) + 1 yields 1 or 2, matching numbering that starts at 1.
		String randomFieldName = "fight/bgs/"+bMap.name()+rand+".tmx";
		return ""+randomFieldName;
	}
}

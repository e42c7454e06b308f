/*
 * Holds the player's saved game state as public fields and converts it to and from a text form.
 * serialize writes the object with libGDX Json, Base64-encodes it, shifts every character up by
 * three and appends "v3". deserialize reverses those steps, and returns a fresh default SaveFile
 * when Json parsing throws SerializationException. The constructor supplies the starting values
 * for a new game, including a four-member team.
 */
package com.lanrinia.concordia.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;

/**
 * The object we save in the save file when the user saves.
 */
public class SaveFile {
	
	public String level;
	public int xStart;
	public int yStart;
	
	public int gold;
	
	public String warp = "";
	public String exitTo = "dale";
	
	// Default direction
	public int direction = Move.UP.ordinal();
	
	// Airship/boat locations
	public int airshipX;
	public int airshipY;
	public int boatX;
	public int boatY;
	
	public String travelType;
	
	public long time;
	public int hideDistance;
	public int nextDistance;
	
	// All items obtained
	public int[] obtainedItems;
	
	public int[] weaponAmts;
	public int[] armorAmts;
	public int[] headgearAmts;
	public int[] accessoryAmts;
	public int[] keyItemAmts;
	public int[] itemAmts;
	
	public int[] enemyDefeatedAmts;
	
	public SavePerson[] team;
	
	public SaveFile() {
		level = LevelEnum.dale.name();
		xStart = 33;
		yStart = 14;
		gold = 0;
		exitTo = "dale";
		direction = Move.UP.ordinal();
		travelType = TravelType.walk.name();
		airshipX = airshipY = boatX = boatY = -10;
		time = -1L;
		hideDistance = 0;
		nextDistance = 10;
		obtainedItems = new int[0];
		weaponAmts = new int[0];
		armorAmts = new int[0];
		headgearAmts = new int[0];
		accessoryAmts = new int[0];
		keyItemAmts = new int[0];
		itemAmts = new int[0];
		enemyDefeatedAmts = new int[0];
		
		// Every slot is filled before types and names are set, so the team never holds a null
		// entry.
		team = new SavePerson[4];
		for (int i = 0; i < team.length; i++) {
			team[i] = new SavePerson();
		}
		team[0].type = "warrior";
		team[0].name = "player1";
		team[1].type = "thief";
		team[1].name = "player2";
		team[2].type = "medic";
		team[2].name = "player3";
		team[3].type = "wizard";
		team[3].name = "player4";
	}
	
	public String serialize() {
		String dataString = new Json().toJson(this);
		dataString = new String(Base64Coder.encodeString(dataString));
		char[] data = dataString.toCharArray();
		for (int i = 0; i < data.length; i++) {
			// Each character moves up by three code points, so "QQ==" becomes "TT@@".
			data[i] += 3;
		}
		// deserialize drops exactly two trailing characters without checking them, so this suffix
		// must stay two characters long.
		return new String(data) + "v3";
	}
	
	public static SaveFile deserialize(String data) {
		// Input shorter than two characters makes substring throw StringIndexOutOfBoundsException.
		char[] dataCharArray = data.substring(0, data.length() - 2).toCharArray();
		for (int i = 0; i < dataCharArray.length; i++) {
			dataCharArray[i] -= 3;
		}
		data = new String(dataCharArray);
		Json json = new Json();
		SaveFile sf = null;
		try {
			sf = json.fromJson(SaveFile.class, Base64Coder.decodeString(data));
		} catch (SerializationException se) {
			Gdx.app.log("SaveFile", "SerializationException occurred when deserializing the save file: " + se.getMessage());
			sf = new SaveFile();
		}
		return sf;
	}
}

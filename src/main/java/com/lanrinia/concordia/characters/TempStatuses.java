/*
 * Temporary statuses are kept in a map from each status to its remaining turn count. Dead and
 * stone are terminal: while either is present setStatus does nothing, and setting either one
 * clears every other status. nextTurn counts down only statuses that wear off; enemyNextTurn
 * counts down all of them but is frozen by dead or stone. toString and fromString convert the map
 * to and from "name:count" pairs joined by commas.
 */
package com.lanrinia.concordia.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TempStatuses implements Disposable {
	public static final String TAG = TempStatuses.class.getName();
	
	private static final String KEY_SPLIT = ":";
	private static final String MAP_SPLIT = ",";
	
	public static final int DEFAULT_TURNS_LEFT = 4;
	public static final int DEFAULT_RES_TURNS_LEFT = 6;
	
	private Map<Status, Integer> statuses;
	
	public TempStatuses() {
		statuses = new HashMap<>();
	}
	
	/**
	 * The list is a fresh copy in HashMap iteration order, which is not specified.
	 */
	public ArrayList<Status> getStatuses() {
		ArrayList<Status> list = new ArrayList<>();
		for (Status stat : statuses.keySet()) { list.add(stat); }
		return list;
	}
	
	public void setStatus(Status status, int nTurns) {
		// This also blocks replacing dead with stone or stone with dead, and blocks changing their
		// counts.
		if (statuses.containsKey(Status.dead) || statuses.containsKey(Status.stone)) { return; }
		if (status == Status.dead || status == Status.stone) { statuses.clear(); }
		// Setting a status that is already present replaces its turn count.
		statuses.put(status, nTurns);
	}
	
	public boolean removeStatus(Status status) {
		boolean hadStatus = false;
		// While dead is present, only dead itself can be removed. Stone has no such guard. The
		// return value reports whether the status was present.
		if (statuses.containsKey(Status.dead) && !status.equals(Status.dead)) { return false; }
		else {
			hadStatus = statuses.containsKey(status);
			statuses.remove(status);
		}
		return hadStatus;
	}
	
	public boolean removeAllStatuses() {
		boolean hadStatuses = false;
		// While dead is present nothing is cleared, and false is returned even if other statuses
		// exist.
		if (statuses.containsKey(Status.dead)) { return hadStatuses; }
		else {
			hadStatuses = !statuses.isEmpty();
			statuses.clear();
		}
		return hadStatuses;
	}
	
	public boolean isStone() { return statuses.containsKey(Status.stone); }
	public boolean isDead() { return statuses.containsKey(Status.dead); }
	
	/**
	 * Statuses that do not wear off keep their count forever here.
	 */
	public void nextTurn() {
		Iterator<Map.Entry<Status, Integer>> iterator = statuses.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<Status, Integer> entry = iterator.next();
			Status status = entry.getKey();
			// Only statuses that wear off count down, and are dropped once their count is 1 or less.
			// Removal goes through the iterator so the loop does not throw.
			if (Status.wearsOff(status)) {
				if ((statuses.get(status)-1) <= 0) { iterator.remove(); }
				else { entry.setValue(entry.getValue()-1); }
			}
		}
	}
	
	public void enemyNextTurn() {
		// An enemy status set with DEFAULT_TURNS_LEFT (4) steps through 3, 2 and 1 and is removed
		// on the fourth call.
		if (hasStatus(Status.dead) || hasStatus(Status.stone)) { return; }
		Iterator<Map.Entry<Status, Integer>> iterator = statuses.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<Status, Integer> entry = iterator.next();
			Status status = entry.getKey();
			if ((statuses.get(status)-1) <= 0) { iterator.remove(); }
			else { entry.setValue(entry.getValue()-1); }
		}
	}
	
	public void removeBattleStatuses() {
		Iterator<Map.Entry<Status, Integer>> iterator = statuses.entrySet().iterator();
		while(iterator.hasNext()) {
			// Statuses that wear off are dropped no matter how many turns they have left.
			if (Status.wearsOff(iterator.next().getKey())) { iterator.remove(); }
		}
	}
	
	@Override
	public String toString() {
		if (statuses.isEmpty()) { return ""; }
		
		StringBuilder builder = new StringBuilder();
		
		// Handle if ConcurrentModificationException occurs with try/catch
		try {
			// Each entry adds ",NAME:COUNT", so a status X with 3 turns writes X:3. If the loop is
			// cut short, the pairs built so far are still returned.
			for (Status status : statuses.keySet()) {
				builder.append(MAP_SPLIT);
				builder.append(status.name());
				builder.append(KEY_SPLIT);
				builder.append(statuses.get(status));
			}
		} catch (ConcurrentModificationException e) {
			Gdx.app.log(TAG, "toString() ConcurrentModificationException: " + e);
		}
		
		return builder.substring(1); // removes unneeded initial MAP_SPLIT
	}
	
	public static TempStatuses fromString(String serialized) {
		TempStatuses statuses = new TempStatuses();
		if(serialized.isEmpty()) { return statuses; }

		// Pieces without exactly one colon are skipped. An unknown name makes valueOf throw, and a
		// non-numeric count makes parseInt throw. Entries go straight into the map, bypassing the
		// dead and stone rules in setStatus.
		String[] splitMaps = serialized.split(MAP_SPLIT);
		for(String split : splitMaps) {
			String[] splitKey = split.split(KEY_SPLIT);
			if(splitKey.length == 2) { statuses.statuses.put(Status.valueOf(splitKey[0]), Integer.parseInt(splitKey[1])); }
		}

		return statuses;
	}
	
	public boolean hasStatus(Status status) { return statuses.containsKey(status); }

	@Override
	public void dispose() {
		statuses.clear();
	}
}

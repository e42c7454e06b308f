/*
 * Toggles a saved switch and the facing of other NPCs when the player moves UP from the tile at
 * yTile - 1. The constructor checks that the four parallel arrays share one length and that every
 * NPC index lies within the group, then applies the saved state. Each use flips the handle's own
 * flag and every flag in npcObtainedIndices in GamePreferences.instance.obtainedItems. It then
 * shows the handle as LEFT or DOWN and sets each listed NPC to its switched or normal direction
 * according to that NPC's own flag.
 */
package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;

public class Handle extends AbstractNpc {
	public static final String TAG = Handle.class.getName();
	private static final String name = "handle";
	
	private NpcGroup npcs;
	private int[] npcIndices;
	private Move[] normalDirections;
	private Move[] switchedDirections;
	private int[] npcObtainedIndices;
	
	private int switchObtainedIndex;
	
	
	public Handle(TextureAtlas charAtlas, int charIndex, int xTile, int yTile,
			int switchObtainedIndex, NpcGroup npcs, int[] npcIndices,
			Move[] normalDirections, Move[] switchedDirections, int[] npcObtainedIndices) {
		
		super(charAtlas, charIndex, xTile, yTile);
		this.switchObtainedIndex = switchObtainedIndex;
		this.npcs = npcs;
		this.npcIndices = npcIndices;
		this.normalDirections = normalDirections;
		this.switchedDirections = switchedDirections;
		this.npcObtainedIndices = npcObtainedIndices;
		offset = 0;
		
		// Index i in every array describes the same NPC: which one it is, its two directions and
		// its flag.
		if (npcIndices.length != normalDirections.length || npcIndices.length != switchedDirections.length ||
				npcIndices.length != npcObtainedIndices.length) throw new RuntimeException("Handle's lists are not the same size");
		
		int npcSize = npcs.getNpcs().size();
		for (int i : npcIndices) {
			if (i >= npcSize)
				throw new RuntimeException("Handle's list of npcs are smaller than the index list given");
		}
		
		setSwitch();
		setNpcs();
	}
	
	private void setSwitch() {
		if (isSwitched(switchObtainedIndex)) {
			currDirection = Move.LEFT;
		}
		else {
			currDirection = Move.DOWN;
		}
	}
	
	private void setNpcs() {
		for (int i = 0; i < npcIndices.length; ++i) {
			// Each NPC follows its own flag rather than the handle's, so an NPC whose flag starts
			// out of step with the handle stays out of step after every toggle.
			if (isSwitched(npcObtainedIndices[i]))
				npcs.getNpcs().get(npcIndices[i]).setCurrDirection(switchedDirections[i]);
			else
				npcs.getNpcs().get(npcIndices[i]).setCurrDirection(normalDirections[i]);
		}
	}

	private void switchIndex(int index) {
		 if (GamePreferences.instance.obtainedItems[index] == 0) {
			 GamePreferences.instance.obtainedItems[index] = 1; 
		 }
		 else {
			 GamePreferences.instance.obtainedItems[index] = 0; 
		 }
	}
	
	private boolean isSwitched(int index) {
		return (GamePreferences.instance.obtainedItems[index] == 1);
	}
	
	private void switchDirection() {
		switchIndex(switchObtainedIndex);
		setSwitch();
		for (int i = 0; i < npcIndices.length; ++i)
			switchIndex(npcObtainedIndices[i]);
		setNpcs();
	}
	
	@Override
	public void facePlayer(Move playerDirection, int xTile, int yTile) {
		if (playerDirection == Move.UP && xTile == this.xTile && yTile == this.yTile - 1) {
			MusicManager.instance.playSound(SoundFileEnum.switch_hand);
			switchDirection();
		}
	}

}

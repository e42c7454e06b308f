/*
 * After an optional delay, changes an NPC's alpha linearly from one value to another over a set
 * time and then finishes; the constructor applies the starting alpha at once.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;

public class NpcAlphaAction extends Action {
	
	private float time;
	private AbstractNpc npc;
	private float delay;
	private float duration;
	private float originalAlpha;
	private float newAlpha;
	
	public NpcAlphaAction (AbstractNpc npc, float delay, float duration, float originalAlpha, float newAlpha) { 
		this.npc = npc;
		this.delay = delay;
		// duration holds the end time: delay 1 and duration 2 end at 3 s, and when going from 0 to
		// 1 the alpha is 0.5 at 2 s.
		this.duration = duration + delay;
		this.originalAlpha = originalAlpha;
		this.newAlpha = newAlpha;
		restart();
	}
		
	@Override
	public void restart() {
		time = 0;
		npc.alpha = originalAlpha;
	}
	
	@Override
	public boolean act (float delta) {
		time += delta;
		if (time < delay) {
			return false;
		} else if (time < duration) {
			npc.alpha = originalAlpha + (newAlpha - originalAlpha) * (time - delay) / (duration - delay);
			return false;
		} else {
			// With zero duration the middle branch is skipped and alpha jumps straight to
			// newAlpha, so no division by zero happens.
			npc.alpha = newAlpha;
			return true;
		}
	}

}

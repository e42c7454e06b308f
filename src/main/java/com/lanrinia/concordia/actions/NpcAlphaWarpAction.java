/*
 * Cross-fades from one NPC to another after a delay, with two short windows in which one is fully
 * shown and the other hidden, which gives a flicker. At the end only the new NPC is visible, and
 * the constructor sets the starting alphas at once.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;

public class NpcAlphaWarpAction extends Action {
	
	private float time;
	private AbstractNpc oldNpc;
	private AbstractNpc newNpc;
	private float delay;
	private float duration;
	
	public NpcAlphaWarpAction (AbstractNpc oldNpc, AbstractNpc newNpc, float delay, float duration) { 
		this.oldNpc = oldNpc;
		this.newNpc = newNpc;
		this.delay = delay;
		// duration holds the end time, delay included.
		this.duration = duration + delay;
		restart();
	}
		
	@Override
	public void restart() {
		time = 0;
		oldNpc.alpha = 1f;
		newNpc.alpha = 0f;
	}
	
	@Override
	public boolean act (float delta) {
		time += delta;
		if (time < delay) {
			return false;
		} else if (time < duration) {
			// The windows are fractions of that end time, not of the fade: delay 1 and duration 4
			// end at 5 s, so the old NPC is fully shown between 1.0 and 1.2 s and the new one
			// between 3.0 and 3.2 s.
			if (time > duration * 0.2f && time < duration * 0.24f) {
				oldNpc.alpha = 1f;
				newNpc.alpha = 0f;
			}
			else if (time > duration * 0.6f && time < duration * 0.64f) {
				oldNpc.alpha = 0f;
				newNpc.alpha = 1f;
			}
			else {
				// Elsewhere the fade is linear: at 2 s in that example the old NPC has alpha 0.75
				// and the new one 0.25.
				oldNpc.alpha = 1f - (time - delay) / (duration - delay);
				newNpc.alpha = 1f * (time - delay) / (duration - delay);
			}
			return false;
		} 
		else { 
			oldNpc.alpha = 0f;
			newNpc.alpha = 1f;
			return true;
		}
	}

}

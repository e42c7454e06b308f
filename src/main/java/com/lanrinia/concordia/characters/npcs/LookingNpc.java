package com.lanrinia.concordia.characters.npcs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.lanrinia.concordia.mvc.CurrScreen;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.Move;

public class LookingNpc extends AbstractNpc {
	public static final String TAG = LookingNpc.class.getName();
	
	private Move[] directions;
	private float[] durations;
	private float time;
	private boolean[] firstTimes;
	private Action directionChangeListener, lookAction;
	
	// durations are the times: going to a direction, staying in that direction, going to another, and so on.
	public LookingNpc(TextureAtlas charAtlas, int charIndex, int xTile, int yTile, Move[] directions,
			float[] durations, Action directionChangeListener) {
		super(charAtlas, charIndex, xTile, yTile, directions[0]);
		this.directions = directions;
		this.durations = durations;
		
		// convert duartion amounts into cumulative timings (just like end times for scripts)
		for (int i = 1; i < this.durations.length; ++i)
			this.durations[i] += this.durations[i-1];
		
		this.directionChangeListener = directionChangeListener;
		
		restart();
	}
	
	private void restart() {
		firstTimes = new boolean[durations.length];
		for (int i = 0; i < durations.length; ++i)
			firstTimes[i] = false;
		time = 0;
	}
	
	@Override
	public void draw(Batch batch) {
		update(Gdx.graphics.getDeltaTime());
		super.draw(batch);
	}
	
	private void update(float delta) {
		// don't update the time while cutscenes are going
		if (firstTimes == null || Globals.getInstance().automationList.size() > 0  || Globals.getInstance().currScreen != CurrScreen.NONE) return;
		
		time += delta;
		for (int i = 0; i < durations.length; ++i) {
			// Finds the first segment whose end time is still ahead. Each direction is applied and
			// reported to the listener only once per cycle.
			if (time < durations[i]) {
				// change the direction the first time
				if (!firstTimes[i]) {
					firstTimes[i] = true;
					setCurrDirection(directions[i]);

					if (directionChangeListener != null) {
						directionChangeListener.act(delta);
					}
				}
				return;
			}
		}
		// Past the last end time, the flags and clock reset and the cycle starts over, with the
		// overflow dropped.
		restart();
	}	
}

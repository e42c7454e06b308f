/*
 * Builds the desert area outside the dungeon: tiles on column 12, column 39 or row 10 lead back to
 * World, and the two entrance tiles (25,27) and (26,27) lead into BeralithB1. A sand texture is
 * loaded in the constructor and drawn each frame by renderOverlay at twice its size. The sand
 * drifts with time and shifts against camera panning. The fields delta, prevPosition and
 * sandOffset carry that drift state between frames.
 */
package com.lanrinia.concordia.levels.beralith;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class BeralithOutside extends Level {
	
	static private final String tileMap = "beralith_outside.tmx";
	
	static private final MusicFileEnum musicFile = MusicFileEnum.beralith;
	
    /**
     * Seconds elapsed, wound back by 0.25 whenever it exceeds 0.25.
     */
    private float delta;
    
    private Vector2 prevPosition;
    
    private Vector2 sandOffset;
	
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	
	/**
	 * Creates a new level, preloads resources needed for this level,
	 * sets background image, etc.
	 * @param game
	 * the game instance
	 * @param direction 
	 * the direction the player faces on entry
	 */
	public BeralithOutside(Concordia game, int x, int y, Move direction) {
		super(game, x, y, tileMap, musicFile, direction, true);
		
		// set game prefs to this level:
		GamePreferences.instance.level = LevelEnum.beralith_outside;
		Team.instance.currLocation = Constants.Location.DUNGEON;

		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/sand.png"));
	}


	// --------------------------------------------------------
	// -----------------------GETTERS--------------------------
	// --------------------------------------------------------	

	@Override
	public Level goToView(Vector2 tileLoc) {
		int posX = Math.round(tileLoc.x);
		int posY = Math.round(tileLoc.y);
		// Edge checks come first and each tests one axis only, so for example (12,10) goes to
		// World at (103,45) facing LEFT.
		if (posX == 12) return new World(game, 103, 45, Move.LEFT);
		if (posX == 39) return new World(game, 106, 45, Move.RIGHT);
		if (posY == 10) return new World(game, 105, 44, Move.DOWN);
		
		if ((posX == 25 && posY == 27) || (posX == 26 && posY == 27)) {
			// Shifting by 2 lands entrance tile 25 on x 23 in BeralithB1 and tile 26 on x 24,
			// keeping the player's column offset.
			posX -= 2; 
			return new BeralithB1(game, posX, 26, Move.DOWN);
		}
		return null;
	}
	
	

	// --------------------------------------------------------
	// -----------------------ADD NPCS-------------------------
	// --------------------------------------------------------	

	private void addNpcs() {
		npcs = new NpcGroup("chars/beralith_chars.pack");
	}

	// --------------------------------------------------------
	// -------------------RENDER SAND OVERLAY------------------
	// --------------------------------------------------------	

	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera panCamera) {
		if (overlayTexture == null) return;
		
		delta += Gdx.graphics.getDeltaTime();
		// At 256 pixels per second, the time-based shift reaches at most about 64 pixels before
		// wrapping back; for example, delta 0.1 gives 25.6.
		if (delta > .25) {
			delta -= .25;
		}
		
		if (sandOffset == null) sandOffset = new Vector2(0, 0);
		// Offsets are wrapped by 64 before this frame's camera movement is added, keeping the
		// accumulated pan within about one 64-pixel period.
		if (sandOffset.x > 64) sandOffset.x -= 64;
		if (sandOffset.x < -64) sandOffset.x += 64;
		if (sandOffset.y < -64) sandOffset.y += 64;
		if (sandOffset.y > 64) sandOffset.y -= 64;
		
		// Subtracting one texture width and drawing at double width centres the image on the
		// viewport; for example, viewport 800 and texture 512 span x from -112 to 912 before the
		// shifts.
		int x = (int) (camera.viewportWidth / 2.f - overlayTexture.getWidth() + 256*delta);
		int y = (int) (camera.viewportHeight / 2.f - overlayTexture.getHeight());
	
		// No pan is added on the first frame, since there is no previous camera position yet.
		// Afterwards the sand moves opposite to the camera by its rounded per-frame movement; for
		// example, a camera moving from x 100 to 103.4 adds -3.
		if (prevPosition != null) {
			sandOffset.x += (float)Math.round(prevPosition.x - panCamera.position.x);
			sandOffset.y += (float)Math.round(prevPosition.y - panCamera.position.y);
		}
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(overlayTexture, x + sandOffset.x, y + sandOffset.y, overlayTexture.getWidth()*2, overlayTexture.getHeight()*2);
		batch.end();
		
		// Stored after drawing, so the next frame measures movement since this one.
		if (prevPosition == null) prevPosition = new Vector2(panCamera.position.x, panCamera.position.y);
		else prevPosition.set(panCamera.position.x, panCamera.position.y);
		
	}
	
	// --------------------------------------------------------
	// --------------------FILE WITH BATTLE--------------------
	// --------------------------------------------------------	
	
	@Override
	public BattleMap getBattleMapFile(String battleGroup) {
		return BattleMap.beralith_outside;
	}

	@Override
	public String getBattleIndex() {
		return "_beralith";
	}
}

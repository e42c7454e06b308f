/*
 * Bravella is the town map for this area. Its constructor records the level in GamePreferences. It
 * chooses the ShopLevel stock by whether key item 9 is held, then places NPCs and loads the sand
 * overlay texture. goToView turns the tile the player steps onto into the next Level (World or a
 * sibling map), and it also starts and ends a scripted sequence through Globals' automation list.
 * renderOverlay draws a sliding sand layer each frame and shifts it with the game camera's
 * movement. automateHandler branches on numLooks to queue the next interaction by gold and key
 * items.
 */
package com.lanrinia.concordia.levels.bravella;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class Bravella extends ShopLevel {

	private static final String tileMap = "bravella.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.bravella;
	
	/**
	 * Seconds accumulated for the sideways slide of the sand; renderOverlay subtracts 0.25 once it
	 * passes 0.25.
	 */
	private float delta;
	/**
	 * Game camera position from the previous frame; it is null before the first renderOverlay
	 * call, so the first frame applies no camera shift.
	 */
	private Vector2 prevPosition;
	/**
	 * Pixel shift of the sand caused by camera movement, wrapped by 64 on each axis; renderOverlay
	 * creates it on first use.
	 */
	private Vector2 sandOffset;
	
	public Bravella(Concordia game, int x, int y, Move move) {
		super(game, x, y, tileMap, musicFile, move, false);
		
		GamePreferences.instance.level = LevelEnum.bravella;
		Team.instance.currLocation = Constants.Location.NONE;
		
		// checks if you have the keyitem
		if(Team.instance.keyItemsList.get(9).getAmount() == 1) {
			// The lists used when key item 9 is held add entries to the base lists, e.g. weapons
			// gains 5, 15, 27 and so on, one more in each group; accessories are the same either
			// way.
			items = new int[]{0, 1, 3, 6, 7, 10, 11, 12, 13, 14, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27};
			weapons = new int[]{3, 4, 5, 13, 14, 15, 25, 26, 27, 35, 36, 37, 45, 46, 47, 55, 56, 57};
			armor = new int[]{3, 4, 5, 13, 14, 15, 22, 23, 24, 32, 33, 34, 44, 45, 46};
			headgear = new int[]{3, 4, 14, 15, 18, 19, 21, 22};
			accessories = new int[]{0, 1, 4, 5, 6, 7, 9, 10, 11};
		}
		else {
			items = new int[]{0, 1, 6, 7, 10, 11, 12, 13, 14, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27};
			weapons = new int[]{3, 4, 13, 14, 25, 26, 35, 36, 45, 46, 55, 56};
			armor = new int[]{3, 4, 13, 14, 22, 23, 32, 33, 44, 45};
			headgear = new int[]{3, 14, 18, 19, 21, 22};
			accessories = new int[]{0, 1, 4, 5, 6, 7, 9, 10, 11};
		}

		addNpcs();
		overlayTexture = new Texture(Gdx.files.internal("bgs/sand.png"));
	}

	@Override
	public BattleMap getBattleMapFile(String mapName) {
		// No battle map exists for this level, so every map name yields null.
		return null;
	}

	@Override
	public Level goToView(Vector2 nextSpace) {
		// The target is rounded to whole tiles and the checks run in order, first match wins: (19,
		// 11) takes the y == 11 exit, not the x == 19 one.
		int x = Math.round(nextSpace.x);
		int y = Math.round(nextSpace.y);

		// The pair (0, 1) matches the GOTO task queued in the (42, 16) branch below; here it
		// empties the automation list, switches automation off, returns the UI to the level and
		// shows the level popup, and the player is not moved.
		if (x == 0 && y == 1) {
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.NONE);
			game.levelScreen.levelUi.goBackToLevel();
			game.levelScreen.levelUi.levelPopup(GamePreferences.instance.level);
			return null;
		}

		if (x == 42 && y == 16) {
			// obtainedItems[243] works as a one-time flag, so the sequence below runs only on the
			// first step onto (42, 16); the player stays in place either way.
			if (GamePreferences.instance.obtainedItems[243] == 0) {
				GamePreferences.instance.obtainedItems[243] = 1;

				Globals.getInstance().automationList.clear();
				// The continue point is saved at (42, 16) before the steps are queued: two UP
				// moves, INTERACT with 0 and 3, then GOTO with 0 and 1.
				GamePreferences.instance.saveContinue(x, y);
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 3));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}

			return null;
		}

		// Edge rows and columns lead out to World at fixed coordinates, with the facing set to the
		// direction of travel.
		if (y == 11) {
			return new World(game, 113, 90, Move.DOWN);
		}

		if (x == 19) {
			return new World(game, 112, 91, Move.LEFT);
		}

		if (x == 67) {
			return new World(game, 115, 91, Move.RIGHT);
		}

		// Each door lands the player off the next map's own exit trigger: the courtyard is entered
		// at row 14 while its exit back here is row 11.
		if (y == 49) {
			return new BravellaCourtyard(game, 28, 14, Move.UP);
		}

		if (x == 24 && y == 33) {
			return new BravellaWest(game, 17, 14, Move.UP);
		}

		if (x == 65 && y == 27) {
			return new BravellaInn(game, 17, 13, Move.UP);
		}

		// Any other tile keeps the player on this map.
		return null;
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/bravella_chars.pack");

		npcs.addTreasure(21, 20, 40);
		npcs.addNpc(3, 53, 26);		// bravella man (top right)
		npcs.addNpc(7, 34, 34);		// bikini babe
		npcs.addNpc(11, 61, 35);	// muscle man
		// These five animated NPCs share their first two arguments and differ only in position and
		// facing.
		npcs.addAnimatedNpc(13, 14, 13, 28, Move.LEFT);
		npcs.addAnimatedNpc(13, 14, 24, 39, Move.RIGHT);
		npcs.addAnimatedNpc(13, 14, 27, 13, Move.DOWN);
		npcs.addAnimatedNpc(13, 14, 52, 17, Move.RIGHT);
		npcs.addAnimatedNpc(13, 14, 62, 40, Move.DOWN);
	}
	
	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera gameCam) {
		// Nothing is drawn while no overlay texture is loaded.
		if (overlayTexture == null)
			return;
		
		// Because delta drops by 0.25 after passing 0.25, delta * 256 slides the sand from 0 to 64
		// pixels and snaps back, the same 64 used for the offset wrap.
		delta += Gdx.graphics.getDeltaTime();
		if (delta > 0.25) {
			delta -= 0.25;
		}
		
		if(sandOffset == null)
			sandOffset = new Vector2(0, 0);
		
		// Each axis wraps once per frame, e.g. an offset of 66 becomes 2 and -70 becomes -6.
		if (sandOffset.x > 64) {
			sandOffset.x -= 64;
		}
		if (sandOffset.x < -64) {
			sandOffset.x += 64;
		}
		if (sandOffset.y < -64) {
			sandOffset.y += 64;
		}
		if (sandOffset.y > 64) {
			sandOffset.y -= 64;
		}
		// The texture is drawn at twice its size, so half the viewport minus one texture width
		// puts its centre on the viewport centre before the slide and offset are added.
		int x = (int) (camera.viewportWidth / 2f - overlayTexture.getWidth() + delta * 256f);
        int y = (int) (camera.viewportHeight / 2f - overlayTexture.getHeight());

        // shift the sand by however far the game camera moved since the last frame
        if(prevPosition != null) {
        	// If the camera moved right by 3 units since the last frame, sandOffset.x drops by 3,
        	// so the sand shifts opposite to the camera.
        	sandOffset.x += Math.round(prevPosition.x - gameCam.position.x);
        	sandOffset.y += Math.round(prevPosition.y - gameCam.position.y);
        }
        
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(overlayTexture, x + sandOffset.x, y + sandOffset.y, overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);
		batch.end();
		
		// The position is stored after drawing, so the next frame measures only the movement made
		// between the two frames.
		if(prevPosition == null)
			prevPosition = new Vector2(gameCam.position.x, gameCam.position.y);
		else
			prevPosition.set(gameCam.position.x, gameCam.position.y);
	}

	@Override
	public boolean automateHandler(LevelUI levelUi, int numLooks) {
		// Step 1 calls decreaseGold(5), and step 2 tests gold after that call: if 5 was taken from
		// 8, the 3 left selects INTERACT 0, 2.
		if (numLooks == 1) {
			GamePreferences.instance.decreaseGold(5);
			levelUi.inputManager.forceNextConversation();
		}
		else if (numLooks == 2) {
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if (GamePreferences.instance.getGold() >= 5) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			}
		}
		else if (numLooks == 3) {
			levelUi.inputManager.forceNextConversation();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			if(Team.instance.keyItemsList.get(9).getAmount()==1) {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 5));
			}
			else {
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 4));
			}
		}

		// The result is false for every numLooks.
		return false;
	}
}

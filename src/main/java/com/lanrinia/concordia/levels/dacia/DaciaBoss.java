package com.lanrinia.concordia.levels.dacia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.actions.NpcAnimationAction;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.viera.VieraRoomBack;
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

public class DaciaBoss extends Level {

	private static final String npcAtlasFile = "chars/guard.pack";
	private static final String tileMap = "dacia_boss.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dacia;
	
	private NpcAnimationAction npcAnimationAction;
	/**
	 * Column (21 or 22) of the row-31 tile last stepped on; automation step 3 reads it.
	 */
	private int currX;
	
	public DaciaBoss(Concordia game, int x, int y, Move facesTo) {
		super(game, x, y, tileMap, musicFile, facesTo, false);
		GamePreferences.instance.level = LevelEnum.dacia_boss;
		Team.instance.currLocation = Constants.Location.DUNGEON;
		addNpcs();
		setAutomation();
		overlayTexture = new Texture(Gdx.files.internal("bgs/tree_parallax.png"));
	}
	
	@Override
	public Level goToView(Vector2 newLoc) {
		int newX = Math.round(newLoc.x);
		int newY = Math.round(newLoc.y);
		
		// This check comes before any coordinate test, so while the flag at index 246 is 0, the
		// first move on any tile triggers the sequence. The flag is set first, so the sequence
		// runs only once.
		if (GamePreferences.instance.obtainedItems[246] == 0) {
			GamePreferences.instance.obtainedItems[246] = 1;
			Globals.getInstance().automationList.clear();
			GamePreferences.instance.saveContinue(newX,  newY);
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.UP));
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 2));
			return null;
		
		} else if (newX == 0  && newY == 1) {
			return new VieraRoomBack (game, 20, 20, Move.LEFT);
		
		} else if ((newX == 21 && newY == 31) || (newX == 22 && newY == 31)) {
			if (Team.instance.keyItemsList.get(4).getAmount() == 0) {
				Globals.getInstance().setAutomation(LevelAutomation.ALL);
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
				Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.GOTO, 0, 1));
			}
			// Stored even when the key item count is non-zero; for example, stepping on (22,31)
			// makes step 3 place its NPC at (22,30).
			currX = newX;
		} else if (newX == 20 && newY == 13) {
			return new DaciaB2 (game, 17, 31, Move.DOWN);
		}
		
		return null;
	}
	
	private void addNpcs() {
		npcs = new NpcGroup("chars/dungeon_chars.pack");
		
		// The NPCs at (21,32) and (22,32) exist only while the key item at index 4 has a zero
		// count, the same condition goToView checks on row 31.
		if (Team.instance.keyItemsList.get(4).getAmount() == 0) {
			npcs.addNpc(5, 21, 32);
			npcs.addNpc(6, 22, 32);
		}
	}
	
	private void setAutomation() {
		// Loads the guard atlas synchronously, only when the asset manager lacks it, so it is in
		// place before the action below is built.
		if (!Assets.instance.assetManager.contains(npcAtlasFile, TextureAtlas.class)) {
			Assets.instance.assetManager.load(npcAtlasFile, TextureAtlas.class);
			Assets.instance.assetManager.finishLoading();
		}
		
		Stage automationStage = game.levelScreen.levelUi.stage;
		// The last argument is half the viewport height plus 10, truncated to int; a
		// 480-pixel-high viewport gives 250.
		npcAnimationAction = new NpcAnimationAction(automationStage, npcAtlasFile, Move.UP, 1.8f, automationStage.getCamera().viewportWidth/2 - 16, -64, 0, (int) (automationStage.getCamera().viewportHeight/2 + 8.0 + 2.0));
	}

	@Override
	public void renderOverlay(OrthographicCamera camera, OrthographicCamera overlayCamera) {
		super.renderParallaxOverlay(camera, overlayCamera);
	}

	@Override
	public BattleMap getBattleMapFile(String tileMap) {
		return BattleMap.dacia_b;
	}
	
	@Override
	public boolean automateHandler(LevelUI levelUi, int automationIndex) {
		if (automationIndex == 1) {
			setAutomation();
			
			npcs.getNpcs().get(0).setFade(1.0f, 0.0f, 0.7f);
			npcs.getNpcs().get(1).setFade(1.0f, 0.0f, 0.7f);
			return true;
		} else if (automationIndex == 2) {
			Team.instance.currDirection = Move.DEAD;
			Team.instance.front().setDirectionAnim();
			levelUi.stage.addAction(npcAnimationAction);
			return true;
		} else if (automationIndex == 3) {
			// The new NPC lands at (currX,30), one row below the trigger tile. The animation is
			// taken off the stage before the conversation is forced.
			npcs.addNpc(18, currX, 30, Move.UP).offset = 11;
			levelUi.stage.getRoot().removeAction(npcAnimationAction);
			levelUi.inputManager.forceNextConversation();
			return false;
		}
		
		return false;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if (npcAnimationAction != null) npcAnimationAction.dispose();
	}

	@Override
	public String getBattleIndex() {
		return "_dacia";
	}
}

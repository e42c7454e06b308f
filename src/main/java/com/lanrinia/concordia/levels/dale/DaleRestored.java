package com.lanrinia.concordia.levels.dale;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.input.OverlayEnum;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.AchievementsEnum;
import com.lanrinia.concordia.utils.AutomatedTask;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Globals;
import com.lanrinia.concordia.utils.LevelAutomation;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;

/**
 * Restored town. Every building exit in the restored interiors leads back here, and tile 0, 1
 * starts the ending sequence.
 */
public class DaleRestored extends Level {
	private static final String tileMap = "dale_restored.tmx";
	private static final MusicFileEnum musicFile = MusicFileEnum.dale;
	public DaleRestored(Concordia game, int sourceScreenX, int sourceScreenY, Move playerMoveDirection) {
		super(game, sourceScreenX, sourceScreenY, tileMap, musicFile, playerMoveDirection, false);
		GamePreferences.instance.level = LevelEnum.dale_restored;
		Team.instance.currLocation = Constants.Location.NONE;
		addNpcs();
	}

	@Override
	public BattleMap getBattleMapFile(String battleMap) {
		return null;
	}

	@Override
	public Level goToView(Vector2 vector) {
		int x = Math.round(vector.x);
		int y = Math.round(vector.y);

		// Queues one INTERACT at 0, 1 and checks the end-game achievements, but returns no level.
		// Execution falls through the other checks, none of which match, to the final null.
		if (x == 0 && y == 1){
			// Clears old tasks first, so only this INTERACT is queued.
			Globals.getInstance().automationList.clear();
			Globals.getInstance().setAutomation(LevelAutomation.ALL);
			Globals.getInstance().automationList.add(new AutomatedTask(OverlayEnum.INTERACT,0,1));
			unlockEndGameAchievements();
		}

		// dale inn
		if (x == 29 && y == 17) {
			return new DaleInn1Restored(game, 24, 10, Move.UP);
		}

		// dale shop
		if (x == 35 && y == 26) {
			return new DaleShopRestored(game, 17, 12, Move.UP);
		}

		// dale west 1
		if (x == 19 && y == 21) {
			return new DaleWest1Restored(game, 19, 10, Move.UP);
		}

		// dale east a
		if (x == 38 && y == 16) {
			return new DaleEastARestored(game, 17, 10, Move.UP);
		}

		// dale east b
		if (x == 45 && y == 16) {
			return new DaleEastBRestored(game, 17, 10, Move.UP);
		}

		// world map
		if (x == 33 && y == 13) {
			return new World(game, 298, 191, Move.DOWN);
		}

		// dale home
		if (x == 51 && y == 31) {
			return new DaleHomeRestored(game, 17, 10, Move.UP);
		}

		// dale inn
		if (x == 29 && y == 20) {
			return new DaleInn1Restored(game, 15, 32, Move.DOWN);
		}

		return null;
	}

	/**
	 * Each achievement is checked only if not already held, so reaching 0, 1 again does nothing
	 * for owned ones. Unlocks run on timers at 0.5, 0.6, 0.7 and 0.8 seconds.
	 */
	private void unlockEndGameAchievements() {
		//unlock achievements
		if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.do_we_still_get_to_fight)){
			Timer.schedule(new Timer.Task() {
				@Override
				public void run()
				{
					OptionsPreferences.instance.unlockAchievement(AchievementsEnum.do_we_still_get_to_fight);
					game.playServices.unlockAchievement(AchievementsEnum.do_we_still_get_to_fight);
				}
			},0.5f);
		}

		//check if achievement "who needs strength" is unlocked
		if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.who_needs_strength)){
			// Compares the class name string with the enum's toString. A name that matches no
			// constant counts as a non-melee class.
			boolean meleeClassFound = false; //keeps track if there is a melee class (ie. blacksmith, warrior, monk) in the team currently
			for(int i=0; i<GamePreferences.instance.players.length; i++){
				String playerClass = GamePreferences.instance.players[i].playerClass.getClassName();
				if(playerClass.equals(Constants.CLASSES.blacksmith.toString())||playerClass.equals(Constants.CLASSES.warrior.toString())||playerClass.equals(Constants.CLASSES.monk.toString())){
					meleeClassFound = true;
					break;
				}
			}
			//if team doesn't have any melee class, then unlock achievement
			if(!meleeClassFound){
				Timer.schedule(new Timer.Task() {
					@Override
					public void run()
					{
						OptionsPreferences.instance.unlockAchievement(AchievementsEnum.who_needs_strength);
						game.playServices.unlockAchievement(AchievementsEnum.who_needs_strength);
					}
				},0.6f);
			}
		}

		//check if achievement "i love potions" is unlocked
		if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.i_love_potions)){
			// Only medic and redmage count here. A team with neither unlocks this achievement.
			boolean weakMagicClassFound = false; //keeps track if there is a weak magic class (ie. medic, redmage) in the team currently
			for(int i=0; i<GamePreferences.instance.players.length; i++){
				String playerClass = GamePreferences.instance.players[i].playerClass.getClassName();
				if(playerClass.equals(Constants.CLASSES.medic.toString())||playerClass.equals(Constants.CLASSES.redmage.toString())){
					weakMagicClassFound = true;
					break;
				}
			}
			//if team doesn't have any weak magic class, then unlock achievement
			if(!weakMagicClassFound){
				Timer.schedule(new Timer.Task() {
					@Override
					public void run()
					{
						OptionsPreferences.instance.unlockAchievement(AchievementsEnum.i_love_potions);
						game.playServices.unlockAchievement(AchievementsEnum.i_love_potions);
					}
				},0.7f);
			}
		}

		//check if achievement "completist" is unlocked
		if(!OptionsPreferences.instance.hasAchievement(AchievementsEnum.completist)){
			//first mark the classes of the current team as beaten in the OptionsPreferences global preferences
			for(int i=0; i<GamePreferences.instance.players.length; i++){
				// valueOf throws IllegalArgumentException unless getClassName returns an exact
				// CLASSES constant name.
				String playerClass = GamePreferences.instance.players[i].playerClass.getClassName();
				int indexOfClass = Constants.CLASSES.valueOf(playerClass).ordinal();
				// Marks the current team's classes before checking, so a run that beats the last
				// missing class unlocks completist in the same call.
				OptionsPreferences.instance.globalSaveAttributes.beaten[indexOfClass] = 1;
			}
			//then check if all classes has been beaten using the previous global preferences, and the team used now...
			boolean allClassesBeaten = true;
			// beaten is indexed by CLASSES ordinal, so its length and order must match the enum.
			// Any entry of 0 blocks the unlock.
			for(int i=0; i<OptionsPreferences.instance.globalSaveAttributes.beaten.length; i++){
				if(OptionsPreferences.instance.globalSaveAttributes.beaten[i]==0){
					allClassesBeaten = false;
					break;
				}
			}
			if(allClassesBeaten){
				Timer.schedule(new Timer.Task() {
					@Override
					public void run()
					{
						OptionsPreferences.instance.unlockAchievement(AchievementsEnum.completist);
						game.playServices.unlockAchievement(AchievementsEnum.completist);
					}
				},0.8f);
			}
		}
	}

	private void addNpcs() {
		npcs = new NpcGroup("chars/dale_chars.pack");

		// Two NPCs without a facing and one facing right, rebuilt on every entry.
		npcs.addNpc(1,26,28);
		npcs.addNpc(2,21,20);

		npcs.addNpc(10,56, 23, Move.RIGHT);
	}
}

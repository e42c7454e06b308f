/*
 * Resolves one combatant's turn in a battle: enemy actions, player physical attacks, item use and
 * ability use. Each path disposes the previous source EffectAnimation, builds a new one at the
 * actor, and adds one target EffectAnimation per affected slot to targetAnimations. It then writes
 * the turn's message into the overlay title and writes damage, heal or poison numbers into fixed
 * per-slot Labels, which are shown later by delayed stage actions. Most paths end by queuing a
 * BattleSequenceAction on the stage; early exits call finishCurrentTurn or flee instead. The
 * methods read and write the shared BattleUi indices currPlayer and currEnemy, so the player paths
 * need turnActions to be filled, and enemyAction needs success to be set, before they are called.
 */
package com.lanrinia.concordia.mvc.battle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.lanrinia.concordia.utils.Constants.BATTLE_BLUE;
import static com.lanrinia.concordia.utils.Constants.BATTLE_GREEN;
import static com.lanrinia.concordia.utils.Constants.BATTLE_PURPLE;
import static com.lanrinia.concordia.utils.Constants.BATTLE_RED;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.battle.BattleSequenceAction;
import com.lanrinia.concordia.actions.battle.EffectAnimation;
import com.lanrinia.concordia.actions.battle.EffectAnimation.EffectAnimType;
import com.lanrinia.concordia.actions.battle.EffectAnimation.EffectType;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.mvc.battle.BattlePlayerAnims.BattleAnimationEnum;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;
import com.lanrinia.concordia.utils.WeaponType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class BattleTurnAction implements Disposable {

	public static final String TAG = BattleTurnAction.class.getName();
	
	/**
	 * Source of the attack hit roll, the shock roll and the 0.9–1.1 damage roll; it is created in
	 * init.
	 */
	private Random random;
	
	public BattleUi parentUi;
	private BattleOverlay parentOverlay;

	/**
	 * Effect at the acting combatant; each action disposes the previous one before replacing it.
	 */
	public EffectAnimation sourceAnimation;
	/**
	 * Effects at every affected slot for the current action; it grows with each action until
	 * clearTargetAnimations disposes and empties it.
	 */
	public ArrayList<EffectAnimation> targetAnimations;
	/**
	 * success is read by enemyAction to pick hit or miss and is never set in this class after
	 * construction; isScanning is set by the scan ability and never cleared here.
	 */
	public boolean success, isScanning;
	
	/**
	 * Four labels, one per enemy slot, where an empty text means nothing is pending for that slot;
	 * several methods test textEquals("") before they write or show a label.
	 */
	public Label[] enemyText;
	Label[] playerText;
	/**
	 * Indexed by parentUi.currPlayer; each player method reads the action name, source and targets
	 * from the entry for that slot.
	 */
	public BattleAction[] turnActions;
	/**
	 * Each field holds the most recently built bounce action; a remove step detaches whichever
	 * action the field holds at the moment that step runs.
	 */
	private Action playerAction, enemyAction;
	
	/**
	 * parentOverlay must already have overlayGroup and enemiesListBg, because init lays out the
	 * labels against them.
	 */
	public BattleTurnAction(BattleUi parentUi, BattleOverlay parentOverlay) {
		this.parentUi = parentUi;
		this.parentOverlay = parentOverlay;
		success = false;
		isScanning = false;
		// Creates the random source and the target list, then builds all eight labels.
		init();
	}
	
	public void init() {
		random = new Random();

		targetAnimations = new ArrayList<EffectAnimation>();
		
		initLabels();
	}
	
	//Gets
	
	public Enemy[] getParentUiEnemies() {
		// Returns BattleUi's own array reference, so changes made through it affect the battle
		// directly.
		return parentUi.enemies;
	}
	public int getAliveEnemies() {
		return parentUi.getAliveEnemies();
	}
	public int getCurrEnemy() {
		return parentUi.currEnemy;
	}
	
	//Effect Animations
	
	void clearTargetAnimations() {
		// Removes from the front and disposes each animation as it goes, so no animation stays
		// referenced after the call.
		while(targetAnimations.size() > 0) {
			targetAnimations.remove(0).dispose();
		}
		targetAnimations.clear();
	}
	
	ArrayList<EffectAnimation> getTargetAnimations() {
		return targetAnimations;
	}
	
	//init the labels that appear above player and enemy heads
	private void initLabels() {
		// Player labels are attached to the overlay straight away with empty text, so they draw
		// nothing until a path fills them.
		playerText = new Label[4];
		for(int t=0;t<playerText.length;t++) {
			playerText[t] = new Label("", Constants.SKIN, "battleHitMonoBlank");
			parentOverlay.overlayGroup.addActor(playerText[t]);
		}
		
		enemyText = new Label[4];
			// The width of a right-aligned "0000" label is subtracted, so the right edge of each
			// number sits at x = 110 whatever its digit count.
			float x = 110f - new Label("0000", Constants.SKIN, "battleHitMonoBlank").getWidth();
			float y = (Constants.SCREEN_HEIGHT + parentOverlay.enemiesListBg.getHeight() - 30) / 2 + 72;
			// Lays out a 2x2 grid by slot: t=0 is top-left, t=1 bottom-left, t=2 top-right (x+90),
			// t=3 bottom-right (y-90).
			for(int t=0;t<enemyText.length;t++) {
				float xx = x;
				float yy = y;
				if(t >= 2)
					xx = x + 90;//right column
				if(t % 2 == 0)
					yy = y;// top
				else
					yy = y - 90;// bottom
				
				// The labels are built with "0000" so that they take the width used for x, and
				// they join no group here; the attack paths add them to parentUi.group and the
				// bounce path adds them to the overlay.
				enemyText[t] = new Label("0000", Constants.SKIN, "battleHitMonoBlank");
				enemyText[t].setPosition(xx, yy);
				enemyText[t].setAlignment(Align.right);
			}
    }
	
	//Manage Labels
	
	public void setBossEnemyTextLocation(boolean isboss) {
		// Moves slot 0 to the right column for a boss and back to the left column otherwise; the
		// other slots are not moved.
		float x = 110f - new Label("0000", Constants.SKIN, "battleHitMonoBlank").getWidth();
		float xx = x;
		if(isboss) xx = x + 90;//right column
		enemyText[0].setX(xx);
	}
	
	void resetLabels() {
		// Must run before an enemy action's numbers are written, because enemyTargetsPlayer adds
		// new damage to any number still left in a player label.
		parentOverlay.updateTitle("");
		
		for(int t=0;t<enemyText.length;t++) {
			enemyText[t].setText("");//clear text
		}
		for(int t=0;t<playerText.length;t++) {
			playerText[t].setText("");//clear text
		}
	}
	
	public void hideLabels() {
		for(int t=0;t<enemyText.length;t++) {
			// Enemy labels are taken off the battle group, where the attack paths place them;
			// player labels are taken off the overlay.
			parentUi.group.removeActor(enemyText[t]);
		}
		for(int t=0;t<playerText.length;t++) {
			parentOverlay.overlayGroup.removeActor(playerText[t]);
		}
	}
	
	//ENEMY Actions
	
	public void enemyAction() {
		// The acting enemy is parentUi.currEnemy, and act lets it pick its action, targets, damage
		// and healing through this object.
		Gdx.app.log(TAG, "enemyAction " + parentUi.currEnemy);
		Enemy enemy = parentUi.enemies[parentUi.currEnemy];
		enemy.act(this);
		
		//do the actual action
		EnemyAction action = enemy.getEnemyAction();		
		
		// Drops the previous action's source effect before it is replaced below.
		if(sourceAnimation != null) sourceAnimation.dispose();
		
		Stage stage = parentUi.stage;
		// Adds half of the gap between the viewport size and the design screen size to the enemy
		// image's position; for example, a viewport 1000 wide with SCREEN_WIDTH 800 shifts x by
		// 100.
		float x = enemy.enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2;
		float y = enemy.enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2;
		EffectType type = EffectType.monster;
		EffectAnimType anim = EnemyAction.getActionSourceAnim(action);
		sourceAnimation = new EffectAnimation(stage, x, y, type, anim);
		
		// The returned delay is passed on so that target effects and numbers wait until the
		// enemy's own animation has played.
		float delay = EnemyAction.performAnimation(!success, enemy.enemyImage, enemy.shadowImage, action);
		
		// On a miss the turn ends at once: no target effects, no BattleSequenceAction and no
		// sound.
		if(!success) {
			parentOverlay.updateTitle(Assets.instance.gameStrings.format("missed", enemy.getName()));
			parentUi.finishCurrentTurn(true);
		} else {
			setEnemyActionTarget(enemy,action,delay);
		}
	}
	
	private void setEnemyActionTarget(Enemy enemy,EnemyAction action, float delay) {
		// damage is indexed like the target array it comes with, while healing is indexed by enemy
		// slot, as performEnemyAction reads it.
		TargetType targetType = EnemyAction.getTargetType(action);
		int[] targetPlayers = enemy.getTargetPlayers();//player index
		int[] targetEnemies = enemy.getTargetEnemies();//enemy index
		int[] damage = enemy.getDamage();//damage to all enemies or players
		int[] healing = enemy.getHealing();//healing for all enemies or players
		
		resetLabels();
		
		if(targetType == TargetType.ALL_PLAYERS || targetType == TargetType.PLAYER) {
			//special case
			if(action == EnemyAction.undo) {
				final String enemyName = enemy.getName();
				Action action1 = new Action() {
					@Override
					public boolean act(float delta) {
						parentUi.flee();
						parentOverlay.updateTitle(Assets.instance.gameStrings.format("battle_undo_flee", enemyName));
						return true;
					}
				};
				parentUi.stage.addAction(sequence(delay(delay),action1));
				return;
			} else {
				Gdx.app.log(TAG, "setEnemyActionTarget, player(s)");
				String actionTitle = EnemyAction.getActionTitle(action, enemy, targetPlayers, damage, parentUi.enemies);
				parentOverlay.updateTitle(actionTitle);
				for(int t=0;t<targetPlayers.length;t++) {
					if(targetPlayers[t] != -1) {
						int playerIndex = targetPlayers[t];
						Gdx.app.log(TAG, "setEnemyActionTarget player playerIndex=" + playerIndex);
						// currPlayer is moved to each target in turn, so after the loop it points
						// at the last valid player target.
						parentUi.currPlayer = playerIndex;
						performEnemyAction(playerIndex,damage[t],healing,delay);
					}
				}
			}
		}
		else if(targetType == TargetType.ENEMY) {
			Gdx.app.log(TAG, "setEnemyActionTarget, enemy:" + targetEnemies[0]);
			String actionTitle = EnemyAction.getActionTitle(action, enemy, targetEnemies, damage, parentUi.enemies);
			// currEnemy is set to the acting enemy so that performEnemyAction, which reads
			// currEnemy, finds the source and not the target.
			parentUi.currEnemy = enemy.getEnemyIndex();
			Gdx.app.log(TAG, "currPlayer:" + parentUi.currEnemy);
			parentOverlay.updateTitle(actionTitle);
			// Only the first target enemy and its damage are used for a single-enemy action.
			performEnemyAction(enemy.getTargetEnemies()[0],damage[0],healing,delay);
		}
		else if(targetType == TargetType.ALL_ENEMIES) {
			Gdx.app.log(TAG, "setEnemyActionTarget, all enemies");
			String actionTitle = EnemyAction.getActionTitle(action, enemy, targetEnemies, damage, parentUi.enemies);
			parentOverlay.updateTitle(actionTitle);
			parentUi.currEnemy = enemy.getEnemyIndex();
			for(int t=0;t<targetEnemies.length;t++) {
				if(targetEnemies[t] != -1) {
					int enemyIndex = targetEnemies[t];
					// Dead or petrified targets get no effect or number, though healing numbers
					// may still be shown for their slots by an earlier call.
					if(!parentUi.enemies[enemyIndex].isAlive() ||
							parentUi.enemies[enemyIndex].isStone()) continue;//skip
						
						performEnemyAction(enemyIndex,damage[t],healing,delay);
				}
			}
		}

		//finish this turn at the end
		BattleSequenceAction sequenceAction = new BattleSequenceAction(parentUi,false,targetType);
		parentUi.stage.addAction(sequenceAction);
		
		//play sound
		MusicManager.instance.playSound(enemy.getSourceSound());
	}
	
	public void performEnemyAction(int targetIndex, int damage,int[] healing, float delay) {
		// The source is looked up by currEnemy, so callers must leave currEnemy on the acting
		// enemy.
		Enemy enemy = parentUi.enemies[parentUi.currEnemy];
		
		TargetType targetType = EnemyAction.getTargetType(enemy.getEnemyAction());
		
		// Healing numbers are shown once per enemy slot: the first call fills a label, and later
		// calls in the same action find it non-empty and skip it. For example, healing[1] = -30
		// shows a red "30" above slot 1, and 25 shows a green "25".
		for(int t=0;t<parentUi.enemies.length;t++) {
			if(healing != null && parentUi.enemies[t] != null) {
				if(healing[t] == 0) continue;//skip
				Gdx.app.log(TAG, "healing showTextAction, index:" + t);
				if(!enemyText[t].textEquals("")) {
					continue;//do not override previous damage
				} else {
					if(healing[t] > 0) {//healing
						enemyText[t].setText(""+healing[t]);
						enemyText[t].setColor(BATTLE_GREEN);
					}
					else {
						enemyText[t].setText(""+(-healing[t]));
						enemyText[t].setColor(BATTLE_RED);
					}
					enemyTextAction(t,delay);
				}
			}
		}
		
		// PLAYER and ALL_PLAYERS actions go to the player path; every other type is treated as
		// targeting an enemy.
		if(targetType == TargetType.ALL_PLAYERS || targetType == TargetType.PLAYER) {
			enemyTargetsPlayer(targetIndex,damage,delay);
		} else {//enemy
			enemyTargetsEnemy(targetIndex,damage,delay);
		}
		
		// Plays once per target, so an action hitting three players plays the target sound three
		// times.
		MusicManager.instance.playSound(enemy.getTargetSound());
	}
	
	/**
	 * After the delay, the label is put on the overlay and bounces: 0.1 s wait, rise of 18 px in
	 * 0.14 s, fall back in 0.3 s, then 0.36 s later it is removed and its text cleared, about 0.9
	 * s after it appears.
	 */
	public void enemyTextAction(final int index, float delay) {
		/* Remove */
        final Action removeAction = new Action() {
        	@Override
        	public boolean act(float delta) {
    			parentOverlay.overlayGroup.removeActor(enemyText[index]);
    			enemyText[index].setText("");//clear text
    			enemyText[index].removeAction(enemyAction);
    			return true;
        	}
        };
		/* Show */
        Action showAction = new Action() {
        	@Override
        	public boolean act(float delta) {
    			parentOverlay.overlayGroup.addActor(enemyText[index]);
    		
    			enemyAction = delay(.1f,
						sequence(
							moveBy(0, 18f, 0.14f, Interpolation.exp5Out),
							moveBy(0, -18f, 0.3f, Interpolation.bounceOut),
							delay(0.36f, removeAction)
							)
						);
				enemyText[index].addAction(enemyAction);
				return true;
        	}
        };
        
		parentUi.stage.addAction(sequence(delay(delay),showAction));
	}
	
	private void enemyTargetsEnemy(int targetIndex,int damage, float delay) {
		Enemy enemy = parentUi.enemies[targetIndex];
		
		Gdx.app.log(TAG, "enemyTargetsEnemy");
		final EffectType type = EffectType.monster;
		// Boss battles use the boss effect type for the target, and others use the monster type.
		final EffectType type2 = parentUi.isBoss ? EffectType.boss : type;

		// The target animation comes from the acting enemy's chosen action, not from the target
		// enemy.
		final EffectAnimType animType2 = EnemyAction.getActionTargetAnim(
				parentUi.enemies[parentUi.currEnemy].getEnemyAction());
		final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				enemy.enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
				enemy.enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
				type2, animType2);
		
		targetAnimations.add(anim);
	}
	
	private void enemyTargetsPlayer(final int playerIndex,final int damage,float delay) {
		Gdx.app.log(TAG, "performEnemyAction");
		
		final BattlePlayerAnims player = parentUi.playerAnims[playerIndex];
		
		EffectAnimType animType = EnemyAction.getActionTargetAnim(
				parentUi.enemies[parentUi.currEnemy].getEnemyAction());
		// Player effects use currPos directly, with none of the viewport offset applied to enemy
		// images.
		EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				player.currPos.x, player.currPos.y, 
				EffectType.player, animType);
		targetAnimations.add(anim);
		
		// true means no show sequence is queued; it becomes false only when a fresh damage number
		// is written or there is nothing to show.
		boolean returnNow = true;
		
		//Show Damage or Poison Text
		if(damage > 0) {
			Gdx.app.log(TAG, "set playerText for index " + playerIndex);
			// A second hit in the same action adds to the pending number, which must parse as an
			// integer. For example, a pending "12" plus a new hit of 8 becomes "20", and the
			// sequence already queued by the first hit shows the total.
			if( !playerText[playerIndex].getText().toString().equals("") ) 
			{
				int oldDamage = Integer.parseInt(playerText[playerIndex].getText().toString());
				Gdx.app.log(TAG, "has old damage of " + oldDamage + ", adding " + damage);
				playerText[playerIndex].setText("" + String.valueOf(damage + oldDamage));
			} else {
				Gdx.app.log(TAG, "no damage, adding " + damage);
				playerText[playerIndex].setText("" + damage);
				returnNow = false;
			}
			playerText[playerIndex].setColor(BATTLE_RED);
		}
		else if(damage < 0) {//poison display
			playerText[playerIndex].setText("" + String.valueOf(-damage));
			playerText[playerIndex].setColor(BATTLE_PURPLE);
		}
		else {
			returnNow = false;
		}
		
		// Runs after the delay and picks the hit reaction from the player's state at that time:
		// eaten first, then alive and awake, else a still frame for dead, stone or sleep, checked
		// in that order.
		final Action animationAction = new Action() {
			@Override
			public boolean act(float delta) {
				Gdx.app.log(TAG, "animationAction, index:" + playerIndex);
				if(GamePreferences.instance.players[playerIndex].isEaten()) {
					parentUi.playerAnims[playerIndex].setCurrAnimation(BattleAnimationEnum.swallowed);
				} else if(GamePreferences.instance.players[playerIndex].isAliveAwakeSoft()) {
					parentUi.playerAnims[playerIndex].setCurrAnimation(BattleAnimationEnum.hit);
				} else {//is sleeping, dead, petrified
					parentUi.playerAnims[playerIndex].setCurrAnimation(BattleAnimationEnum.all);
					if(!GamePreferences.instance.players[playerIndex].isAlive()) {
						parentUi.playerAnims[playerIndex].currFrame = BattleFrame.dead;
					}
					else if(GamePreferences.instance.players[playerIndex].isStone()) {
						parentUi.playerAnims[playerIndex].currFrame = BattleFrame.stone;
					}
					else if(GamePreferences.instance.players[playerIndex].hasTempStatus(Status.sleep)) {
						parentUi.playerAnims[playerIndex].currFrame = BattleFrame.sleep;
					}
				}
				return true;
			}
		};
		
		// The animation and show actions above are not queued when this returns early.
		if(returnNow) return;
		
	    final Action removeAction = new Action() {
	    	@Override
	    	public boolean act(float delta) {
				parentOverlay.overlayGroup.removeActor(playerText[playerIndex]);
				playerText[playerIndex].setText("");//clear text
				playerText[playerIndex].removeAction(playerAction);
				return true;
	    	}
	    };

	    final Action showTextAction = new Action() {
	    	@Override
	    	public boolean act(float delta) {
				Gdx.app.log(TAG, "showTextAction, index:" + playerIndex);
				parentOverlay.overlayGroup.addActor(playerText[playerIndex]);
		
				// Same bounce timing as enemyTextAction; the remove step clears the text, so the
				// next action starts from an empty label.
				playerAction = delay(.1f,
						sequence(
						moveBy(0, 18f, 0.14f, Interpolation.exp5Out),
						moveBy(0, -18f, 0.3f, Interpolation.bounceOut),
						delay(0.36f, removeAction)));
				
				playerText[playerIndex].addAction(playerAction);
				return true;
	    	}
	    };
	    
		parentUi.stage.addAction(sequence(delay(delay),animationAction,showTextAction));
	}
	
	//PLAYER Actions
	
	public void playerAttackEnemy() {
		Gdx.app.log(TAG, "playerAttackEnemy");
		// Retargets to the next available enemy when the chosen one cannot be hit, and stores the
		// result as currEnemy for the rest of the attack.
		parentUi.currEnemy = parentUi.getNextAvailableEnemy(turnActions[parentUi.currPlayer].getTargets()[0]);
		
		Player player = GamePreferences.instance.players[turnActions[parentUi.currPlayer].getSource()];
		int battleAccuracy = player.getBattleAccuracy();
		// Floor on the hit chance: 15 against a boss and 40 otherwise, however high the enemy's
		// evasion is.
		int bestAccuracy = parentUi.isBoss ? 15 : 40; //lowest possible chance of hitting
		// For example, battle accuracy 70 and evasion 10 give max(70 - 10 - 5, 40) = 55.
		int accuracy = Math.max(battleAccuracy - parentUi.enemies[parentUi.currEnemy].getCurrEva() - 5,
				bestAccuracy);
		float mult = 1.0f;
		
		// A roll from 0 to 100 inclusive.
		int rand = random.nextInt(100 + 1);
		Gdx.app.log(TAG, "hitChance=" + accuracy);
		
		int midshockchance = 30;
		// Without shock the value is 0 and can never exceed 30; with shock, rolls of 31–100 (70 of
		// 101 values) make the attack fail.
		int shockChance = player.hasTempStatus(Status.shock) ? random.nextInt(100 + 1) : 0;
		
		// A miss needs the roll to beat accuracy by more than 20. With accuracy 55, a roll of 76
		// or more misses and 75 or less hits; at the floor of 40, a roll above 60 misses.
		if(accuracy < rand - 20 || midshockchance < shockChance ) {
			playerAttackMisses(player,midshockchance,shockChance);
		}
		else {
			playerAttackSucceeds(player,mult,accuracy,rand);
		}
	}
	
	private void playerAttackSucceeds(Player player,float mult,int accuracy,int rand) {
		// The same accuracy and roll that decided the hit now scale the damage.
		mult = getHitPercentageMultiplier(mult,accuracy,rand);
		
		if(sourceAnimation != null) sourceAnimation.dispose();
		sourceAnimation = new EffectAnimation(parentUi.stage, parentUi.playerAnims[parentUi.currPlayer].currPos.x, 
				parentUi.playerAnims[parentUi.currPlayer].currPos.y, 
				EffectType.player, EffectAnimType.none);
			
		// Stores the resolved enemy as the only target, so the sequence action sees the enemy that
		// was actually hit.
		turnActions[parentUi.currPlayer].setTargets(new int[]{parentUi.currEnemy});//never want random
		Gdx.app.log(TAG, "currEnemy=" + parentUi.currEnemy);
		final Image enemyImage = parentUi.enemies[parentUi.currEnemy].enemyImage;
		final EffectType type = parentUi.isBoss ? EffectType.boss : EffectType.monster;
		EffectAnimType animType2 = EffectAnimType.attack;
		EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
				enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
				type, animType2);
		targetAnimations.add(anim);
		
		// nextFloat is in [0,1), so the roll is in [0.9, 1.1).
		float roll = random.nextFloat() / 5f + 0.9f;//between 0.9 and 1.1
		int str = Math.round(player.getBattleStrength() * roll);
		
		// Enemy HP, capped at 2000, is divided by 40, which gives 0–50; it is read before
		// decreaseHp below.
		float hpDefense = Math.min(2000, parentUi.enemies[parentUi.currEnemy].getHp()) / 40f;
		
		int defense = parentUi.enemies[parentUi.currEnemy].getCurrDef();//reduces 1:1
		
		// The rounded sum is halved with integer division. For example, 800 HP gives 20; with
		// level 10, round(30)/2 = 15.
		int minimum = Math.round(hpDefense + player.getLevel())/2;
		// For example, strength 50, roll 1.0, mult 0.946 and defense 20 give round(47.3 - 20) =
		// 27, which is above a minimum of 15, so 27 damage.
		final int damage = Math.max(Math.round(str*mult - defense), minimum);

		parentOverlay.updateTitle(Assets.instance.gameStrings.format("battle_enemy_attacks",
				player.getName(), parentUi.enemies[parentUi.currEnemy].getName(), damage));
		
		parentUi.enemies[parentUi.currEnemy].decreaseHp(damage);
		
		enemyText[parentUi.currEnemy].setColor(BATTLE_RED);
		// The label is emptied now and filled 0.4 s later by setTextAction, in step with the fight
		// animation.
		enemyText[parentUi.currEnemy].setText("");//clear text
		
		// This label joins parentUi.group rather than the overlay; hideLabels takes it off again.
		parentUi.group.addActor(enemyText[parentUi.currEnemy]);

	    final Action removeAction = new Action() {
	    	@Override
	    	public boolean act(float delta) {
	    		// The remove step detaches the label but leaves its text, and resetLabels clears
	    		// it later.
	    		parentUi.group.removeActor(enemyText[parentUi.currEnemy]);
	    		enemyText[parentUi.currEnemy].removeAction(enemyAction);
	    		return true;
	    	}
	    };
	    
	    parentUi.playerAnims[parentUi.currPlayer].setCurrAnimation(BattleAnimationEnum.fight);
	    Action setTextAction = new Action() {
	    	@Override
	    	public boolean act(float delta) {
				enemyText[parentUi.currEnemy].setText(""+damage);
				return true;
	    	}
	    };
		enemyAction = delay(0.4f,
				sequence(
					setTextAction,
						delay(.1f,
						sequence(
							moveBy(0, 18f, 0.14f, Interpolation.exp5Out),
							moveBy(0, -18f, 0.3f, Interpolation.bounceOut),
							delay(0.36f, removeAction)
							)
						)
					)
				);
		enemyText[parentUi.currEnemy].addAction(enemyAction);
		BattleSequenceAction sequenceAction = new BattleSequenceAction(parentUi,true,TargetType.ENEMY);
		parentUi.stage.addAction(sequenceAction);
		MusicManager.instance.playSound(getWeaponSound());
	}
	
	public static float getHitPercentageMultiplier(float mult, int accuracy, int rand) {
		// Below the roll, the factor lies in [0.75, 1.0). For example, accuracy 55 and roll 70
		// give 0.75 + 55/70/4 ≈ 0.946. Since accuracy is positive in this class, this branch never
		// runs with a roll of 0.
		if(accuracy < rand) {
			mult *= Math.min(0.75f + accuracy*1f/rand/4f, 1.25f);
		}
		else if(accuracy > rand + 110) {
			mult *= 1.5;
		}
		else if(accuracy > rand + 20) {
			mult *= Math.max(0.75f + accuracy*1f/(rand+20)/4f, 1.25f);
		}
		return mult;
	}
	
	private void playerAttackMisses(Player player, int midshockchance,int shockChance) {
		Gdx.app.log(TAG, "Player missed...");
		EffectAnimType animType = EffectAnimType.none;
		// The shock check comes first, so a shocked player whose roll would also have missed gets
		// the shock message.
		if(midshockchance < shockChance) {
			//shocked!
			parentOverlay.updateTitle(Assets.instance.gameStrings.format("too_shocked", player.getName()));
			animType = EffectAnimType.shocked;
		} else {
			parentOverlay.updateTitle(Assets.instance.gameStrings.format("battle_player_misses", player.getName()));
		}
		if(sourceAnimation != null) sourceAnimation.dispose();
		sourceAnimation = new EffectAnimation(parentUi.stage, parentUi.playerAnims[parentUi.currPlayer].currPos.x, 
				parentUi.playerAnims[parentUi.currPlayer].currPos.y, 
				EffectType.player, animType);
		
		if(midshockchance < shockChance) {
			// The source effect plays only for a shock; a plain miss keeps it still.
			sourceAnimation.isAnimating = true;
		} else {
			sourceAnimation.isAnimating = false;
		}
		
		// An empty target list tells later steps that nothing was hit.
		turnActions[parentUi.currPlayer].setTargets(new int[]{});//empty array
		Gdx.app.log(TAG, "currEnemy=" + parentUi.currEnemy);
	
		//create an animation for the enemy player is targeting
		final Image enemyImage = parentUi.enemies[parentUi.currEnemy].enemyImage;
		final EffectType type = parentUi.isBoss ? EffectType.boss : EffectType.monster;
		EffectAnimType animType2 = EffectAnimType.none;//missed
		EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
				enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
				type, animType2);
		targetAnimations.add(anim);
		
		// The label is emptied and attached so that the miss shows no number, even if one was left
		// from before.
		enemyText[parentUi.currEnemy].setText("");//clear text
		parentUi.group.addActor(enemyText[parentUi.currEnemy]); //draw actor
		
		BattleSequenceAction sequenceAction = new BattleSequenceAction(parentUi,true,TargetType.ENEMY);
		parentUi.stage.addAction(sequenceAction);
	}
	
	public SoundFileEnum getWeaponSound() {
		// The sound comes from currPlayer's weapon; bow, club types and blade types have their own
		// sounds, and any other type uses the unarmed one.
		WeaponType type = GamePreferences.instance.players[parentUi.currPlayer].getWeaponType();
		if(type == WeaponType.bow) return SoundFileEnum.attack_bow;
		else if(type == WeaponType.hammer || type == WeaponType.staff) 
			return SoundFileEnum.attack_club;
		else if(type == WeaponType.knife || type == WeaponType.sword) 
			return SoundFileEnum.attack_sword;
		else	
			return SoundFileEnum.attack_arm;
	}
	
	//PLAYER Item
	
	public void performItem() {
		Gdx.app.log(TAG, "performItem");
		String target = null;
		
		if(sourceAnimation != null) sourceAnimation.dispose();
		sourceAnimation = new EffectAnimation(parentUi.stage, parentUi.playerAnims[parentUi.currPlayer].currPos.x, 
				parentUi.playerAnims[parentUi.currPlayer].currPos.y, 
				EffectType.player, EffectAnimType.item_use);
		sourceAnimation.isAnimating = true;
		
		// The item is found by its display name from the turn action, so a name with no matching
		// item fails below.
		Item item = Team.instance.getItemFromString(turnActions[parentUi.currPlayer].getActionName());
		int[] targets = turnActions[parentUi.currPlayer].getTargets();
		
		if(item.getItemTarget() == TargetType.ALL_PLAYERS) {//all players
			target = performItemAllPlayers(item);
		}
		else if(item.getItemTarget() == TargetType.PLAYER) {//player
			target = performItemPlayer(item,targets);
		}
		else if(item.getItemTarget() == TargetType.SELF) {//self
			target = performItemSelf(item,targets[0]);
		} else if(item.getItemTarget() == TargetType.ENEMY) {
			target = performItemEnemy(item,targets);
		} else {
			// Item types outside the four handled here end the game with an exception rather than
			// being skipped.
			throw new RuntimeException("TargetType " + item.getItemTarget().name() + 
					" not valid for items:" + turnActions[parentUi.currPlayer].getActionName());
		}
		
		parentOverlay.updateTitle(Assets.instance.gameStrings.format("battle_uses", 
				GamePreferences.instance.players[parentUi.currPlayer].getName(), 
				turnActions[parentUi.currPlayer].getActionName(), target));
		
		// Releases the player's held item after use, and the item list is rebuilt to match.
		GamePreferences.instance.players[parentUi.currPlayer].releaseItem(true);
		parentOverlay.initItemList();
		
		// Passes the item's target type on, so the sequence plays against the same side the item
		// affected.
		BattleSequenceAction sequenceAction = new BattleSequenceAction(parentUi,true,item.getItemTarget());
		parentUi.playerAnims[parentUi.currPlayer].currFrame = BattleFrame.win;
		parentUi.stage.addAction(sequenceAction);
		MusicManager.instance.playSound(SoundFileEnum.item_use);
	}

	private String performItemEnemy(Item item,int[] targets) {
		String target;
		//targets is always 1 array
		Enemy enemy = parentUi.enemies[targets[0]];
		target = enemy.getName();
		// The item may write into the user's label and into the enemy's label; each one it fills
		// is shown 0.4 s later.
		item.useBattleItem(GamePreferences.instance.players[parentUi.currPlayer], 
				parentUi.enemies[targets[0]],
				playerText[parentUi.currPlayer], enemyText[targets[0]]);
		
		final Image enemyImage = enemy.enemyImage;
		final EffectType type = parentUi.isBoss ? EffectType.boss : EffectType.monster;
		final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
				enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
				type, item.getTargetAnimType());
		targetAnimations.add(anim);
		
		if(!playerText[parentUi.currPlayer].textEquals("")) {
			playerTextAction(parentUi.currPlayer,0.4f);
		}
		if(!enemyText[targets[0]].textEquals("")) {
			enemyTextAction(targets[0],0.4f);
		}
		return target;
	}
	
	private String performItemSelf(Item item,int playerIndex) {
		String target;
		target = Assets.instance.gameStrings.get("self");
		// playerIndex is the first target from the turn action, while the item's user is always
		// currPlayer.
		final BattlePlayerAnims player = parentUi.playerAnims[playerIndex];
		final EffectAnimation anim = new EffectAnimation(parentUi.stage,
				player.currPos.x, player.currPos.y,
				EffectType.player, EffectAnimType.item_get);
		targetAnimations.add(anim);
		item.useItem(GamePreferences.instance.players[parentUi.currPlayer], 
				GamePreferences.instance.players[playerIndex],
				playerText[playerIndex]);
		//if textlabel is filled, add it
		if(!playerText[playerIndex].textEquals("")) {
			// The label is attached at once as well as by the delayed show step, so the number is
			// visible before it bounces.
			parentOverlay.overlayGroup.addActor(playerText[playerIndex]);
			playerTextAction(playerIndex,0.4f);
		}
		return target;
	}
	
	private String performItemPlayer(Item item,int[] targets) {
		String target;
		//one person
		target = GamePreferences.instance.players[targets[0]].getName();
		final BattlePlayerAnims player = parentUi.playerAnims[targets[0]];
		final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
				player.currPos.x, player.currPos.y, 
				EffectType.player, EffectAnimType.item_get);
		targetAnimations.add(anim);
		item.useItem(GamePreferences.instance.players[parentUi.currPlayer], 
				GamePreferences.instance.players[targets[0]],
				playerText[targets[0]]);
		if(!playerText[targets[0]].textEquals("")) {
			playerTextAction(targets[0],0.4f);
		}
		return target;
	}
	
	private String performItemAllPlayers(Item item) {
		String target;
		target = Assets.instance.gameStrings.get("entire_party");

		// Effects are added only for players who are alive, awake and unhardened, so hidden
		// players do not light up.
		for(int t=0;t<GamePreferences.instance.players.length;t++) {
			Player pl = GamePreferences.instance.players[t];
			if(pl.isAliveAwakeSoft()) {//only people that appear should light up
				final BattlePlayerAnims player = parentUi.playerAnims[t];
				final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
						player.currPos.x, player.currPos.y, 
						EffectType.player, EffectAnimType.item_get);
					targetAnimations.add(anim);
			}
		}
		// The item is still applied to every player, whatever their state, and each label it fills
		// gets its own bounce.
		for(int t=0;t<GamePreferences.instance.players.length;t++) {
			item.useItem(GamePreferences.instance.players[parentUi.currPlayer], 
					GamePreferences.instance.players[t],
					playerText[t]);
			if(!playerText[t].textEquals("")) {
				playerTextAction(t,0.4f);
			}
		}
		return target;
	}
	
	/**
	 * Uses the same timing and clean-up as enemyTextAction, applied to a player slot.
	 */
	public void playerTextAction(final int index, float delay) {
		/* Remove */
        final Action removeAction = new Action() {
			@Override
			public boolean act(float delta) {
				parentOverlay.overlayGroup.removeActor(playerText[index]);
				
				playerText[index].setText("");//clear text
				playerText[index].removeAction(playerAction);
				return true;
			}
		};
		/* Show */
		Action showAction = new Action() {
			@Override
			public boolean act(float delta) {
				parentOverlay.overlayGroup.addActor(playerText[index]);
				
				playerAction = delay(.1f,
						sequence(
							moveBy(0, 18f, 0.14f, Interpolation.exp5Out),
							moveBy(0, -18f, 0.3f, Interpolation.bounceOut),
							delay(0.36f, removeAction)//remove
							)
						);
				playerText[index].addAction(playerAction);
				return true;
			};
		};
		
		parentUi.stage.addAction(sequence(delay(delay),showAction));
	}
	
	
	public void performAbility() {
		Gdx.app.log(TAG, "performAbility");
		Player player = GamePreferences.instance.players[parentUi.currPlayer];
		String target = null;
		ArrayList<Ability> abilities = player.playerClass.getAbilities();
		String abilityString = turnActions[parentUi.currPlayer].getActionName();

		// The ability is looked up by the turn action's name among the player's class abilities.
		Ability ability = Ability.getAbilityFromName(abilities, abilityString);
		
		// Mute blocks every ability except formation, which is matched by its localized name
		// ignoring case.
		if(player.hasTempStatus(Status.mute) &&
				!ability.getName().equalsIgnoreCase(Assets.instance.gameStrings.get("formation"))
				) {
			
			parentOverlay.updateTitle(Assets.instance.gameStrings.format(
					"battle_muted", 
					player.getName(), ability.getName() ));
			
			parentUi.playerAnims[parentUi.currPlayer].currFrame = BattleFrame.stand;
			parentUi.playerAnims[parentUi.currPlayer].isReady = false;//hide actions
			
			// Ends the turn before the cast effect, the AP cost and the sequence, so a muted
			// attempt costs nothing.
			parentUi.finishCurrentTurn(true);	
			return;
		}
		
		if(sourceAnimation != null) sourceAnimation.dispose();
		sourceAnimation = new EffectAnimation(parentUi.stage, parentUi.playerAnims[parentUi.currPlayer].currPos.x, 
				parentUi.playerAnims[parentUi.currPlayer].currPos.y, 
				EffectType.player, EffectAnimType.cast);
		sourceAnimation.isAnimating = true;
		
		int[] targets = turnActions[parentUi.currPlayer].getTargets();
		
		TargetType type = ability.getTargetType();
		EffectAnimType animType = ability.getAbilityEffectAnimType();
		
		if(type == TargetType.ALL_ENEMIES) 
		{
			target = performAbilityAllEnemies(ability, targets, animType);
		} 
		else if(type == TargetType.ALL_PLAYERS) 
		{ 
			//no targets, automatically sets all players
			target = performAbilityAllPlayers(ability, animType);
		}
		else if(type == TargetType.ENEMY) 
		{
			target = performAbilityEnemy(ability,targets,animType);
		} 
		else if(type == TargetType.PLAYER) 
		{
			target = performAbilityPlayer(ability,targets,animType);
		} 
		else if(type == TargetType.SELF) 
		{
			target = performAbilitySelf(ability,targets[0],animType);
		} else {
			throw new RuntimeException("TargetType " + type.name() + 
					" not valid for ability:" + abilityString);
		}
	
		// Because && binds before ||, steal and mug keep any title their own logic set, and they
		// get the generic message only when no title is set.
		if(!abilityString.equals(Assets.instance.gameStrings.get("steal")) &&
				!abilityString.equals(Assets.instance.gameStrings.get("mug")) || 
						!parentOverlay.hasTitle() ) 
		{
			parentOverlay.updateTitle(Assets.instance.gameStrings.format(
					"battle_uses", 
					player.getName(), abilityString, target));
		}
			
		// AP is charged after the effect is applied, and the stats panel and ability list are
		// refreshed right after.
		player.decreaseAp(ability.getCost(),false);
		parentUi.playerBattleStatsUis[parentUi.currPlayer].updateStats(false);
		parentOverlay.initAbilityList();
		
		// Flee and scan return here because they finish through their own delayed actions (flee,
		// finishCurrentTurn or the scan group) and need no sequence.
		if(ability.getName().equals(Assets.instance.gameStrings.get("flee")) ||
				ability.getName().equals(Assets.instance.gameStrings.get("scan") )) {
			return;
		}
		
		Gdx.app.log(TAG, "setting new BattleSequenceAction for performAbility");
		BattleSequenceAction sequenceAction = new BattleSequenceAction(parentUi,true,type);
		parentUi.playerAnims[parentUi.currPlayer].currFrame = BattleFrame.win;
		parentUi.stage.addAction(sequenceAction);//starts
		MusicManager.instance.playSound(SoundFileEnum.cast);
	}
	
	private String performAbilitySelf(final Ability ability,final int playerIndex, EffectAnimType animType) {
		String target;
		target = Assets.instance.gameStrings.get("self");
		final BattlePlayerAnims player = parentUi.playerAnims[playerIndex];
		final EffectAnimation anim = new EffectAnimation(parentUi.stage,
				player.currPos.x, player.currPos.y,
				EffectType.player, animType);
		targetAnimations.add(anim);
		ability.useAbilityOnPlayer(GamePreferences.instance.players[parentUi.currPlayer], 
				GamePreferences.instance.players[playerIndex],
				playerText[playerIndex],
				true);//in battle
		// Formation swaps the player's on-screen position 0.25 s later to match the front or back
		// row the ability set, then refreshes every player.
		if(ability.getName().equals(Assets.instance.gameStrings.get("formation"))) {
			DelayAction action = Actions.delay(0.25f, new Action() {
				@Override
				public boolean act(float delta) {
					parentUi.playerAnims[playerIndex].swapCurrPos(
							GamePreferences.instance.players[playerIndex].isFront());
					parentUi.updatePlayers();
					return true;
				}
			});
			parentUi.stage.addAction(action);
		}
		if(!playerText[playerIndex].textEquals("")) {
			// Pray shows a blue copy of the number, 6 px left of the player label, bouncing at the
			// same 0.8 s as the player label; the copy is added hidden first and then revealed.
			if(ability.getName().equals(Assets.instance.gameStrings.get("pray"))) {
				final Label label = playerText[playerIndex];
				final Label apLabel = new Label( label.getText().toString(), Constants.SKIN, "battleHitMonoBlank");
				apLabel.setBounds(label.getX() - apLabel.getWidth() - 6, label.getY(), label.getWidth(), label.getHeight());
				apLabel.setColor(BATTLE_BLUE);
				apLabel.setVisible(false);
				parentOverlay.overlayGroup.addActor(apLabel);
				final Action removeAction = new Action() {
					@Override
					public boolean act(float delta) {
						parentOverlay.overlayGroup.removeActor(apLabel);
						return true;
					}
				};
				Action showAction = new Action() {
					@Override
					public boolean act(float delta) {
						parentOverlay.overlayGroup.addActor(apLabel);
						apLabel.setVisible(true);
						playerAction = delay(.1f,
								sequence(
									moveBy(0, 18f, 0.14f, Interpolation.exp5Out),
									moveBy(0, -18f, 0.3f, Interpolation.bounceOut),
									delay(0.36f, removeAction)//remove
									)
								);
						apLabel.addAction(playerAction);
						return true;
					}
				};
				
				parentUi.stage.addAction(sequence(delay(0.8f),showAction));
			}
			playerTextAction(playerIndex,0.8f);
			
		}
		return target;
	}
	
	private String performAbilityPlayer(Ability ability,int[] targets,EffectAnimType animType) {
		String target;
		target = GamePreferences.instance.players[targets[0]].getName();
		
		Gdx.app.log(TAG, "targets=" + Arrays.toString(targets));
		final BattlePlayerAnims player = parentUi.playerAnims[targets[0]];
		final EffectAnimation anim = new EffectAnimation(parentUi.stage,
				player.currPos.x, player.currPos.y, 
				EffectType.player, animType);
		targetAnimations.add(anim);
		
		ability.useAbilityOnPlayer(GamePreferences.instance.players[parentUi.currPlayer], 
				GamePreferences.instance.players[targets[0]],
				playerText[targets[0]],
				true);//in battle
		if(!playerText[targets[0]].textEquals("")) {
			playerTextAction(targets[0],0.8f);
		}
		return target;
	}

	private String performAbilityEnemy(final Ability ability,int[] targets,EffectAnimType animType) {
		String target;
		//one enemy
		//if targets[0] has been defeated, choose a new target
		targets[0] = parentUi.getNextAvailableEnemy(targets[0]);//don't attack a dead enemy

		target = parentUi.enemies[targets[0]].getName();
		boolean status = true;
		// Scan does no damage; it marks the turn as scanning and opens the scan view for the
		// target 0.5 s later, and status stays true, so the cast effect still plays.
		if(ability.getName().equals(Assets.instance.gameStrings.get("scan"))) {
			//scanning an enemy
			parentUi.battleTurnAction.isScanning = true;
			final int targ = targets[0];
			
			final Action action = new Action() {
				@Override
				public boolean act(float delta) {
					parentUi.setEnemyScanGroup(targ);
					return true;
				}
			};
			parentUi.stage.addAction(sequence(delay(0.5f),action));
		} else {
			// The last flag is true in boss or player battles; a false result means the ability
			// missed, and the target effect becomes none.
			status = ability.useAbilityOnEnemy(GamePreferences.instance.players[parentUi.currPlayer], 
					parentUi.enemies[targets[0]],
					playerText[parentUi.currPlayer],//player if hp is changed
					enemyText[targets[0]],
					parentUi.isBoss || parentUi.isPlayerBattle,
					parentOverlay);
		}

		//create an animation for the enemy player is targeting
			final Image enemyImage = parentUi.enemies[targets[0]].enemyImage;
			final EffectType type = parentUi.isBoss ? EffectType.boss : EffectType.monster;
			EffectAnimType animType2 = animType;
			if(!status) animType2 = EffectAnimType.none;//missed
			final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
					enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
					enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
					type, animType2);
			targetAnimations.add(anim);
		
			// Either label may have been filled by the ability; each filled one bounces after 0.8
			// s.
			if(!playerText[parentUi.currPlayer].textEquals("")) {
				playerTextAction(parentUi.currPlayer,0.8f);
			}
			if(!enemyText[targets[0]].textEquals("")) {
				enemyTextAction(targets[0],0.8f);
			}
		return target;
	}

	private String performAbilityAllPlayers(final Ability ability,EffectAnimType animType) {
		String target;
		target = Assets.instance.gameStrings.get("entire_party");
		
		for(int t=0;t<GamePreferences.instance.players.length;t++) {
			Player pl = GamePreferences.instance.players[t];
			// Unlike the item version, this lights up every living player, even those asleep or
			// petrified.
			if(pl.isAlive()) {//only people that appear should light up
				final BattlePlayerAnims player = parentUi.playerAnims[t];
				final EffectAnimation anim = new EffectAnimation(parentUi.stage,
						player.currPos.x, player.currPos.y, 
						EffectType.player, animType);
				targetAnimations.add(anim);
			}
		}

		if(ability.getName().equals(Assets.instance.gameStrings.get("flee"))) {
			// Fleeing is refused in boss and player battles: the player stops the flee pose,
			// stands idle and the turn ends at once.
			if(parentUi.isBoss || parentUi.isPlayerBattle) {
				parentOverlay.updateTitle(Assets.instance.gameStrings.format(
						"cannot_run",
						GamePreferences.instance.players[parentUi.currPlayer].getName() ));
				parentUi.playerAnims[parentUi.currPlayer].stopFleeing();
				parentUi.playerAnims[parentUi.currPlayer].currFrame = BattleFrame.stand;
				parentUi.playerAnims[parentUi.currPlayer].isReady = false;//hide actions
				
				parentUi.finishCurrentTurn(true);		
			} else {
				final Action action = new Action() {
					@Override
					public boolean act(float delta) {
						parentUi.flee();
						return true;
					}
				};
				// Otherwise the battle is left 0.8 s later, and performAbility returns without
				// queuing a sequence.
				parentUi.stage.addAction(sequence(delay(0.8f),action));
			}
		} else {
			for(int t=0;t<GamePreferences.instance.players.length;t++) {
				ability.useAbilityOnPlayer(GamePreferences.instance.players[parentUi.currPlayer], 
						GamePreferences.instance.players[t],
						playerText[t],
						true);//in battle
				if(!playerText[t].textEquals("")) {
					playerTextAction(t,0.8f);
				}
			}
		}
		return target;
	}
	
	private String performAbilityAllEnemies(final Ability ability,int[] targets,EffectAnimType animType) {
		String target;
		target = Assets.instance.gameStrings.get("all_enemies");

		// Every listed target is hit as given, with no check here for dead or petrified enemies.
		for(int t=0;t<targets.length;t++) {
			boolean status = ability.useAbilityOnEnemy(GamePreferences.instance.players[parentUi.currPlayer], 
					parentUi.enemies[targets[t]],
					playerText[parentUi.currPlayer],
					enemyText[targets[t]],
					parentUi.isBoss || parentUi.isPlayerBattle,
					parentOverlay);
			
			//create an animation for the enemy player is targeting
			final Image enemyImage = parentUi.enemies[targets[t]].enemyImage;
			final EffectType type = parentUi.isBoss ? EffectType.boss : EffectType.monster;
			EffectAnimType animType2 = animType;
			if(!status) animType2 = EffectAnimType.none;//missed
			final EffectAnimation anim = new EffectAnimation(parentUi.stage, 
					enemyImage.getX() + (parentUi.stage.getCamera().viewportWidth - Constants.SCREEN_WIDTH)/2, 
					enemyImage.getY() + (parentUi.stage.getCamera().viewportHeight - Constants.SCREEN_HEIGHT)/2, 
					type, animType2);
			targetAnimations.add(anim);
			if(!enemyText[targets[t]].textEquals("")) {
				enemyTextAction(targets[t],0.8f);
			}
		}
		
		// The caster's label is shown once, after all targets, so any change written to it by the
		// hits above appears as one number.
		if(!playerText[parentUi.currPlayer].textEquals("")) {
			playerTextAction(parentUi.currPlayer,0.8f);
		}
		return target;
	}

	@Override
	public void dispose() {
		// Drops every reference and disposes the source and target effects; the object cannot be
		// used after this, since its labels, random source and parents are null.
		enemyAction = null;
		playerAction = null;
		turnActions = null;
		if(sourceAnimation != null)
			sourceAnimation.dispose();
		clearTargetAnimations();
		playerText = null;
		enemyText = null;
		random = null;
		parentOverlay = null;
		parentUi = null;
	}
}

/*
 * Drives the target side of one battle turn after the acting side has animated: it waits for the
 * source animation, pauses half a second, then starts every target effect animation, sets player
 * poses or shakes enemy images, plays the ability sound and refreshes enemy health bars. It then
 * polls the shared target animations in parentUi.battleTurnAction until none is running, applies
 * final poses and hands the turn back through finishCurrentTurn. isGood is true when a player acts
 * and false when an enemy acts, and targetType picks which side's actors are touched.
 */
package com.lanrinia.concordia.actions.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.mvc.battle.BattleActionChoice;
import com.lanrinia.concordia.mvc.battle.BattleFrame;
import com.lanrinia.concordia.mvc.battle.BattleUi;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

/**
 * Handles actor sequence actions for battle.
 * 
 */
public class BattleSequenceAction extends Action {
  public static final String TAG = BattleSequenceAction.class.getName();
  /**
   * Set once setTargetSequence has run, so the target step fires exactly once per action.
   */
  private boolean sourceDone = false;
  private boolean done = false;
  /**
   * Seconds counted only after the source animation stops, because act returns before adding delta
   * while it runs.
   */
  private float stateTime;
  private final boolean isGood;
  private final TargetType targetType;
  private BattleUi parentUi;

  public BattleSequenceAction (BattleUi parentUi, boolean isGood, TargetType targetType) {
    stateTime = 0.0f;
    this.isGood = isGood;
    this.targetType = targetType;
    this.parentUi = parentUi;
  }

  @Override
  public boolean act (float delta) {
    // Returning false keeps scene2d calling act, and stateTime is not advanced here, so the 0.5 s
    // pause starts only after the source animation ends.
    if (parentUi.battleTurnAction.sourceAnimation.isAnimating)
      return false;

    stateTime += delta;
    if (stateTime > 0.5f) {
      if (!sourceDone) {
        setTargetSequence();
      }
      // setTargetSequence sets every target animation to animating, so done is false on the frame
      // it runs unless the list is empty; each EffectAnimation clears its own flag when its strip
      // finishes.
      done = true;
      for (EffectAnimation effectAnimation : parentUi.battleTurnAction.targetAnimations) {
        if (effectAnimation.isAnimating) {
          done = false;
          break;
        }
      }

      if (done) {
        setEndingSequence();
      }

      // A true return tells scene2d the action is complete, and setEndingSequence runs on that
      // same call, so it runs once.
      return done;
    }
    return false;
  }

  /**
   * Only player-side targets get poses: PLAYER, ALL_PLAYERS, or SELF when isGood; enemy targets
   * and an enemy's SELF leave every pose unchanged here.
   */
  private void setEndingSequence () {
    Gdx.app.log(TAG, "setEndingSequence");
    int[] targets;
    if (targetType == TargetType.PLAYER || targetType == TargetType.ALL_PLAYERS
        || (isGood && targetType == TargetType.SELF)) {
      if (isGood) {
        // winning animation for the acting player
        if (GamePreferences.instance.players[parentUi.currPlayer].isAliveAwakeSoft()) {
          parentUi.playerAnims[parentUi.currPlayer].currFrame = BattleFrame.win;
        }
        // Player actions read targets from the acting player's turn action; enemy actions ask the
        // current enemy.
        targets = parentUi.battleTurnAction.turnActions[parentUi.currPlayer].getTargets();
      } else {
        targets = parentUi.enemies[parentUi.currEnemy].getTargetPlayers();
      }
      for (int i = 0; i < targets.length; i++) {
        // -1 marks an empty slot. Pose priority per target: healthy gets ready or stand by
        // isReady, then dead, then stone, then sleep, and any other case (soft) stands.
        if (targets[i] != -1) {
          // if target player is awake, alive, and not soft.
          if (GamePreferences.instance.players[targets[i]].isAliveAwakeSoft()) {
            if (targetType == TargetType.PLAYER || targetType == TargetType.ALL_PLAYERS
                || targetType == TargetType.SELF) {
              if (parentUi.playerAnims[targets[i]].isReady) {
                parentUi.playerAnims[targets[i]].currFrame = BattleFrame.ready;
              } else {
                parentUi.playerAnims[targets[i]].currFrame = BattleFrame.stand;
              }
            }
          } else if (!GamePreferences.instance.players[targets[i]].isAlive()) {
            parentUi.playerAnims[targets[i]].currFrame = BattleFrame.dead;
          } else if (GamePreferences.instance.players[targets[i]].isStone()) {
            parentUi.playerAnims[targets[i]].currFrame = BattleFrame.stone;
          } else if (GamePreferences.instance.players[targets[i]].hasTempStatus(Status.sleep)) {
            parentUi.playerAnims[targets[i]].currFrame = BattleFrame.sleep;
          } else { // soft
            parentUi.playerAnims[targets[i]].currFrame = BattleFrame.stand;
          }
        }
      }
    }
    // acting player is no longer in ready pose
    if (isGood) {
      // Cleared after the poses above, so an actor who is also a target is posed using its old
      // isReady value.
      parentUi.playerAnims[parentUi.currPlayer].isReady = false;
    }

    Gdx.app.log(TAG, "setEndingSequence_goToEndOfAction");
    // While isScanning the turn is not finished from here.
    if (!parentUi.battleTurnAction.isScanning) {
      parentUi.finishCurrentTurn(true);
    }
  }

  /**
   * Starts the target effects and the one-off reactions for this action; act calls it once,
   * guarded by sourceDone.
   */
  private void setTargetSequence () {
    // start effect animations for all targets.
    for (EffectAnimation effectAnimation : parentUi.battleTurnAction.targetAnimations) {
      effectAnimation.isAnimating = true;
    }
    int[] targets;
    if (isGood && (targetType == TargetType.PLAYER || targetType == TargetType.ALL_PLAYERS
        || targetType == TargetType.SELF)) {
      targets = parentUi.battleTurnAction.turnActions[parentUi.currPlayer].getTargets();
      if (targets != null) {
        for (int i = 0; i < targets.length; i++) {
          // if target player is awake, alive, and not soft.
          if (GamePreferences.instance.players[targets[i]].isAliveAwakeSoft()) {
            // Compared against the localized "formation" string from Assets, so a formation action
            // leaves its targets in their current frame.
            if (!parentUi.battleTurnAction.turnActions[parentUi.currPlayer]
                .getActionName()
                .equals(Assets.instance.gameStrings.get("formation"))) {
              // formation actions don't show the winning animation
              parentUi.playerAnims[targets[i]].currFrame = BattleFrame.win;
            }
          }
        }
      }
    } else if (targetType == TargetType.ENEMY || targetType == TargetType.ALL_ENEMIES) {
      if (isGood) {
        targets = parentUi.battleTurnAction.turnActions[parentUi.currPlayer].getTargets();
        if (targets != null) {
          // Only enemies whose enemyText label holds text are shaken.
          for (int i = 0; i < targets.length; i++) {
            // make sure animation will be actually shown
            if (!(parentUi.battleTurnAction.enemyText[targets[i]].getText().toString()
                .equals(""))
                && !(parentUi.battleTurnAction.enemyText[targets[i]].getText().toString()
                    .isEmpty())) {
              Gdx.app.log(TAG, "setActionSequence for i: " + targets[i]);
              // Enemy and shadow get the same sequence: 20 px left with elastic easing over 0.2 s,
              // then 20 px right over 0.3 s, a net move of zero so both end where they began.
              parentUi.enemies[targets[i]].enemyImage.addAction(Actions
                  .sequence(Actions.moveBy(-20, 0, .2f, Interpolation.elastic),
                      Actions.moveBy(20, 0, .3f, Interpolation.linear)));
              parentUi.enemies[targets[i]].shadowImage.addAction(Actions
                  .sequence(Actions.moveBy(-20, 0, .2f, Interpolation.elastic),
                      Actions.moveBy(20, 0, .3f, Interpolation.linear)));
            }
          }
        }
      } else { // bad
        // An enemy acting on enemies gives a smaller nudge: 1 px left and back over 0.1 s each.
        targets = parentUi.enemies[parentUi.currEnemy].getTargetEnemies();
        if (targets != null) {
          for (int i = 0; i < targets.length; i++) {
            if (targets[i] != -1) {
              Gdx.app.log(TAG, "setActionSequence for i: " + targets[i]);
              parentUi.enemies[targets[i]].enemyImage.addAction(Actions
                  .sequence(Actions.moveBy(-1, 0, .1f, Interpolation.linear),
                      Actions.moveBy(1, 0, .1f, Interpolation.linear)));
              parentUi.enemies[targets[i]].shadowImage.addAction(Actions
                  .sequence(Actions.moveBy(-1, 0, .1f, Interpolation.linear),
                      Actions.moveBy(1, 0, .1f, Interpolation.linear)));
            }
          }
        }
      }

      Gdx.app.log(TAG, "done setActionSequence");
    }

    // sound effect - battle animation
    if (isGood
        && parentUi.battleTurnAction.turnActions[parentUi.currPlayer].getActionChoice() == BattleActionChoice.ability) {
      // The ability is found by the action name among the acting player's class abilities, and
      // getSound receives the turn's weapon sound.
      Ability ab =
          Ability
              .getAbilityFromName(
                  GamePreferences.instance.players[parentUi.currPlayer].playerClass.getAbilities(),
                  parentUi.battleTurnAction.turnActions[parentUi.currPlayer].getActionName());
      MusicManager.instance.playSound(ab.getSound(parentUi.battleTurnAction.getWeaponSound()));
    }

    Gdx.app.log(TAG, "sourceDone setActionSequence");
    // act reads this flag to skip this method on later frames.
    sourceDone = true;

    // update hps of enemies
    for (int i = 0; i < parentUi.enemies.length; i++) {
      // Null slots are skipped; a dead enemy's health bar is removed from parentUi.group and a
      // living one shows its current HP.
      if (parentUi.enemies[i] != null) {
        if (!parentUi.enemies[i].isAlive()) {
          // remove enemyHp actor from stage
          parentUi.group.removeActor(parentUi.enemyHps[i]);
        } else {
          // update healthbar hp
          parentUi.enemyHps[i].setValue(parentUi.enemies[i].getCurrHp());
        }
      }
    }
  }
}

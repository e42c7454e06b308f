/*
 * Runs a boss whose elemental weakness moves: one of fire, earth, ice or thunder sits at affinity
 * 1 while the other three and non-elemental sit at 0. On turns 1, 6, 11 and so on act rerolls the
 * weakness and casts the matching all-target spell. On other turns checkTargetingWeakness inspects
 * each player's chosen action; flagged players get retaliate, and if none are flagged the boss
 * uses damage_5000 or stone_all. currentWeakness, random and turn carry this state between calls.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.inventory.Item;
import com.lanrinia.concordia.mvc.battle.BattleAction;
import com.lanrinia.concordia.mvc.battle.BattleActionChoice;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Sardonyx extends Enemy {

	/**
	 * Element currently at affinity 1; written only by setElementalAffinity and read by act and
	 * checkTargetingWeakness.
	 */
	private TempElemental currentWeakness;
	private Random random;
	private int turn;

	public Sardonyx(int enemyIndex, EnemyEnum enemyEnum) {
		super(Assets.instance.gameStrings.get("sardonyx"), "monsters/sardonyx.png", 32000, 0, 1380, 900, 140, 110, 360, 90, 1, true, 50, true);
		this.enemyIndex = enemyIndex;
		this.enemyEnum = enemyEnum;
		initWinnings(100000, 10000);
		initDrops(Assets.instance.gameStrings.get("seeing_eye"), "", 1.0f, 0f, "");
		elemAffinity.put(TempElemental.non_elemental_defense, 0f);
		statusAffinity.put(Status.burn, 0f);
		statusAffinity.put(Status.dead, 0f);
		statusAffinity.put(Status.shock, 0f);
		// random must be created before the setElementalAffinity call below, which calls
		// random.nextInt on it.
		random = new Random();
		turn = 0;
		setElementalAffinity();
	}
	
	/**
	 * Zeroes all four element entries before raising one, so exactly one is at 1 afterwards;
	 * nextInt returning 2, for example, leaves ice_defense at 1 and currentWeakness as
	 * ice_defense.
	 */
	private void setElementalAffinity() {
		elemAffinity.put(TempElemental.fire_defense, 0f);
		elemAffinity.put(TempElemental.earth_defense, 0f);
		elemAffinity.put(TempElemental.ice_defense, 0f);
		elemAffinity.put(TempElemental.thunder_defense, 0f);
		int element = random.nextInt(4);
		if (element == 0) {
			elemAffinity.put(TempElemental.fire_defense, 1f);
			currentWeakness = TempElemental.fire_defense;
		} else if (element == 1) {
			elemAffinity.put(TempElemental.earth_defense, 1f);
			currentWeakness = TempElemental.earth_defense;
		} else if (element == 2) {
			elemAffinity.put(TempElemental.ice_defense, 1f);
			currentWeakness = TempElemental.ice_defense;
		} else if (element == 3) {
			elemAffinity.put(TempElemental.thunder_defense, 1f);
			currentWeakness = TempElemental.thunder_defense;
		}
	}

	@Override
	public void act(BattleTurnAction play) {
		turn += 1;
		// turn is bumped before the test, so it holds on turns 1, 6, 11 and so on, replacing the
		// constructor's roll on the very first turn.
		if (turn%5 == 1) {
			// Rerolling first makes the spell match the new weakness, for example a fire_defense
			// roll casts fire_all2.
			setElementalAffinity();
			if (currentWeakness == TempElemental.fire_defense) {
				abilityAction(play, EnemyAction.fire_all2);
			} else if (currentWeakness == TempElemental.earth_defense) {
				abilityAction(play, EnemyAction.earth_all2);
			} else if (currentWeakness == TempElemental.ice_defense) {
				abilityAction(play, EnemyAction.ice_all2);
			} else if (currentWeakness == TempElemental.thunder_defense) {
				abilityAction(play, EnemyAction.thunder_all2);
			}
		} else {
			int[] targets = checkTargetingWeakness(play);
			if (targets == null || targets.length == 0) {
				int choice = chooseAction(new float[]{0.8f, 0.2f});
				if (choice == 0) {
					int target = getRandomAlivePlayer();
					abilityAction(play, EnemyAction.damage_5000, target);
				} else {
					// Counts players who pass isAliveAwakeSoft and lack stone resistance; if there
					// are none, damage_5000 on a random living player replaces stone_all.
					int unstoned = 0;
					for (int i = 0 ; i < 4 ; i++) {
						if (GamePreferences.instance.players[i].isAliveAwakeSoft() && !GamePreferences.instance.players[i].hasStatusResistance(Status.stone)) {
							unstoned += 1;
						}
					}
					if (unstoned == 0) {
						int target = getRandomAlivePlayer();
						abilityAction(play, EnemyAction.damage_5000, target);
					} else {
						abilityAction(play, EnemyAction.stone_all);
					}
				}
			} else {
				int[] retaliateTargets = null;
				// With exactly one flagged player, one extra target is drawn from living,
				// non-stone players who were not flagged; with two or more, the flagged list is
				// used as is.
				if (targets.length < 2) {
					retaliateTargets = new int[targets.length + 1];
					// allDut has 4 − 1 = 3 slots and n counts those filled; player 2 flagged with
					// players 0, 1 and 3 eligible gives allDut {0, 1, 3} and retaliateTargets {2,
					// one of them}.
					int[] allDut = new int[4 - targets.length];
					for (int i = 0 ; i < targets.length ; i++) {
						retaliateTargets[i] = targets[i];
					}
					int n = 0;
					for (int i = 0 ; i < 4 ; i++) {
						if (!GamePreferences.instance.players[i].isAlive() || GamePreferences.instance.players[i].isStone()) {
							continue;
						}
						boolean checkIfHit = false;
						for (int j = 0 ; j < targets.length ; j++) {
							if (i == targets[j]) {
								checkIfHit = true;
							}
						}
						if (!checkIfHit) {
							allDut[n] = i;
							n += 1;
						}
					}
					// If no other player qualifies, only the flagged player is retaliated against.
					if (n == 0) {
						retaliateTargets = targets.clone();
					} else {
						retaliateTargets[targets.length] = getRandomPlayerFromList(allDut);
					}
				} else {
					retaliateTargets = targets.clone();
				}
				abilityAction(play, EnemyAction.retaliate, retaliateTargets);
			}
		}
	}
	
	// Returns the indices of players whose chosen action does not hit the current weakness, or null if there are none.
	private int[] checkTargetingWeakness(BattleTurnAction play) {
		boolean[] targetingWeakness = new boolean[4];
		for (int i = 0 ; i < 4 ; i++) {
			targetingWeakness[i] = false;
			if (!GamePreferences.instance.players[i].isAliveAwakeSoft()) {
				continue;
			}
			// The action comes from turnActions by slot i via the parent UI's battleTurnAction;
			// players failing isAliveAwakeSoft or with an empty slot stay unflagged.
			BattleAction playerAction = play.parentUi.battleTurnAction.turnActions[i];
			if (playerAction == null) {
				continue;
			}
			BattleActionChoice choice = playerAction.getActionChoice();
			if (choice == BattleActionChoice.attack) {
				targetingWeakness[i] = true;
			} else if (choice == BattleActionChoice.item) {
				// Only the four tomes are checked: a tome is flagged when its element differs from
				// currentWeakness, and any other item leaves the player unflagged.
				Item item = Team.instance.getItemFromString(playerAction.getActionName());
				if (item.getName().equals(Assets.instance.gameStrings.get("fire_tome")) && currentWeakness != TempElemental.fire_defense) {
					targetingWeakness[i] = true;
				} else if (item.getName().equals(Assets.instance.gameStrings.get("ice_tome")) && currentWeakness != TempElemental.ice_defense) {
					targetingWeakness[i] = true;
				} else if (item.getName().equals(Assets.instance.gameStrings.get("thunder_tome")) && currentWeakness != TempElemental.thunder_defense) {
					targetingWeakness[i] = true;
				} else if (item.getName().equals(Assets.instance.gameStrings.get("earth_tome")) && currentWeakness != TempElemental.earth_defense) {
					targetingWeakness[i] = true;
				}
			} else if (choice == BattleActionChoice.ability) {
				Ability playerAbility = Ability.getAbilityFromName(GamePreferences.instance.players[i].playerClass.getAbilities(), playerAction.getActionName());
				TargetType playerTarget = playerAbility.getTargetType();
				String playerAbilityName = playerAbility.getName();
				// Only abilities aimed at one or all enemies count; the branch for the current
				// weakness flags the ability when its name contains neither that element's word
				// nor its of_ form, so with ice as the weakness a name containing the ice string
				// passes and a fire one is flagged.
				if (playerTarget == TargetType.ENEMY || playerTarget == TargetType.ALL_ENEMIES) {
					if (!playerAbilityName.contains(Assets.instance.gameStrings.get("fire")) && !playerAbilityName.contains(Assets.instance.gameStrings.get("of_fire")) && currentWeakness == TempElemental.fire_defense) {
						targetingWeakness[i] = true;
					} else if (!playerAbilityName.contains(Assets.instance.gameStrings.get("ice")) && !playerAbilityName.contains(Assets.instance.gameStrings.get("of_ice")) && currentWeakness == TempElemental.ice_defense) {
						targetingWeakness[i] = true;
					} else if (!playerAbilityName.contains(Assets.instance.gameStrings.get("thunder")) && !playerAbilityName.contains(Assets.instance.gameStrings.get("of_thunder")) && currentWeakness == TempElemental.thunder_defense) {
						targetingWeakness[i] = true;
					} else if (!playerAbilityName.contains(Assets.instance.gameStrings.get("earth")) && !playerAbilityName.contains(Assets.instance.gameStrings.get("of_earth")) && currentWeakness == TempElemental.earth_defense) {
						targetingWeakness[i] = true;
					}
				}
			}
		}
		// Counts the flags, then copies their indices in ascending order, so flags {false, true,
		// false, true} give {1, 3}.
		int total = 0;
		for (int i = 0 ; i < targetingWeakness.length ; i++) {
			total += (targetingWeakness[i] ? 1 : 0);
		}
		if (total == 0) {
			return null;
		}
		int[] target = new int[total];
		int n = 0;
		for (int i = 0 ; i < targetingWeakness.length ; i++) {
			if (targetingWeakness[i]) {
				target[n] = i;
				n += 1;
			}
		}
		return target;
	}

}

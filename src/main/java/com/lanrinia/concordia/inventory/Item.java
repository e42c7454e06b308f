/*
 * Item decides an inventory item's behaviour by comparing its name, ignoring case, against
 * localized strings from Assets.instance.gameStrings, so every method depends on those strings
 * being loaded. canUse gates use by the team's location and the item's target kind. useItem
 * applies healing, AP restore, status cures, revival or stat boosts to a Player, and useBattleItem
 * deals randomized elemental damage to an Enemy. getItemTarget, getTargetAnimType and
 * getItemAnimType map the same names to targeting and animation kinds. Every chain except
 * getTargetAnimType throws RuntimeException on a name it does not list, so a new item must be
 * added to each chain it can reach.
 */
package com.lanrinia.concordia.inventory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanrinia.concordia.actions.MenuPlayerAnimation;
import com.lanrinia.concordia.actions.battle.EffectAnimation;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.Status;

import java.util.Random;

public class Item extends AbstractItem {
	public final static float itemDelay = 0.4f;
	private final boolean forBattle;
	private final int price;
	/**
	 * Location where the item may be used; canUse compares it with the team's current location
	 * through Constants.canUse.
	 */
	public final Constants.Location location;
	
	public Item(String name, int id, int priority, String description, String forBattle, int price, Constants.Location location, String textureName) {
		super(name, id, priority, description, textureName, price);
		// The flag is set only by the text "true" in any letter case; any other text such as "yes"
		// or "1" gives false, and a null argument throws NullPointerException.
		this.forBattle = forBattle.equalsIgnoreCase("true");
		// The price is passed to the superclass and also kept here; getPrice returns this copy.
		this.price = price;
		this.location = location;
	}

	public int getPrice() {
		return price;
	}

	public boolean isForBattle() {
		return forBattle;
	}

	/**
	 * The warp cube check runs first, so it refuses the cube in DUNGEON_NO_WARP whatever the other
	 * rules say. Items targeting ENEMY or ALL_ENEMIES (the tomes) always get false here. Every
	 * other item is decided by Constants.canUse. Because getItemTarget throws on unknown names,
	 * canUse throws on them too.
	 */
	public boolean canUse() {
		// The two unbraced ifs return false only when both hold; otherwise control falls through
		// to the target check.
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("warp_cube")))
			if (Team.instance.currLocation == Constants.Location.DUNGEON_NO_WARP)
				return false;
		if (getItemTarget() == TargetType.ENEMY || getItemTarget() == TargetType.ALL_ENEMIES)
			return false;
		return Constants.canUse(location, Team.instance.currLocation);
	}

	/**
	 * Each branch picks an amount or status, applies it to target, and returns the boolean
	 * reported by the Player method it calls, which tells the caller whether the use took effect.
	 * user matters only through isChemist, which doubles most fixed HP amounts. restoreLabel may
	 * be null. A name matching no branch throws.
	 */
	public boolean useItem(Player user, Player target, Label restoreLabel) {
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion"))) {
			// Worked example: a non-chemist heals 200 and a chemist user heals 400. The label
			// shows this requested amount, not a value returned by increaseHp.
			int healAmount = 200;
			if (user.isChemist())
				healAmount += 200;
			boolean result = target.increaseHp(healAmount);
			// The label is written only when the heal succeeded, so a failed use leaves the
			// label's earlier text and colour in place.
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion"))) {
			int healAmount = 1000;
			if (user.isChemist())
				healAmount += 1000;
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion"))) {
			// Max items pass the target's full max HP as the amount and get no chemist bonus.
			int healAmount = target.getMaxHp();
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion_spray"))) {
			int healAmount = 500;
			if (user.isChemist())
				healAmount += 500;
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion_spray"))) {
			int healAmount = 2000;
			if (user.isChemist())
				healAmount += 2000;
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion_spray"))) {
			int healAmount = target.getMaxHp();
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic"))) {
			// Tonics restore AP, are shown in BATTLE_BLUE, and ignore the chemist bonus.
			int healAmount = 40;
			boolean result = target.increaseAp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_BLUE);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_tonic"))) {
			int healAmount = 150;
			boolean result = target.increaseAp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_BLUE);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_tonic"))) {
			int healAmount = target.getMaxAp();
			boolean result = target.increaseAp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_BLUE);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic_spray"))) {
			int healAmount = 80;
			boolean result = target.increaseAp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_BLUE);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("remedy"))) {
			// Cure items blank the label because no number applies, and they do this even when
			// nothing gets removed.
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeTempStatus(Status.poison);
			// The new call sits left of ||, so blind is always removed even if poison removal
			// already returned true. Swapping the operands would short-circuit and skip blind.
			result = target.removeTempStatus(Status.blind) || result;
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("merlin's_voice"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeTempStatus(Status.mute);
			// Same ordering as the remedy branch: sleep is always removed, and the result is true
			// if either removal succeeded.
			result = target.removeTempStatus(Status.sleep) || result;
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("cooling_gel"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeTempStatus(Status.burn);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("holy_water"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeTempStatus(Status.curse);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("panacea"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeTempStatus(Status.stone);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_elixir"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			// curative_elixir and curative_spray have the same effect here; getItemTarget is the
			// only place they differ, with PLAYER versus ALL_PLAYERS.
			boolean result = target.removeAllStatuses();
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_spray"))) {
			if (restoreLabel != null)
				restoreLabel.setText("");
			boolean result = target.removeAllStatuses();
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_herb"))) {
			boolean result;
			// Revive items refuse a living target at once, without touching the label.
			if (target.isAlive())
				return false;
			else {
				int healAmount = 200;
				if (user.isChemist())
					healAmount += 200;
				// Unlike the plain heals, the label is set before the effect and whatever the
				// result turns out to be.
				if (restoreLabel != null) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
				// revive is called before increaseHp, and the amount passed is one less than the
				// displayed value. A chemist using lazarus_herb shows 400 and passes 399.
				target.revive();
				result = target.increaseHp(healAmount - 1);
			}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_seed"))) {
			boolean result;
			if (target.isAlive())
				return false;
			else {
				int healAmount = 1400;
				if (user.isChemist())
					healAmount += 1400;
				if (restoreLabel != null) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
				target.revive();
				result = target.increaseHp(healAmount - 1);
			}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_flower"))) {
			boolean result;
			if (target.isAlive())
				return false;
			else {
				// The full-revive variant uses max HP with no chemist bonus, passing getMaxHp() -
				// 1 after revive.
				int healAmount = target.getMaxHp();
				if (restoreLabel != null) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
				target.revive();
				result = target.increaseHp(healAmount - 1);
			}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("warp_cube"))) {
			// Warp cube and black hole have no effect in this method; both log under TAG and
			// report false.
			Gdx.app.log(TAG, "Warp Cube item should not be called here.");
			return false;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("black_hole"))) {
			Gdx.app.log(TAG, "Black Hole item should not be called here.");
			return false;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("tent"))) {
			// The AP call sits left of ||, so AP is restored even when the HP restore already
			// succeeded; the result is true if either changed.
			boolean result = target.increaseHp(target.getMaxHp());
			result = target.increaseAp(target.getMaxAp()) || result;
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink"))) {
			// The effect is the static LevelModel.hide, with target ignored, and the result is
			// always true.
			LevelModel.hide();
			return true;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("stinky_fish"))) {
			// Same amounts as large_potion_spray (2000, or 4000 for a chemist), but getItemTarget
			// gives it a single PLAYER target.
			int healAmount = 2000;
			if (user.isChemist())
				healAmount += 2000;
			boolean result = target.increaseHp(healAmount);
			if (restoreLabel != null)
				if (result) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("smelling_salts"))) {
			// Behaves exactly like lazarus_herb: it refuses a living target, and for a non-chemist
			// shows 200 and passes 199 after revive.
			boolean result;
			if (target.isAlive())
				return false;
			else {
				int healAmount = 200;
				if (user.isChemist())
					healAmount += 200;
				if (restoreLabel != null) {
					restoreLabel.setColor(Constants.BATTLE_GREEN);
					restoreLabel.setText(String.valueOf(healAmount));
				}
				target.revive();
				result = target.increaseHp(healAmount - 1);
			}
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("bubbling_brew"))) {
			int healAmount = 100;
			// The label is written before the AP increase and even when it fails, which the tonic
			// branches avoid. The 100 gets no chemist bonus.
			if (restoreLabel != null) {
				restoreLabel.setColor(Constants.BATTLE_BLUE);
				restoreLabel.setText(String.valueOf(healAmount));
			}
			boolean result = target.increaseAp(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("hp_apple"))) {
			// The apple branches call the target's increasePlus* methods with fixed amounts: 200
			// HP, 50 AP, 20 for strength, defense, magic and absorption, and 10 for accuracy,
			// evasion and agility. They leave the label untouched and get no chemist bonus.
			int healAmount = 200;
			boolean result = target.increasePlusHp(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("ap_apple"))) {
			int healAmount = 50;
			boolean result = target.increasePlusAp(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("strength_apple"))) {
			int healAmount = 20;
			boolean result = target.increasePlusStr(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("defense_apple"))) {
			int healAmount = 20;
			boolean result = target.increasePlusDef(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("magic_apple"))) {
			int healAmount = 20;
			boolean result = target.increasePlusMag(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("absorption_apple"))) {
			int healAmount = 20;
			boolean result = target.increasePlusAbs(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("accuracy_apple"))) {
			int healAmount = 10;
			boolean result = target.increasePlusAcc(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("evasion_apple"))) {
			int healAmount = 10;
			boolean result = target.increasePlusEva(healAmount);
			return result;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("agility_apple"))) {
			int healAmount = 10;
			boolean result = target.increasePlusAgi(healAmount);
			return result;
		}
		// Reached when no branch matched, including the four tomes, which only useBattleItem
		// handles.
		throw new RuntimeException("Item name not recognized: " + name);
	}

	/**
	 * Overload for use without a display; it passes a null label, so every label write above is
	 * skipped.
	 */
	public boolean useItem(Player user, Player target) {
		return useItem(user, target, null);
	}

	/**
	 * Handles only the four tomes, and any other name throws. damageLabel is dereferenced without
	 * a null check, so it must be non-null, and a recognized tome always returns true.
	 */
	public boolean useBattleItem(Player user, Enemy enemy, Label itemName, Label damageLabel) {
		// damage varies randomly between 95% and 105%
		float randomFactor = (new Random()).nextInt(11) / 100.0f + 0.95f;
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("fire_tome"))) {
			// The elemental multiplier is the user's multiplier for the tome's attack element
			// times the enemy's affinity for the matching defense element. The four tome branches
			// differ only in which element they pass.
			float multiplier = user.getElemMultiplier(TempEffects.TempElemental.fire_attack) * enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
			Gdx.app.log(TAG, "useBattleItem multiplier="+multiplier);
			// The level term level*8 is added unscaled. The scaled term uses the larger of level/2
			// + magic/2 and battleMagic*3/4 - absorption, so high enemy absorption cannot push it
			// below the first value. Integer division applies before the float multiply. Example:
			// level 10, magic 40, battleMagic 80, absorption 20, multiplier 1.5, factor 0.95 gives
			// max(25, 40) = 40, then (int)(1.5*40*0.95) = 57, for a total of 80 + 57 = 137.
			int damage = user.getLevel() * 8 + (int) (multiplier * Math.max(user.getLevel() / 2 + user.getMagic() / 2, user.getBattleMagic() * 3 / 4 - enemy.getCurrAbs()) * randomFactor);
			// HP is reduced before the label is updated, so the label shows exactly the damage
			// applied, in BATTLE_RED.
			enemy.decreaseHp(damage);
			damageLabel.setText(""+damage);
			damageLabel.setColor(Constants.BATTLE_RED);
			return true;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("ice_tome"))) {
			float multiplier = user.getElemMultiplier(TempEffects.TempElemental.ice_attack) * enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
			Gdx.app.log(TAG, "useBattleItem multiplier="+multiplier);
			int damage = user.getLevel() * 8 + (int) (multiplier * Math.max(user.getLevel() / 2 + user.getMagic() / 2, user.getBattleMagic() * 3 / 4 - enemy.getCurrAbs()) * randomFactor);
			enemy.decreaseHp(damage);
			damageLabel.setText(""+damage);
			damageLabel.setColor(Constants.BATTLE_RED);
			return true;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("thunder_tome"))) {
			float multiplier = user.getElemMultiplier(TempEffects.TempElemental.thunder_attack) * enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
			Gdx.app.log(TAG, "useBattleItem multiplier="+multiplier);
			int damage = user.getLevel() * 8 + (int) (multiplier * Math.max(user.getLevel() / 2 + user.getMagic() / 2, user.getBattleMagic() * 3 / 4 - enemy.getCurrAbs()) * randomFactor);
			enemy.decreaseHp(damage);
			damageLabel.setText(""+damage);
			damageLabel.setColor(Constants.BATTLE_RED);
			return true;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("earth_tome"))) {
			float multiplier = user.getElemMultiplier(TempEffects.TempElemental.earth_attack) * enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
			Gdx.app.log(TAG, "useBattleItem multiplier="+multiplier);
			int damage = user.getLevel() * 8 + (int) (multiplier * Math.max(user.getLevel() / 2 + user.getMagic() / 2, user.getBattleMagic() * 3 / 4 - enemy.getCurrAbs()) * randomFactor);
			enemy.decreaseHp(damage);
			damageLabel.setText(""+damage);
			damageLabel.setColor(Constants.BATTLE_RED);
			return true;
		} else
			throw new RuntimeException("useBattleItem name "+name+"not recognized.");
	}

	/**
	 * The four tomes get their element's animation; any other name falls back to item_get instead
	 * of throwing.
	 */
	public EffectAnimation.EffectAnimType getTargetAnimType() {
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("fire_tome"))) {
			return EffectAnimation.EffectAnimType.fire1;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("ice_tome"))) {
			return EffectAnimation.EffectAnimType.ice1;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("thunder_tome"))) {
			return EffectAnimation.EffectAnimType.thunder1;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("earth_tome"))) {
			return EffectAnimation.EffectAnimType.earth1;
		} else {
			return EffectAnimation.EffectAnimType.item_get;
		}
	}

	/**
	 * Maps each name to PLAYER (single ally), ALL_PLAYERS (party-wide, including the warp cube,
	 * tent and invisible ink) or ENEMY (tomes). Unlisted names throw, which also makes canUse
	 * throw. ALL_ENEMIES is never returned here.
	 */
	public TargetType getItemTarget() {
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("remedy"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("merlin's_voice"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("cooling_gel"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("holy_water"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("panacea"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_elixir"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_herb"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_seed"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_flower"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("stinky_fish"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("smelling_salts"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("bubbling_brew"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("hp_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("ap_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("strength_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("defense_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("magic_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("absorption_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("accuracy_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("evasion_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("agility_apple"))) {
			return TargetType.PLAYER;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("black_hole"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("warp_cube"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tent"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion_spray"))) {
			return TargetType.ALL_PLAYERS;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("fire_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("ice_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("thunder_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("earth_tome"))) {
			return TargetType.ENEMY;
		} else {
			throw new RuntimeException("Item name " + name + " not included in TargetType list");
		}
	}

	/**
	 * Recognizes the same names as getItemTarget. Restoration, revive, apple, spray, tome, warp
	 * cube, black hole and tent items play menu_heal. Cures, bubbling_brew and invisible_ink play
	 * menu_status. Any other name throws.
	 */
	public MenuPlayerAnimation.MenuAnimType getItemAnimType() {
		if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_tonic"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_herb"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_seed"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("lazarus_flower"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("stinky_fish"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("smelling_salts"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("fire_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("ice_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("thunder_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("earth_tome"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("potion_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tonic_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("black_hole"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("warp_cube"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("tent"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("large_potion_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("max_potion_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("hp_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("ap_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("strength_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("defense_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("magic_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("absorption_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("accuracy_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("evasion_apple"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("agility_apple"))) {
			return MenuPlayerAnimation.MenuAnimType.menu_heal;
		} else if (name.equalsIgnoreCase(Assets.instance.gameStrings.get("remedy"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("merlin's_voice"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("cooling_gel"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("holy_water"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("panacea"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_elixir"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("curative_spray"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("bubbling_brew"))
		|| name.equalsIgnoreCase(Assets.instance.gameStrings.get("invisible_ink"))) {
			return MenuPlayerAnimation.MenuAnimType.menu_status;
		} else {
			throw new RuntimeException("Item name " + name + " not included in MenuAnimType list");
		}
	}
}

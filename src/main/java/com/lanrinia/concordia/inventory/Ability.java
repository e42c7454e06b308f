/*
 * Holds one player ability: its fixed data (index, display name, cost, description, usable
 * location and level) and every rule keyed on that display name. The lookup methods and the two
 * use methods compare `name` with localized strings fetched from `Assets.instance.gameStrings`, so
 * an ability only resolves when its name equals one of those strings in the active language.
 * getTargetType says whether an ability aims at one enemy, one player, all players, all enemies or
 * the user. useAbilityOnPlayer and useAbilityOnEnemy apply the effect to a single target per call,
 * change that Player or Enemy, and write the number to show into the Labels passed in. The
 * animation, sound and speed lookups choose how the use is presented, and canUse gates it by AP
 * and location.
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
import com.lanrinia.concordia.enemies.EnemyEnum;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.mvc.battle.BattleOverlay;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;
import java.util.Random;

/**
 * Instances never change after construction, since every field is final and set once in the
 * constructor. The effect methods change only the Player, Enemy, Team, LevelModel and overlay
 * objects they touch, never the Ability itself. An unrecognised name makes getTargetType,
 * useAbilityOnPlayer, useAbilityOnEnemy, getAbilityEffectAnimType and getSound throw
 * RuntimeException. It does not cause an error when the object is built.
 */
public class Ability {
  /**
   * Passed to Gdx.app.log by the damage helpers and the pierce branch, so their log lines carry
   * this class's fully qualified name.
   */
  public static final String TAG = Ability.class.getName();

  /**
   * A float of 0.8 exposed as public static, so it can be read without an Ability instance. No
   * method in this class reads it.
   */
  public static final float abilityDelay = 0.8f;

  /**
   * Identifier returned by getIndex. Matching never uses it; every lookup goes by `name` alone.
   */
  protected final int index;
  /**
   * Every branch in this class depends on this value. Each lookup compares it with
   * `Assets.instance.gameStrings.get(key)`, so it must hold the localized text for a key, not the
   * key itself.
   */
  protected final String name;
  /**
   * AP price compared with the player's current AP in canUse. Nothing in this class subtracts it.
   */
  protected final int cost;
  protected final String description;
  /**
   * Converted once in the constructor and compared with the team's current location each time
   * canUse runs.
   */
  protected final Constants.Location location;
  /**
   * Stored as given and returned by getLevel. No logic in this class depends on it.
   */
  protected final int level;

  /**
   * Stores the values as given. The parameter order puts description before cost, unlike the field
   * order, so positional call sites must follow this signature. The location arrives as text and
   * is converted immediately, so later checks compare Location values rather than strings.
   */
  public Ability(int index, String name, String description, int cost, String location, int level) {
    this.index = index;
    this.name = name;
    this.cost = cost;
    this.description = description;
    // A null location string is turned into the empty string before conversion, so toLocation is
    // never handed null.
    this.location = Constants.toLocation(location == null ? "" : location);
    this.level = level;
  }

  public String getName() { return name; }

  public String getDescription() { return description; }

  public int getCost() { return cost; }

  public int getLevel () { return level; }

  @Override
  public String toString() { return name + ": " + description; }

  /**
   * True only when both halves hold. First, the player at chIndex in
   * `GamePreferences.instance.players` must have AP at least equal to cost: cost 12 with AP 12
   * passes, AP 11 fails. Second, Constants.canUse must accept this ability's location for
   * `Team.instance.currLocation`. The AP check runs first and && short-circuits, so the location
   * is only consulted when AP suffices. An out-of-range chIndex makes the array access throw.
   */
  public boolean canUse(int chIndex) {
    return GamePreferences.instance.players[chIndex].getAp() >= cost && Constants.canUse(location, Team.instance.currLocation);
  }

  /**
   * Plain accessor for the identifier. Lookups never use it.
   */
  public int getIndex() { return index; }

  /**
   * Sorts the ability into one of five TargetType values by testing the name against five fixed
   * lists in turn. The first list containing it wins, and no name currently appears in two lists.
   * Each comparison fetches the localized string again, so the test always uses the current
   * language. A name in none of the lists throws rather than falling back to a default, so a new
   * ability needs its key added here as well as in the use, animation and sound methods.
   */
  public TargetType getTargetType () {
    // Single-enemy list: direct attacks, single spells, debuffs, steal, mug and scan all need one
    // enemy chosen.
    if (name.equals(Assets.instance.gameStrings.get("drain"))
            || name.equals(Assets.instance.gameStrings.get("fire_brand"))
            || name.equals(Assets.instance.gameStrings.get("ice_brand"))
            || name.equals(Assets.instance.gameStrings.get("thunder_brand"))
            || name.equals(Assets.instance.gameStrings.get("earth_brand"))
            || name.equals(Assets.instance.gameStrings.get("sacrifice"))
            || name.equals(Assets.instance.gameStrings.get("crusher"))
            || name.equals(Assets.instance.gameStrings.get("steal"))
            || name.equals(Assets.instance.gameStrings.get("armor_break"))
            || name.equals(Assets.instance.gameStrings.get("head_break"))
            || name.equals(Assets.instance.gameStrings.get("weapon_break"))
            || name.equals(Assets.instance.gameStrings.get("mind_break"))
            || name.equals(Assets.instance.gameStrings.get("pierce"))
            || name.equals(Assets.instance.gameStrings.get("anvil_smash"))
            || name.equals(Assets.instance.gameStrings.get("scan"))
            || name.equals(Assets.instance.gameStrings.get("blind_attack"))
            || name.equals(Assets.instance.gameStrings.get("aim"))
            || name.equals(Assets.instance.gameStrings.get("shock_attack"))
            || name.equals(Assets.instance.gameStrings.get("poison_arrow"))
            || name.equals(Assets.instance.gameStrings.get("fire_curse"))
            || name.equals(Assets.instance.gameStrings.get("ice_curse"))
            || name.equals(Assets.instance.gameStrings.get("thunder_curse"))
            || name.equals(Assets.instance.gameStrings.get("earth_curse"))
            || name.equals(Assets.instance.gameStrings.get("mug"))
            || name.equals(Assets.instance.gameStrings.get("persuade"))
            || name.equals(Assets.instance.gameStrings.get("double_blade"))
            || name.equals(Assets.instance.gameStrings.get("convince"))
            || name.equals(Assets.instance.gameStrings.get("assassinate"))
            || name.equals(Assets.instance.gameStrings.get("quick_attack"))
            || name.equals(Assets.instance.gameStrings.get("tri_attack"))
            || name.equals(Assets.instance.gameStrings.get("double_fist"))
            || name.equals(Assets.instance.gameStrings.get("quadruple_fist"))
            || name.equals(Assets.instance.gameStrings.get("fire_1"))
            || name.equals(Assets.instance.gameStrings.get("ice_1"))
            || name.equals(Assets.instance.gameStrings.get("thunder_1"))
            || name.equals(Assets.instance.gameStrings.get("earth_1"))
            || name.equals(Assets.instance.gameStrings.get("fire_2"))
            || name.equals(Assets.instance.gameStrings.get("ice_2"))
            || name.equals(Assets.instance.gameStrings.get("thunder_2"))
            || name.equals(Assets.instance.gameStrings.get("earth_2"))
            || name.equals(Assets.instance.gameStrings.get("fire_3"))
            || name.equals(Assets.instance.gameStrings.get("ice_3"))
            || name.equals(Assets.instance.gameStrings.get("thunder_3"))
            || name.equals(Assets.instance.gameStrings.get("earth_3"))
            || name.equals(Assets.instance.gameStrings.get("psychic"))
            || name.equals(Assets.instance.gameStrings.get("guiding_light"))
            || name.equals(Assets.instance.gameStrings.get("five_finger_discount"))
            || name.equals(Assets.instance.gameStrings.get("aether_1"))
            || name.equals(Assets.instance.gameStrings.get("aether_2"))
            || name.equals(Assets.instance.gameStrings.get("aether_3"))
            )                                                                                       return TargetType.ENEMY;
    else if (name.equals(Assets.instance.gameStrings.get("righteousness"))
            || name.equals(Assets.instance.gameStrings.get("cover"))
            || name.equals(Assets.instance.gameStrings.get("antidote"))
            || name.equals(Assets.instance.gameStrings.get("soften"))
            || name.equals(Assets.instance.gameStrings.get("regenerate"))
            || name.equals(Assets.instance.gameStrings.get("remedy"))
            || name.equals(Assets.instance.gameStrings.get("ap_regen"))
            || name.equals(Assets.instance.gameStrings.get("resurrect"))
            || name.equals(Assets.instance.gameStrings.get("restore"))
            || name.equals(Assets.instance.gameStrings.get("harden"))
            || name.equals(Assets.instance.gameStrings.get("quicken"))
            || name.equals(Assets.instance.gameStrings.get("revive_1"))
            || name.equals(Assets.instance.gameStrings.get("restore_2"))
            || name.equals(Assets.instance.gameStrings.get("revive_2"))
            || name.equals(Assets.instance.gameStrings.get("balance"))
            || name.equals(Assets.instance.gameStrings.get("restore_3"))
            || name.equals(Assets.instance.gameStrings.get("revive_3"))
            || name.equals(Assets.instance.gameStrings.get("shield"))
            || name.equals(Assets.instance.gameStrings.get("eagle_eye"))
            )                                                                                       return TargetType.PLAYER;
    else if (name.equals(Assets.instance.gameStrings.get("antibody"))
            || name.equals(Assets.instance.gameStrings.get("impervious"))
            || name.equals(Assets.instance.gameStrings.get("atone"))
            || name.equals(Assets.instance.gameStrings.get("battle_cry"))
            || name.equals(Assets.instance.gameStrings.get("reinforce"))
            || name.equals(Assets.instance.gameStrings.get("hide"))
            || name.equals(Assets.instance.gameStrings.get("exit"))
            || name.equals(Assets.instance.gameStrings.get("flee"))
            || name.equals(Assets.instance.gameStrings.get("lead_all"))
            || name.equals(Assets.instance.gameStrings.get("praise"))
            || name.equals(Assets.instance.gameStrings.get("sanctify"))
            || name.equals(Assets.instance.gameStrings.get("awaken"))
            || name.equals(Assets.instance.gameStrings.get("reform"))
            || name.equals(Assets.instance.gameStrings.get("restore_all"))
            || name.equals(Assets.instance.gameStrings.get("restore_all_2"))
            || name.equals(Assets.instance.gameStrings.get("harden_all"))
            || name.equals(Assets.instance.gameStrings.get("barrier"))
            || name.equals(Assets.instance.gameStrings.get("focus_all"))
            || name.equals(Assets.instance.gameStrings.get("revive_all"))
            || name.equals(Assets.instance.gameStrings.get("restore_all_max"))
            )                                                                                       return TargetType.ALL_PLAYERS;
    else if (name.equals(Assets.instance.gameStrings.get("swipe"))
            || name.equals(Assets.instance.gameStrings.get("hammer_throw"))
            || name.equals(Assets.instance.gameStrings.get("rain_arrows"))
            || name.equals(Assets.instance.gameStrings.get("bind"))
            || name.equals(Assets.instance.gameStrings.get("slow"))
            || name.equals(Assets.instance.gameStrings.get("weaken"))
            || name.equals(Assets.instance.gameStrings.get("fire_arrows"))
            || name.equals(Assets.instance.gameStrings.get("ice_arrows"))
            || name.equals(Assets.instance.gameStrings.get("thunder_arrows"))
            || name.equals(Assets.instance.gameStrings.get("earth_arrows"))
            || name.equals(Assets.instance.gameStrings.get("black_hole"))
            || name.equals(Assets.instance.gameStrings.get("all_fire"))
            || name.equals(Assets.instance.gameStrings.get("all_ice"))
            || name.equals(Assets.instance.gameStrings.get("all_thunder"))
            || name.equals(Assets.instance.gameStrings.get("all_earth"))
            || name.equals(Assets.instance.gameStrings.get("searing_light"))
            || name.equals(Assets.instance.gameStrings.get("holy"))
            || name.equals(Assets.instance.gameStrings.get("bind_aether"))
            || name.equals(Assets.instance.gameStrings.get("all_aether"))
            )                                                                                       return TargetType.ALL_ENEMIES;
    else if (name.equals(Assets.instance.gameStrings.get("formation"))
            || name.equals(Assets.instance.gameStrings.get("shout"))
            || name.equals(Assets.instance.gameStrings.get("aggression"))
            || name.equals(Assets.instance.gameStrings.get("mend"))
            || name.equals(Assets.instance.gameStrings.get("hero"))
            || name.equals(Assets.instance.gameStrings.get("mend_2"))
            || name.equals(Assets.instance.gameStrings.get("forge"))
            || name.equals(Assets.instance.gameStrings.get("dig"))
            || name.equals(Assets.instance.gameStrings.get("chemist"))
            || name.equals(Assets.instance.gameStrings.get("lead"))
            || name.equals(Assets.instance.gameStrings.get("evade"))
            || name.equals(Assets.instance.gameStrings.get("follow"))
            || name.equals(Assets.instance.gameStrings.get("pray"))
            || name.equals(Assets.instance.gameStrings.get("focus"))
            || name.equals(Assets.instance.gameStrings.get("focus_2"))
            || name.equals(Assets.instance.gameStrings.get("faith"))
            || name.equals(Assets.instance.gameStrings.get("half_ap"))
            || name.equals(Assets.instance.gameStrings.get("naturalist"))
            || name.equals(Assets.instance.gameStrings.get("survivalist"))
            )                                                                                       return TargetType.SELF;
    // Reached only when the name matched none of the five lists, for example an ability whose name
    // equals none of these localized strings.
    throw new RuntimeException("Ability " + name + " not found in TargetType list");
  }

  /**
   * Returns a factor for an ability name in four tiers. It gives 2.5 for four names, 1.2 for the
   * support, healing and stealing group, 0.8 for the tier-three spells and several heavy or
   * multi-hit attacks, and 1 for everything else. It is static and takes the name as a parameter,
   * so it can be called without an Ability object. Unlike the instance lookups it never throws, so
   * an unknown or misspelled name silently gets 1.
   */
  public static float getSpeedModifier (String name) {
    // Tiers are tested from the top, and each name currently sits in only one tier, so their order
    // changes no result. A name later added to two tiers would take the earlier tier's value.
    if (name.equals(Assets.instance.gameStrings.get("hero"))
           || name.equals(Assets.instance.gameStrings.get("quick_attack"))
           || name.equals(Assets.instance.gameStrings.get("scan"))
           || name.equals(Assets.instance.gameStrings.get("evade"))
            )                                                                                       return 2.5f;
    else if (name.equals(Assets.instance.gameStrings.get("formation"))
            || name.equals(Assets.instance.gameStrings.get("antibody"))
            || name.equals(Assets.instance.gameStrings.get("impervious"))
            || name.equals(Assets.instance.gameStrings.get("atone"))
            || name.equals(Assets.instance.gameStrings.get("righteousness"))
            || name.equals(Assets.instance.gameStrings.get("cover"))
            || name.equals(Assets.instance.gameStrings.get("antidote"))
            || name.equals(Assets.instance.gameStrings.get("regenerate"))
            || name.equals(Assets.instance.gameStrings.get("remedy"))
            || name.equals(Assets.instance.gameStrings.get("ap_regen"))
            || name.equals(Assets.instance.gameStrings.get("resurrect"))
            || name.equals(Assets.instance.gameStrings.get("restore"))
            || name.equals(Assets.instance.gameStrings.get("harden"))
            || name.equals(Assets.instance.gameStrings.get("quicken"))
            || name.equals(Assets.instance.gameStrings.get("revive_1"))
            || name.equals(Assets.instance.gameStrings.get("restore_2"))
            || name.equals(Assets.instance.gameStrings.get("revive_2"))
            || name.equals(Assets.instance.gameStrings.get("steal"))
            || name.equals(Assets.instance.gameStrings.get("mug"))
            || name.equals(Assets.instance.gameStrings.get("mend"))
            || name.equals(Assets.instance.gameStrings.get("pray"))
            || name.equals(Assets.instance.gameStrings.get("guiding_light"))
            )                                                                                       return 1.2f;
    else if (name.equals(Assets.instance.gameStrings.get("fire_3"))
        || name.equals(Assets.instance.gameStrings.get("ice_3"))
        || name.equals(Assets.instance.gameStrings.get("thunder_3"))
        || name.equals(Assets.instance.gameStrings.get("earth_3"))
        || name.equals(Assets.instance.gameStrings.get("psychic"))
        || name.equals(Assets.instance.gameStrings.get("searing_light"))
        || name.equals(Assets.instance.gameStrings.get("holy"))
        || name.equals(Assets.instance.gameStrings.get("black_hole"))
        || name.equals(Assets.instance.gameStrings.get("quadruple_fist"))
        || name.equals(Assets.instance.gameStrings.get("restore_all_max"))
        || name.equals(Assets.instance.gameStrings.get("tri_attack"))
        || name.equals(Assets.instance.gameStrings.get("anvil_smash"))
        || name.equals(Assets.instance.gameStrings.get("crusher"))
        || name.equals(Assets.instance.gameStrings.get("five_finger_discount"))
        )                                                                                           return .8f;
    else                                                                                            return 1f;
  }

  /**
   * Walks the list in order and returns the first entry whose name equals the argument under
   * case-sensitive String.equals, so with duplicates the earliest one wins. An empty list, or a
   * name not present, reaches the throw. A null name never matches, because String.equals(null)
   * returns false, so it ends in the same exception. Callers must therefore pass a name known to
   * be in the list.
   */
  public static Ability getAbilityFromName(ArrayList<Ability> abilities, String name) {
    for (Ability a : abilities) {
      if (a.getName().equals(name)) return a;
    }
    // Throwing instead of returning null means a caller never has to null-check the result, but
    // must catch this if a name may be absent.
    throw new RuntimeException("Ability " + name + " not found in abilities list");
  }

  /**
   * Applies this ability to one player and returns whether it had an effect; valueLabel receives
   * any number to display. user supplies magic for the heal formulas, target is the player
   * changed, and battle only matters for hide. The branches are a run of separate ifs, each ending
   * in a return, so at most one runs. A name with no branch reaches the throw at the end. Buff
   * branches usually refuse a dead target themselves, heal branches leave that to increaseHp, and
   * revive branches leave it to revive.
   */
  public boolean useAbilityOnPlayer(Player user, Player target, Label valueLabel, boolean battle) {
    // Cleared and set to green before any branch runs, so branches that show no number leave an
    // empty label. Heal branches only have to set the text.
    valueLabel.setText("");
    valueLabel.setColor(Constants.BATTLE_GREEN);
    // priority abilities
    if (name.equals(Assets.instance.gameStrings.get("antibody"))) {
      // The resistances are set before life is checked, so they are applied whatever the target's
      // state. The return value only reports whether the target is alive. impervious and atone
      // below follow the same pattern with their own statuses and counts.
      target.setResistance(Status.poison, 6);
      target.setResistance(Status.blind, 6);
      return target.isAlive();
    }
    if (name.equals(Assets.instance.gameStrings.get("impervious"))) {
      target.setResistance(Status.shock, 6);
      target.setResistance(Status.burn, 6);
      return target.isAlive();
    }
    if (name.equals(Assets.instance.gameStrings.get("atone"))) {
      target.setResistance(Status.curse, 4);
      target.setResistance(Status.mute, 4);
      return target.isAlive();
    }
    if (name.equals(Assets.instance.gameStrings.get("righteousness"))) {
      // righteousness raises both non-elemental defense and attack by 1.4 over 6 for a living
      // target. The setTempElemental results are not inspected; a living target always yields
      // true.
      if (target.isAlive()) {
        target.setTempElemental(TempEffects.TempElemental.non_elemental_defense, 1.4f, 6);
        target.setTempElemental(TempEffects.TempElemental.non_elemental_attack, 1.4f, 6);
        return true;
      }
      else return false;
    }
    // other abilities
    if (name.equals(Assets.instance.gameStrings.get("antidote"))) {
      // The return comes straight from removeTempStatus, so whether poison was present decides
      // success. No alive check is made in this branch.
      return target.removeTempStatus(Status.poison);
    }
    if (name.equals(Assets.instance.gameStrings.get("regenerate"))) {
      if (target.isAlive()) {
        // Regeneration is set to 8 only for a living target. A dead one gets nothing and the
        // method reports false.
        target.setRegen(8);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("remedy"))) {
      if (target.isAlive()) {
        // remedy only clears statuses. balance further down also calls initTempEffects after
        // clearing them.
        target.removeAllStatuses();
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("ap_regen"))) {
      if (target.isAlive()) {
        target.setApRegen(8);
        return true;
      }
      else return false;
    }
    // resurrect adds the caster's and the target's magic to a base of 200.
    if (name.equals(Assets.instance.gameStrings.get("resurrect"))) {
      // The cast truncates the fraction. Example: user magic 100 and target magic 50 give 140 +
      // 200 + 30 = 370.
      int heal = (int) (user.getMagic() * 1.4f + 200 + target.getMagic() * .6f);
      // revive runs first, and && short-circuits, so if revive returns false no HP is added and
      // the label stays empty. On success increaseHp receives heal - 1 while the label shows heal.
      // revive_1, revive_2 and revive_all repeat this pattern with their own formulas.
      boolean result = target.revive() && target.increaseHp(heal - 1);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("restore"))) {
      // restore example: user magic 60 and target magic 40 give 42 + 40 + 20 = 102. The label is
      // only filled when increaseHp returns true, so a heal that changes nothing shows no number.
      int heal = (int) (user.getMagic() * .7f + 40 + target.getMagic() * .5f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("harden"))) {
      // Buff branches of this shape return setTempStat's own result for a living target and skip
      // the call entirely for a dead one. harden gives defense 1.25 over 6.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.defense, 1.25f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("quicken"))) {
      // quicken gives agility 1.5 over a count of 10, longer than the 6 used by lead and lead_all
      // with the same factor.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.agility, 1.5f, 10);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("revive_1"))) {
      // revive_1 example: user magic 100 and target magic 50 give 60 + 40 + 20 = 120. HP is only
      // added if revive succeeds.
      int heal = (int) (user.getMagic() * .6f + 40 + target.getMagic() * .4f);
      boolean result = target.revive() && target.increaseHp(heal - 1);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("restore_2"))) {
      // restore_2 and revive_2 share this formula. Example: user magic 100 and target magic 50
      // give 120 + 600 + 40 = 760.
      int heal = (int) (user.getMagic() * 1.2f + 600 + target.getMagic() * .8f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("revive_2"))) {
      // Same formula as restore_2, but gated by revive and passed as heal - 1 like the other
      // revives.
      int heal = (int) (user.getMagic() * 1.2f + 600 + target.getMagic() * .8f);
      boolean result = target.revive() && target.increaseHp(heal - 1);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    // balance calls removeAllStatuses before initTempEffects, and only for a living target; the
    // result of neither call is inspected.
    if (name.equals(Assets.instance.gameStrings.get("balance"))) {
      if (target.isAlive()) {
        target.removeAllStatuses();
        target.initTempEffects();
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("restore_3"))) {
      // Passes the full max HP as the amount. The label shows max HP, not the HP actually gained,
      // so a target at 900 of 1000 still shows 1000.
      boolean result = target.increaseHp(target.getMaxHp());
      if (result) {
        valueLabel.setText(target.getMaxHp()+"");
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("revive_3"))) {
      // revive_3 revives first and then requests max HP. Because of the short-circuit, HP is only
      // added and the label only set if revive returns true.
      boolean result = target.revive() && target.increaseHp(target.getMaxHp());
      if (result) {
        valueLabel.setText(target.getMaxHp()+"");
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("battle_cry"))) {
      // battle_cry gives strength 1.3 over 6 to one living target. The same applies to reinforce
      // below with absorption.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.strength, 1.3f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("reinforce"))) {
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.absorption, 1.3f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("hide"))) {
      // With battle true, a living target gets evasion 1.4 over 8 and the setTempStat result is
      // returned. Outside battle the static LevelModel.hide() is called instead and the target is
      // untouched.
      if (battle) {
        if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.evasion, 1.4f, 8);
      }
      else LevelModel.hide();
      // Reached after the outside-battle call, so a field use of hide always reports true.
      return true;
    }
    if (name.equals(Assets.instance.gameStrings.get("exit"))) {
      // exit makes no change to the target and reports false.
      return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("flee"))) {
      // flee likewise makes no change to the target and reports false.
      return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("lead_all"))) {
      // lead_all and lead give the same agility 1.5 over 6; they differ only in target type.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.agility, 1.5f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("praise"))) {
      // praise raises accuracy by 1.8 over 6 for a living target.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.accuracy, 1.8f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("sanctify"))) {
      // sanctify, awaken, reform and soften each remove one temp status and return
      // removeTempStatus's result. None of them checks life here.
      return target.removeTempStatus(Status.blind);
    }
    if (name.equals(Assets.instance.gameStrings.get("awaken"))) {
      return target.removeTempStatus(Status.sleep);
    }
    if (name.equals(Assets.instance.gameStrings.get("reform"))) {
      return target.removeTempStatus(Status.curse);
    }
    if (name.equals(Assets.instance.gameStrings.get("soften"))) {
      return target.removeTempStatus(Status.stone);
    }
    if (name.equals(Assets.instance.gameStrings.get("restore_all"))) {
      // restore_all example: user magic 100 and target magic 50 give 80 + 600 + 20 = 700. The
      // formula takes one target at a time, so each member's own magic changes the amount.
      int heal = (int) (user.getMagic() * .8f + 600 + target.getMagic() * .4f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("harden_all"))) {
      // harden_all uses 1.4 where the single-target harden uses 1.25, with the same count of 6.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.defense, 1.4f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("barrier"))) {
      // barrier touches the four elemental defenses at 1.2 over 7, but not non-elemental defense.
      // It returns true without inspecting the setTempElemental results.
      if (target.isAlive()) {
        target.setTempElemental(TempEffects.TempElemental.fire_defense, 1.2f, 7);
        target.setTempElemental(TempEffects.TempElemental.ice_defense, 1.2f, 7);
        target.setTempElemental(TempEffects.TempElemental.thunder_defense, 1.2f, 7);
        target.setTempElemental(TempEffects.TempElemental.earth_defense, 1.2f, 7);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("focus_all"))) {
      // focus_all sets magic 1.5 and absorption 1.4 over 5. Like the other two-stat buffs, it
      // reports true for a living target even if setTempStat rejected a change.
      if (target.isAlive()) {
        target.setTempStat(TempEffects.TempStat.magic, 1.5f, 5);
        target.setTempStat(TempEffects.TempStat.absorption, 1.4f, 5);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("restore_all_2"))) {
      // restore_all_2 example: user magic 100 and target magic 50 give 100 + 1400 + 30 = 1530.
      int heal = (int) (user.getMagic() * 1f + 1400 + target.getMagic() * .6f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("revive_all"))) {
      // Same formula as revive_2 and restore_2. Example: user 100 and target 50 give 760, of which
      // 759 is passed to increaseHp after revive.
      int heal = (int) (user.getMagic() * 1.2f + 600 + target.getMagic() * .8f);
      boolean result = target.revive() && target.increaseHp(heal - 1);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("restore_all_max"))) {
      // Identical to restore_3: requests max HP and labels it with max HP.
      boolean result = target.increaseHp(target.getMaxHp());
      if (result) {
        valueLabel.setText(target.getMaxHp()+"");
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("formation"))) {
      // formation calls switchFormation with no life check and always reports true.
      target.switchFormation();
      return true;
    }
    if (name.equals(Assets.instance.gameStrings.get("shout"))) {
      // shout gives strength 1.4 over 8, stronger and longer than battle_cry's 1.3 over 6.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.strength, 1.4f, 8);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("aggression"))) {
      // aggression trades defense for strength: strength 1.8 and defense 0.7, both over 6. A
      // living target always yields true.
      if (target.isAlive()) {
        target.setTempStat(TempEffects.TempStat.strength, 1.8f, 6);
        target.setTempStat(TempEffects.TempStat.defense, .7f, 6);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("mend"))) {
      // mend example: user magic 100 and target magic 50 give 150 + 200 + 45 = 395.
      int heal = (int) (user.getMagic() * 1.5f + 200 + target.getMagic() * .9f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("hero"))) {
      // hero writes the public isHero field directly, with no life check, and always reports true.
      target.isHero = true;
      return true;
    }
    if (name.equals(Assets.instance.gameStrings.get("mend_2"))) {
      // mend_2 example: user magic 100 and target magic 50 give 200 + 1000 + 55 = 1255.
      int heal = (int) (user.getMagic() * 2f + 1000 + target.getMagic() * 1.1f);
      boolean result = target.increaseHp(heal);
      if (result) {
        valueLabel.setText(String.valueOf(heal));
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("shield"))) {
      // shield gives defense 1.2 over 6, weaker than harden's 1.25.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.defense, 1.2f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("forge"))) {
      // forge gives strength 1.7 over 5.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.strength, 1.7f, 5);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("dig"))) {
      // dig passes 6 to setDig with no life check and always reports true.
      target.setDig(6);
      return true;
    }
    if (name.equals(Assets.instance.gameStrings.get("eagle_eye"))) {
      // eagle_eye raises accuracy by 1.6 over 8 for a living target.
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.accuracy, 1.6f, 8);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("chemist"))) {
      // chemist makes no change to the target and reports false.
      return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("lead"))) {
      if (target.isAlive()) return target.setTempStat(TempEffects.TempStat.agility, 1.5f, 6);
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("evade"))) {
      // evade sets the flag with no life check and always reports true.
      target.setEvade(true);
      return true;
    }
    if (name.equals(Assets.instance.gameStrings.get("follow"))) {
      // follow lowers agility to 0.8 while raising strength to 1.6, both over 6.
      if (target.isAlive()) {
        target.setTempStat(TempEffects.TempStat.agility, .8f, 6);
        target.setTempStat(TempEffects.TempStat.strength, 1.6f, 6);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("pray"))) {
      // Rounds the target's level up to the next multiple of ten. Example: level 23 gives 23 / 10f
      // = 2.3, ceil 3, then times 10 is 30; level 30 stays 30. The float cast matters, because
      // integer division would round 23 down to 2.
      int ap = (int) Math.ceil((float) target.getLevel() / 10);
      ap *= 10;
      // Heal is the AP figure plus a base of 200, so level 23 heals 230 HP and restores 30 AP.
      int heal = 200 + ap;
      boolean result = target.increaseHp(heal);
      // increaseAp sits left of ||, so it always runs, even when HP already rose. The result is
      // true if either HP or AP increased, and the label then shows the HP figure.
      result = target.increaseAp(ap) || result;
      if (result) {
        valueLabel.setText(heal + "");
        valueLabel.setColor(Constants.BATTLE_GREEN);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("focus"))) {
      if (target.isAlive()) {
        target.setTempStat(TempEffects.TempStat.magic, 1.3f, 7);
        target.setTempStat(TempEffects.TempStat.absorption, 1.3f, 7);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("focus_2"))) {
      if (target.isAlive()) {
        target.setTempStat(TempEffects.TempStat.magic, 1.6f, 8);
        target.setTempStat(TempEffects.TempStat.absorption, 1.6f, 8);
        return true;
      }
      else return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("faith"))) {
      // faith grants a flat 150 AP regardless of stats.
      boolean result = target.increaseAp(150);
      if (result) {
        valueLabel.setText(150 + "");
        // Blue instead of the green used for HP, so AP gains are shown in a different color.
        valueLabel.setColor(Constants.BATTLE_BLUE);
      }
      return result;
    }
    if (name.equals(Assets.instance.gameStrings.get("half_ap"))) {
      // half_ap, naturalist and survivalist, like chemist, make no change to the target and report
      // false.
      return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("naturalist"))) {
      return false;
    }
    if (name.equals(Assets.instance.gameStrings.get("survivalist"))) {
      return false;
    }
    // Reached only when no branch above matched the name.
    throw new RuntimeException("Ability " + name + " cannot be used on player");
  }

  /**
   * Applies this ability to one enemy and returns whether it had an effect. user supplies the
   * stats for the damage formulas. boss changes the caps used by crusher and black_hole. overlay
   * receives the title messages for steal and mug. damageLabel shows damage in red, while
   * healLabel carries drain's HP gain in green or sacrifice's recoil in red. Branches are a single
   * if/else chain, so exactly one runs, and an unmatched name throws.
   */
  public boolean useAbilityOnEnemy(Player user, Enemy enemy, Label healLabel, Label damageLabel, boolean boss, BattleOverlay overlay) {
    healLabel.setText("");
    // Both labels are cleared first, so branches that show no number, and the early refusal below,
    // leave them blank.
    damageLabel.setText("");

    // A dead or stone enemy is refused before any random draw or effect, returning false with both
    // labels empty.
    if (!enemy.isAlive() || enemy.isStone()) return false;

    // One generator and one variance per call. A multi-hit branch therefore multiplies a single
    // roll rather than rolling per hit.
    Random rand = new Random();
    // Example: nextInt(11) returns 3, giving 3 / 100f + 0.95 = 0.98. The cast to float before
    // dividing keeps the fraction, because int division would give 0.
    float variance = ((float) rand.nextInt(11) / 100) + .95f;
    // .95 to 1.05

    if (name.equals(Assets.instance.gameStrings.get("drain"))) {
      // drain hits with a physical modifier of 0.75 and gives part of the damage back to the user.
      int damage = getPhysicalDamage(rand, .75f, user, enemy, variance);
      // The heal is two thirds of the damage, rounded up: damage 70 gives 46.67, which becomes 47.
      // It is applied before the enemy takes damage. healLabel is only filled if increaseHp
      // reports a change, but the damage is dealt either way.
      boolean result = user.increaseHp((int) Math.ceil((float) damage * 2 / 3));
      if (result) {
        healLabel.setText(((int) Math.ceil((float) damage * 2 / 3)) + "");
        healLabel.setColor(Constants.BATTLE_GREEN);
      }
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_brand"))) {
      int damage = getPhysicalDamage(rand, 1.3f, user, enemy, variance);
      // The compound *= with a float multiplies and then casts back to int, so each factor
      // truncates separately. Example: 100 times 1.15 is 115, and times an affinity of 0.5 gives
      // 57.5, stored as 57. Every elemental branch below applies these two factors in the same
      // order.
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // Burn is tried after the damage, with 0.2 passed to setStatus. ice_brand and earth_brand
      // apply no status.
      enemy.setStatus(Status.burn, .2f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("ice_brand"))) {
      int damage = getPhysicalDamage(rand, 1.3f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("thunder_brand"))) {
      int damage = getPhysicalDamage(rand, 1.3f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // thunder_brand passes 0.1 for shock, half the value fire_brand uses for burn.
      enemy.setStatus(Status.shock, .1f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("earth_brand"))) {
      int damage = getPhysicalDamage(rand, 1.3f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("sacrifice"))) {
      // sacrifice uses the largest plain physical modifier in this method, 2.5, apart from
      // psychic's 3.
      int damage = getPhysicalDamage(rand, 2.5f, user, enemy, variance);
      // Recoil is a tenth of the damage but at most the user's HP minus one. Example: damage 400
      // gives 40, so a user on 25 HP takes 24 and is left on 1. Math.min returns a double here,
      // and the int cast drops the fraction.
      int recoil = (int) Math.min(user.getHp() - 1, damage * .1);
      user.decreaseHp(recoil);
      // The recoil number goes on healLabel in red, so the user's loss shows on the label normally
      // used for healing.
      healLabel.setText(recoil+"");
      healLabel.setColor(Constants.BATTLE_RED);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("crusher"))) {
      // crusher ignores the enemy's defense, the hit roll and variance, and scales with the user's
      // max HP.
      int damage;
      int maxHp = user.getMaxHp();
      // Example: max HP 3000 gives 1000 against a normal enemy and 500 against a boss. Max HP
      // 15000 against a boss gives 2500, which is capped to 1999.
      if (boss) damage = Math.min(maxHp / 6, 1999);
      else damage = maxHp / 3;
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("steal"))) {
      // The canStealFrom check comes first, so an enemy with nothing to take gets a message and a
      // false result without any steal roll.
      if (!enemy.canStealFrom()) {
        overlay.updateTitle(Assets.instance.gameStrings.format("nothing_to_steal", enemy.getName()));
        return false;
      }

      // 0.65 is passed to stealItem, which returns the item name. A null or empty result means the
      // attempt failed.
      String stolenItem = enemy.stealItem(.65f);
      if (stolenItem == null || stolenItem.equals("")) {
        overlay.updateTitle(Assets.instance.gameStrings.format("unable_to_steal", user.getName(), enemy.getName()));
        return false;
      }
      else {
        // The returned name is resolved to the team's inventory entry and its count raised by one.
        // The same name is then placed in the success title.
        Team.instance.getAbstractItemFromString(stolenItem).incAmount(1);
        overlay.updateTitle(Assets.instance.gameStrings.format("stole_from", user.getName(), stolenItem, enemy.getName()));
      }

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("armor_break"))) {
      // armor_break, mind_break, weapon_break and bind each return setTempStat's result for a 0.7
      // factor over 6 on one stat.
      return enemy.setTempStat(TempEffects.TempStat.defense, .7f, 6);
    }
    else if (name.equals(Assets.instance.gameStrings.get("head_break"))) {
      // The first result is stored so that both calls run.
      boolean result = enemy.setTempStat(TempEffects.TempStat.accuracy, .7f, 6);
      // The evasion call sits left of ||, so it executes even when the accuracy change succeeded.
      // The branch reports true if either stat changed.
      return enemy.setTempStat(TempEffects.TempStat.evasion, .7f, 6) || result;
    }
    else if (name.equals(Assets.instance.gameStrings.get("mind_break"))) {
      return enemy.setTempStat(TempEffects.TempStat.absorption, .7f, 6);
    }
    else if (name.equals(Assets.instance.gameStrings.get("weapon_break"))) {
      return enemy.setTempStat(TempEffects.TempStat.strength, .7f, 6);
    }
    else if (name.equals(Assets.instance.gameStrings.get("bind"))) {
      return enemy.setTempStat(TempEffects.TempStat.agility, .7f, 6);
    }
    else if (name.equals(Assets.instance.gameStrings.get("pierce"))) {
      // Hit chance never drops below 80. Example: accuracy 90 and evasion 20 give 90 - 20 - 5 =
      // 65, which is raised to 80.
      int hitChance = Math.max(user.getBattleAccuracy() - enemy.getCurrEva() - 5, 80);
      // The outcome comes from a new Random rather than the shared generator; the value is still 0
      // to 100 inclusive.
      int outcome = new Random().nextInt(101);
      Gdx.app.log(TAG, "hitChance=" + hitChance);
      float mod = BattleTurnAction.getHitPercentageMultiplier(1, hitChance, outcome);
      // The lower of base and current defense is subtracted, so defense raised above base does not
      // reduce pierce damage. Unlike getPhysicalDamage there is no level-based floor, only a
      // minimum of 1. Example: strength 100, base defense 80 and current defense 120 give 140 - 80
      // = 60 before the hit multiplier and variance.
      int damage = Math.max(1,
              (int) ((user.getBattleStrength() * 1.4f - Math.min(enemy.getDef(), enemy.getCurrDef())) * mod * variance));

      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.poison, .1f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("anvil_smash"))) {
      int damage = getPhysicalDamage(rand, 2.2f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // anvil_smash passes 0.8 for shock, among the highest status values in this method, next to
      // shock_attack's 0.9.
      enemy.setStatus(Status.shock, .8f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("scan"))) {
      // scan makes no change here and reports false.
      return false;
    }
    else if (name.equals(Assets.instance.gameStrings.get("blind_attack"))) {
      int damage = getPhysicalDamage(rand, 1.2f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // blind_attack and poison_arrow pair a 1.2 physical hit with a 0.35 status value.
      enemy.setStatus(Status.blind, .35f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("aim"))) {
      // aim is a plain 1.8 physical hit with no status.
      int damage = getPhysicalDamage(rand, 1.8f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("shock_attack"))) {
      int damage = getPhysicalDamage(rand, 1.2f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .9f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("poison_arrow"))) {
      int damage = getPhysicalDamage(rand, 1.2f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.poison, .35f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_arrows"))) {
      int damage = getPhysicalDamage(rand, 2f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.burn, .2f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("ice_arrows"))) {
      int damage = getPhysicalDamage(rand, 2f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("thunder_arrows"))) {
      int damage = getPhysicalDamage(rand, 2f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .1f);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("earth_arrows"))) {
      int damage = getPhysicalDamage(rand, 2.3f, user, enemy, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_curse")))            return enemy.setTempStat(TempEffects.TempElemental.fire_defense, .6f, 6);
    else if (name.equals(Assets.instance.gameStrings.get("ice_curse")))             return enemy.setTempStat(TempEffects.TempElemental.ice_defense, .6f, 6);
    else if (name.equals(Assets.instance.gameStrings.get("earth_curse")))           return enemy.setTempStat(TempEffects.TempElemental.earth_defense, .6f, 6);
    else if (name.equals(Assets.instance.gameStrings.get("thunder_curse")))         return enemy.setTempStat(TempEffects.TempElemental.thunder_defense, .6f, 6);
    else if (name.equals(Assets.instance.gameStrings.get("mug"))) {
      // mug deals damage before any steal check, so every path through this branch returns true
      // even when nothing is taken.
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);

      // Same refusal message as steal, but the result stays true because the hit already landed.
      if (!enemy.canStealFrom()) {
        overlay.updateTitle(Assets.instance.gameStrings.format("nothing_to_steal", enemy.getName()));
        return true;
      }

      // 0.4 is passed here, lower than steal's 0.65, and success uses the mugged_from message.
      String stolenItem = enemy.stealItem(.4f);
      if (stolenItem == null || stolenItem.equals("")) {
        overlay.updateTitle(Assets.instance.gameStrings.format("unable_to_steal", user.getName(), enemy.getName()));
        return true;
      }
      else {
        Team.instance.getAbstractItemFromString(stolenItem).incAmount(1);
        overlay.updateTitle(Assets.instance.gameStrings.format("mugged_from", user.getName(), stolenItem, enemy.getName()));
      }
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("persuade"))) {
      boolean result = enemy.setTempStat(TempEffects.TempStat.accuracy, .7f, 8);
      // Blind is only attempted if the accuracy debuff was accepted, and the branch returns that
      // debuff's result.
      if (result) enemy.setStatus(Status.blind, .1f);
      return result;
    }
    else if (name.equals(Assets.instance.gameStrings.get("double_blade"))) {
      // One physical roll doubled, so both hits are identical and the level-based floor is doubled
      // too. Example: a roll of 70 shows as 140. tri_attack, double_fist and quadruple_fist repeat
      // this pattern with 3, 2 and 4.
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance) * 2;
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("convince"))) {
      // convince halves evasion over 8 and returns the setTempStat result.
      return enemy.setTempStat(TempEffects.TempStat.evasion, .5f, 8);
    }
    else if (name.equals(Assets.instance.gameStrings.get("assassinate"))) {
      int damage = getPhysicalDamage(rand, 1.3f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // assassinate passes 0.85 for poison, after a 1.3 physical hit.
      enemy.setStatus(Status.poison, .85f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("quick_attack"))) {
      int damage = getPhysicalDamage(rand, 1.2f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      // quick_attack adds a 0.15 shock value to a 1.2 physical hit.
      enemy.setStatus(Status.shock, .15f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("tri_attack"))) {
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance) * 3;
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("double_fist"))) {
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance) * 2;
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("weaken"))) {
      // weaken ignores setTempStat's result and always reports true. slow below does the same with
      // agility.
      enemy.setTempStat(TempEffects.TempStat.evasion, .7f, 8);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("slow"))) {
      enemy.setTempStat(TempEffects.TempStat.agility, .5f, 8);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("quadruple_fist"))) {
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance) * 4;
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_1"))) {
      // Magic path with base 8. The fire, ice and thunder tiers use modifiers 1, 1.4 and 2.3,
      // while earth uses 1.1, 1.6 and 2.5. Fire adds a 0.2 burn value and thunder a 0.08 shock
      // value at each tier.
      int damage = getMagicDamage(user, enemy, 1f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.burn, .2f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("ice_1"))) {
      int damage = getMagicDamage(user, enemy, 1f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("thunder_1"))) {
      int damage = getMagicDamage(user, enemy, 1f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .08f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("earth_1"))) {
      int damage = getMagicDamage(user, enemy, 1.1f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_2"))) {
      int damage = getMagicDamage(user, enemy, 1.4f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.burn, .2f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("ice_2"))) {
      int damage = getMagicDamage(user, enemy, 1.4f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("thunder_2"))) {
      int damage = getMagicDamage(user, enemy, 1.4f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .08f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("earth_2"))) {
      int damage = getMagicDamage(user, enemy, 1.6f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("fire_3"))) {
      int damage = getMagicDamage(user, enemy, 2.3f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.burn, .2f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("ice_3"))) {
      int damage = getMagicDamage(user, enemy, 2.3f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("thunder_3"))) {
      int damage = getMagicDamage(user, enemy, 2.3f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .08f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("earth_3"))) {
      int damage = getMagicDamage(user, enemy, 2.5f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("psychic"))) {
      // psychic uses the physical formula with a modifier of 3, not getMagicDamage, so it scales
      // with strength against defense rather than magic against absorption.
      int damage = getPhysicalDamage(rand, 3f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage+"");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .1f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("guiding_light"))) {
      // guiding_light is magic damage with no elemental factors, followed by a 0.08 blind value.
      int damage = getMagicDamage(user, enemy, 1f, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.blind, .08f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("swipe"))) {
      // swipe, hammer_throw and rain_arrows are plain physical hits with modifiers 1.25, 1.6 and
      // 1.6 and no status.
      int damage = getPhysicalDamage(rand, 1.25f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("hammer_throw"))) {
      int damage = getPhysicalDamage(rand, 1.6f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("rain_arrows"))) {
      int damage = getPhysicalDamage(rand, 1.6f, user, enemy, variance);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("black_hole"))) {
      int damage;
      // black_hole scales with the enemy's current HP rather than any user stat, and uses no hit
      // roll or variance.
      int hp = enemy.getCurrHp();
      boolean arena = false;
      // Linear scan of the arena enemy list, stopping at the first match.
      for (EnemyEnum e : EnemyEnum.ArenaEnemyEnum) {
        if (enemy.getEnemyEnum() == e) {
          arena = true;
          break;
        }
      }
      // Arena enemies always take exactly 1, whatever the boss flag.
      if (arena) damage = 1;
      else {
        // Example: an enemy on 5000 HP takes 2500 when not a boss, or 500 as a boss. A boss on
        // 30000 HP gets 3000, capped to 1999. An enemy on 1 HP takes 0 either way, because of
        // integer division.
        if (boss) damage = Math.min(hp / 10, 1999);
        else damage = hp / 2;
      }
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("all_fire"))) {
      // The all-target elemental spells use 1.6, or 1.8 for earth, per target. all_fire adds a
      // 0.15 burn value and all_thunder a 0.08 shock value.
      int damage = getMagicDamage(user, enemy, 1.6f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.fire_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.fire_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.burn, .15f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("all_ice"))) {
      int damage = getMagicDamage(user, enemy, 1.6f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.ice_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.ice_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("all_thunder"))) {
      int damage = getMagicDamage(user, enemy, 1.6f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.thunder_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.thunder_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      enemy.setStatus(Status.shock, .08f);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("all_earth"))) {
      int damage = getMagicDamage(user, enemy, 1.8f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.earth_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.earth_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("searing_light"))) {
      // searing_light and holy use the non-elemental attack and defense factors with modifiers 2.3
      // and 2.4.
      int damage = getMagicDamage(user, enemy, 2.3f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("holy"))) {
      int damage = getMagicDamage(user, enemy, 2.4f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("five_finger_discount"))) {
      // One physical roll is computed and multiplied by five both for the damage and for the
      // label, so the two always match.
      int damage = getPhysicalDamage(rand, 1f, user, enemy, variance);
      enemy.decreaseHp(damage * 5);
      damageLabel.setText((damage * 5) + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("aether_1"))) {
      // The aether spells use the non-elemental factors with modifiers 1.3, 2.5 and 3.2.
      // all_aether uses 2.2.
      int damage = getMagicDamage(user, enemy, 1.3f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("aether_2"))) {
      int damage = getMagicDamage(user, enemy, 2.5f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("aether_3"))) {
      int damage = getMagicDamage(user, enemy, 3.2f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("all_aether"))) {
      int damage = getMagicDamage(user, enemy, 2.2f, variance);
      damage *= user.getElemMultiplier(TempEffects.TempElemental.non_elemental_attack);
      damage *= enemy.getElementalAffinity(TempEffects.TempElemental.non_elemental_defense);
      enemy.decreaseHp(damage);
      damageLabel.setText(damage + "");
      damageLabel.setColor(Constants.BATTLE_RED);
      return true;
    }
    else if (name.equals(Assets.instance.gameStrings.get("bind_aether"))) {
      // bind_aether sets non-elemental defense to 0.5 over 7 and returns that result.
      return enemy.setTempStat(TempEffects.TempElemental.non_elemental_defense, .5f, 7);
    }
    else throw new RuntimeException("Ability " + name + " cannot be used on enemy");
  }

  /**
   * Returns the larger of two figures. One is a floor built from the enemy's HP and the user's
   * level. The other is strength times the modifier minus current defense, scaled by the hit
   * multiplier and variance. rand is the caller's generator, so this draws one more value from it.
   */
  private int getPhysicalDamage(Random rand, float modifier, Player user, Enemy enemy, float variance) {
    int damage;
    // Hit chance never drops below 80. Example: accuracy 90 and evasion 20 give 65, raised to 80;
    // accuracy 120 and evasion 10 give 105.
    int hitChance = Math.max(user.getBattleAccuracy() - enemy.getCurrEva() - 5, 80);
    int outcome = rand.nextInt(101);
    Gdx.app.log(TAG, "hitChance=" + hitChance);
    // outcome is 0 to 100 inclusive. It is passed with the hit chance to
    // BattleTurnAction.getHitPercentageMultiplier, which supplies the factor applied to the
    // strength term.
    float mod = BattleTurnAction.getHitPercentageMultiplier(1, hitChance, outcome);
    // minimum damage scales with the enemy's hp (capped) and the user's level
    int eLevel = Math.min(2000, enemy.getHp());
    // The floor uses enemy HP capped at 2000, divided by 40, plus the user's level. Example: enemy
    // HP 1200 and level 20 give 30 + 20 = 50. An enemy above 2000 HP counts as 2000, adding 50.
    eLevel = Math.round((float) eLevel / 40f + user.getLevel());
    // Integer division halves the floor, so 50 becomes 25 and 51 also becomes 25.
    damage = eLevel / 2;
    // Example: strength 100, modifier 1.3 and current defense 60 give 70, times the hit multiplier
    // and variance. With both at 1 the result is max(25, 70) = 70. When defense exceeds the
    // strength term, the floor is what gets dealt.
    damage = Math.max(damage, (int) ((user.getBattleStrength() * modifier - enemy.getCurrDef()) * mod * variance));
    return damage;
  }

  /**
   * Supplies a magic base of 8, so every spell's power starts 8 above the user's battle magic.
   */
  private int getMagicDamage(Player user, Enemy enemy, float modifier, float variance) {
    return getMagicDamage(user, enemy, 8, modifier, variance);
  }

  /**
   * Logs the inputs, then computes the magic base plus battle magic, times the modifier, minus
   * current absorption, times variance. The int cast truncates the result.
   */
  private int getMagicDamage(Player user, Enemy enemy, int magicBase, float modifier, float variance) {
    Gdx.app.log(TAG, "getting magic damage: " + magicBase + ";" + user.getBattleMagic() + ";" + modifier + ";" + enemy.getCurrAbs());
    // Example: base 8, magic 50, modifier 1.4 and absorption 30 give 58 × 1.4 = 81.2, minus 30 is
    // 51.2, and variance 1.0 gives 51.
    int damage = (int) (((magicBase + user.getBattleMagic()) * modifier - enemy.getCurrAbs()) * variance);
    // High absorption can push the figure to zero or below; it is raised to 1 so a spell always
    // deals some damage.
    damage = Math.max(1, damage);
    return damage;
  }

  /**
   * Maps the name to the effect animation shown when the ability is used, with related abilities
   * sharing one type. For example, each fire tier and the matching brand or all-target spell share
   * a fire animation. Tests run top to bottom, so the first match wins. An unlisted name throws
   * rather than defaulting to none.
   */
  public EffectAnimation.EffectAnimType getAbilityEffectAnimType() {
    // Elemental entries come first, grouped by element with the brand sharing tier one and the
    // all-target spell sharing tier two.
    if (name.equals(Assets.instance.gameStrings.get("fire_brand"))
            || name.equals(Assets.instance.gameStrings.get("fire_1")))                      return EffectAnimation.EffectAnimType.fire1;
    else if (name.equals(Assets.instance.gameStrings.get("fire_2"))
            || name.equals(Assets.instance.gameStrings.get("all_fire")))                    return EffectAnimation.EffectAnimType.fire2;
    else if (name.equals(Assets.instance.gameStrings.get("fire_3")))                        return EffectAnimation.EffectAnimType.fire3;
    else if (name.equals(Assets.instance.gameStrings.get("ice_brand"))
            || name.equals(Assets.instance.gameStrings.get("ice_1")))                       return EffectAnimation.EffectAnimType.ice1;
    else if (name.equals(Assets.instance.gameStrings.get("ice_2"))
            || name.equals(Assets.instance.gameStrings.get("all_ice")))                     return EffectAnimation.EffectAnimType.ice2;
    else if (name.equals(Assets.instance.gameStrings.get("ice_3")))                         return EffectAnimation.EffectAnimType.ice3;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_brand"))
            || name.equals(Assets.instance.gameStrings.get("thunder_1")))                   return EffectAnimation.EffectAnimType.thunder1;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_2"))
            || name.equals(Assets.instance.gameStrings.get("all_thunder")))                 return EffectAnimation.EffectAnimType.thunder2;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_3")))                     return EffectAnimation.EffectAnimType.thunder3;
    else if (name.equals(Assets.instance.gameStrings.get("earth_brand"))
            || name.equals(Assets.instance.gameStrings.get("earth_1")))                     return EffectAnimation.EffectAnimType.earth1;
    else if (name.equals(Assets.instance.gameStrings.get("earth_2"))
            || name.equals(Assets.instance.gameStrings.get("all_earth")))                   return EffectAnimation.EffectAnimType.earth2;
    else if (name.equals(Assets.instance.gameStrings.get("earth_3")))                       return EffectAnimation.EffectAnimType.earth3;
    else if (name.equals(Assets.instance.gameStrings.get("fire_arrows")))                   return EffectAnimation.EffectAnimType.fire_arrow;
    else if (name.equals(Assets.instance.gameStrings.get("ice_arrows")))                    return EffectAnimation.EffectAnimType.ice_arrow;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_arrows")))                return EffectAnimation.EffectAnimType.thunder_arrow;
    else if (name.equals(Assets.instance.gameStrings.get("earth_arrows")))                  return EffectAnimation.EffectAnimType.earth_arrow;
    else if (name.equals(Assets.instance.gameStrings.get("aether_1")))                      return EffectAnimation.EffectAnimType.aether1;
    else if (name.equals(Assets.instance.gameStrings.get("aether_2"))
            || name.equals(Assets.instance.gameStrings.get("all_aether")))                  return EffectAnimation.EffectAnimType.aether2;
    else if (name.equals(Assets.instance.gameStrings.get("aether_3")))                      return EffectAnimation.EffectAnimType.aether3;
    else if (name.equals(Assets.instance.gameStrings.get("drain")))                         return EffectAnimation.EffectAnimType.drain;
    else if (name.equals(Assets.instance.gameStrings.get("sacrifice")))                     return EffectAnimation.EffectAnimType.sacrifice;
    else if (name.equals(Assets.instance.gameStrings.get("pierce")))                        return EffectAnimation.EffectAnimType.pierce;
    else if (name.equals(Assets.instance.gameStrings.get("mug")))                           return EffectAnimation.EffectAnimType.mug;
    else if (name.equals(Assets.instance.gameStrings.get("assassinate")))                   return EffectAnimation.EffectAnimType.poison_attack;
    else if (name.equals(Assets.instance.gameStrings.get("quick_attack")))                  return EffectAnimation.EffectAnimType.quick_attack;
    else if (name.equals(Assets.instance.gameStrings.get("swipe")))                         return EffectAnimation.EffectAnimType.swipe;
    else if (name.equals(Assets.instance.gameStrings.get("hammer_throw")))                 return EffectAnimation.EffectAnimType.hammer_throw;
    else if (name.equals(Assets.instance.gameStrings.get("rain_arrows")))                   return EffectAnimation.EffectAnimType.rain_arrows;
    else if (name.equals(Assets.instance.gameStrings.get("blind_attack")))                  return EffectAnimation.EffectAnimType.blind_attack;
    else if (name.equals(Assets.instance.gameStrings.get("shock_attack")))                  return EffectAnimation.EffectAnimType.shock_attack;
    else if (name.equals(Assets.instance.gameStrings.get("anvil_smash")))                   return EffectAnimation.EffectAnimType.anvil_smash;
    else if (name.equals(Assets.instance.gameStrings.get("poison_arrow")))                  return EffectAnimation.EffectAnimType.poison_arrow;
    else if (name.equals(Assets.instance.gameStrings.get("aim")))                           return EffectAnimation.EffectAnimType.aim;
    else if (name.equals(Assets.instance.gameStrings.get("double_blade"))
            || name.equals(Assets.instance.gameStrings.get("double_fist")))                 return EffectAnimation.EffectAnimType.two_attack;
    else if (name.equals(Assets.instance.gameStrings.get("tri_attack")))                    return EffectAnimation.EffectAnimType.three_attack;
    else if (name.equals(Assets.instance.gameStrings.get("quadruple_fist")))                return EffectAnimation.EffectAnimType.four_attack;
    else if (name.equals(Assets.instance.gameStrings.get("five_finger_discount")))          return EffectAnimation.EffectAnimType.five_attack;
    else if (name.equals(Assets.instance.gameStrings.get("crusher")))                       return EffectAnimation.EffectAnimType.crusher;
    else if (name.equals(Assets.instance.gameStrings.get("antibody")))                      return EffectAnimation.EffectAnimType.antibody;
    else if (name.equals(Assets.instance.gameStrings.get("impervious")))                    return EffectAnimation.EffectAnimType.impervious;
    else if (name.equals(Assets.instance.gameStrings.get("atone")))                         return EffectAnimation.EffectAnimType.atone;
    else if (name.equals(Assets.instance.gameStrings.get("harden"))
            || name.equals(Assets.instance.gameStrings.get("harden_all")))                  return EffectAnimation.EffectAnimType.harden;
    else if (name.equals(Assets.instance.gameStrings.get("hide")))                          return EffectAnimation.EffectAnimType.hide;
    else if (name.equals(Assets.instance.gameStrings.get("flee")))                          return EffectAnimation.EffectAnimType.none;
    else if (name.equals(Assets.instance.gameStrings.get("hero")))                          return EffectAnimation.EffectAnimType.hero;
    else if (name.equals(Assets.instance.gameStrings.get("dig")))                           return EffectAnimation.EffectAnimType.dig;
    else if (name.equals(Assets.instance.gameStrings.get("armor_break")))                   return EffectAnimation.EffectAnimType.armor_break;
    else if (name.equals(Assets.instance.gameStrings.get("head_break")))                    return EffectAnimation.EffectAnimType.head_break;
    else if (name.equals(Assets.instance.gameStrings.get("weapon_break")))                  return EffectAnimation.EffectAnimType.weapon_break;
    else if (name.equals(Assets.instance.gameStrings.get("mind_break")))                    return EffectAnimation.EffectAnimType.mind_break;
    else if (name.equals(Assets.instance.gameStrings.get("psychic")))                       return EffectAnimation.EffectAnimType.psychic;
    else if (name.equals(Assets.instance.gameStrings.get("bind")))                          return EffectAnimation.EffectAnimType.bind;
    else if (name.equals(Assets.instance.gameStrings.get("persuade"))
            || name.equals(Assets.instance.gameStrings.get("convince"))
            || name.equals(Assets.instance.gameStrings.get("weaken"))
            || name.equals(Assets.instance.gameStrings.get("slow")))                        return EffectAnimation.EffectAnimType.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("righteousness"))
            || name.equals(Assets.instance.gameStrings.get("aggression"))
            || name.equals(Assets.instance.gameStrings.get("follow")))                      return EffectAnimation.EffectAnimType.buff2;
    else if (name.equals(Assets.instance.gameStrings.get("quicken"))
            || name.equals(Assets.instance.gameStrings.get("reinforce"))
            || name.equals(Assets.instance.gameStrings.get("lead_all"))
            || name.equals(Assets.instance.gameStrings.get("forge"))
            || name.equals(Assets.instance.gameStrings.get("lead"))
            || name.equals(Assets.instance.gameStrings.get("evade")))                       return EffectAnimation.EffectAnimType.buff1;
    else if (name.equals(Assets.instance.gameStrings.get("soften")))                        return EffectAnimation.EffectAnimType.soften;
    else if (name.equals(Assets.instance.gameStrings.get("awaken")))                        return EffectAnimation.EffectAnimType.awaken;
    else if (name.equals(Assets.instance.gameStrings.get("eagle_eye")))                     return EffectAnimation.EffectAnimType.eagle_eye;
    else if (name.equals(Assets.instance.gameStrings.get("focus"))
            || name.equals(Assets.instance.gameStrings.get("focus_2"))
            || name.equals(Assets.instance.gameStrings.get("focus_all")))                   return EffectAnimation.EffectAnimType.focus;
    else if (name.equals(Assets.instance.gameStrings.get("bind_aether")))                   return EffectAnimation.EffectAnimType.bind_aether;
    else if (name.equals(Assets.instance.gameStrings.get("searing_light"))
            || name.equals(Assets.instance.gameStrings.get("holy")))                        return EffectAnimation.EffectAnimType.holy;
    else if (name.equals(Assets.instance.gameStrings.get("guiding_light")))                 return EffectAnimation.EffectAnimType.guiding_light;
    else if (name.equals(Assets.instance.gameStrings.get("black_hole")))                    return EffectAnimation.EffectAnimType.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("fire_curse")))                    return EffectAnimation.EffectAnimType.fire_curse;
    else if (name.equals(Assets.instance.gameStrings.get("ice_curse")))                     return EffectAnimation.EffectAnimType.ice_curse;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_curse")))                 return EffectAnimation.EffectAnimType.thunder_curse;
    else if (name.equals(Assets.instance.gameStrings.get("earth_curse")))                   return EffectAnimation.EffectAnimType.earth_curse;
    else if (name.equals(Assets.instance.gameStrings.get("cover"))
            || name.equals(Assets.instance.gameStrings.get("battle_cry"))
            || name.equals(Assets.instance.gameStrings.get("shout"))
            || name.equals(Assets.instance.gameStrings.get("shield"))
            || name.equals(Assets.instance.gameStrings.get("barrier")))                     return EffectAnimation.EffectAnimType.shield;
    else if (name.equals(Assets.instance.gameStrings.get("remedy")))                        return EffectAnimation.EffectAnimType.remedy;
    else if (name.equals(Assets.instance.gameStrings.get("restore"))
            || name.equals(Assets.instance.gameStrings.get("restore_2"))
            || name.equals(Assets.instance.gameStrings.get("restore_all"))
            || name.equals(Assets.instance.gameStrings.get("mend")))                        return EffectAnimation.EffectAnimType.heal_hp;
    else if (name.equals(Assets.instance.gameStrings.get("balance")))                       return EffectAnimation.EffectAnimType.balance;
    else if (name.equals(Assets.instance.gameStrings.get("praise")))                        return EffectAnimation.EffectAnimType.praise;
    else if (name.equals(Assets.instance.gameStrings.get("sanctify")))                      return EffectAnimation.EffectAnimType.sanctify;
    else if (name.equals(Assets.instance.gameStrings.get("reform")))                        return EffectAnimation.EffectAnimType.reform;
    else if (name.equals(Assets.instance.gameStrings.get("antidote")))                      return EffectAnimation.EffectAnimType.antidote;
    else if (name.equals(Assets.instance.gameStrings.get("regenerate")))                    return EffectAnimation.EffectAnimType.regen;
    else if (name.equals(Assets.instance.gameStrings.get("restore_3"))
            || name.equals(Assets.instance.gameStrings.get("restore_all_2"))
            || name.equals(Assets.instance.gameStrings.get("restore_all_max"))
            || name.equals(Assets.instance.gameStrings.get("mend_2")))                      return EffectAnimation.EffectAnimType.heal_hp2;
    else if (name.equals(Assets.instance.gameStrings.get("pray")))                          return EffectAnimation.EffectAnimType.pray;
    else if (name.equals(Assets.instance.gameStrings.get("resurrect"))
            || name.equals(Assets.instance.gameStrings.get("revive_1"))
            || name.equals(Assets.instance.gameStrings.get("revive_2"))
            || name.equals(Assets.instance.gameStrings.get("revive_3"))
            || name.equals(Assets.instance.gameStrings.get("revive_all")))                  return EffectAnimation.EffectAnimType.revive;
    else if (name.equals(Assets.instance.gameStrings.get("ap_regen"))
            || name.equals(Assets.instance.gameStrings.get("faith")))                       return EffectAnimation.EffectAnimType.heal_ap;
    else if (name.equals(Assets.instance.gameStrings.get("scan")))                          return EffectAnimation.EffectAnimType.item_use;
    else if (name.equals(Assets.instance.gameStrings.get("steal")))                         return EffectAnimation.EffectAnimType.steal;
    else if (name.equals(Assets.instance.gameStrings.get("exit"))
            || name.equals(Assets.instance.gameStrings.get("chemist"))
            || name.equals(Assets.instance.gameStrings.get("naturalist"))
            || name.equals(Assets.instance.gameStrings.get("survivalist"))
            || name.equals(Assets.instance.gameStrings.get("half_ap"))
            || name.equals(Assets.instance.gameStrings.get("formation")))                   return EffectAnimation.EffectAnimType.none;
    else throw new RuntimeException("ability " + name + " not recognized in getAbilityEffectAnimType method.");
  }

  /**
   * Maps the name to the sound played on use. Weapon-style attacks return the attackSound passed
   * in, so the caller's weapon sound is kept, while spells, buffs and heals return fixed sounds.
   * An unlisted name throws.
   */
  public SoundFileEnum getSound(SoundFileEnum attackSound) {
    // Order follows the target lists, and each name appears once, so no earlier entry hides a
    // later one.
    if (name.equals(Assets.instance.gameStrings.get("drain")))                  return SoundFileEnum.item_get;
    else if (name.equals(Assets.instance.gameStrings.get("fire_brand")))        return SoundFileEnum.fire;
    else if (name.equals(Assets.instance.gameStrings.get("ice_brand")))         return SoundFileEnum.ice;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_brand")))     return SoundFileEnum.thunder;
    else if (name.equals(Assets.instance.gameStrings.get("earth_brand")))       return SoundFileEnum.earth;
    else if (name.equals(Assets.instance.gameStrings.get("sacrifice")))         return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("crusher")))           return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("steal")))             return SoundFileEnum.equip;
    else if (name.equals(Assets.instance.gameStrings.get("armor_break")))       return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("head_break")))        return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("weapon_break")))      return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("mind_break")))        return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("bind")))              return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("pierce")))            return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("anvil_smash")))       return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("scan")))              return SoundFileEnum.none;
    else if (name.equals(Assets.instance.gameStrings.get("blind_attack")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("aim")))               return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("shock_attack")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("poison_arrow")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("fire_arrows")))       return SoundFileEnum.attack_bow;
    else if (name.equals(Assets.instance.gameStrings.get("ice_arrows")))        return SoundFileEnum.attack_bow;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_arrows")))    return SoundFileEnum.attack_bow;
    else if (name.equals(Assets.instance.gameStrings.get("earth_arrows")))      return SoundFileEnum.attack_bow;
    else if (name.equals(Assets.instance.gameStrings.get("fire_curse")))        return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("ice_curse")))         return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_curse")))     return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("earth_curse")))       return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("mug")))               return SoundFileEnum.equip;
    else if (name.equals(Assets.instance.gameStrings.get("persuade")))          return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("double_blade")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("convince")))          return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("assassinate")))       return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("quick_attack")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("tri_attack")))        return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("double_fist")))       return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("weaken")))            return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("slow")))              return SoundFileEnum.status;
    else if (name.equals(Assets.instance.gameStrings.get("quadruple_fist")))    return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("fire_1")))            return SoundFileEnum.fire;
    else if (name.equals(Assets.instance.gameStrings.get("ice_1")))             return SoundFileEnum.ice;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_1")))         return SoundFileEnum.thunder;
    else if (name.equals(Assets.instance.gameStrings.get("earth_1")))           return SoundFileEnum.earth;
    else if (name.equals(Assets.instance.gameStrings.get("fire_2")))            return SoundFileEnum.fire;
    else if (name.equals(Assets.instance.gameStrings.get("ice_2")))             return SoundFileEnum.ice;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_2")))         return SoundFileEnum.thunder;
    else if (name.equals(Assets.instance.gameStrings.get("earth_2")))           return SoundFileEnum.earth;
    else if (name.equals(Assets.instance.gameStrings.get("fire_3")))            return SoundFileEnum.fire;
    else if (name.equals(Assets.instance.gameStrings.get("ice_3")))             return SoundFileEnum.ice;
    else if (name.equals(Assets.instance.gameStrings.get("thunder_3")))         return SoundFileEnum.thunder;
    else if (name.equals(Assets.instance.gameStrings.get("earth_3")))           return SoundFileEnum.earth;
    else if (name.equals(Assets.instance.gameStrings.get("psychic")))           return SoundFileEnum.light_magic;
    else if (name.equals(Assets.instance.gameStrings.get("guiding_light")))     return SoundFileEnum.light_magic;
    else if (name.equals(Assets.instance.gameStrings.get("antibody")))          return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("impervious")))        return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("atone")))             return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("righteousness")))     return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("cover")))             return SoundFileEnum.shield;
    else if (name.equals(Assets.instance.gameStrings.get("antidote")))          return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("regenerate")))        return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("remedy")))            return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("ap_regen")))          return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("resurrect")))         return SoundFileEnum.revive;
    else if (name.equals(Assets.instance.gameStrings.get("restore")))           return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("harden")))            return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("quicken")))           return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("revive_1")))          return SoundFileEnum.revive;
    else if (name.equals(Assets.instance.gameStrings.get("restore_2")))         return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("revive_2")))          return SoundFileEnum.revive;
    else if (name.equals(Assets.instance.gameStrings.get("balance")))           return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("restore_3")))         return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("revive_3")))          return SoundFileEnum.revive;
    else if (name.equals(Assets.instance.gameStrings.get("battle_cry")))        return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("reinforce")))         return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("hide")))              return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("exit")))              return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("flee")))              return SoundFileEnum.flee;
    else if (name.equals(Assets.instance.gameStrings.get("lead_all")))          return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("praise")))            return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("sanctify")))          return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("awaken")))            return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("reform")))            return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("soften")))            return SoundFileEnum.status_heal;
    else if (name.equals(Assets.instance.gameStrings.get("restore_all")))       return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("restore_all_2")))     return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("harden_all")))        return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("barrier")))           return SoundFileEnum.shield;
    else if (name.equals(Assets.instance.gameStrings.get("focus_all")))         return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("revive_all")))        return SoundFileEnum.revive;
    else if (name.equals(Assets.instance.gameStrings.get("restore_all_max")))   return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("swipe")))             return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("hammer_throw")))      return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("rain_arrows")))       return SoundFileEnum.attack_bow;
    else if (name.equals(Assets.instance.gameStrings.get("black_hole")))        return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("all_fire")))          return SoundFileEnum.fire;
    else if (name.equals(Assets.instance.gameStrings.get("all_ice")))           return SoundFileEnum.ice;
    else if (name.equals(Assets.instance.gameStrings.get("all_thunder")))       return SoundFileEnum.thunder;
    else if (name.equals(Assets.instance.gameStrings.get("all_earth")))         return SoundFileEnum.earth;
    else if (name.equals(Assets.instance.gameStrings.get("searing_light")))     return SoundFileEnum.light_magic;
    else if (name.equals(Assets.instance.gameStrings.get("holy")))              return SoundFileEnum.light_magic;
    else if (name.equals(Assets.instance.gameStrings.get("formation")))         return SoundFileEnum.none;
    else if (name.equals(Assets.instance.gameStrings.get("shout")))             return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("aggression")))        return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("mend")))              return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("hero")))              return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("mend_2")))            return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("shield")))            return SoundFileEnum.shield;
    else if (name.equals(Assets.instance.gameStrings.get("forge")))             return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("dig")))               return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("eagle_eye")))         return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("chemist")))           return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("lead")))              return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("evade")))             return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("follow")))            return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("pray")))              return SoundFileEnum.heal;
    else if (name.equals(Assets.instance.gameStrings.get("focus")))             return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("focus_2")))           return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("faith")))             return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("half_ap")))           return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("five_finger_discount")))  return attackSound;
    else if (name.equals(Assets.instance.gameStrings.get("aether_1")))          return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("aether_2")))          return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("aether_3")))          return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("all_aether")))        return SoundFileEnum.black_hole;
    else if (name.equals(Assets.instance.gameStrings.get("bind_aether")))       return SoundFileEnum.debuff;
    else if (name.equals(Assets.instance.gameStrings.get("mentalist")))         return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("survivalist")))       return SoundFileEnum.buff;
    else if (name.equals(Assets.instance.gameStrings.get("naturalist")))        return SoundFileEnum.buff;
    else throw new RuntimeException("ability " + name + " not recognized in getSound method.");
  }

  /**
   * Picks the menu animation for use outside battle. The six status-clearing or hide abilities get
   * menu_status, and every other name gets menu_heal. This lookup never throws, so an unknown name
   * quietly gets the heal animation.
   */
  public MenuPlayerAnimation.MenuAnimType getItemAnimType () {
    if (name.equals(Assets.instance.gameStrings.get("hide"))
            || name.equals(Assets.instance.gameStrings.get("antidote"))
            || name.equals(Assets.instance.gameStrings.get("awaken"))
            || name.equals(Assets.instance.gameStrings.get("reform"))
            || name.equals(Assets.instance.gameStrings.get("soften"))
            || name.equals(Assets.instance.gameStrings.get("remedy"))
            )       return MenuPlayerAnimation.MenuAnimType.menu_status;
    else            return MenuPlayerAnimation.MenuAnimType.menu_heal;
  }
}

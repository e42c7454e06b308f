/*
 * Enemy battle moves are kept as enum constants, and static lookups turn a chosen move into what a
 * battle needs: a localized log sentence, a short sprite motion, the effect kinds for the actor
 * and the target, and who the move is aimed at. Every lookup is a chain of identity comparisons
 * that ends in a RuntimeException, so a new constant must be added to all five of getActionTitle,
 * performAnimation, getActionSourceAnim, getActionTargetAnim and getTargetType, or it fails the
 * first time it is used. getActionTitle reads player names from the shared
 * GamePreferences.instance.players array and enemy names from the array it is passed, both indexed
 * by targets[0]. For steal_gold it also moves gold out of GamePreferences and into the acting
 * enemy. performAnimation attaches freshly built scene2d action sequences to two images and
 * returns a duration in seconds: 0.3 for every moving case and 0 for the still ones.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanrinia.concordia.actions.battle.EffectAnimation;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.utils.GamePreferences;

/**
 * Every method below compares constants by identity, so declaration order plays no part in any
 * lookup; what matters is that each constant appears in the right branch of each method. Names
 * with trailing digits, such as fire1, fire2 and fire3, are separate constants with their own
 * branches. name() supplies the text of every not-recognized exception below, so renaming a
 * constant changes those messages too.
 */
public enum EnemyAction {
    attack, defend, splash, double_attack, mute, poison_attack, raise_abs_def, heal1, absorb, swipe,
    blind_attack1, curse_attack1, fire1, ice1, thunder1, earth1, sleep_attack2, mute_attack2, poison_attack2,
    blind_attack2, heal2, raise_abs_def_str, slice, bind, sleep_attack1, fire2, ice2, thunder2, earth2,
    fire_all, ice_all, thunder_all_weak, thunder_all, earth_all, raise_def, weaken, curse_all, dark_attack,
    shock_all, blinding_light, lure, skewer, reaper, splash2, nullify, shock_attack, stone_attack, explosion,
    sap_speed, damage_200, two_attack, fire_all2, ice_all2, thunder_all2, earth_all2, crystalize, eight_slaps, fin,
    charge, pierce, magic_attack, shock_attack2, ap_absorb, three_spikes, leap, stomp, poison_attack_all,
    ratio, critical, shock_all2, grounder, earth3, pestilence, poison_cloud, raise_all_def, raise_all_str, heal_all,
    guiding_light, guiding_light_all, disable, castle, sacrifice, guillotine, execution, curse_attack2, curse_attack3,
    blind_attack_all, dec_str_attack, mute_all, poison_all, death_grip, swan_song, burn_attack, stone_attack2, acid, bite,
    gold_damage, plague, holy_all, burn_all, fire3, doom, heighten_senses, water1, water2, water3, pinch, soul_suck,
    blind_all, raise_eva2, stone_attack3, steal_gold, heal_full, three_attack, four_attack, dec_abs_def_attack,
    unholy_all, flare, flare2, nullify_and_debuff, holy, holy2, death_all, death, undo, curse_blind_attack, mute_shock_attack,
    damage_4000, damage_3000, level_attack, hp_left_attack, sweep, fossilize, stone_mute_attack, sleep_attack_all, nightmare,
    laser, solar_flare, death_ray, damage_5000, defend2, large_potion, large_tonic, shield, forge, hammer_throw, anvil_smash,
    armor_break, head_break, weapon_break, mind_break, revive, restore_all, harden_all, faith, remedy, regenerate,
    double_fist, rain_arrows, poison_arrow, barrier, large_potion2, persuade, double_blade, assassinate, tri_attack, mend2,
    battle_cry, crusher, drain, focus, focus_all, five_finger_discount, aether_all, mute3, give_up_question, fatal_blast,
    fatal_blast2, poison_attack3, raise_def2, blind_shock_attack, wreck, rearrange, shock_attack3, earth_all3, doom2,
    death_all2, pinpoint, dodge, unequip_all, poison_burn_all, dream, poison_all2, decrease_str_all, flutter, mute_attack3,
    recoil, self_destruct, stone_sleep_death_all, poison_burn_shock_all, curse_all2, swallow, sting, needle, earthquake,
    sleep_attack_all2, mind_wipe, drain2, evasion, sleep_all, darkness, sleep_stone_all, aether_all2, blind_all2, splash3,
    bite2, ink, dec_abs_def_all, curse_attack_all, raise_mag_def, decay, concede, stone_all, retaliate, skewer2;

    /**
     * Computed once, when the enum is initialized, from getName(), so it holds the
     * package-qualified name com.lanrinia.concordia.mvc.battle.EnemyAction rather than the simple
     * class name.
     */
    public static final String TAG = EnemyAction.class.getName();

    /**
     * Builds a lunge: 20 units to the right over 0.30 s with elastic easing, then 20 units back
     * over 0.40 s linearly. The image ends where it started after 0.70 s. moveBy is relative, so
     * the lunge works from any start position, and two lunges that overlap still come back to zero
     * net offset. A new sequence is built on every call because a scene2d Action keeps per-run
     * state and belongs to one actor at a time, so source and target each need their own instance.
     */
    private static Action attackAction() {
        return Actions.sequence(
                Actions.moveBy(20, 0, 0.30f, Interpolation.elastic),
                Actions.moveBy(-20, 0, 0.40f, Interpolation.linear)
        );
    }

    /**
     * Hops 14 units up and 14 back down, 0.15 s each, for 0.30 s in total, which matches the 0.3
     * that performAnimation returns on a miss. The two steps cancel, so the image lands where it
     * took off. It is built fresh on every call for the same reason as attackAction: one Action
     * instance cannot run on two images.
     */
    private static Action missAction() {
        return Actions.sequence(
                Actions.moveBy(0, 14, 0.15f, Interpolation.linear),
                Actions.moveBy(0, -14, 0.15f, Interpolation.linear)
        );
    }

    /**
     * Jitters sideways in three steps of 0.10 s: (+4, +1), then (-8, 0), then (+4, -1). The x
     * offsets sum to 0 and the y offsets to 0, so after 0.30 s the image is back at its start. The
     * middle step swings it 4 units past the start on the far side. If one step's offset changes,
     * the others must be rebalanced to keep the sum at zero, or the image drifts a little on every
     * cast.
     */
    private static Action castAction() {
        return Actions.sequence(
                Actions.moveBy(4, 1, 0.10f, Interpolation.linear),
                Actions.moveBy(-8, 0, 0.10f, Interpolation.linear),
                Actions.moveBy(4, -1, 0.10f, Interpolation.linear)
        );
    }

    /**
     * Returns the battle-log sentence for one enemy move. targets holds indices: for moves aimed
     * at players they index GamePreferences.instance.players, and for the item and revive moves
     * that name an enemy they index the enemies argument. damages is averaged into the single
     * figure the damage messages show. Branches are tested one after another and the first match
     * returns. Every branch except steal_gold only reads state; steal_gold transfers gold while
     * building its text, so calling this twice for one such move takes gold twice.
     */
    public static String getActionTitle(EnemyAction action, Enemy source, int[] targets, int[] damages, Enemy[] enemies) {
        // Any null argument returns the generic battle_enemy_confused text instead of throwing.
        // This includes a null enemies array on a move that never reads it. The check runs before
        // the average is computed, so a null damages array never reaches the loop. Only nulls are
        // caught: an empty targets array passes and then throws ArrayIndexOutOfBoundsException in
        // any branch that reads targets[0], and an empty damages array passes and fails in the
        // division below.
        if(targets == null || damages == null || action == null || source == null || enemies == null) {
            return Assets.instance.gameStrings.get("battle_enemy_confused");
        }

        // find the "most average" damage
        boolean singleTarget = (targets.length == 1);
        // Sums every entry of damages with int arithmetic. A total beyond Integer.MAX_VALUE (about
        // 2.1 billion) wraps to a negative number instead of raising an error, and that wrapped
        // value then feeds the average.
        int dmgTotal = 0;
        for(int i = 0; i < damages.length; i++) {
            dmgTotal += damages[i];
        }
        // Holds the integer average of damages, which is the number every damage-showing message
        // below receives. Division truncates toward zero: {10, 15, 20} gives 45 / 3 = 15, {7, 8}
        // gives 15 / 2 = 7, and {-3, -4} gives -7 / 2 = -3. An empty damages array divides by zero
        // here and throws ArithmeticException, even for moves whose text shows no number.
        int apCost = dmgTotal / damages.length;

        // This branch and the one for mute are the only ones that read singleTarget. With targets
        // {2} the text names players[2] and shows the average. With two or more indices, or with
        // an empty targets array (length 0 is not 1), it falls through to the all-players form,
        // which names nobody, so no index is read.
        if(action == attack) {
            if(singleTarget) {
                return Assets.instance.gameStrings.format("battle_enemy_attacks", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
            }
            return Assets.instance.gameStrings.format("battle_attack_all_players", source.getName(), apCost);
        }
        // Fills the battle_player_defends key with the enemy's own name only. targets and damages
        // affect nothing here beyond the null check and the average computed above.
        if(action == defend) {
            return Assets.instance.gameStrings.format("battle_player_defends", source.getName());
        }
        // Always uses the all-players form, even when targets holds a single index, so the figure
        // is the average across everyone hit: damages {30, 50, 40} show 40. splash2 and splash3
        // further down produce exactly the same sentence.
        if(action == splash) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("splashes"), apCost);
        }
        // Names only the first target and shows the average of every damage entry. If the hits
        // arrive as separate entries, for example {12, 18}, the sentence shows 15 rather than
        // their total of 30.
        if(action == double_attack) {
            return Assets.instance.gameStrings.format("double_attack", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Uses the no-damage keys, so apCost is never passed. It follows the same split as attack:
        // one index names players[targets[0]], and anything else gives the all-players sentence
        // with no name.
        if(action == mute) {
            if(singleTarget) {
                return Assets.instance.gameStrings.format("battle_ability_no_damage", source.getName(), Assets.instance.gameStrings.get("mute"), GamePreferences.instance.players[targets[0]].getName());
            }
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("mute"));
        }
        if(action == poison_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("poison_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Self-buff text built from two stat words taken from the bundle and lower-cased. Neither
        // targets nor the average appears in it, so an empty targets array is fine here, although
        // damages must still be non-empty for the division above.
        if(action == raise_abs_def) {
            return Assets.instance.gameStrings.format("battle_raises_own_two", source.getName(), Assets.instance.gameStrings.get("absorption").toLowerCase(), Assets.instance.gameStrings.get("defense").toLowerCase());
        }
        // Shows only the enemy's name, so the amount healed never reaches the text. heal2 below
        // returns the identical sentence.
        if(action == heal1) {
            return Assets.instance.gameStrings.format("battle_heals_self", source.getName());
        }
        if(action == absorb) {
            return Assets.instance.gameStrings.format("battle_ability_no_damage", source.getName(), Assets.instance.gameStrings.get("absorb"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == swipe) {
            return Assets.instance.gameStrings.format("battle_action_all", source.getName(), Assets.instance.gameStrings.get("swipes"));
        }
        if(action == blind_attack1) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("blind_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == curse_attack1) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("curse_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The four single-target elemental spells share battle_ability_damage. They differ only in
        // the key of the spell name, fire_1, ice_1, thunder_1 or earth_1, which is lower-cased
        // with the JVM's default locale before insertion. The numbered versions further down
        // follow the same pattern with keys ending in _2 and _3.
        if(action == fire1) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("fire_1").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == ice1) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("ice_1").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == thunder1) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("thunder_1").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == earth1) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("earth_1").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == sleep_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("sleep_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mute_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("mute_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == poison_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("poison_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == blind_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("blind_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == heal2) {
            return Assets.instance.gameStrings.format("battle_heals_self", source.getName());
        }
        // Like raise_abs_def but fills battle_raises_own_three with three lower-cased stat words,
        // absorption, defense and strength, in that order. The bundle entry has to accept three
        // arguments after the name.
        if(action == raise_abs_def_str) {
            return Assets.instance.gameStrings.format("battle_raises_own_three", source.getName(), Assets.instance.gameStrings.get("absorption").toLowerCase(), Assets.instance.gameStrings.get("defense").toLowerCase(), Assets.instance.gameStrings.get("strength").toLowerCase());
        }
        if(action == slice) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("slice"), apCost);
        }
        // Built by string concatenation with single spaces instead of a bundle format, so the word
        // order is fixed here as enemy name, the binds word, then the player name. The same
        // approach is used for concede and retaliate near the end.
        if(action == bind) {
            return source.getName() + " " + Assets.instance.gameStrings.get("binds") + " " + GamePreferences.instance.players[targets[0]].getName();
        }
        // Same key and arguments as sleep_attack2 above, except that here the move name is
        // lower-cased before insertion and there it is not.
        if(action == sleep_attack1) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("sleep_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == fire2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("fire_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == ice2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("ice_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == thunder2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("thunder_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == earth2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("earth_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Party-wide elemental spells use battle_ability_all_damage with an element word and the
        // averaged figure. fire_all, ice_all and earth_all take the bare element key, while
        // fire_all2 and the other numbered party spells below take the _2 key. thunder_all_weak
        // and thunder_all, the next two, produce identical sentences.
        if(action == fire_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("fire").toLowerCase(), apCost);
        }
        if(action == ice_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("ice").toLowerCase(), apCost);
        }
        if(action == thunder_all_weak) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("thunder").toLowerCase(), apCost);
        }
        if(action == thunder_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("thunder").toLowerCase(), apCost);
        }
        if(action == earth_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("earth").toLowerCase(), apCost);
        }
        if(action == raise_def) {
            return Assets.instance.gameStrings.format("battle_raises_own_one", source.getName(), Assets.instance.gameStrings.get("defense").toLowerCase());
        }
        // The stat word inserted is the bundle's defense entry, lower-cased, and the player named
        // is players[targets[0]]. No figure is passed, so the average computed above goes unused
        // in this sentence.
        if(action == weaken) {
            return Assets.instance.gameStrings.format("battle_weaken_stat", source.getName(), Assets.instance.gameStrings.get("defense").toLowerCase(), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == curse_all) {
            return Assets.instance.gameStrings.format("battle_action_all", source.getName(), Assets.instance.gameStrings.get("curses"));
        }
        if(action == dark_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("dark_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == shock_all) {
            return Assets.instance.gameStrings.format("battle_action_all", source.getName(), Assets.instance.gameStrings.get("shocks"));
        }
        if(action == blinding_light) {
            return Assets.instance.gameStrings.format("battle_action_all", source.getName(), Assets.instance.gameStrings.get("blinding_light"));
        }
        if(action == lure) {
            return Assets.instance.gameStrings.format("battle_action_player_no_damage", source.getName(), Assets.instance.gameStrings.get("lure"), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == skewer) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("skewer"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // battle_reaps receives only the two names. Whatever damage was dealt does not appear in
        // the sentence.
        if(action == reaper) {
            return Assets.instance.gameStrings.format("battle_reaps", source.getName(), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == splash2) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("splashes"), apCost);
        }
        // Fills battle_nullify with the source name alone; no target is named even though
        // getTargetType classes this move as party-wide.
        if(action == nullify) {
            return Assets.instance.gameStrings.format("battle_nullify", source.getName());
        }
        if(action == shock_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("shock_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == stone_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("stone_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == explosion) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("explosion"), apCost);
        }
        // Inserts the lower-cased agility word and the first target's name; like weaken, it passes
        // no figure.
        if(action == sap_speed) {
            return Assets.instance.gameStrings.format("battle_saps_stat", source.getName(), Assets.instance.gameStrings.get("agility").toLowerCase(), GamePreferences.instance.players[targets[0]].getName());
        }
        // Only the enemy and player names are passed. Any number in the final sentence has to come
        // from the bundle text itself, since apCost is not supplied.
        if(action == damage_200) {
            return Assets.instance.gameStrings.format("battle_200_damage", source.getName(), GamePreferences.instance.players[targets[0]].getName());
        }
        // Reads neither targets nor apCost, so the sentence is the same whoever is hit and however
        // hard. eight_slaps below behaves the same way.
        if(action == two_attack) {
            return Assets.instance.gameStrings.format("battle_two_attack", source.getName());
        }
        if(action == fire_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("fire_2").toLowerCase(), apCost);
        }
        if(action == ice_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("ice_2").toLowerCase(), apCost);
        }
        if(action == thunder_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("thunder_2").toLowerCase(), apCost);
        }
        if(action == earth_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("earth_2").toLowerCase(), apCost);
        }
        if(action == crystalize) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("crystalize"), apCost);
        }
        if(action == eight_slaps) {
            return Assets.instance.gameStrings.format("battle_eight_slaps", source.getName());
        }
        if(action == fin) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("fin"), apCost);
        }
        if(action == charge) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("charge"), apCost);
        }
        if(action == pierce) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("pierces"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // battle_attack_absorption receives the source name, the first target's name and the
        // average, with no separate move-name word.
        if(action == magic_attack) {
            return Assets.instance.gameStrings.format("battle_attack_absorption", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The numbered shock and curse attacks escalate through their keys rather than through the
        // inserted word: shock_attack2 and curse_attack2 use battle_does_a_strong_attack,
        // shock_attack3 and curse_attack3 use battle_does_a_immense_attack, and stone_attack3 uses
        // battle_does_a_incredible_attack.
        if(action == shock_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_strong_attack", source.getName(), Assets.instance.gameStrings.get("shock_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The figure is negated and turned into a String before formatting, so the bundle does no
        // number formatting on it. damages {-6, -4} average to -10 / 2 = -5, and the sentence
        // receives "5". A positive average would appear with a leading minus sign.
        if(action == ap_absorb) {
            return Assets.instance.gameStrings.format("battle_absorb_ap", source.getName(), String.valueOf(-apCost), GamePreferences.instance.players[targets[0]].getName());
        }
        // battle_ability_some_damage names no player, only the move and the average. grounder,
        // guillotine and, through a near key, hammer_throw also name no one.
        if(action == three_spikes) {
            return Assets.instance.gameStrings.format("battle_ability_some_damage", source.getName(), Assets.instance.gameStrings.get("three_spikes"), apCost);
        }
        if(action == leap) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("leap"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == stomp) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("stomp"), apCost);
        }
        // The all-party attack form takes the lower-cased poison_attack word and the average.
        // blind_attack_all and sleep_attack_all use the same key with their own words, and pinch
        // uses it with its word left as is.
        if(action == poison_attack_all) {
            return Assets.instance.gameStrings.format("battle_does_a_attack_all", source.getName(), Assets.instance.gameStrings.get("poison_attack").toLowerCase(), apCost);
        }
        if(action == ratio) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("ratio"), apCost);
        }
        if(action == critical) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("critical"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Uses the no-damage all-players key, so a shock that does damage still reports no figure.
        // mute_all, poison_all, burn_all, castle, persuade, rearrange, unequip_all and
        // poison_burn_all use this same key.
        if(action == shock_all2) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("strongly_shocks"));
        }
        if(action == grounder) {
            return Assets.instance.gameStrings.format("battle_ability_some_damage", source.getName(), Assets.instance.gameStrings.get("grounder"), apCost);
        }
        if(action == earth3) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("earth_3").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == pestilence) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("pestilence"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == poison_cloud) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("poison_cloud"));
        }
        // raise_all_def and raise_all_str share battle_raise_all_stat and differ only in the stat
        // word inserted.
        if(action == raise_all_def) {
            return Assets.instance.gameStrings.format("battle_raise_all_stat", source.getName(), Assets.instance.gameStrings.get("defense").toLowerCase());
        }
        if(action == raise_all_str) {
            return Assets.instance.gameStrings.format("battle_raise_all_stat", source.getName(), Assets.instance.gameStrings.get("strength").toLowerCase());
        }
        if(action == heal_all) {
            return Assets.instance.gameStrings.format("battle_heal_all", source.getName());
        }
        if(action == guiding_light) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("guiding_light").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == guiding_light_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("guiding_light").toLowerCase(), apCost);
        }
        if(action == disable) {
            return Assets.instance.gameStrings.format("battle_action_player_no_damage", source.getName(), Assets.instance.gameStrings.get("disable").toLowerCase(), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == castle) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("castle"));
        }
        if(action == sacrifice) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("sacrifices_hp"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == guillotine) {
            return Assets.instance.gameStrings.format("battle_ability_some_damage", source.getName(), Assets.instance.gameStrings.get("guillotine"), apCost);
        }
        if(action == execution) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("execution"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == curse_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_strong_attack", source.getName(), Assets.instance.gameStrings.get("curse_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == curse_attack3) {
            return Assets.instance.gameStrings.format("battle_does_a_immense_attack", source.getName(), Assets.instance.gameStrings.get("curse_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == blind_attack_all) {
            return Assets.instance.gameStrings.format("battle_does_a_attack_all", source.getName(), Assets.instance.gameStrings.get("blind_attack").toLowerCase(), apCost);
        }
        // battle_enemy_attacks_decrease takes no stat word, so the sentence is the same whichever
        // stat the move lowers.
        if(action == dec_str_attack) {
            return Assets.instance.gameStrings.format("battle_enemy_attacks_decrease", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mute_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("mutes"));
        }
        if(action == poison_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("poisons"));
        }
        if(action == death_grip) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("death_grip"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == swan_song) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("swan_song"));
        }
        if(action == burn_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("burn_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == stone_attack2) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("stone_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == acid) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("acid"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == bite) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("bite"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The inserted word comes from the gold_attack key, not gold_damage; the bundle must hold
        // an entry under exactly the string written here.
        if(action == gold_damage) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("gold_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == plague) {
            return Assets.instance.gameStrings.format("battle_ability_no_damage", source.getName(), Assets.instance.gameStrings.get("plague"), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == holy_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("holy").toLowerCase(), apCost);
        }
        if(action == burn_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("burns"));
        }
        if(action == fire3) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("fire_3").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == doom) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("doom"), apCost);
        }
        if(action == heighten_senses) {
            return Assets.instance.gameStrings.format("battle_heightens_senses", source.getName());
        }
        if(action == water1) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("water").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == water2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("water_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == water3) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("water_3").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Although pinch uses the all-party attack key, getActionTargetAnim maps it to the same
        // effect as pinpoint, which is a single-target move.
        if(action == pinch) {
            return Assets.instance.gameStrings.format("battle_does_a_attack_all", source.getName(), Assets.instance.gameStrings.get("pinch"), apCost);
        }
        if(action == soul_suck) {
            return Assets.instance.gameStrings.format("battle_ability_no_damage", source.getName(), Assets.instance.gameStrings.get("soul_suck").toLowerCase(), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == blind_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("blind"));
        }
        if(action == raise_eva2) {
            return Assets.instance.gameStrings.format("battle_rases_evasion_greatly", source.getName());
        }
        if(action == stone_attack3) {
            return Assets.instance.gameStrings.format("battle_does_a_incredible_attack", source.getName(), Assets.instance.gameStrings.get("stone_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The only branch that changes game state. Gold is taken from the shared preferences and
        // credited to the acting enemy before the sentence is returned.
        if(action == steal_gold) {
            // Five percent of the party's current gold, kept as a double until the cast below.
            double maxSteal = GamePreferences.instance.getGold() * 0.05;
            // The larger of that 5% and the gold capped at 1000, truncated to int. With 500 gold:
            // max(25, 500) = 500, all of it. With 10000: max(500, 1000) = 1000. With 30000:
            // max(1500, 1000) = 1500. With 0 gold nothing is taken. So the amount is all gold up
            // to 1000, and above 20000 gold the 5% share takes over.
            int newGold = (int) Math.max(maxSteal, Math.min(GamePreferences.instance.getGold(), 1000));
            // The enemy is credited before the party is debited. Both use the same newGold, so the
            // amount the enemy holds equals the amount removed.
            source.addStolenGold(newGold);
            GamePreferences.instance.decreaseGold(newGold);
            // The sentence shows newGold, the amount actually taken, and not the averaged damage.
            return Assets.instance.gameStrings.format("battle_steal_gold", source.getName(), newGold);
        }
        if(action == heal_full) {
            return Assets.instance.gameStrings.format("battle_heals_fully", source.getName());
        }
        // three_attack and four_attack name no player; they show only the source and the average
        // of all damage entries.
        if(action == three_attack) {
            return Assets.instance.gameStrings.format("battle_triple_attack", source.getName(), apCost);
        }
        if(action == four_attack) {
            return Assets.instance.gameStrings.format("battle_quadruple_attack", source.getName(), apCost);
        }
        if(action == dec_abs_def_attack) {
            return Assets.instance.gameStrings.format("battle_enemy_weakens_attacks", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == unholy_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("unholy"), apCost);
        }
        if(action == flare) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("flare"), apCost);
        }
        if(action == flare2) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("flare"), apCost);
        }
        if(action == nullify_and_debuff) {
            return Assets.instance.gameStrings.format("battle_nullify_and_debuff", source.getName());
        }
        if(action == holy) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("holy").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == holy2) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("holy_2").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == death_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("death"));
        }
        if(action == death) {
            return Assets.instance.gameStrings.format("battle_ability_no_damage", source.getName(), Assets.instance.gameStrings.get("death").toLowerCase(), GamePreferences.instance.players[targets[0]].getName());
        }
        // battle_undo_flee receives only the source name. getTargetType still classes undo as
        // party-wide.
        if(action == undo) {
            return Assets.instance.gameStrings.format("battle_undo_flee", source.getName());
        }
        if(action == curse_blind_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("curse_blind_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mute_shock_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("mute_shock_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // damage_4000, damage_3000 and damage_5000 all reuse the plain attack sentence with the
        // averaged figure, so the text carries whatever damages holds, not a number fixed by the
        // move.
        if(action == damage_4000) {
            return Assets.instance.gameStrings.format("battle_enemy_attacks", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == damage_3000) {
            return Assets.instance.gameStrings.format("battle_enemy_attacks", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == level_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("level_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The inserted word comes from the healthy_attack key, which differs from the constant's
        // own name.
        if(action == hp_left_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("healthy_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == sweep) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("sweep"), apCost);
        }
        if(action == fossilize) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("fossilize").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == stone_mute_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("stone_mute_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == sleep_attack_all) {
            return Assets.instance.gameStrings.format("battle_does_a_attack_all", source.getName(), Assets.instance.gameStrings.get("sleep_attack"), apCost);
        }
        if(action == nightmare) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("nightmare"), apCost);
        }
        if(action == laser) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("laser"), apCost);
        }
        if(action == solar_flare) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("solar_flare"), apCost);
        }
        if(action == death_ray) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("death_ray"), apCost);
        }
        if(action == damage_5000) {
            return Assets.instance.gameStrings.format("battle_enemy_attacks", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == defend2) {
            return Assets.instance.gameStrings.format("battle_player_defends", source.getName());
        }
        // Here targets[0] indexes the enemies array, not the players: with an enemies array of
        // length 2 and targets {1}, the sentence names enemies[1]. The same holds for large_tonic,
        // remedy, revive and large_potion2. An index beyond enemies.length throws
        // ArrayIndexOutOfBoundsException.
        if(action == large_potion) {
            return Assets.instance.gameStrings.format("battle_use_item", source.getName(), Assets.instance.gameStrings.get("large_potion").toLowerCase(), enemies[targets[0]].getName());
        }
        if(action == large_tonic) {
            return Assets.instance.gameStrings.format("battle_use_item", source.getName(), Assets.instance.gameStrings.get("large_tonic").toLowerCase(), enemies[targets[0]].getName());
        }
        // battle_cast takes the source and a lower-cased spell word. shield, forge, faith,
        // regenerate, mend2, dodge and evasion all use it; decay, near the end, passes its word
        // without lower-casing.
        if(action == shield) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("shield").toLowerCase());
        }
        if(action == forge) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("forge").toLowerCase());
        }
        // battle_does_a_attack_some names no player and carries the average. It is used by
        // hammer_throw alone.
        if(action == hammer_throw) {
            return Assets.instance.gameStrings.format("battle_does_a_attack_some", source.getName(), Assets.instance.gameStrings.get("hammer_throw").toLowerCase(), apCost);
        }
        // anvil_smash and armor_break use battle_performs_an, while head_break, weapon_break and
        // mind_break use battle_performs_a. The choice between the two keys is made per move here,
        // not by the bundle.
        if(action == anvil_smash) {
            return Assets.instance.gameStrings.format("battle_performs_an", source.getName(), Assets.instance.gameStrings.get("anvil_smash").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == armor_break) {
            return Assets.instance.gameStrings.format("battle_performs_an", source.getName(), Assets.instance.gameStrings.get("armor_break").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == head_break) {
            return Assets.instance.gameStrings.format("battle_performs_a", source.getName(), Assets.instance.gameStrings.get("head_break").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == weapon_break) {
            return Assets.instance.gameStrings.format("battle_performs_a", source.getName(), Assets.instance.gameStrings.get("weapon_break").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mind_break) {
            return Assets.instance.gameStrings.format("battle_performs_a", source.getName(), Assets.instance.gameStrings.get("mind_break").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // The revives word is inserted without lower-casing, and the name comes from
        // enemies[targets[0]]. The key battle_action_player_no_damage is shared with lure,
        // disable, swallow and mute3, which name a player instead.
        if(action == revive) {
            return Assets.instance.gameStrings.format("battle_action_player_no_damage", source.getName(), Assets.instance.gameStrings.get("revives"), enemies[targets[0]].getName());
        }
        // battle_restores_enemies takes only the source name; no enemy is singled out.
        if(action == restore_all) {
            return Assets.instance.gameStrings.format("battle_restores_enemies", source.getName());
        }
        // Party-wide enemy support uses battle_casts_all_enemies: harden_all, barrier, battle_cry
        // and focus_all each insert their own lower-cased word.
        if(action == harden_all) {
            return Assets.instance.gameStrings.format("battle_casts_all_enemies", source.getName(), Assets.instance.gameStrings.get("harden").toLowerCase());
        }
        if(action == faith) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("faith").toLowerCase());
        }
        if(action == remedy) {
            return Assets.instance.gameStrings.format("battle_use_item", source.getName(), Assets.instance.gameStrings.get("remedy").toLowerCase(), enemies[targets[0]].getName());
        }
        if(action == regenerate) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("regenerate").toLowerCase());
        }
        if(action == double_fist) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("double_fist").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == rain_arrows) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("rain_arrows_on"), apCost);
        }
        if(action == poison_arrow) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("poison_arrow").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == barrier) {
            return Assets.instance.gameStrings.format("battle_casts_all_enemies", source.getName(), Assets.instance.gameStrings.get("barrier").toLowerCase());
        }
        if(action == large_potion2) {
            return Assets.instance.gameStrings.format("battle_use_item", source.getName(), Assets.instance.gameStrings.get("large_potion").toLowerCase(), enemies[targets[0]].getName());
        }
        if(action == persuade) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("persuades"));
        }
        if(action == double_blade) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("double_blade").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == assassinate) {
            return Assets.instance.gameStrings.format("battle_assassinate", source.getName(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == tri_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("tri_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mend2) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("mend_2").toLowerCase());
        }
        if(action == battle_cry) {
            return Assets.instance.gameStrings.format("battle_casts_all_enemies", source.getName(), Assets.instance.gameStrings.get("battle_cry").toLowerCase());
        }
        // battle_uses_damage is used by crusher alone, with the lower-cased move word, the first
        // target and the average.
        if(action == crusher) {
            return Assets.instance.gameStrings.format("battle_uses_damage", source.getName(), Assets.instance.gameStrings.get("crusher").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == drain) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("drains_life"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // focus uses battle_cast_self, while focus_all, a few lines down, uses
        // battle_casts_all_enemies with the same focus word.
        if(action == focus) {
            return Assets.instance.gameStrings.format("battle_cast_self", source.getName(), Assets.instance.gameStrings.get("focus").toLowerCase());
        }
        if(action == focus_all) {
            return Assets.instance.gameStrings.format("battle_casts_all_enemies", source.getName(), Assets.instance.gameStrings.get("focus").toLowerCase());
        }
        // Despite the gold theme of some other moves, this branch only formats text and takes no
        // gold; of all the branches, only steal_gold changes gold.
        if(action == five_finger_discount) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("five_finger_discount").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == aether_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("aether"), apCost);
        }
        if(action == mute3) {
            return Assets.instance.gameStrings.format("battle_action_player_no_damage", source.getName(), Assets.instance.gameStrings.get("mutes"), GamePreferences.instance.players[targets[0]].getName());
        }
        // Returns the bundle entry unformatted, with no source name. source still has to be
        // non-null, though, because of the check at the top.
        if(action == give_up_question) {
            return Assets.instance.gameStrings.get("give_up_question");
        }
        if(action == fatal_blast) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("fatal_blast"), apCost);
        }
        if(action == fatal_blast2) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("fatal_blast"), apCost);
        }
        if(action == poison_attack3) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("poison_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // raise_def2 produces exactly the same sentence as raise_def.
        if(action == raise_def2) {
            return Assets.instance.gameStrings.format("battle_raises_own_one", source.getName(), Assets.instance.gameStrings.get("defense").toLowerCase());
        }
        if(action == blind_shock_attack) {
            return Assets.instance.gameStrings.format("battle_does_a_attack", source.getName(), Assets.instance.gameStrings.get("shock_blind_attack"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == wreck) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("wreck"), apCost);
        }
        if(action == rearrange) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("rearrange"));
        }
        if(action == shock_attack3) {
            return Assets.instance.gameStrings.format("battle_does_a_immense_attack", source.getName(), Assets.instance.gameStrings.get("shock_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == earth_all3) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("earth").toLowerCase(), apCost);
        }
        if(action == doom2) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("doom"), apCost);
        }
        if(action == death_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("death"));
        }
        if(action == pinpoint) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("pinpoint").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == dodge) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("dodge").toLowerCase());
        }
        if(action == unequip_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("unequips"));
        }
        if(action == poison_burn_all) {
            return Assets.instance.gameStrings.format("battle_action_all_players_no_damage", source.getName(), Assets.instance.gameStrings.get("poison_and_burn"));
        }
        if(action == dream) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("dream"));
        }
        if(action == poison_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("poison"));
        }
        if(action == decrease_str_all) {
            return Assets.instance.gameStrings.format("battle_decrease_all", source.getName(), Assets.instance.gameStrings.get("strength").toLowerCase());
        }
        if(action == flutter) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("flutter"), apCost);
        }
        if(action == mute_attack3) {
            return Assets.instance.gameStrings.format("battle_does_a_immense_attack", source.getName(), Assets.instance.gameStrings.get("mute_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == recoil) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("recoil").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == self_destruct) {
            return Assets.instance.gameStrings.format("battle_ability_all_damage", source.getName(), Assets.instance.gameStrings.get("self_destruct"), apCost);
        }
        if(action == stone_sleep_death_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("stone_sleep_death"));
        }
        if(action == poison_burn_shock_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("burn_shock"));
        }
        if(action == curse_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("curse"));
        }
        if(action == swallow) {
            return Assets.instance.gameStrings.format("battle_action_player_no_damage", source.getName(), Assets.instance.gameStrings.get("swallow"), GamePreferences.instance.players[targets[0]].getName());
        }
        if(action == sting) {
            return Assets.instance.gameStrings.format("battle_ability_damage", source.getName(), Assets.instance.gameStrings.get("sting").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == needle) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("needle"), apCost);
        }
        if(action == earthquake) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("earthquake"), apCost);
        }
        // This sentence names players[targets[0]], so targets must hold at least one index even
        // though getTargetType classes sleep_attack_all2 as party-wide. curse_attack_all below
        // works the same way.
        if(action == sleep_attack_all2) {
            return Assets.instance.gameStrings.format("battle_does_a_immense_attack", source.getName(), Assets.instance.gameStrings.get("sleep_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == mind_wipe) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("mind_wipe"));
        }
        if(action == drain2) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("drains_life"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == evasion) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("evasion").toLowerCase());
        }
        if(action == sleep_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("sleep"));
        }
        // darkness uses the all-players sentence with the average, while getTargetType classes it
        // as a single-player move.
        if(action == darkness) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("darkness").toLowerCase(), apCost);
        }
        if(action == sleep_stone_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("sleep_stone"));
        }
        if(action == aether_all2) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("aether"), apCost);
        }
        if(action == blind_all2) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("blind"));
        }
        if(action == splash3) {
            return Assets.instance.gameStrings.format("battle_action_all_players", source.getName(), Assets.instance.gameStrings.get("splashes"), apCost);
        }
        if(action == bite2) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("bite"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        if(action == ink) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("ink"));
        }
        // battle_decrease_abs_def takes only the source name; the stat words are part of the
        // bundle text, not inserted here.
        if(action == dec_abs_def_all) {
            return Assets.instance.gameStrings.format("battle_decrease_abs_def", source.getName());
        }
        if(action == curse_attack_all) {
            return Assets.instance.gameStrings.format("battle_does_a_immense_attack", source.getName(), Assets.instance.gameStrings.get("curse_attack").toLowerCase(), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Fills the greatly-raises key with two lower-cased stat words, magic and strength.
        if(action == raise_mag_def) {
            return Assets.instance.gameStrings.format("battle_greatly_raises_own_two", source.getName(), Assets.instance.gameStrings.get("magic").toLowerCase(), Assets.instance.gameStrings.get("strength").toLowerCase());
        }
        if(action == decay) {
            return Assets.instance.gameStrings.format("battle_cast", source.getName(), Assets.instance.gameStrings.get("decay"));
        }
        // Concatenated like bind, so the order is the enemy name first, then the concede word,
        // with one space between them.
        if(action == concede) {
            return source.getName() + " " + Assets.instance.gameStrings.get("concede");
        }
        if(action == stone_all) {
            return Assets.instance.gameStrings.format("battle_ability_all_no_damage", source.getName(), Assets.instance.gameStrings.get("stone"));
        }
        // Same concatenated form as concede, using the retaliate word.
        if(action == retaliate) {
            return source.getName() + " " + Assets.instance.gameStrings.get("retaliate");
        }
        if(action == skewer2) {
            return Assets.instance.gameStrings.format("battle_action_player_damage", source.getName(), Assets.instance.gameStrings.get("skewer"), GamePreferences.instance.players[targets[0]].getName(), apCost);
        }
        // Reached only by a constant that none of the branches above tests. The unchecked
        // exception names the constant through name() and propagates up the caller's stack.
        throw new RuntimeException("performAnimation for EnemyAction " + action.name() + " not recognized.");
    }

    /**
     * Starts the sprite motion for one enemy move on two scene2d images and returns a duration in
     * seconds. A miss overrides the move completely. Otherwise the move's group picks the lunge or
     * the jitter, and the same motion is applied to source and target alike. defend, defend2 and
     * give_up_question move nothing. Each call adds new actions without clearing old ones, so
     * motions started by earlier calls keep running alongside.
     */
    public static float performAnimation(boolean miss, Image source, Image target, EnemyAction action) {
        // Tested before the move is looked at, so a miss on any move, even defend, makes both
        // images hop. The action is never read on this path, so it may even be null here.
        if(miss) {
            source.addAction(missAction());
            target.addAction(missAction());
            return 0.3f;
        }
        // Physical moves: both images lunge. The constants in this list are the same ones
        // getActionSourceAnim maps to the attack effect.
        if(action == EnemyAction.attack || action == EnemyAction.double_attack || action == EnemyAction.swipe ||
                action == EnemyAction.slice || action == EnemyAction.poison_attack || action == EnemyAction.blind_attack1 ||
                action == EnemyAction.curse_attack1 || action == EnemyAction.sleep_attack2 || action == EnemyAction.mute_attack2 ||
                action == EnemyAction.poison_attack2 || action == EnemyAction.blind_attack2 || action == EnemyAction.bind ||
                action == EnemyAction.sleep_attack1 || action == EnemyAction.dark_attack || action == EnemyAction.skewer ||
                action == EnemyAction.reaper || action == EnemyAction.shock_attack || action == EnemyAction.stone_attack ||
                action == EnemyAction.damage_200 || action == EnemyAction.two_attack || action == EnemyAction.eight_slaps ||
                action == EnemyAction.fin || action == EnemyAction.charge || action == EnemyAction.pierce ||
                action == EnemyAction.magic_attack || action == EnemyAction.shock_attack2 || action == EnemyAction.three_spikes ||
                action == EnemyAction.leap || action == EnemyAction.stomp || action == EnemyAction.poison_attack_all ||
                action == EnemyAction.critical || action == EnemyAction.grounder || action == EnemyAction.pestilence ||
                action == EnemyAction.sacrifice || action == EnemyAction.guillotine || action == EnemyAction.execution ||
                action == EnemyAction.curse_attack2 || action == EnemyAction.curse_attack3 || action == EnemyAction.blind_attack_all ||
                action == EnemyAction.dec_str_attack || action == EnemyAction.burn_attack || action == EnemyAction.stone_attack2 ||
                action == EnemyAction.bite || action == EnemyAction.gold_damage || action == EnemyAction.pinch ||
                action == EnemyAction.stone_attack3 || action == EnemyAction.steal_gold || action == EnemyAction.three_attack ||
                action == EnemyAction.four_attack || action == EnemyAction.dec_abs_def_attack || action == EnemyAction.curse_blind_attack ||
                action == EnemyAction.mute_shock_attack || action == EnemyAction.damage_4000 || action == EnemyAction.damage_3000 ||
                action == EnemyAction.level_attack || action == EnemyAction.hp_left_attack || action == EnemyAction.sweep ||
                action == EnemyAction.fossilize || action == EnemyAction.stone_mute_attack || action == EnemyAction.sleep_attack_all ||
                action == EnemyAction.damage_5000 || action == EnemyAction.hammer_throw || action == EnemyAction.anvil_smash ||
                action == EnemyAction.armor_break || action == EnemyAction.head_break || action == EnemyAction.weapon_break ||
                action == EnemyAction.mind_break || action == EnemyAction.double_fist || action == EnemyAction.rain_arrows ||
                action == EnemyAction.poison_arrow || action == EnemyAction.double_blade || action == EnemyAction.assassinate ||
                action == EnemyAction.tri_attack || action == EnemyAction.crusher || action == EnemyAction.drain ||
                action == EnemyAction.five_finger_discount || action == EnemyAction.poison_attack3 || action == EnemyAction.blind_shock_attack ||
                action == EnemyAction.wreck || action == EnemyAction.shock_attack3 || action == EnemyAction.flutter ||
                action == EnemyAction.recoil || action == EnemyAction.self_destruct || action == EnemyAction.swallow ||
                action == EnemyAction.sting || action == EnemyAction.needle || action == EnemyAction.sleep_attack_all2 ||
                action == EnemyAction.bite2 || action == EnemyAction.curse_attack_all || action == EnemyAction.pinpoint ||
                action == EnemyAction.mute_attack3 || action == EnemyAction.retaliate || action == EnemyAction.skewer2) {
            // Source and target each get their own sequence from attackAction. Both advance
            // whenever their images act, so the two lunges play side by side rather than one after
            // the other.
            source.addAction(attackAction());
            target.addAction(attackAction());
            // 0.3 is returned here as well as for the hop and the jitter, so the caller sees one
            // duration for every moving case.
            return 0.3f;
        }
        // Spells, buffs, heals, items and status moves: both images jitter. The list includes
        // moves that touch no player, such as concede, restore_all and the potions. It holds the
        // same constants that getActionSourceAnim maps to cast.
        if(action == EnemyAction.raise_abs_def || action == EnemyAction.heal1 || action == EnemyAction.heal2 ||
                action == EnemyAction.raise_abs_def_str || action == EnemyAction.raise_def || action == EnemyAction.fire_all ||
                action == EnemyAction.ice_all || action == EnemyAction.thunder_all_weak || action == EnemyAction.thunder_all ||
                action == EnemyAction.earth_all || action == EnemyAction.curse_all || action == EnemyAction.shock_all ||
                action == EnemyAction.blinding_light || action == EnemyAction.splash2 || action == EnemyAction.nullify ||
                action == EnemyAction.explosion || action == EnemyAction.splash || action == EnemyAction.mute ||
                action == EnemyAction.absorb || action == EnemyAction.fire1 || action == EnemyAction.ice1 ||
                action == EnemyAction.thunder1 || action == EnemyAction.earth1 || action == EnemyAction.fire2 ||
                action == EnemyAction.ice2 || action == EnemyAction.thunder2 || action == EnemyAction.earth2 ||
                action == EnemyAction.weaken || action == EnemyAction.lure || action == EnemyAction.sap_speed ||
                action == EnemyAction.fire_all2 || action == EnemyAction.ice_all2 || action == EnemyAction.thunder_all2 ||
                action == EnemyAction.earth_all2 || action == EnemyAction.crystalize || action == EnemyAction.ap_absorb ||
                action == EnemyAction.ratio || action == EnemyAction.shock_all2 || action == EnemyAction.earth3 ||
                action == EnemyAction.poison_cloud || action == EnemyAction.raise_all_def || action == EnemyAction.raise_all_str ||
                action == EnemyAction.heal_all || action == EnemyAction.guiding_light || action == EnemyAction.guiding_light_all ||
                action == EnemyAction.disable || action == EnemyAction.castle || action == EnemyAction.mute_all ||
                action == EnemyAction.poison_all || action == EnemyAction.death_grip || action == EnemyAction.swan_song ||
                action == EnemyAction.acid || action == EnemyAction.plague || action == EnemyAction.holy_all ||
                action == EnemyAction.burn_all || action == EnemyAction.fire3 || action == EnemyAction.doom ||
                action == EnemyAction.heighten_senses || action == EnemyAction.water1 || action == EnemyAction.water2 ||
                action == EnemyAction.water3 || action == EnemyAction.soul_suck || action == EnemyAction.blind_all ||
                action == EnemyAction.raise_eva2 || action == EnemyAction.heal_full || action == EnemyAction.unholy_all ||
                action == EnemyAction.flare || action == EnemyAction.flare2 || action == EnemyAction.nullify_and_debuff ||
                action == EnemyAction.holy || action == EnemyAction.holy2 || action == EnemyAction.death_all ||
                action == EnemyAction.death || action == EnemyAction.undo || action == EnemyAction.nightmare ||
                action == EnemyAction.laser || action == EnemyAction.solar_flare || action == EnemyAction.death_ray ||
                action == EnemyAction.large_potion || action == EnemyAction.large_tonic || action == EnemyAction.shield ||
                action == EnemyAction.forge || action == EnemyAction.revive || action == EnemyAction.restore_all ||
                action == EnemyAction.harden_all || action == EnemyAction.faith || action == EnemyAction.remedy ||
                action == EnemyAction.regenerate || action == EnemyAction.barrier || action == EnemyAction.large_potion2 ||
                action == EnemyAction.persuade || action == EnemyAction.mend2 || action == EnemyAction.battle_cry ||
                action == EnemyAction.focus || action == EnemyAction.focus_all || action == EnemyAction.aether_all ||
                action == EnemyAction.mute3 || action == EnemyAction.fatal_blast || action == EnemyAction.fatal_blast2 ||
                action == EnemyAction.raise_def2 || action == EnemyAction.rearrange || action == EnemyAction.earth_all3 ||
                action == EnemyAction.doom2 || action == EnemyAction.death_all2 || action == EnemyAction.dodge ||
                action == EnemyAction.unequip_all || action == EnemyAction.poison_burn_all || action == EnemyAction.dream ||
                action == EnemyAction.poison_all2 || action == EnemyAction.decrease_str_all || action == EnemyAction.stone_sleep_death_all ||
                action == EnemyAction.poison_burn_shock_all || action == EnemyAction.curse_all2 || action == EnemyAction.earthquake ||
                action == EnemyAction.mind_wipe || action == EnemyAction.drain2 || action == EnemyAction.evasion ||
                action == EnemyAction.sleep_all || action == EnemyAction.darkness || action == EnemyAction.sleep_stone_all ||
                action == EnemyAction.aether_all2 || action == EnemyAction.blind_all2 || action == EnemyAction.splash3 ||
                action == EnemyAction.ink || action == EnemyAction.dec_abs_def_all || action == EnemyAction.raise_mag_def ||
                action == EnemyAction.decay || action == EnemyAction.concede || action == EnemyAction.stone_all) {
            // As with the lunge, each image receives its own sequence, so the two jitters cannot
            // interfere through a shared Action.
            source.addAction(castAction());
            target.addAction(castAction());
            return 0.3f;
        }
        // No motion and a zero duration. These are the same three moves that getActionSourceAnim
        // maps to none.
        if(action == EnemyAction.defend || action == EnemyAction.defend2 || action == EnemyAction.give_up_question) {
            return 0f;
        }
        // A null action with miss false gets this far, but action.name() then raises a
        // NullPointerException instead of this RuntimeException.
        throw new RuntimeException("performAnimation for EnemyAction " + action.name() + " not recognized.");
    }

    /**
     * Picks the effect shown on the acting enemy: attack for physical moves, cast for spells and
     * support, and none for defend, defend2 and give_up_question. The three groups hold the same
     * constants as the attack, cast and still branches of performAnimation. A constant placed in
     * one method's group therefore belongs in the matching group of the other, so that the sprite
     * motion and the effect agree.
     */
    public static EffectAnimation.EffectAnimType getActionSourceAnim(EnemyAction action) {
        if(action == attack || action == double_attack || action == swipe ||
                action == slice || action == poison_attack || action == blind_attack1 ||
                action == curse_attack1 || action == sleep_attack2 || action == mute_attack2 ||
                action == poison_attack2 || action == blind_attack2 || action == bind ||
                action == sleep_attack1 || action == dark_attack || action == skewer ||
                action == reaper || action == shock_attack || action == stone_attack ||
                action == damage_200 || action == two_attack || action == eight_slaps ||
                action == fin || action == charge || action == pierce ||
                action == magic_attack || action == shock_attack2 || action == three_spikes ||
                action == leap || action == stomp || action == poison_attack_all ||
                action == critical || action == grounder || action == pestilence ||
                action == sacrifice || action == guillotine || action == execution ||
                action == curse_attack2 || action == curse_attack3 || action == blind_attack_all ||
                action == dec_str_attack || action == burn_attack || action == stone_attack2 ||
                action == bite || action == gold_damage || action == pinch ||
                action == stone_attack3 || action == steal_gold || action == three_attack ||
                action == four_attack || action == dec_abs_def_attack || action == curse_blind_attack ||
                action == mute_shock_attack || action == damage_4000 || action == damage_3000 ||
                action == level_attack || action == hp_left_attack || action == sweep ||
                action == fossilize || action == stone_mute_attack || action == sleep_attack_all ||
                action == damage_5000 || action == hammer_throw || action == anvil_smash ||
                action == armor_break || action == head_break || action == weapon_break ||
                action == mind_break || action == double_fist || action == rain_arrows ||
                action == poison_arrow || action == double_blade || action == assassinate ||
                action == tri_attack || action == crusher || action == drain ||
                action == five_finger_discount || action == poison_attack3 || action == blind_shock_attack ||
                action == wreck || action == shock_attack3 || action == flutter ||
                action == recoil || action == self_destruct || action == swallow ||
                action == sting || action == needle || action == sleep_attack_all2 ||
                action == bite2 || action == curse_attack_all || action == pinpoint ||
                action == mute_attack3 || action == retaliate || action == skewer2) {
            return EffectAnimation.EffectAnimType.attack;
        }
        if(action == raise_abs_def || action == heal1 || action == heal2 ||
                action == raise_abs_def_str || action == raise_def || action == fire_all ||
                action == ice_all || action == thunder_all_weak || action == thunder_all ||
                action == earth_all || action == curse_all || action == shock_all ||
                action == blinding_light || action == splash2 || action == nullify ||
                action == explosion || action == splash || action == mute ||
                action == absorb || action == fire1 || action == ice1 ||
                action == thunder1 || action == earth1 || action == fire2 ||
                action == ice2 || action == thunder2 || action == earth2 ||
                action == weaken || action == lure || action == sap_speed ||
                action == fire_all2 || action == ice_all2 || action == thunder_all2 ||
                action == earth_all2 || action == crystalize || action == ap_absorb ||
                action == ratio || action == shock_all2 || action == earth3 ||
                action == poison_cloud || action == raise_all_def || action == raise_all_str ||
                action == heal_all || action == guiding_light || action == guiding_light_all ||
                action == disable || action == castle || action == mute_all ||
                action == poison_all || action == death_grip || action == swan_song ||
                action == acid || action == plague || action == holy_all ||
                action == burn_all || action == fire3 || action == doom ||
                action == heighten_senses || action == water1 || action == water2 ||
                action == water3 || action == soul_suck || action == blind_all ||
                action == raise_eva2 || action == heal_full || action == unholy_all ||
                action == flare || action == flare2 || action == nullify_and_debuff ||
                action == holy || action == holy2 || action == death_all ||
                action == death || action == undo || action == nightmare ||
                action == laser || action == solar_flare || action == death_ray ||
                action == large_potion || action == large_tonic || action == shield ||
                action == forge || action == revive || action == restore_all ||
                action == harden_all || action == faith || action == remedy ||
                action == regenerate || action == barrier || action == large_potion2 ||
                action == persuade || action == mend2 || action == battle_cry ||
                action == focus || action == focus_all || action == aether_all ||
                action == mute3 || action == fatal_blast || action == fatal_blast2 ||
                action == raise_def2 || action == rearrange || action == earth_all3 ||
                action == doom2 || action == death_all2 || action == dodge ||
                action == unequip_all || action == poison_burn_all || action == dream ||
                action == poison_all2 || action == decrease_str_all || action == stone_sleep_death_all ||
                action == poison_burn_shock_all || action == curse_all2 || action == earthquake ||
                action == mind_wipe || action == drain2 || action == evasion ||
                action == sleep_all || action == darkness || action == sleep_stone_all ||
                action == aether_all2 || action == blind_all2 || action == splash3 ||
                action == ink || action == dec_abs_def_all || action == raise_mag_def ||
                action == decay || action == concede || action == stone_all) {
            return EffectAnimation.EffectAnimType.cast;
        }
        // Returning none instead of throwing lets callers handle these three moves without a
        // special case, as long as they accept a none effect.
        if(action == defend || action == defend2 || action == give_up_question) {
            return EffectAnimation.EffectAnimType.none;
        }
        // Reached by a constant in none of the three groups. A null action also arrives here and
        // throws a NullPointerException from name().
        throw new RuntimeException("getActionSourceAnim for EnemyAction " + action.name() + " not recognized.");
    }

    /**
     * Picks the effect drawn where the move lands. This is an else-if chain tested from the top,
     * and the first match wins. Many effect kinds serve several moves: doom is used for doom,
     * solar_flare, doom2 and lure, and shock_attack for the shock attacks, charge and
     * blind_shock_attack. Unlike the source effect, this one is often specific to a single move.
     */
    public static EffectAnimation.EffectAnimType getActionTargetAnim(EnemyAction action) {
        if(action == holy_all || action == holy || action == holy2) {
            return EffectAnimation.EffectAnimType.holy;
        }
        else if(action == unholy_all || action == ratio) {
            return EffectAnimation.EffectAnimType.black_hole;
        }
        else if(action == earth1) {
            return EffectAnimation.EffectAnimType.earth1;
        }
        else if(action == earth2 || action == earth_all) {
            return EffectAnimation.EffectAnimType.earth2;
        }
        else if(action == earth_all2 || action == earth3 || action == earth_all3) {
            return EffectAnimation.EffectAnimType.earth3;
        }
        else if(action == fire1) {
            return EffectAnimation.EffectAnimType.fire1;
        }
        else if(action == fire2 || action == fire_all) {
            return EffectAnimation.EffectAnimType.fire2;
        }
        else if(action == explosion || action == fire_all2 || action == fire3) {
            return EffectAnimation.EffectAnimType.fire3;
        }
        else if(action == heal1 || action == heal2 || action == restore_all) {
            return EffectAnimation.EffectAnimType.heal_hp;
        }
        else if(action == raise_abs_def || action == raise_abs_def_str || action == raise_def || action == raise_all_def || action == raise_all_str || action == heighten_senses || action == raise_eva2 || action == forge || action == raise_def2) {
            return EffectAnimation.EffectAnimType.buff1;
        }
        else if(action == heal_all || action == heal_full || action == mend2) {
            return EffectAnimation.EffectAnimType.heal_hp2;
        }
        else if(action == regenerate) {
            return EffectAnimation.EffectAnimType.regen;
        }
        else if(action == revive) {
            return EffectAnimation.EffectAnimType.revive;
        }
        else if(action == faith) {
            return EffectAnimation.EffectAnimType.heal_ap;
        }
        else if(action == ice1) {
            return EffectAnimation.EffectAnimType.ice1;
        }
        else if(action == ice2 || action == ice_all) {
            return EffectAnimation.EffectAnimType.ice2;
        }
        else if(action == ice_all2 || action == water3) {
            return EffectAnimation.EffectAnimType.ice3;
        }
        else if(action == splash || action == water1) {
            return EffectAnimation.EffectAnimType.splash1;
        }
        else if(action == splash2 || action == water2 || action == splash3) {
            return EffectAnimation.EffectAnimType.splash2;
        }
        else if(action == steal_gold || action == large_potion || action == large_tonic || action == remedy || action == large_potion2 || action == castle || action == rearrange) {
            return EffectAnimation.EffectAnimType.item_use;
        }
        else if(action == shield || action == harden_all || action == barrier || action == focus || action == focus_all) {
            return EffectAnimation.EffectAnimType.shield;
        }
        else if(action == thunder1) {
            return EffectAnimation.EffectAnimType.thunder1;
        }
        else if(action == thunder2 || action == thunder_all_weak || action == thunder_all) {
            return EffectAnimation.EffectAnimType.thunder2;
        }
        else if(action == thunder_all2) {
            return EffectAnimation.EffectAnimType.thunder3;
        }
        else if(action == blinding_light || action == guiding_light) {
            return EffectAnimation.EffectAnimType.guiding_light;
        }
        else if(action == burn_all) {
            return EffectAnimation.EffectAnimType.burn;
        }
        else if(action == aether_all) {
            return EffectAnimation.EffectAnimType.aether2;
        }
        else if(action == attack || action == level_attack || action == hp_left_attack) {
            return EffectAnimation.EffectAnimType.attack;
        }
        else if(action == sacrifice) {
            return EffectAnimation.EffectAnimType.sacrifice;
        }
        else if(action == swipe || action == sweep) {
            return EffectAnimation.EffectAnimType.swipe;
        }
        else if(action == pierce || action == skewer || action == skewer2) {
            return EffectAnimation.EffectAnimType.pierce;
        }
        else if(action == hammer_throw) {
            return EffectAnimation.EffectAnimType.hammer_throw;
        }
        else if(action == rain_arrows) {
            return EffectAnimation.EffectAnimType.rain_arrows;
        }
        else if(action == crusher || action == wreck) {
            return EffectAnimation.EffectAnimType.crusher;
        }
        else if(action == damage_200 || action == damage_4000 || action == damage_3000 || action == damage_5000) {
            return EffectAnimation.EffectAnimType.attack_direct;
        }
        else if(action == double_attack || action == two_attack || action == double_fist || action == double_blade) {
            return EffectAnimation.EffectAnimType.two_attack;
        }
        else if(action == three_spikes || action == three_attack || action == tri_attack) {
            return EffectAnimation.EffectAnimType.three_attack;
        }
        else if(action == four_attack || action == eight_slaps) {
            return EffectAnimation.EffectAnimType.four_attack;
        }
        else if(action == five_finger_discount) {
            return EffectAnimation.EffectAnimType.five_attack;
        }
        else if(action == bind) {
            return EffectAnimation.EffectAnimType.bind;
        }
        else if(action == stomp || action == anvil_smash) {
            return EffectAnimation.EffectAnimType.anvil_smash;
        }
        else if(action == armor_break) {
            return EffectAnimation.EffectAnimType.armor_break;
        }
        else if(action == head_break) {
            return EffectAnimation.EffectAnimType.head_break;
        }
        else if(action == weapon_break) {
            return EffectAnimation.EffectAnimType.weapon_break;
        }
        else if(action == mind_break) {
            return EffectAnimation.EffectAnimType.mind_break;
        }
        else if(action == absorb || action == drain) {
            return EffectAnimation.EffectAnimType.drain;
        }
        else if(action == doom || action == solar_flare || action == doom2) {
            return EffectAnimation.EffectAnimType.doom;
        }
        else if(action == undo) {
            return EffectAnimation.EffectAnimType.disable;
        }
        else if(action == battle_cry) {
            return EffectAnimation.EffectAnimType.shield;
        }
        else if(action == persuade || action == decrease_str_all || action == dec_abs_def_all) {
            return EffectAnimation.EffectAnimType.debuff;
        }
        else if(action == lure) {
            return EffectAnimation.EffectAnimType.doom;
        }
        else if(action == sap_speed) {
            return EffectAnimation.EffectAnimType.sap_speed;
        }
        else if(action == nullify || action == disable || action == unequip_all) {
            return EffectAnimation.EffectAnimType.disable;
        }
        else if(action == ap_absorb) {
            return EffectAnimation.EffectAnimType.ap_absorb;
        }
        else if(action == pestilence) {
            return EffectAnimation.EffectAnimType.pestilence;
        }
        else if(action == poison_cloud || action == poison_all2) {
            return EffectAnimation.EffectAnimType.poison_cloud;
        }
        else if(action == burn_attack) {
            return EffectAnimation.EffectAnimType.burn_attack;
        }
        else if(action == death_grip || action == death_all || action == death || action == death_all2) {
            return EffectAnimation.EffectAnimType.death;
        }
        else if(action == acid) {
            return EffectAnimation.EffectAnimType.acid;
        }
        else if(action == plague) {
            return EffectAnimation.EffectAnimType.plague;
        }
        else if(action == curse_blind_attack) {
            return EffectAnimation.EffectAnimType.curse_blind_attack;
        }
        else if(action == mute_shock_attack) {
            return EffectAnimation.EffectAnimType.mute_shock_attack;
        }
        else if(action == stone_mute_attack) {
            return EffectAnimation.EffectAnimType.stone_mute_attack;
        }
        else if(action == guiding_light_all) {
            return EffectAnimation.EffectAnimType.guiding_light;
        }
        else if(action == curse_attack1 || action == curse_attack2 || action == curse_attack3 || action == curse_attack_all) {
            return EffectAnimation.EffectAnimType.curse_attack;
        }
        else if(action == curse_all || action == curse_all2) {
            return EffectAnimation.EffectAnimType.curse;
        }
        else if(action == mute || action == mute_all || action == mute3) {
            return EffectAnimation.EffectAnimType.mute;
        }
        else if(action == poison_attack || action == poison_attack2 || action == poison_attack_all || action == assassinate || action == poison_attack3) {
            return EffectAnimation.EffectAnimType.poison_attack;
        }
        else if(action == blind_attack1 || action == blind_attack2 || action == blind_attack_all || action == dark_attack) {
            return EffectAnimation.EffectAnimType.blind_attack;
        }
        else if(action == sleep_attack2 || action == sleep_attack1 || action == sleep_attack_all || action == sleep_attack_all2) {
            return EffectAnimation.EffectAnimType.sleep_attack;
        }
        else if(action == mute_attack2 || action == mute_attack3) {
            return EffectAnimation.EffectAnimType.mute_attack;
        }
        else if(action == shock_attack || action == shock_attack2 || action == shock_attack3) {
            return EffectAnimation.EffectAnimType.shock_attack;
        }
        else if(action == stone_attack || action == stone_attack2 || action == stone_attack3) {
            return EffectAnimation.EffectAnimType.stone_attack;
        }
        else if(action == shock_all || action == shock_all2) {
            return EffectAnimation.EffectAnimType.shock;
        }
        else if(action == poison_all) {
            return EffectAnimation.EffectAnimType.poison;
        }
        else if(action == blind_all || action == blind_all2) {
            return EffectAnimation.EffectAnimType.blind;
        }
        else if(action == poison_arrow) {
            return EffectAnimation.EffectAnimType.poison_arrow;
        }
        else if(action == weaken || action == dec_str_attack || action == nullify_and_debuff || action == dec_abs_def_attack) {
            return EffectAnimation.EffectAnimType.debuff;
        }
        else if(action == crystalize) {
            return EffectAnimation.EffectAnimType.crystalize;
        }
        else if(action == flare || action == flare2 || action == fatal_blast || action == fatal_blast2) {
            return EffectAnimation.EffectAnimType.flare;
        }
        else if(action == nightmare) {
            return EffectAnimation.EffectAnimType.nightmare;
        }
        else if(action == grounder) {
            return EffectAnimation.EffectAnimType.grounder;
        }
        else if(action == soul_suck) {
            return EffectAnimation.EffectAnimType.soul_suck;
        }
        else if(action == critical) {
            return EffectAnimation.EffectAnimType.critical;
        }
        else if(action == charge) {
            return EffectAnimation.EffectAnimType.shock_attack;
        }
        else if(action == leap) {
            return EffectAnimation.EffectAnimType.leap;
        }
        else if(action == swan_song) {
            return EffectAnimation.EffectAnimType.swan_song;
        }
        else if(action == fin) {
            return EffectAnimation.EffectAnimType.fin;
        }
        else if(action == laser) {
            return EffectAnimation.EffectAnimType.laser;
        }
        else if(action == death_ray) {
            return EffectAnimation.EffectAnimType.death_ray;
        }
        else if(action == pinch || action == pinpoint) {
            return EffectAnimation.EffectAnimType.pinch;
        }
        else if(action == execution) {
            return EffectAnimation.EffectAnimType.execution;
        }
        else if(action == guillotine) {
            return EffectAnimation.EffectAnimType.guillotine;
        }
        else if(action == fossilize) {
            return EffectAnimation.EffectAnimType.fossilize;
        }
        else if(action == slice || action == flutter) {
            return EffectAnimation.EffectAnimType.swipe;
        }
        else if(action == bite || action == bite2) {
            return EffectAnimation.EffectAnimType.bite;
        }
        else if(action == gold_damage) {
            return EffectAnimation.EffectAnimType.gold_damage;
        }
        else if(action == magic_attack) {
            return EffectAnimation.EffectAnimType.bind_aether;
        }
        else if(action == reaper) {
            return EffectAnimation.EffectAnimType.death_attack;
        }
        else if(action == defend || action == defend2 || action == give_up_question) {
            return EffectAnimation.EffectAnimType.none;
        }
        else if(action == blind_shock_attack) {
            return EffectAnimation.EffectAnimType.shock_attack;
        }
        else if(action == concede) {
            return EffectAnimation.EffectAnimType.none;
        }
        else if(action == dream || action == sleep_all) {
            return EffectAnimation.EffectAnimType.sleep;
        }
        else if(action == raise_mag_def) {
            return EffectAnimation.EffectAnimType.buff2;
        }
        else if(action == aether_all2) {
            return EffectAnimation.EffectAnimType.aether3;
        }
        else if(action == evasion || action == dodge) {
            return EffectAnimation.EffectAnimType.hide;
        }
        else if(action == needle) {
            return EffectAnimation.EffectAnimType.rain_arrows;
        }
        else if(action == sting) {
            return EffectAnimation.EffectAnimType.pierce;
        }
        else if(action == poison_burn_all) {
            return EffectAnimation.EffectAnimType.burn_poison;
        }
        else if(action == recoil) {
            return EffectAnimation.EffectAnimType.recoil;
        }
        else if(action == self_destruct) {
            return EffectAnimation.EffectAnimType.self_destruct;
        }
        else if(action == stone_sleep_death_all) {
            return EffectAnimation.EffectAnimType.stone_sleep_death;
        }
        else if(action == poison_burn_shock_all) {
            return EffectAnimation.EffectAnimType.burn_poison_shock;
        }
        else if(action == swallow) {
            return EffectAnimation.EffectAnimType.swallow;
        }
        else if(action == earthquake) {
            return EffectAnimation.EffectAnimType.earthquake;
        }
        else if(action == mind_wipe) {
            return EffectAnimation.EffectAnimType.mind_wipe;
        }
        else if(action == drain2) {
            return EffectAnimation.EffectAnimType.drain2;
        }
        else if(action == darkness) {
            return EffectAnimation.EffectAnimType.darkness;
        }
        else if(action == sleep_stone_all) {
            return EffectAnimation.EffectAnimType.sleep_stone;
        }
        else if(action == ink) {
            return EffectAnimation.EffectAnimType.ink;
        }
        else if(action == decay) {
            return EffectAnimation.EffectAnimType.decay;
        }
        else if(action == stone_all) {
            return EffectAnimation.EffectAnimType.stone;
        }
        else if(action == retaliate) {
            return EffectAnimation.EffectAnimType.aether3;
        }
        else {
            throw new RuntimeException("getActionTargetAnim for EnemyAction " + action.name() + " not recognized.");
        }
    }

    /**
     * Classifies who a move is aimed at as one of four TargetType values, tested in the order
     * PLAYER, ALL_PLAYERS, ENEMY, ALL_ENEMIES. A constant listed in more than one group takes the
     * first one. ENEMY covers both self-only moves such as heal1 and moves aimed at another enemy
     * such as revive, whose sentence in getActionTitle reads enemies[targets[0]].
     */
    public static TargetType getTargetType(EnemyAction action) {
        // Single-player moves. getActionTitle names players[targets[0]] for these, except where
        // its sentence names no one, as for two_attack, three_spikes, grounder and guillotine, or
        // uses the all-players form, as for darkness and ink.
        if(action == attack || action == double_attack || action == mute || action == poison_attack ||
                action == absorb || action == blind_attack1 || action == curse_attack1 ||
                action == fire1 || action == ice1 || action == thunder1 ||
                action == earth1 || action == sleep_attack2 || action == mute_attack2 ||
                action == poison_attack2 || action == blind_attack2 || action == bind ||
                action == sleep_attack1 || action == fire2 || action == ice2 ||
                action == thunder2 || action == earth2 || action == weaken ||
                action == dark_attack || action == lure || action == skewer ||
                action == reaper || action == shock_attack || action == stone_attack ||
                action == sap_speed || action == damage_200 || action == two_attack ||
                action == eight_slaps || action == pierce || action == magic_attack ||
                action == shock_attack2 || action == ap_absorb || action == three_spikes ||
                action == leap || action == critical || action == grounder ||
                action == pestilence || action == disable || action == sacrifice ||
                action == guillotine || action == execution || action == curse_attack2 ||
                action == curse_attack3 || action == dec_str_attack || action == death_grip ||
                action == burn_attack || action == earth3 || action == stone_attack2 ||
                action == acid || action == bite || action == gold_damage ||
                action == plague || action == fire3 || action == water1 ||
                action == water2 || action == water3 || action == soul_suck ||
                action == stone_attack3 || action == three_attack || action == four_attack ||
                action == dec_abs_def_attack || action == nullify_and_debuff || action == holy ||
                action == holy2 || action == death || action == curse_blind_attack ||
                action == mute_shock_attack || action == damage_4000 || action == damage_3000 ||
                action == level_attack || action == hp_left_attack || action == fossilize ||
                action == stone_mute_attack || action == damage_5000 || action == guiding_light ||
                action == anvil_smash || action == armor_break || action == head_break ||
                action == weapon_break || action == mind_break || action == double_fist ||
                action == poison_arrow || action == double_blade || action == assassinate ||
                action == tri_attack || action == crusher || action == drain ||
                action == five_finger_discount || action == mute3 || action == poison_attack3 ||
                action == blind_shock_attack || action == shock_attack3 || action == pinpoint ||
                action == mute_attack3 || action == recoil || action == swallow ||
                action == sting || action == drain2 || action == darkness ||
                action == bite2 || action == ink || action == decay ||
                action == retaliate || action == skewer2) {
            return TargetType.PLAYER;
        }

        // Party-wide moves. Besides damaging and status moves, this group holds undo, steal_gold,
        // castle, persuade and rearrange, which deal no damage but still affect the whole party.
        if(action == splash || action == swipe || action == slice ||
                action == fire_all || action == ice_all || action == thunder_all_weak ||
                action == thunder_all || action == earth_all || action == curse_all ||
                action == shock_all || action == blinding_light || action == splash2 ||
                action == nullify || action == explosion || action == fire_all2 ||
                action == ice_all2 || action == thunder_all2 || action == earth_all2 ||
                action == crystalize || action == fin || action == charge ||
                action == stomp || action == poison_attack_all || action == ratio ||
                action == shock_all2 || action == poison_cloud || action == guiding_light_all ||
                action == castle || action == blind_attack_all || action == mute_all ||
                action == poison_all || action == swan_song || action == holy_all ||
                action == burn_all || action == doom || action == pinch ||
                action == blind_all || action == unholy_all || action == flare ||
                action == flare2 || action == death_all || action == undo ||
                action == sweep || action == sleep_attack_all || action == nightmare ||
                action == laser || action == solar_flare || action == death_ray ||
                action == hammer_throw || action == rain_arrows || action == persuade ||
                action == aether_all || action == steal_gold || action == fatal_blast ||
                action == fatal_blast2 || action == wreck || action == rearrange ||
                action == earth_all3 || action == doom2 || action == death_all2 ||
                action == unequip_all || action == poison_burn_all || action == dream ||
                action == poison_all2 || action == decrease_str_all || action == flutter ||
                action == self_destruct || action == stone_sleep_death_all || action == poison_burn_shock_all ||
                action == curse_all2 || action == needle || action == earthquake ||
                action == sleep_attack_all2 || action == mind_wipe || action == sleep_all ||
                action == sleep_stone_all || action == aether_all2 || action == blind_all2 ||
                action == splash3 || action == dec_abs_def_all || action == curse_attack_all ||
                action == stone_all) {
            return TargetType.ALL_PLAYERS;
        }

        // Moves aimed at a single enemy, either the actor itself or an ally. Includes
        // give_up_question and concede, which target no player at all.
        if(action == defend || action == raise_abs_def || action == heal1 ||
                action == heal2 || action == raise_abs_def_str || action == raise_def ||
                action == heighten_senses || action == heal_full || action == defend2 ||
                action == large_potion || action == large_tonic || action == shield ||
                action == forge || action == revive || action == faith ||
                action == remedy || action == regenerate || action == large_potion2 ||
                action == mend2 || action == focus || action == give_up_question ||
                action == raise_def2 || action == dodge || action == evasion ||
                action == raise_mag_def || action == concede || action == raise_eva2) {
            return TargetType.ENEMY;
        }

        // Support moves that reach every enemy at once: party buffs, heals and restores.
        if(action == raise_all_def || action == raise_all_str || action == heal_all ||
                action == restore_all || action == harden_all || action == barrier ||
                action == battle_cry || action == focus_all) {
            return TargetType.ALL_ENEMIES;
        }

        // Reached by any constant that none of the four groups lists. A null action throws a
        // NullPointerException from name() here.
        throw new RuntimeException("getTargetType for EnemyAction " + action.name() + " not recognized.");
    }
}

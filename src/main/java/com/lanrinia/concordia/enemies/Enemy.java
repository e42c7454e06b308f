/*
 * Runs one battle opponent. It holds base and current stats, drop and steal items, timed buffs and
 * statuses, and the sprite and shadow images, and it contains the routines for attacking players
 * or supporting other enemies. act() is the only abstract member. The protected abilityAction
 * overloads resolve targets into targetPlayers or targetEnemies, clear healing and damage, and
 * pass each target to performAction. performAction dispatches on the EnemyAction to the hit
 * formulas or to the status and stat helpers, and it writes results into the shared damage and
 * healing arrays that callers read through the getters. Player state comes from
 * GamePreferences.instance.players, and defeat counts go to
 * GamePreferences.instance.enemyDefeatedAmts.
 */
package com.lanrinia.concordia.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actions.battle.TargetType;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.TempStatuses;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.BattleUi;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempElemental;
import com.lanrinia.concordia.mvc.battle.TempEffects.TempStat;
import com.lanrinia.concordia.sounds.SoundFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Abstract base for every battle enemy: only act() is left to concrete classes, while stat
 * storage, targeting, damage formulas, the performAction dispatch and sound lookup are shared
 * here. It implements Disposable because the constructor creates two libGDX Textures, which hold
 * GPU memory until dispose() releases them.
 */
public abstract class Enemy implements Disposable {
   /**
    * Log tag for the Gdx.app.log and debug calls; it is the name of Enemy itself, not of the
    * concrete class that was instantiated, so all enemies log under the same tag.
    */
   public static final String TAG = Enemy.class.getName();

   public final static int IMAGE_DIM = 90;
   public final static int IMAGE_DIM_BOSS = 180;

   // drops
   private String drop;
   private String rareDrop;
   private String stealDrop;
   private final static float DROP_CHANCE = 0.30f;
   private final static float RARE_DROP_CHANCE = 0.20f;
   /**
    * Roll thresholds read by getDroppedItem and set only through initDrops. Until initDrops runs
    * both are 0f, and since nextFloat() never returns a negative value no drop can be produced in
    * that state.
    */
   private float dropChance, rareDropChance;


   /**
    * Display name. getAttackSound compares it with localized entries of
    * Assets.instance.gameStrings, so it has to hold the localized text for the water attack sound
    * to be chosen.
    */
   protected String name;

   /**
    * Base stats from the constructor. For non-boss enemies str, mag, def, abs and agi have already
    * been scaled by randomizeStats. hp and ap are the caps used by increaseHp and increaseAp, and
    * resetEnemy copies each value into its matching curr field.
    */
   protected int hp, ap, str, mag, def, abs, acc, eva, agi;
   /**
    * currHp and currAp move during battle and stay within 0..hp and 0..ap; currAgi is the stored
    * copy that getCurrAgi multiplies by the agility temp stat on every read.
    */
   protected int currHp, currAp, currAgi;
   /**
    * These hold unmodified copies of the base stats; the tempEffects multipliers are applied only
    * when a getCurr* getter reads them, so nothing has to undo a bonus when it expires.
    */
   protected int currStr, currMag, currDef, currAbs, currAcc, currEva; // modified by temp stats (as opposed to str, mag etc.)
   /**
    * Cleared by decreaseHp when currHp reaches 0 and by the concede action; set again by
    * resetEnemy or by another enemy's revive action.
    */
   protected boolean isAlive;
   /**
    * Set by the dodge and evasion actions and cleared in nextTurn, so it lasts until the next turn
    * boundary.
    */
   protected boolean isEvade;

   /**
    * Fixed at construction; it chooses both the shadow texture loaded in the constructor and the
    * idle animation built in addStanceAnimation.
    */
   private boolean isFloating;

   // images
   private Texture enemyTexture, shadowTexture;
   /**
    * Public so battle screen code can add them to a stage; the revive action makes a target's pair
    * visible again.
    */
   public Image shadowImage, enemyImage;

   // temp effects
   private TempEffects tempEffects;
   /**
    * tempEffects holds timed stat and elemental multipliers read by the getCurr* getters and
    * getElementalAffinity; tempStatuses holds timed statuses, including stone, which blocks
    * healing in increaseHp and removes the enemy from every targeting check.
    */
   private TempStatuses tempStatuses;

   // elemental and status affinities and resistances
   protected Map<TempElemental, Float> elemAffinity;
   /**
    * Permanent multipliers filled through these protected fields. elemAffinity is multiplied into
    * getElementalAffinity, with 1 used for a missing key. statusAffinity scales the chance passed
    * to setStatus, so 0.5 halves it and 0 makes the status impossible.
    */
   protected Map<Status, Float> statusAffinity;

   // other
   private Random random;
   /**
    * Each attack formula uses encounterLevel times a random factor from 1.0 to 1.2 as its damage
    * floor, and magicAttack also keeps its damage cap at least encounterLevel * 4.
    */
   protected int encounterLevel; // used for calculating damage dealt

   // battle action variables
   protected int enemyIndex; // index in battle ui
   /**
    * The action from the latest abilityAction call; getSourceSound reads it, so an abilityAction
    * call has to happen before the sound is requested.
    */
   protected EnemyAction enemyAction;
   /**
    * Rebuilt by every abilityAction call. healing has four slots indexed by enemy position and
    * sums HP changes to enemies, negative when an enemy loses HP through drain or self-damage.
    * damage runs parallel to targetPlayers or targetEnemies and holds HP damage, or negative AP
    * loss for the AP attacks.
    */
   protected int[] healing, targetPlayers, targetEnemies, damage;
   
   // winnings
   protected int gold, experience;
   protected String[] drops, rareDrops;
   
   /**
    * Counts prepare() calls since construction; it is public and nothing in this class resets it.
    */
   public int turnNumber;
   
   /**
    * Its ordinal indexes GamePreferences.instance.enemyDefeatedAmts, which decreaseHp and concede
    * raise and revive lowers; every such update is skipped while it is null.
    */
   protected EnemyEnum enemyEnum; // useful for knowing which enemies have been defeated. may be null.

   /**
    * Shortcut for a ground enemy: it passes isFloating as false, which selects the monsters/_none
    * shadow and the squash idle animation.
    */
   public Enemy(String name, String fileName, int h, int a, int s, int m, int d, int ab, int ac, int ev, int ag, boolean isBoss, int encounterLevel){
       this(name, fileName, h, a, s, m, d, ab, ac, ev, ag, isBoss, encounterLevel, false);
   }

   /**
    * Loads both textures, builds the images and empty effect containers, stores the base stats,
    * randomizes some of them unless isBoss is set, and then copies all of them into the current
    * values through resetEnemy.
    */
   public Enemy(String name, String fileName, int h, int a, int s, int m, int d, int ab, int ac, int ev, int ag, boolean isBoss, int encounterLevel, boolean isFloating){
      this.name = name;
      this.isFloating = isFloating;

      // libGDX Textures need the GL context, so enemies have to be constructed on the render
      // thread and not on a background loader.
      enemyTexture = new Texture(Gdx.files.internal(fileName));
      enemyTexture.setFilter(TextureFilter.Linear, Constants.getMagFilter());

      // shadow images
      String shadowFileName = "monsters/";
      // The shadow path is built from fixed parts: a floating boss loads
      // monsters/_shadow_boss.png, a floating non-boss loads monsters/_shadow.png, and a ground
      // non-boss loads monsters/_none.png.
      if(this.isFloating){
         shadowFileName += "_shadow";
      } else{
         shadowFileName += "_none";
      }

      if(isBoss) shadowFileName += "_boss";
      shadowFileName += ".png";

      shadowTexture = new Texture(Gdx.files.internal(shadowFileName));
      // The shadow uses Nearest minification while the sprite above uses Linear; both take their
      // magnification filter from Constants.getMagFilter().
      shadowTexture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());

      shadowImage = new Image(shadowTexture);
      enemyImage = new Image(enemyTexture);
      // All four containers start empty; the affinity maps are filled afterwards through the
      // protected fields.
      tempEffects = new TempEffects();
      tempStatuses = new TempStatuses();
      elemAffinity = new HashMap<TempElemental, Float>();
      statusAffinity = new HashMap<Status, Float>();

      hp = h;
      ap = a;
      str = s;
      mag = m;
      def = d;
      abs = ab;
      acc = ac;
      eva = ev;
      agi = ag;

      // One Random per enemy drives every roll in this class: stat scaling, drops, stealing,
      // action choice, target picks, hit checks, status rolls and the animation offset.
      random = new Random();
       // Bosses keep the exact stats passed in; every other enemy gets str, mag, def, abs and agi
       // scaled by an independent random factor.
       if (!isBoss) {
           randomizeStats();
       }

       // Initialize currHp etc based on values calculated in randomizeStats()
       this.encounterLevel = encounterLevel;
      // resetEnemy has to follow randomizeStats so the current values copy the randomized base
      // stats rather than the raw arguments.
      resetEnemy();

      // The turn counter starts at 0, and prepare() increments it.
      turnNumber = 0;
   }

   /**
    * Restores full HP and AP, copies every base stat into its current field and marks the enemy
    * alive. Temp effects, statuses and isEvade are left as they are.
    */
   protected void resetEnemy(){
      currHp = hp;
      currAp = ap;
      currStr = str;
      currMag = mag;
      currDef = def;
      currAbs = abs;
      currAcc = acc;
      currEva = eva;
      currAgi = agi;
      isAlive = true;
   }

   /**
    * Scales five base stats by separate factors from getModifier, with a wider spread for offense
    * (14%) than for defense (10%) and agility (6%); hp, ap, acc and eva keep their passed values.
    */
   private void randomizeStats(){
      final float STR_RANGE = 0.14f;
      final float MAG_RANGE = 0.14f;
      final float DEF_RANGE = 0.10f;
      final float ABS_RANGE = 0.10f;
      final float AGI_RANGE = 0.06f;
      // The compound assignment multiplies by a float and truncates back to int: str 50 with a
      // factor of 0.9 becomes 45, and a stat of 1 ends at 0 whenever the factor is below 1.
      str *= getModifier(STR_RANGE);
      mag *= getModifier(MAG_RANGE);
      def *= getModifier(DEF_RANGE);
      abs *= getModifier(ABS_RANGE);
      agi *= getModifier(AGI_RANGE);
   }
   public EnemyEnum getEnemyEnum(){return enemyEnum;};

   /**
    * Returns a uniform factor in [1 - rand, 1 + rand): rand 0.14 gives roughly 0.86 up to just
    * under 1.14, so a str of 100 ends between about 86 and 113 after truncation.
    */
   private float getModifier(float rand){
      return (1.f - rand) + (random.nextFloat() * 2f * rand);
   }

   /**
    * Sets the gold and experience this enemy awards; both stay 0 until this is called.
    */
   protected void initWinnings(int gold, int xp){
      this.gold = gold;
      experience = xp;
   }

   /**
    * Stores the normal, rare and steal items with their thresholds; empty strings stand for no
    * item. getDroppedItem tests the rare threshold first with the same roll, so if rareDropChance
    * is not below dropChance the normal item can never be returned.
    */
   protected void initDrops(String drop, String rareDrop, float dropChance, float rareDropChance, String steal){
      this.drop = drop;
      this.rareDrop = rareDrop;
      this.dropChance = dropChance;
      this.rareDropChance = rareDropChance;
      stealDrop = steal;
   }

   /**
    * Default thresholds 0.12 and 0.06: one roll gives the rare item 6% of the time and the normal
    * item another 6%.
    */
   protected void initDrops(String drop, String rareDrop, String steal){
      initDrops(drop, rareDrop, 0.12f, 0.06f, steal);
   }


   //------------------------ THIEVERY ----------------------------------
   public String stealItem(float chance){
      // One nextFloat roll in [0, 1): chance 1 always succeeds, and chance 0 succeeds only on a
      // roll of exactly 0. A success empties stealDrop, so canStealFrom then returns false and any
      // later success returns an empty string.
      if(chance >= random.nextFloat()) {
         String retString = stealDrop;
         stealDrop = "";
         return retString;
      }
      // A failed roll leaves stealDrop untouched, so the steal can be tried again on a later turn.
      return "";
   }
   /**
    * Calls equals on stealDrop, so initDrops has to have run first; with stealDrop still null this
    * throws NullPointerException.
    */
   public boolean canStealFrom(){
      return !stealDrop.equals("");
   }

   //------------------------ GETTERS AND SETTERS ------------------------
   public String getDroppedItem(){
      // A single roll decides both outcomes. With thresholds 0.12 and 0.06, a roll of 0.03 returns
      // the rare item, 0.09 the normal item and 0.5 null. A roll in the rare band with no rare
      // item returns null instead of falling back to the normal item.
      float scaler = random.nextFloat();
      if(scaler < rareDropChance){
         if(rareDrop == null || rareDrop.equals("")){
            return null;
         }
         return rareDrop;
      } else if(scaler < dropChance){
         if(drop == null || drop.equals("")){
            return null;
         }
         return drop;
      }
      return null;
   }
   /**
    * These return the stored names without any roll; getStealDropName returns an empty string
    * after a successful steal.
    */
   public String getDropName()         { return drop;                  }
   public String getRareDropName()     { return rareDrop;              }
   public String getStealDropName()    { return stealDrop;             }
   public String getName()             { return name;                  }
   /**
    * Base stats after any randomization, unaffected by damage or temp effects; the getCurr*
    * getters give the battle values.
    */
   public int getHp()                  { return hp;                    }
   public int getAp()                  { return ap;                    }
   public int getStr()                 { return str;                   }
   public int getMag()                 { return mag;                   }
   public int getDef()                 { return def;                   }
   public int getAbs()                 { return abs;                   }
   public int getAcc()                 { return acc;                   }
   public int getEva()                 { return eva;                   }
   public int getAgi()                 { return agi;                   }
   public int getCurrHp()              { return currHp;                }
   public int getGold()                { return gold;                  }
   public void addStolenGold(int add)  { gold += add;                  }
   public int getExperience()          { return experience;            }

   /**
    * Heals up to the hp cap only while alive and not stone. It returns true even when HP was
    * already full, and the heal actions use that return as their success flag.
    */
   public boolean increaseHp(int dHp){
      if(isAlive() && !isStone()) {
         currHp = Math.min(hp, currHp + dHp);
         return true;
      }
      return false;
   }
   /**
    * Clamps currHp at 0, and reaching 0 marks the enemy dead and counts a defeat. Player attacks,
    * life drain and self-damage actions all go through here.
    */
   public void decreaseHp(int dHp){
      currHp = Math.max(0, currHp - dHp);
      if(currHp == 0) {
         Gdx.app.log(TAG, "Enemy has died...");
         isAlive = false;
         if(enemyEnum != null) {
            // The stored count stops rising at 9999.
            if(GamePreferences.instance.enemyDefeatedAmts[enemyEnum.ordinal()] < 9999) {
               GamePreferences.instance.enemyDefeatedAmts[enemyEnum.ordinal()]++;
            }
         }
      }
   }
   /**
    * Sets HP straight to the cap with no alive or stone check, unlike increaseHp, and leaves
    * isAlive unchanged.
    */
   public void resetHp(){              currHp = hp;                    }
   public int getCurrAp()              { return currAp;                }
   /**
    * Both AP methods clamp to 0..ap and, unlike increaseHp, ignore death and stone.
    */
   public void increaseAp(int dAp)     { currAp = Math.min(ap, currAp + dAp);  }
   public void decreaseAp(int dAp)     { currAp = Math.max(0, currAp - dAp);   }
   public void resetAp()               { currAp = ap;                  }

   /**
    * Applies the strength temp multiplier on read and truncates: currStr 40 with bonus 1.25 gives
    * 50, with bonus 0.5 gives 20. The six getters below follow the same pattern for their own
    * stats.
    */
   public int getCurrStr(){
      float bonus = tempEffects.getStatValue(TempStat.strength);
      return (int)(currStr * bonus);
   }
   public int getCurrDef(){
      float bonus = tempEffects.getStatValue(TempStat.defense);
      return (int)(currDef * bonus);
   }
   public int getCurrMag(){
      float bonus = tempEffects.getStatValue(TempStat.magic);
      return (int)(currMag * bonus);
   }
   public int getCurrAbs(){
      float bonus = tempEffects.getStatValue(TempStat.absorption);
      return (int)(currAbs * bonus);
   }
   public int getCurrAcc(){
      float bonus = tempEffects.getStatValue(TempStat.accuracy);
      return (int)(currAcc * bonus);
   }
   public int getCurrEva(){
      float bonus = tempEffects.getStatValue(TempStat.evasion);
      return (int)(currEva * bonus);
   }
   public int getCurrAgi(){
      float bonus = tempEffects.getStatValue(TempStat.agility);
      return (int)(currAgi * bonus);
   }

   /**
    * Passes through to tempEffects and returns its result, which the battle_cry and sap_speed
    * branches of performAction use or follow.
    */
   public boolean setTempStat(TempStat s, float bonus, int turns){
      return tempEffects.setStat(s, bonus, turns);
   }
   /**
    * Overload for elemental multipliers, which getElementalAffinity multiplies into the permanent
    * affinity.
    */
   public boolean setTempStat(TempElemental e, float bonus, int turns){
      return tempEffects.setElemental(e, bonus, turns);
   }

   public float getTempStatValue(TempStat s){ return tempEffects.getStatValue(s);  }
   public boolean isAlive()               { return isAlive;                        }
   /**
    * Stone comes from tempStatuses; it blocks increaseHp and excludes the enemy in the
    * abilityAction overloads and in performAction.
    */
   public boolean isStone()               {return tempStatuses.isStone();          }
   public int getEnemyIndex()          { return enemyIndex;            }
   public int getEncounterLevel()      { return encounterLevel;        }
   /**
    * These expose the arrays built by the latest abilityAction call; a targetPlayers or
    * targetEnemies entry can be -1 when no valid target was found for that slot.
    */
   public int[] getTargetPlayers()     { return targetPlayers;         }
   public int[] getTargetEnemies()     { return targetEnemies;         }
   public EnemyAction getEnemyAction() { return enemyAction;           }
   public int[] getDamage()            { return damage;                }
   public int[] getHealing()           { return healing;               }

    //------------------------ ACTION METHODS -----------------------------------
    public abstract void act(BattleTurnAction battleAction);

    /**
     * Advances the turn counter and changes nothing else.
     */
    public void prepare(){
        turnNumber++;
    }

    /**
     * Picks an index from cumulative weights with one roll. With mods {0.5, 0.3, 0.2} and a roll
     * of 0.65, the first test fails, 0.15 remains, and index 1 is returned. If the weights sum to
     * less than the roll, or the array is empty, index 0 is returned.
     */
    protected int chooseAction(float[] mods) {
        float chance = random.nextFloat();
        for (int i = 0; i < mods.length; i++) {
            if (chance <= mods[i]) return i;
            chance -= mods[i];
        }
        return 0;
    }

   /*
    * chooses a valid random player to access
    */
    protected int getRandomAlivePlayer() {
        // Sizes the candidate array from BattleUi.getAlivePlayers(), assuming that count equals
        // the number of players passing the filter below; a count of 0 returns -1 at once.
        int playersLeft = BattleUi.getAlivePlayers();
        if (playersLeft == 0) return -1;
        int[] goodPlayers = new int[playersLeft];
        int count = 0;
        for (int i = 0; i < 4; i++) {
            // Eligible means alive, not stone and not eaten, across the four party slots; every
            // targeting helper here uses these same three checks.
            if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
                goodPlayers[count] = i;
                count++;
            }
        }
        return getRandomPlayerFromList(goodPlayers);
    }

    /**
     * Prefers eligible players outside the front row, and falls back to getRandomAlivePlayer when
     * the back row has no eligible player.
     */
    protected int getRandomBackRowPlayer(){
        ArrayList<Integer> backRowFilter = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) {
            if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
                if(!GamePreferences.instance.players[i].isFront()){
                    backRowFilter.add(i);
                }
            }
        }
        if(backRowFilter.isEmpty()) return getRandomAlivePlayer();
        int[] goodFilterPlayers = new int[backRowFilter.size()];
        for(int i = 0; i < backRowFilter.size(); i++){
            goodFilterPlayers[i] = backRowFilter.get(i);
        }
        return getRandomPlayerFromList(goodFilterPlayers);
    }

    /**
     * Uniform pick from the array; an empty array makes Random.nextInt throw
     * IllegalArgumentException, so callers have to pass at least one index.
     */
    protected int getRandomPlayerFromList(int[] list) {
        return list[random.nextInt(list.length)];
    }

    /**
     * Single-target form. It resolves one target, redirecting it when the chosen player or enemy
     * cannot be acted on, fills the one-element target and damage arrays, then runs performAction
     * and stores its result in battleAction.success. For target types other than PLAYER and ENEMY
     * the target arrays are not rebuilt.
     */
    protected void abilityAction(BattleTurnAction battleAction, EnemyAction action, int target) {
        enemyAction = action;

        // Cleared on every call so healing reports only this action; the four slots cover enemy
        // positions 0 to 3.
        healing = new int[4];
        for (int i = 0; i < 4; i++) healing[i] = 0;

        TargetType targets = EnemyAction.getTargetType(action);
        if (targets == TargetType.PLAYER) {
            Gdx.app.log(TAG, "abilityAction_PLAYER");
            // redirect targetPlayers if target is dead
            target = getNextAlivePlayer(target);
            // getNextAlivePlayer can return -1 when nobody is targetable; the -1 is stored as is,
            // and performAction then returns false for it.
            targetEnemies = null;
            targetPlayers = new int[1];
            targetPlayers[0] = target;
            damage = new int[1];
            damage[0] = 0;
        } else if (targets == TargetType.ENEMY) {
            Gdx.app.log(TAG, "abilityAction_ENEMY");
            // redirect targetEnemies if target is dead
            Enemy[] enemies = battleAction.getParentUiEnemies();
            Enemy targetEnemy = enemies[target];
            // When the chosen enemy is stone, or dead and the action is not revive, the scan
            // starts from index 0 and stops at the first enemy that is alive and not stone.
            if (!targetEnemy.isAlive() && enemyAction != EnemyAction.revive || targetEnemy.isStone()) {
                target = -1;
                while (!targetEnemy.isAlive() || targetEnemy.isStone()) {
                    if (++target >= enemies.length) {

                        // No enemy qualifies: the turn is marked unsuccessful and the method
                        // returns before performAction, with only healing reset.
                        battleAction.success = false;
                        return;
                    }
                    targetEnemy = enemies[target];
                }
            }

            targetPlayers = null;
            targetEnemies = new int[1];
            targetEnemies[0] = target;
            damage = new int[1];
            damage[0] = 0;
        }

        // The floating text over the acting enemy; performAction recolors it and writes the amount
        // for drain and heal actions.
        Label damageLabel = battleAction.enemyText[battleAction.getCurrEnemy()];
        boolean success = performAction(target, 0, enemyAction, damageLabel, battleAction, (targets == TargetType.PLAYER));
        battleAction.success = success;
    }

    /**
     * Multi-target form for a caller-chosen list. It overwrites entries of the passed _targets
     * array with the redirected player indices, so callers see the final player targets there,
     * while enemy redirects are recorded only in targetEnemies. battleAction.success ends true if
     * any single performAction call succeeded.
     */
    protected void abilityAction(BattleTurnAction battleAction, EnemyAction action, int[] _targets) {
        enemyAction = action;
        int targetCount = _targets.length;
        Gdx.app.log(TAG, "abilityAction_targets:" + _targets);
        healing = new int[4];
        for (int i = 0; i < 4; i++) healing[i] = 0;

        // Starts false and is OR-ed with each per-target result below.
        battleAction.success = false;
        TargetType targets = EnemyAction.getTargetType(action);
        // An empty list nulls all three arrays and leaves success false without calling
        // performAction.
        if (targetCount == 0) {
            targetEnemies = null;
            targetPlayers = null;
            damage = null;
        } else if (targets == TargetType.PLAYER) {
            Gdx.app.log(TAG, "abilityAction_PLAYER");
            targetEnemies = null;
            targetPlayers = new int[targetCount];
            damage = new int[targetCount];
            for (int i = 0; i < targetCount; i++) damage[i] = 0;
            boolean success;
            for (int i = 0; i < targetCount; i++) {

                // Replaces a dead, stone or eaten player before the index is recorded; a -1 result
                // is kept in targetPlayers but skipped for performAction.
                _targets[i] = getNextAlivePlayer(_targets[i]);

                targetPlayers[i] = _targets[i];
                if (targetPlayers[i] != -1) {
                    Label damageLabel = battleAction.enemyText[battleAction.getCurrEnemy()];
                    success = performAction(_targets[i], i, enemyAction, damageLabel, battleAction, true);
                    battleAction.success = success || battleAction.success;
                }
            }
        } else if (targets == TargetType.ENEMY) {
            Gdx.app.log(TAG, "abilityAction_ENEMY");
            Enemy[] enemies = battleAction.getParentUiEnemies();
            targetPlayers = null;
            targetEnemies = new int[targetCount];
            damage = new int[targetCount];
            for (int i = 0; i < targetCount; i++) damage[i] = 0;
            boolean success;
            for (int i = 0; i < targetCount; i++) {

                // An invalid enemy target is replaced by the lowest-index enemy that is alive and
                // not stone, or by -1 when none exists; -1 entries are stored and skipped.
                Enemy targetEnemy = enemies[_targets[i]];
                int enemy = _targets[i];
                if (!targetEnemy.isAlive() || targetEnemy.isStone()) {
                    enemy = -1;
                    while (!targetEnemy.isAlive() || targetEnemy.isStone()) {
                        enemy++;
                        if (enemy >= enemies.length) { enemy = -1; break; }
                        targetEnemy = enemies[enemy];
                    }
                }
                targetEnemies[i] = enemy;

                if (targetEnemies[i] != -1) {
                    Label damageLabel = battleAction.enemyText[battleAction.getCurrEnemy()];
                    success = performAction(enemy, i, enemyAction, damageLabel, battleAction, false);
                    battleAction.success = success || battleAction.success;
                }
            }
        }
    }

   // returns an array of targets for all-target attacks
   protected int[] abilityAction(BattleTurnAction battleAction, EnemyAction action){
      // All-target form: acts on every eligible player or every enemy that is alive and not stone,
      // and returns the array of indices it used, or null for any other target type. A
      // single-target PLAYER or ENEMY action passed here is widened to all eligible targets.
      Gdx.app.log(TAG, "abilityAction: " + action.name());
      enemyAction = action;
      boolean success;

        healing = new int[4];
        for (int i = 0; i < 4; i++) healing[i] = 0;

        TargetType targets = EnemyAction.getTargetType(action);
        if (targets == TargetType.ALL_PLAYERS || targets == TargetType.PLAYER) {
            Gdx.app.log(TAG, "abilityAllAction_ALL_PLAYERS");
            // targetPlayers and damage are sized from BattleUi.getAlivePlayers(), which has to
            // equal the number of players passing the filter in the loop.
            int targetCount = BattleUi.getAlivePlayers();
            targetEnemies = null;
            targetPlayers = new int[targetCount];
            damage = new int[targetCount];
            battleAction.success = false;
            int count = 0;
            for (int i = 0; i < 4; i++) {
                if (GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
                    targetEnemies = null;
                    enemyAction = action;
                    targetPlayers[count] = i;
                    damage[count] = 0;

                    Label damageLabel = battleAction.enemyText[battleAction.getCurrEnemy()];
                    // Extra hit check for area attacks. hitChance is at least 80 and the roll
                    // nextInt(101) / 2f is at most 50, so only the target's hasEvade() skips
                    // performAction here; performAction then makes its own hit roll.
                    int hitChance = Math.max(currAcc - GamePreferences.instance.players[i].getBattleEvasion() / 4, 80);
                    Gdx.app.debug(TAG, "hitChance=" + hitChance);
                    if (hitChance < (random.nextInt(101) / 2f) || GamePreferences.instance.players[i].hasEvade()) {
                        Gdx.app.debug(TAG, "Enemy missed...");
                    } else {
                        success = performAction(i, count, enemyAction, damageLabel, battleAction, true);
                        battleAction.success = success || battleAction.success;
                    }

                    // count also advances for an evaded player, so that player keeps an index in
                    // targetPlayers with 0 in damage.
                    count++;
                }
            }

            return targetPlayers;
        } else if (targets == TargetType.ALL_ENEMIES || targets == TargetType.ENEMY) {
            Gdx.app.debug(TAG, "abilityAllAction_ALL_ENEMIES");
            Enemy[] enemies = battleAction.getParentUiEnemies();
            battleAction.success = false;
            targetPlayers = null;
            // Sized from battleAction.getAliveEnemies(), which has to match the number of enemies
            // that are alive and not stone.
            targetEnemies = new int[battleAction.getAliveEnemies()];
            damage = new int[battleAction.getAliveEnemies()];
            // enemyIndex is swapped to each target while performAction runs, so
            // healing[enemyIndex] entries land in that target's slot; it is restored after the
            // loop.
            int oldEnemy = enemyIndex;
            int count = 0;
            for (int i = 0; i < enemies.length; i++) {
                if (enemies[i].isAlive() && !enemies[i].isStone()) {

                    targetEnemies[count] = i;
                    damage[count] = 0;
                    // Each enemy's own floating text is used here, so heal numbers appear over the
                    // enemy being healed.
                    Label damageLabel = battleAction.enemyText[i];

                    enemyIndex = i;
                    success = performAction(i, count, enemyAction, damageLabel, battleAction, false);
                    battleAction.success = battleAction.success || success;

                    count++;
                }
            }
            enemyIndex = oldEnemy;
            return targetEnemies;
        }
        // Other target types reset only healing and return null.
        return null;
    }

    // returns the target index, or another alive player if the target is dead
    protected int getNextAlivePlayer(int target) {
        // Keeps the target when it is alive, not stone and not eaten; otherwise the result is -1
        // or a replacement from getRandomAlivePlayer.
        if (GamePreferences.instance.players[target].isAlive() && !GamePreferences.instance.players[target].isStone() && !GamePreferences.instance.players[target].isEaten()) return target;
        int nextTarget = 0, count = 0;
        while (!GamePreferences.instance.players[nextTarget].isAlive() &&
                !GamePreferences.instance.players[nextTarget].isStone() &&
                !GamePreferences.instance.players[nextTarget].isEaten() &&
                count < 4) {
            nextTarget++;
            nextTarget %= 4;
            count++;
        }
        if (count == 4) return -1;

        // The replacement is chosen at random among eligible players, not as the next index.
        nextTarget = getRandomAlivePlayer();
        return nextTarget;
    }
    
    /**
     * Returns the eligible player with the lowest current HP. The strict comparison keeps the
     * lower index on ties, so players at 50, 30 and 30 HP give index 1. Returns -1 when no player
     * is eligible.
     */
    protected int getWeakestPlayer() {
       int weakestTarget = -1, weakestAmount = 0;
       for(int i = 0; i < 4; i++) {
          if(GamePreferences.instance.players[i].isAlive() && !GamePreferences.instance.players[i].isStone() && !GamePreferences.instance.players[i].isEaten()) {
             if(weakestTarget == -1 || GamePreferences.instance.players[i].getHp() < weakestAmount) {
                weakestAmount = GamePreferences.instance.players[i].getHp();
                weakestTarget = i;
             }
          }
       }
       return weakestTarget;
    }

//-------------------------- ATTACK METHODS ---------------------------
   private boolean directDamage(Player defender, int defendingIndex, int dmgAmt){
      // Fixed-damage hit. hitChance is at least 95 against a nextInt(101) roll, so with hitChance
      // 95 a roll of 96 to 100 misses, 5 of 101 outcomes, and an active hasEvade() always misses.
      // No defense or absorption reduces dmgAmt.
      int hitChance = Math.max(currAcc - defender.getBattleEvasion() / 4, 95);
      Gdx.app.debug(TAG, "hitChance=" + hitChance);
      if(hitChance < random.nextInt(101) || defender.hasEvade()) {
         Gdx.app.debug(TAG, "Enemy missed...");
         return false;
      }

      // isHero is a one-shot guard: damage is clamped to leave the player at 1 HP and the flag is
      // cleared. At 120 HP a 300-damage hit becomes 119.
      if(defender.isHero){
         dmgAmt = Math.min(dmgAmt, defender.getHp() - 1);
         defender.isHero = false;
      }

      // final damage done to the player
      if(defender.isDig()){
         // drains life
         int drain = Math.min(dmgAmt / 2, 4999);
         // Hitting a digging player drains this enemy: half the damage, at most 4999, comes off
         // this enemy's HP and is recorded as negative healing. A 300-damage hit costs the enemy
         // 150 HP.
         healing[enemyIndex] -= drain;
         decreaseHp(drain);

      }
      // Adds to the slot rather than assigning, so repeated hits on one index add up within a
      // single action.
      damage[defendingIndex] += dmgAmt;
      // The player still loses the full damage when the dig drain hit this enemy.
      defender.decreaseHp(dmgAmt);
      Gdx.app.debug(TAG, "Attacked player " + defender.getName() + ". " + damage[defendingIndex] + " Damage done.");
      return true;
   }

   /**
    * Skips the hit roll, evasion, the hero clamp and the dig drain, so the full amount always
    * reaches the player.
    */
   private boolean directDamageEnsured(Player defender, int defendingIndex, int dmgAmt){
      damage[defendingIndex] += dmgAmt;
      defender.decreaseHp(dmgAmt);
      Gdx.app.debug(TAG, "Attacked player " + defender.getName() + ". " + damage[defendingIndex] + " Damage done.");
      return true;
   }

   // dmgMultiplier (normal physical) -> 1
   private boolean physicalPiercingAttack(Player defender, int defendingIndex, float dmgMultiplier){
      // hitChance represents the percent chance the enemy will hit
      int hitChance = Math.max(currAcc - defender.getBattleEvasion() / 4, 60);
      Gdx.app.debug(TAG, "hitChance=" + hitChance);
      // Piercing variant of physicalAttack: hitChance has a floor of 60, and defense gets no
      // defending or back-row multiplier.
      int baseHitChance = random.nextInt(101);

      // Misses when the roll exceeds hitChance by more than 20, or when the player has evasion
      // active: with hitChance 60, rolls of 81 to 100 miss. A miss resets this target's damage
      // slot to 0.
      if(hitChance < (baseHitChance - 20) || defender.hasEvade()) {
         Gdx.app.debug(TAG, "Enemy missed...");
         damage[defendingIndex] = 0;
         return false;
      }

      // BattleTurnAction.getHitPercentageMultiplier combines dmgMultiplier, hitChance and the roll
      // into the factor applied to the base damage below.
      float hitPercentage = BattleTurnAction.getHitPercentageMultiplier(dmgMultiplier, hitChance, baseHitChance);
      int averagePlayerLevel = 0;
      for(int i = 0; i < 4; i++){
         averagePlayerLevel += GamePreferences.instance.players[i].getLevel();
      }
      // Integer average over all four party slots, including fallen players: levels 20, 21, 22 and
      // 23 give 86 / 4 = 21.
      averagePlayerLevel = (averagePlayerLevel/4);
     // damage is increased if the player's level is higher than recommended
      int levelBonus = Math.max(0, ((averagePlayerLevel + 1) / 2) - 3);

      Gdx.app.debug(TAG, "currStr=" + currStr + "; def=" + defender.getBattleDefense());
      // levelBonus from that average is (21 + 1) / 2 - 3 = 8, and averages up to 6 give 0.
      // levelDmgModifier is encounterLevel times 1.0 to 1.2, truncated, so encounterLevel 10 gives
      // 10 or 11. It serves as the damage floor.
      int levelDmgModifier = (int) (encounterLevel * (1 + random.nextFloat()/5));
      // Strength plus bonus minus raw defense, never below the level floor: currStr 80, bonus 8
      // and defense 60 give 28, and with a floor of 30 the result is 30.
      int damage = Math.max(currStr + levelBonus - defender.getBattleDefense(), levelDmgModifier);
      // Compound assignment truncates: 30 scaled by 1.15 becomes 34.
      damage *= hitPercentage;
      // final damage done to the player
      if(defender.isHero){
         damage = Math.min(damage, defender.getHp() - 1);
         defender.isHero = false;
      }
      if(defender.isDig()){
         // drains life
         int drain = Math.min(damage / 2, 4999);
         healing[enemyIndex] -= drain;
         decreaseHp(drain);

      }
      this.damage[defendingIndex] += damage;
      defender.decreaseHp(damage);
      Gdx.app.debug(TAG, "Attacked player " + defender.getName() + ". " + this.damage[defendingIndex] + " Damage done.");
      return true;
   }

   // takes ap from player, depending on enemy's magic and player's absorption
    private boolean apAttack(Player defender, int defendingIndex, float multiplier) {
        // AP drain driven by magic against absorption. Absorption counts 1.4 times when defending
        // and another 1.4 times when the player is not in the battle front row, 1.96 times for
        // both. This attack has no hit roll.
        float absorptionModifier;
        if (defender.isDefending()) {
            Gdx.app.debug(TAG, "target is defending");
            absorptionModifier = 1.4f;
        } else {
            absorptionModifier = 1f;
        }
        if (!defender.isBattleFront()) {
            Gdx.app.debug(TAG, "target is not front");
            absorptionModifier *= 1.4f;
        }

        // The same party-average level bonus and level floor as in the other attack formulas.
        int averagePlayerLevel = 0;
        for (int i = 0; i < 4; i++) {
            averagePlayerLevel += GamePreferences.instance.players[i].getLevel();
        }
        averagePlayerLevel = (averagePlayerLevel / 4);
        // damage is increased if the player's level is higher than recommended
        int levelBonus = Math.max(0, ((averagePlayerLevel + 1) / 2) - 3);

        Gdx.app.debug(TAG, "currMag=" + currMag + "; abs=" + defender.getBattleAbsorption() * absorptionModifier);
        int levelDmgModifier = (int) (encounterLevel * (1 + random.nextFloat() / 5));

        // final damage done to the player
        int damage = (int) (multiplier * Math.max(currMag + levelBonus - defender.getBattleAbsorption() * absorptionModifier, levelDmgModifier));
        // Caps the drain at a tenth of max AP, so a player with 300 max AP loses at most 30 per
        // hit.
        damage = Math.min(damage, defender.getMaxAp() / 10);
        // Stored negative and assigned rather than added, so AP loss can be told apart from HP
        // damage in the damage array.
        this.damage[defendingIndex] = -damage;
        defender.decreaseAp(damage, true);
        Gdx.app.debug(TAG, this.damage[defendingIndex] + " AP taken from player " + defender.getName() + ".");
        return true;
    }

   // directly takes ap from player
   private boolean directApAttack(Player defender, int defendingIndex, int apDec){
      // final damage done to the player
      damage[defendingIndex] = -apDec;
      // Fixed AP drain with no roll, cap or reduction; the mind_wipe action uses it with 1999.
      defender.decreaseAp(apDec, true);
      Gdx.app.debug(TAG, damage[defendingIndex] + " AP taken from player " + defender.getName() + ".");
      return true;
   }

   // damage calculation: (enemy str) - (player def), at least level damage
   // dmgMultiplier (normal physical) -> 1
   private boolean physicalAttack(Player defender, int defendingIndex, float dmgMultiplier){
      // hitChance represents the percent chance the enemy will hit
      int hitChance = Math.max(currAcc - defender.getBattleEvasion() / 4, 30);
      Gdx.app.debug(TAG, "hitChance=" + hitChance);
      // Standard physical hit. hitChance is currAcc minus a quarter of evasion, at least 30:
      // currAcc 50 and evasion 80 give 30, so rolls of 51 to 100 miss, 50 of 101 outcomes.
      int baseHitChance = random.nextInt(101);

      if(hitChance < (baseHitChance - 20) || defender.hasEvade()) {
         Gdx.app.debug(TAG, "Enemy missed...");
         return false;
      }

      float hitPercentage = BattleTurnAction.getHitPercentageMultiplier(dmgMultiplier, hitChance, baseHitChance);
      float defenseMultiplier;
      // Defense counts 1.8 times when defending and another 1.8 times outside the battle front
      // row, 3.24 times for a defending back-row player.
      if(defender.isDefending()) {
         Gdx.app.debug(TAG, "target is defending");
         defenseMultiplier = 1.8f;
      } else{
         defenseMultiplier = 1.f;
      }
      if(!defender.isBattleFront()){
         Gdx.app.debug(TAG, "target is not front");
         defenseMultiplier *= 1.8f;
      }
      int averagePlayerLevel = 0;
      for(int i = 0; i < 4; i++){
         averagePlayerLevel += GamePreferences.instance.players[i].getLevel();
      }
      averagePlayerLevel = (averagePlayerLevel/4);
     // damage is increased if the player's level is higher than recommended
      int levelBonus = Math.max(0, ((averagePlayerLevel + 1) / 2) - 3);

      Gdx.app.debug(TAG, "currStr=" + currStr + "; def=" + defender.getBattleDefense() * defenseMultiplier);
      // Example: currStr 80, bonus 8 and defense 30 on a defending front-row player give 88 - 54 =
      // 34. Above a floor of 11, that 34 is then scaled by hitPercentage and truncated.
      int levelDmgModifier = (int) (encounterLevel * (1 + random.nextFloat()/5));
      int damage = (int) (hitPercentage * Math.max(currStr + levelBonus - defender.getBattleDefense() * defenseMultiplier, levelDmgModifier));
      // final damage done to the player
      if(defender.isHero){
         damage = Math.min(damage, defender.getHp() - 1);
         defender.isHero = false;
      }
      if(defender.isDig()){
         // drains life
         int drain = Math.min(damage / 2, 4999);
         // Same dig drain as in directDamage: half the final damage, capped at 4999, taken from
         // this enemy.
         healing[enemyIndex] -= drain;
         decreaseHp(drain);

      }
      this.damage[defendingIndex] += damage;
      defender.decreaseHp(damage);
      Gdx.app.debug(TAG, "Attacked player " + defender.getName() + ". " + this.damage[defendingIndex] + " Damage done.");
      return true;
   }

   // dmgMultiplier (normal absorption) -> 1
   private boolean absorptionAttack(Player defender, int defendingIndex, float dmgMultiplier){
      // hitChance represents the percent chance the enemy will hit
      int hitChance = Math.max(currAcc - defender.getBattleEvasion() / 5, 40);
      Gdx.app.debug(TAG, "hitChance=" + hitChance);
      // Strength against absorption instead of defense. Evasion counts for a fifth, hitChance is
      // at least 40, and there is no hasEvade() check or defending multiplier. With hitChance 40,
      // rolls of 61 to 100 miss.
      int baseHitChance = random.nextInt(101);
      if(hitChance < (baseHitChance - 20)) {
         Gdx.app.debug(TAG, "Enemy missed...");
         damage[defendingIndex] = 0;
         return false;
      }
      float hitPercentage = BattleTurnAction.getHitPercentageMultiplier(dmgMultiplier, hitChance, baseHitChance);
      float absorptionModifier = 1f;

      int averagePlayerLevel = 0;
      for(int i = 0; i < 4; i++){
         averagePlayerLevel += GamePreferences.instance.players[i].getLevel();
      }
      averagePlayerLevel = (averagePlayerLevel/4);
     // damage is increased if the player's level is higher than recommended
      int levelBonus = Math.max(0, ((averagePlayerLevel + 1) / 2) - 3);

      Gdx.app.debug(TAG, "currStr=" + currStr + "; abs=" + defender.getBattleAbsorption() * absorptionModifier);
      int levelDmgModifier = (int) (encounterLevel * (1 + random.nextFloat()/5));
      // absorptionModifier is fixed at 1 here, so the base is currStr plus bonus minus absorption,
      // floored at the level modifier.
      int damage = Math.max((int)(currStr + levelBonus - defender.getBattleAbsorption() * absorptionModifier), levelDmgModifier);

      damage *= hitPercentage;
      // final damage done to the player
      if(defender.isHero){
         damage = Math.min(damage, defender.getHp() - 1);
         defender.isHero = false;
      }
      if(defender.isDig()){
         // drains life
         int drain = Math.min(damage / 2, 4999);
         healing[enemyIndex] -= drain;
         decreaseHp(drain);

      }
      this.damage[defendingIndex] += damage;
      defender.decreaseHp(damage);
      Gdx.app.debug(TAG, "Absorption attacked player " + defender.getName() + ". " + this.damage[defendingIndex] + " Damage done.");
      return true;
   }

   /**
    * Elemental magic hit. Evasion counts for only an eighth, hitChance is at least 70, and there
    * is no hasEvade() check. The element selects this enemy's attack affinity and the player's
    * matching defense multiplier; any other element leaves both at 1.
    */
   private boolean magicAttack(Player defender, int defendingIndex, TempElemental element, float dmgMultiplier){
      // hitChance represents the percent chance the enemy will hit
      int hitChance = Math.max(currAcc - defender.getBattleEvasion() / 8, 70);
      Gdx.app.debug(TAG, "hitChance=" + hitChance);
      int baseHitChance = random.nextInt(101);
      // With hitChance 70, rolls of 91 to 100 miss, 10 of 101 outcomes.
      if(hitChance < (baseHitChance - 20)) {
         Gdx.app.debug(TAG, "Enemy missed...");
         return false;
      }
      float hitPercentage = BattleTurnAction.getHitPercentageMultiplier(dmgMultiplier, hitChance, baseHitChance);
      int averagePlayerLevel = 0;
      for(int i = 0; i < 4; i++){
         averagePlayerLevel += GamePreferences.instance.players[i].getLevel();
      }
      averagePlayerLevel = (averagePlayerLevel/4);
      // damage is increased if the player's level is higher than recommended
      int levelBonus = Math.max(0, ((averagePlayerLevel + 1) / 2) - 3);
      // enemyElementalModifier scales this enemy's magic and the damage cap;
      // playerElementalModifier scales the player's absorption.
      float enemyElementalModifier = 1.f;
      float playerElementalModifier = 1.f;
      if(element == TempElemental.fire_attack){
         enemyElementalModifier = getElementalAffinity(TempElemental.fire_attack);
         // A player who is already burning takes fire at 1.1 times this enemy's fire affinity.
         if(defender.hasTempStatus(Status.burn)){
            enemyElementalModifier *= 1.1f;
         }
         // Each attack element is paired with the matching defense element on the player.
         playerElementalModifier = defender.getElemMultiplier(TempElemental.fire_defense);
      } else if(element == TempElemental.ice_attack){
        enemyElementalModifier = getElementalAffinity(TempElemental.ice_attack);
         playerElementalModifier = defender.getElemMultiplier(TempElemental.ice_defense);
      } else if(element == TempElemental.earth_attack){
        enemyElementalModifier = getElementalAffinity(TempElemental.earth_attack);
         playerElementalModifier = defender.getElemMultiplier(TempElemental.earth_defense);
      } else if(element == TempElemental.thunder_attack){
        enemyElementalModifier = getElementalAffinity(TempElemental.thunder_attack);
         playerElementalModifier = defender.getElemMultiplier(TempElemental.thunder_defense);
      } else if(element == TempElemental.non_elemental_attack){
        enemyElementalModifier = getElementalAffinity(TempElemental.non_elemental_attack);
         playerElementalModifier = defender.getElemMultiplier(TempElemental.non_elemental_defense);
      }

      // Defending raises the player's absorption weight by 1.4; magic has no back-row factor.
      if(defender.isDefending()) {
         Gdx.app.debug(TAG, "target is defending");
         playerElementalModifier *= 1.4f;
      }

      Gdx.app.debug(TAG, "currMag=" + (currMag * enemyElementalModifier) + "; abs=" + defender.getBattleAbsorption() * playerElementalModifier);
      // The magic term is clamped between maxHp / 32 + 1 and max(maxHp * affinity / 4,
      // encounterLevel * 4), and absorption counts at 0.75 of its value. For a player with 800 max
      // HP, affinity 1 and encounterLevel 10, this gives 26 to 200 before the final hitPercentage
      // scaling.
      int damage = Math.min(Math.max((int)((currMag * enemyElementalModifier * hitPercentage) + levelBonus - ((defender.getBattleAbsorption() * 0.75f) * playerElementalModifier)), defender.getMaxHp() / 32 + 1), Math.max((int)((defender.getMaxHp() * enemyElementalModifier) / 4.0f), encounterLevel * 4));
      // final damage done to the player
      damage = (int)(damage * hitPercentage);
      if(defender.isHero){
         damage = Math.min(damage, defender.getHp() - 1);
         defender.isHero = false;
      }
      if(defender.isDig()){
         // drains life
         int drain = Math.min(damage / 2, 4999);
         healing[enemyIndex] -= drain;
         decreaseHp(drain);

      }
      this.damage[defendingIndex] += damage;
      defender.decreaseHp(damage);
      Gdx.app.debug(TAG, "magicAttack player " + defender.getName() + ". " + this.damage[defendingIndex] + " Damage done.");
      return true;
   }

   //------------------------------ STATUS METHODS ---------------------------------
    private boolean addPlayerStatus(Player defender, Status status, float chance) {
        // Status attempt on a player. It refuses targets that are dead, stone or eaten, statuses
        // the player resists, death on a survivalist and poison or sleep on a naturalist, and only
        // then rolls.
        Gdx.app.debug(TAG, "try to add status " + status + ". Chance:" + chance);
        if (!defender.isAlive() || defender.isStone() || defender.isEaten()) {
            Gdx.app.debug(TAG, "Player dead, stone, or eaten. Cannot add status " + status);
            return false;
        }
        if (defender.hasStatusResistance(status)) {
            Gdx.app.debug(TAG, "Player has resistance to status " + status);
            return false;
        }
        if (status == Status.dead && defender.isSurvivalist()) {
            Gdx.app.debug(TAG, "Player isSurvivalist");
            return false;
        }
        if (defender.isNaturalist() && (status == Status.poison || status == Status.sleep)) {
            Gdx.app.debug(TAG, "Player isNaturalist");
            return false;
        }
        // Success needs a nextInt(101) roll of at most 100 * chance minus a sixth of evasion,
        // floored at 5. Chance 0.3 with evasion 30 gives 25, 26 in 101; the floor keeps 6 in 101.
        // Chance 10 gives 1000 before evasion, so it passes for any evasion up to 5405.
        int target = Math.max((int) (100 * chance) - defender.getBattleEvasion() / 6, 5);
        if (target >= random.nextInt(101)) {
            Gdx.app.debug(TAG, "setting status: " + status.name());
            // Player statuses set here always last 4 turns.
            defender.setTempStatus(status, 4);
            return true;
        }
        return false;
    }

   /**
    * Applies a timed stat multiplier for 4 turns to the player at defendingIndex, after the same
    * dead, stone and eaten checks. Chance 1 gives 100, which every nextInt(101) roll meets, and
    * every caller in this class passes 1.
    */
   private boolean addPlayerStat(int defendingIndex, TempStat stat, float modifier, float chance){
      Player defender = GamePreferences.instance.players[defendingIndex];
      if(!defender.isAlive() || defender.isStone() || defender.isEaten()) return false;
      if(chance * 100 >= random.nextInt(101)){
         Gdx.app.debug(TAG, "setting elemental: " + stat.name());
         defender.setTempStat(stat, modifier, 4);
         return true;
      }
      return false;
   }
//   ----- Enemy specific status methods -------
   public boolean setStatus(Status status, float target, int duration){
      // Status attempt on this enemy. A statusAffinity entry multiplies target, then a nextFloat
      // roll decides: target 0.5 with affinity 0.4 becomes 0.2, a 20% chance.
      if(statusAffinity.containsKey(status)) target *= statusAffinity.get(status);
      // nextFloat is always below 1, so a scaled target of 1 or more always succeeds.
      if(target >= random.nextFloat()) {
         Gdx.app.debug(TAG, "setting status: " + status.name());

         tempStatuses.setStatus(status, duration);
         return true;
      }
      return false;
   }

   /**
    * Lists the icon name of every status that has an affinity entry, whatever its value, in
    * HashMap iteration order.
    */
   public ArrayList<String> getStatusAffinities() {
      ArrayList<String> affinities = new ArrayList<String>();
      for (Entry<Status, Float> entry : statusAffinity.entrySet()) {
         affinities.add(entry.getKey().getStatusIcon());
      }
      return affinities;
   }


   /**
    * Default duration of 4, the same as player statuses.
    */
   public boolean setStatus(Status status, float target){
      return setStatus(status, target, 4);
   }

   public boolean hasStatus(Status status)          {   return tempStatuses.getStatuses().contains(status);    }
   public boolean removeStatus(Status status)       {   return tempStatuses.getStatuses().remove(status);      }
   public ArrayList<Status> getStatuses()   {   return tempStatuses.getStatuses();                     }

   //------------------------------ BATTLE STAT ENTITY METHODS ------------------------------
   public ArrayList<String> getElemValueIconNames()    {   return tempEffects.getElemValueIconNames();             }
   public ArrayList<String> getStatValueIconNames()    {   return tempEffects.getStatValueIconNames();             }
   
   //------------------------------ AFFINITY METHODS ------------------------------
   public float getElementalAffinity(TempElemental e){
      // Permanent affinity, 1 when absent, times the current temp elemental multiplier: a
      // permanent 1.5 with a temp 0.8 gives 1.2.
      float baseAffinity = 1.f;
      if(elemAffinity.containsKey(e)){
         Gdx.app.debug(TAG, "Affinity = " + elemAffinity.get(e));
         baseAffinity = elemAffinity.get(e);
      }
      Gdx.app.debug(TAG, "Affinity2 = " + tempEffects.getElemMultiplier(e));
      return baseAffinity * tempEffects.getElemMultiplier(e);
   }

   /**
    * Values below 0.999 get an _up suffix and values above 1.001 a _down suffix, so entries close
    * to 1 add nothing. Order follows the HashMap.
    */
   public ArrayList<String> getElemAffinities() {
      ArrayList<String> affinities = new ArrayList<String>();
      for (Entry<TempElemental, Float> entry : elemAffinity.entrySet()) {
         if (entry.getValue() < 0.999f) {
            affinities.add(entry.getKey().name() + "_up");
         } else if (entry.getValue() > 1.001f) {
            affinities.add(entry.getKey().name() + "_down");
         }
      }
      return affinities;
   }
//------------------------------- UI METHODS ----------------------------------

   public void addStanceAnimation(){
      // Floating enemies bob 3 pixels up and back, 0.8 s each way. Ground enemies widen by 1 and
      // shorten by 2 pixels in 0.01 s, hold 1.2 s, revert and hold again. Each call adds a new
      // forever action on top of any existing one.
      RepeatAction enemyAction;
      if(isFloating){
         enemyAction = Actions.forever(Actions.sequence(
                 Actions.moveBy(0, 3f, 0.8f, Interpolation.linear),
                 Actions.moveBy(0, -3f, 0.8f, Interpolation.linear)));
      } else{
         enemyAction = Actions.forever(Actions.sequence(
                 Actions.sizeBy(1f, -2f, 0.01f, Interpolation.linear),
                 Actions.delay(1.2f),
                 Actions.sizeBy(-1f, 2f, 0.01f, Interpolation.linear),
                 Actions.delay(1.2f)));
      }
      enemyImage.addAction(enemyAction);


      RepeatAction shadowAction;
      // The shadow narrows by 2 pixels and widens back on a 1.6 s loop, for both floating and
      // ground enemies.
      shadowAction = Actions.forever(Actions.sequence(
              Actions.sizeBy(-2f, 0, 0.8f, Interpolation.linear),
              Actions.sizeBy(2f, 0, 0.8f, Interpolation.linear)));
      shadowImage.addAction(shadowAction);

      // offsets the animations so enemies don't move in sync
      float velocity = (enemyIndex + random.nextFloat()/2);
      // Advancing both actions by enemyIndex plus up to 0.5 s starts each enemy at a different
      // point in its loop; enemy 2 starts 2.0 to 2.5 s in. enemyIndex has to be set before this
      // call.
      enemyAction.act(velocity);
      shadowAction.act(velocity);
   }



   public SoundFileEnum getAttackSound() {
      // An enemy whose name equals one of these localized names uses the water attack sound, and
      // every other enemy uses the default monster sound. The match is on display text, so
      // changing a string entry changes which sound plays.
      if (name.equals(Assets.instance.gameStrings.get("sobek")) ||
              name.equals(Assets.instance.gameStrings.get("angler_frog")) ||
              name.equals(Assets.instance.gameStrings.get("baal")) ||
              name.equals(Assets.instance.gameStrings.get("cyaegha")) ||
              name.equals(Assets.instance.gameStrings.get("electric_eel")) ||
              name.equals(Assets.instance.gameStrings.get("mirunga")) ||
              name.equals(Assets.instance.gameStrings.get("emperor_crab")) ||
              name.equals(Assets.instance.gameStrings.get("giant_piranha")) ||
              name.equals(Assets.instance.gameStrings.get("glass_eel")) ||
              name.equals(Assets.instance.gameStrings.get("king_crab")) ||
              name.equals(Assets.instance.gameStrings.get("king_octopus")) ||
              name.equals(Assets.instance.gameStrings.get("mahina")) ||
              name.equals(Assets.instance.gameStrings.get("coralia")) ||
              name.equals(Assets.instance.gameStrings.get("tellaro")) ||
              name.equals(Assets.instance.gameStrings.get("piranha")) ||
              name.equals(Assets.instance.gameStrings.get("sea_enemy")) ||
              name.equals(Assets.instance.gameStrings.get("sea_force")) ||
              name.equals(Assets.instance.gameStrings.get("sea_lion")) ||
              name.equals(Assets.instance.gameStrings.get("shark")) ||
              name.equals(Assets.instance.gameStrings.get("swordfish")) ||
              name.equals(Assets.instance.gameStrings.get("water_demon")) ||
              name.equals(Assets.instance.gameStrings.get("water_element")) ||
              name.equals(Assets.instance.gameStrings.get("obscura")) ||
              name.equals(Assets.instance.gameStrings.get("requiem"))) {
         return SoundFileEnum.attack_monster_water;
      }
      return SoundFileEnum.attack_monster;
   }

    /**
     * Applies one action to one target and returns whether it took effect. defendingIndex is a
     * player index when targetsPlayer is true and an enemy index otherwise. Results go into the
     * damage slot at damageIndex and the healing slot at enemyIndex, arrays the calling
     * abilityAction prepared. An action not handled by the branch for its side throws
     * RuntimeException.
     */
    public boolean performAction(int defendingIndex, int damageIndex, EnemyAction action, Label damageLabel, BattleTurnAction battleAction, boolean targetsPlayer) {
        Gdx.app.debug(TAG, "performAction: " + action.name());
        // Branches that only apply effects, such as weaken, lure, nullify, castle and most enemy
        // buffs, never assign success, so they report true.
        boolean success = true;
        // -1 is the redirect helpers' marker for no valid target.
        if (defendingIndex == -1) return false;
        Player playerCheck;
        Enemy enemyCheck;
        if (targetsPlayer) {
            playerCheck = GamePreferences.instance.players[defendingIndex];
            // A player target here only has to be alive and not stone; the eaten check is done in
            // the targeting helpers.
            if (!playerCheck.isAlive() || playerCheck.isStone()) return false;
        } else {
            enemyCheck = battleAction.getParentUiEnemies()[defendingIndex];
            // Dead enemies are accepted only for revive, and stone enemies never.
            if ((!enemyCheck.isAlive() && action != EnemyAction.revive) || enemyCheck.isStone()) return false;
        }

        if (targetsPlayer) {
            Player target = GamePreferences.instance.players[defendingIndex];
            // Most player branches differ only in the multiplier passed to physicalAttack or
            // magicAttack, followed by a status roll when the hit lands. A few derive the
            // multiplier from state: leap uses 2 - 2 * currHp / hp, which is 1 at half HP;
            // hp_left_attack uses max(1, 4 * (1 - currHp / hp) + 1), 4 at a quarter HP;
            // level_attack uses 25 / level + 1, 2 at level 25.
            if (action == EnemyAction.attack) success = physicalAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.splash) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.f);
            else if (action == EnemyAction.double_attack) success = physicalAttack(target, damageIndex, 2f);
            else if (action == EnemyAction.mute) success = addPlayerStatus(target, Status.mute, 0.30f);
            else if (action == EnemyAction.poison_attack) {
                // The status roll in these combined branches runs only after a landed hit, and its
                // result does not change success.
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.poison, 0.30f);
            } else if (action == EnemyAction.absorb) {
                // absorb heals this enemy by half the accumulated damage in the slot, rounded up,
                // and only when a label is supplied: 25 damage heals 13.
                success = physicalAttack(target, damageIndex, 1.f);
                if (success && damageLabel != null) {
                    increaseHp((int) Math.ceil(damage[damageIndex] / 2f));
                    healing[enemyIndex] += (int) Math.ceil(damage[damageIndex] / 2f);
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(damage[damageIndex] / 2));
                }
            } else if (action == EnemyAction.swipe) success = physicalAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.blind_attack1) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.blind, 0.3f);
            } else if (action == EnemyAction.curse_attack1) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.curse, 0.3f);
            } else if (action == EnemyAction.fire1) {
                success = magicAttack(target, damageIndex, TempElemental.fire_attack, 1.f);
                if (success) addPlayerStatus(target, Status.burn, 0.2f);
            } else if (action == EnemyAction.ice1) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 1.f);
            else if (action == EnemyAction.thunder1) success = magicAttack(target, damageIndex, TempElemental.thunder_attack, 1.f);
            else if (action == EnemyAction.earth1) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 1.f);
            else if (action == EnemyAction.sleep_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.sleep, 0.6f);
            } else if (action == EnemyAction.mute_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.mute, 0.6f);
            } else if (action == EnemyAction.poison_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.poison, 0.6f);
            } else if (action == EnemyAction.blind_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.blind, 0.6f);
            } else if (action == EnemyAction.slice) {
                // slice is a physical hit at 0.9 strength.
                success = physicalAttack(target, damageIndex, 0.9f);
            } else if (action == EnemyAction.bind) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.shock, 0.3f);
            } else if (action == EnemyAction.sleep_attack1) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.sleep, 0.3f);
            } else if (action == EnemyAction.fire2) {
                success = magicAttack(target, damageIndex, TempElemental.fire_attack, 1.8f);
                if (success) addPlayerStatus(target, Status.burn, 0.3f);
            } else if (action == EnemyAction.ice2) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 1.8f);
            else if (action == EnemyAction.thunder2) success = magicAttack(target, damageIndex, TempElemental.thunder_attack, 1.8f);
            else if (action == EnemyAction.earth2) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 1.8f);
            else if (action == EnemyAction.fire_all) {
                success = magicAttack(target, damageIndex, TempElemental.fire_attack, 1.4f);
                if (success) addPlayerStatus(target, Status.burn, 0.25f);
            } else if (action == EnemyAction.ice_all) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 1.4f);
            else if (action == EnemyAction.thunder_all_weak) success = magicAttack(target, damageIndex, TempElemental.thunder_attack, 1.25f);
            else if (action == EnemyAction.thunder_all) success = magicAttack(target, damageIndex, TempElemental.thunder_attack, 1.4f);
            else if (action == EnemyAction.earth_all) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 1.4f);
            else if (action == EnemyAction.weaken) addPlayerStat(defendingIndex, TempStat.defense, 0.7f, 1.f);
            else if (action == EnemyAction.curse_all) success = addPlayerStatus(target, Status.curse, 0.44f);
            else if (action == EnemyAction.dark_attack) {
                success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.2f);
                if (success) addPlayerStatus(target, Status.blind, 0.45f);
            } else if (action == EnemyAction.shock_all) success = addPlayerStatus(target, Status.shock, 0.25f);
            else if (action == EnemyAction.blinding_light) success = addPlayerStatus(target, Status.blind, 0.25f);
            else if (action == EnemyAction.lure) {
                // lure applies both debuffs through addPlayerStat without touching success, so it
                // reports true.
                addPlayerStat(defendingIndex, TempStat.agility, 0.7f, 1.f);
                addPlayerStat(defendingIndex, TempStat.strength, 0.7f, 1.f);
            } else if (action == EnemyAction.skewer) success = physicalPiercingAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.reaper) {
                // reaper tries death at 0.15; when death does not land, an ordinary physical
                // attack is made instead.
                success = addPlayerStatus(target, Status.dead, 0.15f);
                if (success) {
                    // Death is applied as damage equal to max HP. A hero survives at 1 HP with the
                    // dead status removed, and a digging player drains this enemy for half, capped
                    // at 4999. The same block appears in execution, death_grip, plague, death_all,
                    // death_all2 and stone_sleep_death_all.
                    int deathAmount = target.getMaxHp();
                    if (target.isHero) {
                        deathAmount = Math.min(deathAmount, target.getHp() - 1);
                        target.removeTempStatus(Status.dead);
                        target.isHero = false;
                    }
                    if (target.isDig()) {
                        // drains life
                        int drain = Math.min(deathAmount / 2, 4999);
                        healing[enemyIndex] -= drain;
                        decreaseHp(drain);

                    }
                    target.decreaseHp(deathAmount);
                    // Assigned rather than added, so in branches that first land a physical hit
                    // the death amount replaces that hit's damage in the slot.
                    damage[damageIndex] = deathAmount;
                } else success = physicalAttack(target, damageIndex, 1.f);
            } else if (action == EnemyAction.splash2) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.8f);
            else if (action == EnemyAction.nullify) target.initTempStats();
            else if (action == EnemyAction.shock_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.shock, 0.6f);
            } else if (action == EnemyAction.stone_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.stone, 0.5f);
            } else if (action == EnemyAction.explosion) {
                success = magicAttack(target, damageIndex, TempElemental.fire_attack, 1.2f);
                if (success) addPlayerStatus(target, Status.burn, 0.4f);
            } else if (action == EnemyAction.sap_speed) {
                // sap_speed always lands on an eligible player and then raises this enemy's
                // agility by 1.3 for 6 turns; on a dead, stone or eaten player neither effect
                // happens.
                success = addPlayerStat(defendingIndex, TempStat.agility, 0.6f, 1.f);
                if (success) setTempStat(TempStat.agility, 1.3f, 6);
            } else if (action == EnemyAction.damage_200) success = directDamage(target, damageIndex, 200);
            else if (action == EnemyAction.two_attack) success = physicalAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.fire_all2) {
                success = magicAttack(target, damageIndex, TempElemental.fire_attack, 2.f);
                if (success) addPlayerStatus(target, Status.burn, 0.4f);
            } else if (action == EnemyAction.ice_all2) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 2.f);
            else if (action == EnemyAction.thunder_all2) success = magicAttack(target, damageIndex, TempElemental.thunder_attack, 2.f);
            else if (action == EnemyAction.earth_all2) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 2.f);
            else if (action == EnemyAction.crystalize) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.f);
            else if (action == EnemyAction.eight_slaps) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.fin) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.charge) {
                // charge is a 1.4 physical hit with a 0.5 shock roll on a hit.
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    addPlayerStatus(target, Status.shock, 0.5f);
                }
            } else if (action == EnemyAction.pierce) success = physicalPiercingAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.magic_attack) success = absorptionAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.shock_attack2) {
                success = physicalAttack(target, damageIndex, 1.1f);
                if (success) addPlayerStatus(target, Status.shock, 0.8f);
            } else if (action == EnemyAction.ap_absorb) success = apAttack(target, damageIndex, 1.1f);
            else if (action == EnemyAction.three_spikes) success = physicalAttack(target, damageIndex, 1.1f);
            else if (action == EnemyAction.leap) success = physicalAttack(target, damageIndex, 1.f - (float) getCurrHp() / getHp() * 2.f + 1.f);
            else if (action == EnemyAction.stomp) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.poison_attack_all) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.poison, 0.4f);
            } else if (action == EnemyAction.ratio) success = directDamage(target, damageIndex, target.getHp() / 4);
            else if (action == EnemyAction.critical) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.poison, 0.8f);
            } else if (action == EnemyAction.shock_all2) success = addPlayerStatus(target, Status.shock, 0.4f);
            else if (action == EnemyAction.grounder) success = physicalAttack(target, damageIndex, 2.2f);
            else if (action == EnemyAction.earth3) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 2.6f);
            else if (action == EnemyAction.pestilence) {
                success = physicalAttack(target, damageIndex, 1.f);
                boolean statusSuccess = false;
                // pestilence tries stone first and tries poison only when the hit landed and stone
                // did not.
                if (success) statusSuccess = addPlayerStatus(target, Status.stone, 0.3f);
                if (success && !statusSuccess) addPlayerStatus(target, Status.poison, 0.6f);
            } else if (action == EnemyAction.poison_cloud) success = addPlayerStatus(target, Status.shock, 0.45f);
            else if (action == EnemyAction.guiding_light) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.2f);
            else if (action == EnemyAction.guiding_light_all) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.4f);
            else if (action == EnemyAction.disable) {
                addPlayerStat(defendingIndex, TempStat.absorption, 0.6f, 1.f);
                addPlayerStat(defendingIndex, TempStat.defense, 0.6f, 1.f);
            } else if (action == EnemyAction.castle) {
                // castle swaps the player's formation and reports true.
                target.switchFormation();
            } else if (action == EnemyAction.sacrifice) {
                success = physicalAttack(target, damageIndex, 2.6f);
                if (success) {
                    healing[enemyIndex] -= encounterLevel * 10;
                    decreaseHp(100);
                }
            } else if (action == EnemyAction.guillotine) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.execution) {
                // execution is a 1.4 physical hit followed, only when it lands, by a 0.5 death
                // roll; a failed death roll leaves the physical damage in place.
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    if (addPlayerStatus(target, Status.dead, 0.5f)) {
                        int deathAmount = target.getMaxHp();
                        if (target.isHero) {
                            deathAmount = Math.min(deathAmount, target.getHp() - 1);
                            target.removeTempStatus(Status.dead);
                            target.isHero = false;
                        }
                        if (target.isDig()) {
                            // drains life
                            int drain = Math.min(deathAmount / 2, 4999);
                            healing[enemyIndex] -= drain;
                            decreaseHp(drain);

                        }
                        target.decreaseHp(deathAmount);
                        damage[damageIndex] = deathAmount;
                    }
                }
            } else if (action == EnemyAction.curse_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.curse, 0.7f);
            } else if (action == EnemyAction.curse_attack3) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.curse, 0.9f);
            } else if (action == EnemyAction.blind_attack_all) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.blind, 0.4f);
            } else if (action == EnemyAction.dec_str_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    addPlayerStat(defendingIndex, TempStat.strength, 0.8f, 1.f);
                }
            } else if (action == EnemyAction.mute_all) success = addPlayerStatus(target, Status.mute, 0.25f);
            else if (action == EnemyAction.poison_all) success = addPlayerStatus(target, Status.poison, 0.25f);
            else if (action == EnemyAction.death_grip) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    if (addPlayerStatus(target, Status.dead, 0.3f)) {
                        int deathAmount = target.getMaxHp();
                        if (target.isHero) {
                            deathAmount = Math.min(deathAmount, target.getHp() - 1);
                            target.removeTempStatus(Status.dead);
                            target.isHero = false;
                        }
                        if (target.isDig()) {
                            // drains life
                            int drain = Math.min(deathAmount / 2, 4999);
                            healing[enemyIndex] -= drain;
                            decreaseHp(drain);

                        }
                        target.decreaseHp(deathAmount);
                        damage[damageIndex] = deathAmount;
                    }
                }
            } else if (action == EnemyAction.swan_song) success = addPlayerStatus(target, Status.sleep, 0.5f);
            else if (action == EnemyAction.burn_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.burn, 0.8f);
            } else if (action == EnemyAction.stone_attack2) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.stone, 0.8f);
            } else if (action == EnemyAction.acid) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) addPlayerStatus(target, Status.poison, 1.f);
            } else if (action == EnemyAction.bite) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    addPlayerStatus(target, Status.poison, 0.8f);
                    addPlayerStatus(target, Status.sleep, 0.8f);
                }
            } else if (action == EnemyAction.gold_damage) success = directDamage(target, damageIndex, GamePreferences.instance.getGold());
            else if (action == EnemyAction.plague) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    if (addPlayerStatus(target, Status.dead, 0.4f)) {
                        int deathAmount = target.getMaxHp();
                        if (target.isHero) {
                            deathAmount = Math.min(deathAmount, target.getHp() - 1);
                            target.removeTempStatus(Status.dead);
                            target.isHero = false;
                        }
                        if (target.isDig()) {
                            // drains life
                            int drain = Math.min(deathAmount / 2, 4999);
                            healing[enemyIndex] -= drain;
                            decreaseHp(drain);

                        }
                        target.decreaseHp(deathAmount);
                        damage[damageIndex] = deathAmount;
                    } else {
                        addPlayerStatus(target, Status.poison, 0.7f);
                        addPlayerStatus(target, Status.sleep, 0.7f);
                    }
                }
            } else if (action == EnemyAction.holy_all) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2f);
            else if (action == EnemyAction.burn_all) success = addPlayerStatus(target, Status.burn, 0.7f);
            else if (action == EnemyAction.fire3) success = magicAttack(target, damageIndex, TempElemental.fire_attack, 2.8f);
            else if (action == EnemyAction.doom) success = directDamage(target, damageIndex, target.getHp() / 8);
            else if (action == EnemyAction.water1) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 1.2f);
            else if (action == EnemyAction.water2) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 1.8f);
            else if (action == EnemyAction.water3) success = magicAttack(target, damageIndex, TempElemental.ice_attack, 2.8f);
            else if (action == EnemyAction.pinch) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.soul_suck) {
                success = physicalAttack(target, damageIndex, 1.f);
                // soul_suck takes 20 AP on a hit, then heals this enemy like absorb.
                if (success) target.decreaseAp(20, true);
                if (success && damageLabel != null) {
                    increaseHp((int) Math.ceil(damage[damageIndex] / 2f));
                    healing[enemyIndex] += (int) Math.ceil(damage[damageIndex] / 2f);
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(damage[damageIndex] / 2));
                }
            } else if (action == EnemyAction.blind_all) success = addPlayerStatus(target, Status.blind, 0.5f);
            else if (action == EnemyAction.stone_attack3) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) addPlayerStatus(target, Status.stone, 1f);
            } else if (action == EnemyAction.steal_gold) success = true;
            else if (action == EnemyAction.three_attack) success = physicalAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.four_attack) success = physicalAttack(target, damageIndex, 1.f);
            else if (action == EnemyAction.dec_abs_def_attack) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    addPlayerStat(defendingIndex, TempStat.absorption, 0.7f, 1.f);
                    addPlayerStat(defendingIndex, TempStat.defense, 0.7f, 1.f);
                }
            } else if (action == EnemyAction.unholy_all) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.3f);
            else if (action == EnemyAction.flare) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.8f);
            else if (action == EnemyAction.flare2) success = magicAttack(target, damageIndex, TempElemental.fire_attack, 2.1f);
            else if (action == EnemyAction.nullify_and_debuff) {
                // Strips the player's temp effects and resistances before applying four debuffs.
                // success is true if any debuff landed, which with chance 1 means whenever the
                // player is eligible.
                target.removeAllTempEffects();
                target.removeAllResistances();
                boolean s1 = addPlayerStat(defendingIndex, TempStat.strength, 0.7f, 1.f);
                boolean s2 = addPlayerStat(defendingIndex, TempStat.defense, 0.7f, 1.f);
                boolean s3 = addPlayerStat(defendingIndex, TempStat.magic, 0.8f, 1.f);
                boolean s4 = addPlayerStat(defendingIndex, TempStat.absorption, 0.85f, 1.f);
                success = s1 || s2 || s3 || s4;
            } else if (action == EnemyAction.holy) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 1.6f);
            else if (action == EnemyAction.holy2) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.2f);
            else if (action == EnemyAction.death_all) {
                success = addPlayerStatus(target, Status.dead, 0.35f);
                if (success) {
                    int deathAmount = target.getMaxHp();
                    if (target.isHero) {
                        deathAmount = Math.min(deathAmount, target.getHp() - 1);
                        target.removeTempStatus(Status.dead);
                        target.isHero = false;
                    }
                    if (target.isDig()) {
                        // drains life
                        int drain = Math.min(deathAmount / 2, 4999);
                        healing[enemyIndex] -= drain;
                        decreaseHp(drain);

                    }
                    target.decreaseHp(deathAmount);
                    damage[damageIndex] = deathAmount;
                }
            }
            else if (action == EnemyAction.death) success = addPlayerStatus(target, Status.sleep, 0.7f);
            else if (action == EnemyAction.undo) {
            } else if (action == EnemyAction.curse_blind_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    addPlayerStatus(target, Status.curse, 0.7f);
                    addPlayerStatus(target, Status.blind, 0.7f);
                }
            } else if (action == EnemyAction.mute_shock_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    addPlayerStatus(target, Status.mute, 0.7f);
                    addPlayerStatus(target, Status.shock, 0.7f);
                }
            } else if (action == EnemyAction.damage_4000) success = directDamage(target, damageIndex, 4000);
            else if (action == EnemyAction.damage_3000) success = directDamage(target, damageIndex, 3000);
            else if (action == EnemyAction.level_attack) success = physicalAttack(target, damageIndex, 25f / target.getLevel() + 1f);
            else if (action == EnemyAction.hp_left_attack) success = physicalAttack(target, damageIndex, Math.max(1.f, (1.f - getCurrHp() * 1.f / getHp()) * 4.f + 1.f));
            else if (action == EnemyAction.sweep) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.fossilize) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.stone, 0.5f);
            } else if (action == EnemyAction.stone_mute_attack) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    addPlayerStatus(target, Status.stone, 0.4f);
                    addPlayerStatus(target, Status.mute, 0.7f);
                }
            } else if (action == EnemyAction.sleep_attack_all) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) addPlayerStatus(target, Status.sleep, 0.5f);
            } else if (action == EnemyAction.nightmare) {
                success = directDamage(target, damageIndex, target.getHp() / 4);
                if (success) addPlayerStatus(target, Status.shock, 0.6f);
            } else if (action == EnemyAction.laser) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.f);
            else if (action == EnemyAction.solar_flare) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.2f);
            else if (action == EnemyAction.death_ray) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.4f);
            else if (action == EnemyAction.damage_5000) success = directDamage(target, damageIndex, 5000);
            else if (action == EnemyAction.hammer_throw) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.anvil_smash) {
                success = physicalAttack(target, damageIndex, 2.2f);
                if (success) addPlayerStatus(target, Status.shock, 0.7f);
            } else if (action == EnemyAction.armor_break) {
                success = physicalAttack(target, damageIndex, 1.25f);
                if (success) target.setTempStat(TempStat.defense, 0.6f, 5);
            } else if (action == EnemyAction.head_break) {
                success = physicalAttack(target, damageIndex, 1.25f);
                if (success) {
                    target.setTempStat(TempStat.accuracy, 0.7f, 5);
                    target.setTempStat(TempStat.evasion, 0.7f, 5);
                }
            } else if (action == EnemyAction.weapon_break) {
                success = physicalAttack(target, damageIndex, 1.25f);
                if (success) target.setTempStat(TempStat.strength, 0.6f, 5);
            } else if (action == EnemyAction.mind_break) {
                success = physicalAttack(target, damageIndex, 1.25f);
                if (success) {
                    target.setTempStat(TempStat.magic, 0.7f, 5);
                    target.setTempStat(TempStat.absorption, 0.7f, 5);
                }
            } else if (action == EnemyAction.double_fist) success = physicalAttack(target, damageIndex, 2.2f);
            else if (action == EnemyAction.rain_arrows) success = physicalAttack(target, damageIndex, 1.4f);
            else if (action == EnemyAction.poison_arrow) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) addPlayerStatus(target, Status.poison, 0.8f);
            } else if (action == EnemyAction.persuade) success = target.setTempStat(TempStat.accuracy, 0.7f, 5);
            else if (action == EnemyAction.double_blade) success = physicalAttack(target, damageIndex, 2.2f);
            else if (action == EnemyAction.assassinate) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) addPlayerStatus(target, Status.poison, 0.8f);
            } else if (action == EnemyAction.tri_attack) success = physicalAttack(target, damageIndex, 3.3f);
            else if (action == EnemyAction.crusher) {
                success = physicalAttack(target, damageIndex, 2.6f);
                if (success) {
                    // crusher costs this enemy 100 HP after a hit, recorded as -100 healing.
                    healing[enemyIndex] -= 100;
                    decreaseHp(100);
                }
            } else if (action == EnemyAction.drain) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    if (success && damageLabel != null) {
                        increaseHp((int) Math.ceil(damage[damageIndex] / 2f));
                        healing[enemyIndex] += (int) Math.ceil(damage[damageIndex] / 2f);
                        damageLabel.setColor(Constants.BATTLE_GREEN);
                        damageLabel.setText(String.valueOf(damage[damageIndex] / 2));
                    }
                }
            } else if (action == EnemyAction.five_finger_discount) success = physicalAttack(target, damageIndex, 5f);
            else if (action == EnemyAction.aether_all) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2f);
            else if (action == EnemyAction.mute3) success = addPlayerStatus(target, Status.mute, 1f);
            else if (action == EnemyAction.fatal_blast) {
                // fatal_blast asks directDamage for current HP minus 1, so a hit leaves the player
                // at 1 HP: at 480 HP it deals 479.
                int damage = target.getHp() - 1;
                damageLabel.setText(String.valueOf(damage));
                success = directDamage(target, damageIndex, damage);
            } else if (action == EnemyAction.fatal_blast2) {
                damageLabel.setText(String.valueOf(9998));
                success = directDamage(target, damageIndex, 9998);
            } else if (action == EnemyAction.poison_attack3) {
                success = physicalAttack(target, damageIndex, 1.3f);
                if (success) addPlayerStatus(target, Status.poison, 1f);
            } else if (action == EnemyAction.blind_shock_attack) {
                success = physicalAttack(target, damageIndex, 1.5f);
                if (success) {
                    addPlayerStatus(target, Status.shock, 0.9f);
                    addPlayerStatus(target, Status.blind, 0.9f);
                }
            } else if (action == EnemyAction.wreck) success = physicalAttack(target, damageIndex, 1.4f);
            else if (action == EnemyAction.rearrange) target.switchFormation();
            else if (action == EnemyAction.shock_attack3) {
                success = physicalAttack(target, damageIndex, 1.4f);
                // A chance of 10 makes the roll pass for any evasion up to 5405, so only the
                // refusal checks in addPlayerStatus stop it; the other calls with chance 10 below
                // behave the same way.
                if (success) addPlayerStatus(target, Status.shock, 10.f);
            } else if (action == EnemyAction.earth_all3) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 2.5f);
            else if (action == EnemyAction.doom2) success = directDamage(target, damageIndex, target.getHp() / 2);
            else if (action == EnemyAction.death_all2) {
                // death_all2 lands death on any eligible player not blocked by resistance or
                // survivalist, given evasion up to 5405.
                success = addPlayerStatus(target, Status.dead, 10);
                if (success) {
                    int deathAmount = target.getMaxHp();
                    if (target.isHero) {
                        deathAmount = Math.min(deathAmount, target.getHp() - 1);
                        target.removeTempStatus(Status.dead);
                        target.isHero = false;
                    }
                    if (target.isDig()) {
                        // drains life
                        int drain = Math.min(deathAmount / 2, 4999);
                        healing[enemyIndex] -= drain;
                        decreaseHp(drain);

                    }
                    target.decreaseHp(deathAmount);
                    damage[damageIndex] = deathAmount;
                }
            } else if (action == EnemyAction.pinpoint) success = directDamage(target, damageIndex, getCurrAbs() * 9999 / getAbs());
            else if (action == EnemyAction.unequip_all) {
                // Each equipped slot, -1 meaning empty, is returned to the matching Team inventory
                // list by raising that item's amount by one, and the slot is then cleared.
                int type = target.getWeapon();
                if (type != -1) {
                    Team.instance.weaponsList.get(type).incAmount(1);
                    target.setWeapon(-1);
                }
                type = target.getArmor();
                if (type != -1) {
                    Team.instance.armorList.get(type).incAmount(1);
                    target.setArmor(-1);
                }
                type = target.getHeadgear();
                if (type != -1) {
                    Team.instance.headgearList.get(type).incAmount(1);
                    target.setHeadgear(-1);
                }
                type = target.getAccessory();
                if (type != -1) {
                    Team.instance.accessoriesList.get(type).incAmount(1);
                    target.setAccessory(-1);
                }
            } else if (action == EnemyAction.poison_burn_all) {
                // Both statuses are tried independently, and success is true if either lands.
                boolean s1 = addPlayerStatus(target, Status.poison, 10);
                boolean s2 = addPlayerStatus(target, Status.burn, 10);
                success = s1 || s2;
            } else if (action == EnemyAction.dream) success = addPlayerStatus(target, Status.sleep, 10);
            else if (action == EnemyAction.poison_all2) success = addPlayerStatus(target, Status.poison, 10);
            else if (action == EnemyAction.decrease_str_all) target.setTempStat(TempStat.strength, 0.6f, 6);
            else if (action == EnemyAction.flutter) success = physicalAttack(target, damageIndex, 1.2f);
            else if (action == EnemyAction.mute_attack3) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.mute, 10f);
            } else if (action == EnemyAction.recoil) {
                success = physicalAttack(target, damageIndex, 1.f);
                if (success) {
                    // recoil deals 50000 to this enemy after a hit, which defeats any enemy with
                    // up to 50000 current HP; decreaseHp then counts the defeat.
                    healing[enemyIndex] -= 50000;
                    decreaseHp(50000);
                }
            } else if (action == EnemyAction.self_destruct) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) {
                    // self_destruct costs this enemy 12500 HP after a hit.
                    healing[enemyIndex] -= 12500;
                    decreaseHp(12500);
                }
            } else if (action == EnemyAction.stone_sleep_death_all) {
                // stone_sleep_death_all tries death first and then stone on the same target.
                boolean s1 = addPlayerStatus(target, Status.dead, 10);
                if (s1) {
                    int deathAmount = target.getMaxHp();
                    if (target.isHero) {
                        deathAmount = Math.min(deathAmount, target.getHp() - 1);
                        target.removeTempStatus(Status.dead);
                        target.isHero = false;
                        // A hero who survives at 1 HP does not count as a death success here.
                        s1 = false;
                    }
                    if (target.isDig()) {
                        // drains life
                        int drain = Math.min(deathAmount / 2, 4999);
                        healing[enemyIndex] -= drain;
                        decreaseHp(drain);

                    }
                    target.decreaseHp(deathAmount);
                    damage[damageIndex] = deathAmount;
                }
                // The stone attempt runs whatever the death result was.
                boolean s2 = addPlayerStatus(target, Status.stone, 10);
                success = s1 || s2;
            } else if (action == EnemyAction.poison_burn_shock_all) {
                boolean s1 = addPlayerStatus(target, Status.burn, 10);
                boolean s2 = addPlayerStatus(target, Status.shock, 10);
                success = s1 || s2;
            } else if (action == EnemyAction.curse_all2) success = addPlayerStatus(target, Status.curse, 10);
            else if (action == EnemyAction.swallow) target.setEaten(4);
            else if (action == EnemyAction.sting) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.poison, 10);
            } else if (action == EnemyAction.needle) {
                success = physicalAttack(target, damageIndex, 1.2f);
                if (success) addPlayerStatus(target, Status.poison, 10);
            } else if (action == EnemyAction.earthquake) success = magicAttack(target, damageIndex, TempElemental.earth_attack, 2.6f);
            else if (action == EnemyAction.sleep_attack_all2) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.sleep, 10);
            } else if (action == EnemyAction.mind_wipe) directApAttack(target, damageIndex, 1999);
            else if (action == EnemyAction.drain2) {
                success = physicalAttack(target, damageIndex, 1.6f);
                if (success && damageLabel != null) {
                    // drain2 heals this enemy by the full damage dealt instead of half, again only
                    // when a label is supplied.
                    increaseHp(damage[damageIndex]);
                    healing[enemyIndex] += damage[damageIndex];
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(damage[damageIndex]));
                }
            } else if (action == EnemyAction.sleep_all) success = addPlayerStatus(target, Status.sleep, 10);
            else if (action == EnemyAction.darkness) {
                // darkness requests 9999 through directDamage, so it can still miss or be clamped
                // by isHero; decay and retaliate below use directDamageEnsured instead.
                damageLabel.setText(String.valueOf(9999));
                success = directDamage(target, damageIndex, 9999);
            } else if (action == EnemyAction.sleep_stone_all) {
                boolean s1 = addPlayerStatus(target, Status.sleep, 10);
                boolean s2 = addPlayerStatus(target, Status.stone, 10);
                success = s1 || s2;
            } else if (action == EnemyAction.aether_all2) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.6f);
            else if (action == EnemyAction.blind_all2) success = addPlayerStatus(target, Status.blind, 10);
            else if (action == EnemyAction.splash3) success = magicAttack(target, damageIndex, TempElemental.non_elemental_attack, 2.2f);
            else if (action == EnemyAction.bite2) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) {
                    addPlayerStatus(target, Status.poison, 10f);
                    addPlayerStatus(target, Status.sleep, 10f);
                }
            } else if (action == EnemyAction.ink) {
                // ink lowers three player stats for 5 turns directly, without a roll and without
                // the dead, stone and eaten checks in addPlayerStat.
                target.setTempStat(TempStat.absorption, 0.6f, 5);
                target.setTempStat(TempStat.magic, 0.8f, 5);
                target.setTempStat(TempStat.accuracy, 0.5f, 5);
            } else if (action == EnemyAction.dec_abs_def_all) {
                target.setTempStat(TempStat.absorption, 0.7f, 5);
                target.setTempStat(TempStat.defense, 0.7f, 5);
            } else if (action == EnemyAction.curse_attack_all) {
                success = physicalAttack(target, damageIndex, 1.4f);
                if (success) addPlayerStatus(target, Status.curse, 10);
            } else if (action == EnemyAction.decay) {
                damageLabel.setText(String.valueOf(9999));
                success = directDamageEnsured(target, damageIndex, 9999);
            } else if (action == EnemyAction.stone_all) success = addPlayerStatus(target, Status.stone, 10);
            else if (action == EnemyAction.retaliate) {
                damageLabel.setText(String.valueOf(9999));
                success = directDamageEnsured(target, damageIndex, 9999);
            } else if (action == EnemyAction.skewer2) success = physicalPiercingAttack(target, damageIndex, 1.4f);
            else throw new RuntimeException("performAction, " + action + " not recognized");
        } else {
            // Enemy-side actions. Some branches act on this enemy (setTempStat, increaseHp,
            // removeStatus, isEvade) and others on target, which can be another enemy; in the
            // all-target form enemyIndex then points at the target.
            Enemy target = battleAction.getParentUiEnemies()[defendingIndex];
            if ((!target.isAlive() && action != EnemyAction.revive) || target.isStone()) return false;
            // defend lasts one turn at 1.6 and defend2 one turn at 4.0, while the raise and shield
            // buffs last 6 turns.
            if (action == EnemyAction.defend) {
                setTempStat(TempStat.defense, 1.6f, 1);
                setTempStat(TempStat.absorption, 1.6f, 1);
            } else if (action == EnemyAction.raise_abs_def) {
                setTempStat(TempStat.defense, 1.25f, 6);
                setTempStat(TempStat.absorption, 1.25f, 6);
            } else if (action == EnemyAction.heal1) {
                // Self heals report success only while this enemy is alive and not stone;
                // increaseHp caps silently, so the fixed amount is shown even when less was
                // restored.
                success = increaseHp(200);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText("200");
                    healing[enemyIndex] += 200;
                }
            } else if (action == EnemyAction.heal2) {
                success = increaseHp(1000);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText("1000");
                    healing[enemyIndex] += 1000;
                }
            } else if (action == EnemyAction.raise_abs_def_str) {
                setTempStat(TempStat.defense, 1.25f, 6);
                setTempStat(TempStat.absorption, 1.25f, 6);
                setTempStat(TempStat.strength, 1.15f, 6);
            } else if (action == EnemyAction.raise_def) setTempStat(TempStat.defense, 1.4f, 6);
            else if (action == EnemyAction.raise_all_def) target.setTempStat(TempStat.defense, 1.4f, 6);
            else if (action == EnemyAction.raise_all_str) target.setTempStat(TempStat.strength, 1.4f, 6);
            else if (action == EnemyAction.heal_all) {
                // heal_all heals the given target and credits the target's own healing slot, so
                // the all-target form fills one slot per living enemy.
                success = target.increaseHp(200);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText("200");
                    healing[defendingIndex] += 200;
                }
            } else if (action == EnemyAction.heighten_senses) {
                setTempStat(TempStat.strength, 1.25f, 6);
                setTempStat(TempStat.magic, 1.25f, 6);
                setTempStat(TempStat.defense, 1.25f, 6);
                setTempStat(TempStat.absorption, 1.25f, 6);
            } else if (action == EnemyAction.raise_eva2) setTempStat(TempStat.evasion, 1.4f, 6);
            else if (action == EnemyAction.heal_full) {
                // heal_full passes hp as the amount, which always reaches the cap.
                int remainingHp = getHp();
                success = increaseHp(remainingHp);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(remainingHp));
                    healing[enemyIndex] += remainingHp;
                }
            } else if (action == EnemyAction.defend2) {
                // A 4.0 multiplier on both defenses for a single turn.
                setTempStat(TempStat.defense, 4.0f, 1);
                setTempStat(TempStat.absorption, 4.0f, 1);
            } else if (action == EnemyAction.large_potion) {
                success = target.increaseHp(1000);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(1000));
                    healing[defendingIndex] += 1000;
                }
            } else if (action == EnemyAction.large_tonic) {
                // large_tonic and faith restore AP to the target, shown in blue, add the amount to
                // the healing slot at enemyIndex and report true.
                target.increaseAp(1000);
                if (damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_BLUE);
                    damageLabel.setText(String.valueOf(1000));
                    healing[enemyIndex] += 1000;
                }
            } else if (action == EnemyAction.shield) setTempStat(TempStat.defense, 1.3f, 6);
            else if (action == EnemyAction.forge) setTempStat(TempStat.strength, 1.3f, 6);
            else if (action == EnemyAction.revive) {
                // revive sets isAlive before healing because increaseHp refuses dead enemies; the
                // 1000 HP heal then lifts currHp from 0.
                target.isAlive = true;
                // Undoes one defeat count on the revived enemy's enumerated slot, with no lower bound.
                if (target.enemyEnum != null)
                    GamePreferences.instance.enemyDefeatedAmts[target.enemyEnum.ordinal()]--;
                target.increaseHp(1000);
                if (damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(1000));
                    healing[defendingIndex] += 1000;
                    // The images are made visible only when a label is passed.
                    target.enemyImage.setVisible(true);
                    target.shadowImage.setVisible(true);
                }
            } else if (action == EnemyAction.restore_all) {
                success = target.increaseHp(800);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(800));
                    healing[defendingIndex] += 800;
                }
            } else if (action == EnemyAction.harden_all) target.setTempStat(TempStat.defense, 1.3f, 6);
            else if (action == EnemyAction.faith) {
                target.increaseAp(100);
                if (damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_BLUE);
                    damageLabel.setText(String.valueOf(100));
                    healing[enemyIndex] += 100;
                }
            } else if (action == EnemyAction.remedy) {
                // remedy clears five statuses from this enemy itself, whatever target is; success
                // is true if any of them was present.
                boolean s1 = removeStatus(Status.sleep);
                boolean s2 = removeStatus(Status.stone);
                boolean s3 = removeStatus(Status.curse);
                boolean s4 = removeStatus(Status.burn);
                boolean s5 = removeStatus(Status.poison);
                success = s1 || s2 || s3 || s4 || s5;
            } else if (action == EnemyAction.regenerate) {
                success = increaseHp(1200);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(1200));
                    healing[enemyIndex] += 1200;
                }
            } else if (action == EnemyAction.barrier) {
                // barrier writes into the target's tempEffects directly, which this class can do
                // for another instance, adding 1.4 defense for 10 turns on four elements; success
                // is true if any of the four was set.
                boolean s1 = target.tempEffects.setElemental(TempElemental.fire_defense, 1.4f, 10);
                boolean s2 = target.tempEffects.setElemental(TempElemental.ice_defense, 1.4f, 10);
                boolean s3 = target.tempEffects.setElemental(TempElemental.thunder_defense, 1.4f, 10);
                boolean s4 = target.tempEffects.setElemental(TempElemental.earth_defense, 1.4f, 10);
                success = s1 || s2 || s3 || s4;
            } else if (action == EnemyAction.large_potion2) {
                success = target.increaseHp(2000);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(2000));
                    healing[defendingIndex] += 2000;
                }
            } else if (action == EnemyAction.mend2) {
                success = target.increaseHp(1400);
                if (success && damageLabel != null) {
                    damageLabel.setColor(Constants.BATTLE_GREEN);
                    damageLabel.setText(String.valueOf(1400));
                    healing[defendingIndex] += 1400;
                }
            } else if (action == EnemyAction.battle_cry) success = target.tempEffects.setStat(TempStat.strength, 1.3f, 8);
            else if (action == EnemyAction.focus) {
                // focus raises the target's magic and absorption by 1.3 for 8 turns; focus_all
                // uses 1.23 for magic.
                boolean s1 = target.tempEffects.setStat(TempStat.magic, 1.3f, 8);
                boolean s2 = target.tempEffects.setStat(TempStat.absorption, 1.3f, 8);
                success = s1 || s2;
            } else if (action == EnemyAction.focus_all) {
                boolean s1 = target.tempEffects.setStat(TempStat.magic, 1.23f, 8);
                boolean s2 = target.tempEffects.setStat(TempStat.absorption, 1.3f, 8);
                success = s1 || s2;
            } else if (action == EnemyAction.give_up_question) success = true;
            else if (action == EnemyAction.raise_def2) setTempStat(TempStat.defense, 1.8f, 6);
            else if (action == EnemyAction.dodge) isEvade = true;
            else if (action == EnemyAction.evasion) isEvade = true;
            else if (action == EnemyAction.raise_mag_def) {
                setTempStat(TempStat.magic, 1.3f, 6);
                setTempStat(TempStat.defense, 1.3f, 6);
            } else if (action == EnemyAction.concede) {
                // concede marks this enemy dead without changing currHp and counts a defeat with
                // the same 9999 cap as decreaseHp.
                isAlive = false;
                if(enemyEnum != null) {
                   if (GamePreferences.instance.enemyDefeatedAmts[enemyEnum.ordinal()] < 9999)
                      GamePreferences.instance.enemyDefeatedAmts[enemyEnum.ordinal()]++;
                }
            } else throw new RuntimeException("performAction, " + action + " not recognized");
        }
        return success;
    }

    //--------------------------------------------------------------------------------
    public SoundFileEnum getSourceSound() {
        // Maps the last chosen action to the sound for the acting enemy, with physical moves
        // deferring to getAttackSound. enemyAction has to be set by an abilityAction call first,
        // and an action missing from this chain throws RuntimeException, so every action handled
        // in performAction needs an entry here.
        if (enemyAction == EnemyAction.attack) return getAttackSound();
        else if (enemyAction == EnemyAction.defend) return SoundFileEnum.none;
        else if (enemyAction == EnemyAction.splash) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.double_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.mute) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.poison_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.raise_abs_def) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.heal1) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.absorb) return getAttackSound();
        else if (enemyAction == EnemyAction.swipe) return getAttackSound();
        else if (enemyAction == EnemyAction.blind_attack1) return getAttackSound();
        else if (enemyAction == EnemyAction.curse_attack1) return getAttackSound();
        else if (enemyAction == EnemyAction.fire1) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.ice1) return SoundFileEnum.ice;
        else if (enemyAction == EnemyAction.thunder1) return SoundFileEnum.thunder;
        else if (enemyAction == EnemyAction.earth1) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.sleep_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.mute_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.poison_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.blind_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.heal2) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.raise_abs_def_str) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.slice) return getAttackSound();
        else if (enemyAction == EnemyAction.bind) return getAttackSound();
        else if (enemyAction == EnemyAction.sleep_attack1) return getAttackSound();
        else if (enemyAction == EnemyAction.fire2) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.ice2) return SoundFileEnum.ice;
        else if (enemyAction == EnemyAction.thunder2) return SoundFileEnum.thunder;
        else if (enemyAction == EnemyAction.earth2) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.fire_all) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.ice_all) return SoundFileEnum.ice;
        else if (enemyAction == EnemyAction.thunder_all_weak) return SoundFileEnum.thunder;
        else if (enemyAction == EnemyAction.thunder_all) return SoundFileEnum.thunder;
        else if (enemyAction == EnemyAction.earth_all) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.raise_def) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.weaken) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.curse_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.dark_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.shock_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.blinding_light) return SoundFileEnum.light_magic;
        else if (enemyAction == EnemyAction.lure) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.skewer) return getAttackSound();
        else if (enemyAction == EnemyAction.reaper) return getAttackSound();
        else if (enemyAction == EnemyAction.splash2) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.nullify) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.shock_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.stone_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.explosion) return SoundFileEnum.explosion;
        else if (enemyAction == EnemyAction.sap_speed) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.damage_200) return getAttackSound();
        else if (enemyAction == EnemyAction.two_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.fire_all2) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.ice_all2) return SoundFileEnum.ice;
        else if (enemyAction == EnemyAction.thunder_all2) return SoundFileEnum.thunder;
        else if (enemyAction == EnemyAction.earth_all2) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.crystalize) return getAttackSound();
        else if (enemyAction == EnemyAction.eight_slaps) return getAttackSound();
        else if (enemyAction == EnemyAction.fin) return getAttackSound();
        else if (enemyAction == EnemyAction.charge) return getAttackSound();
        else if (enemyAction == EnemyAction.pierce) return getAttackSound();
        else if (enemyAction == EnemyAction.magic_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.shock_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.ap_absorb) return getAttackSound();
        else if (enemyAction == EnemyAction.three_spikes) return getAttackSound();
        else if (enemyAction == EnemyAction.leap) return getAttackSound();
        else if (enemyAction == EnemyAction.stomp) return getAttackSound();
        else if (enemyAction == EnemyAction.poison_attack_all) return getAttackSound();
        else if (enemyAction == EnemyAction.ratio) return SoundFileEnum.black_hole;
        else if (enemyAction == EnemyAction.critical) return getAttackSound();
        else if (enemyAction == EnemyAction.shock_all2) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.grounder) return getAttackSound();
        else if (enemyAction == EnemyAction.earth3) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.pestilence) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.poison_cloud) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.raise_all_def) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.raise_all_str) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.heal_all) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.guiding_light) return SoundFileEnum.light_magic;
        else if (enemyAction == EnemyAction.guiding_light_all) return SoundFileEnum.light_magic;
        else if (enemyAction == EnemyAction.disable) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.castle) return SoundFileEnum.equip;
        else if (enemyAction == EnemyAction.sacrifice) return getAttackSound();
        else if (enemyAction == EnemyAction.guillotine) return getAttackSound();
        else if (enemyAction == EnemyAction.execution) return getAttackSound();
        else if (enemyAction == EnemyAction.curse_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.curse_attack3) return getAttackSound();
        else if (enemyAction == EnemyAction.blind_attack_all) return getAttackSound();
        else if (enemyAction == EnemyAction.dec_str_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.mute_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.poison_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.death_grip) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.swan_song) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.burn_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.stone_attack2) return getAttackSound();
        else if (enemyAction == EnemyAction.acid) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.bite) return getAttackSound();
        else if (enemyAction == EnemyAction.gold_damage) return getAttackSound();
        else if (enemyAction == EnemyAction.plague) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.holy_all) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.burn_all) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.fire3) return SoundFileEnum.fire;
        else if (enemyAction == EnemyAction.doom) return SoundFileEnum.warp_cube;
        else if (enemyAction == EnemyAction.heighten_senses) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.water1) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.water2) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.water3) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.pinch) return getAttackSound();
        else if (enemyAction == EnemyAction.soul_suck) return getAttackSound();
        else if (enemyAction == EnemyAction.blind_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.raise_eva2) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.stone_attack3) return getAttackSound();
        else if (enemyAction == EnemyAction.steal_gold) return SoundFileEnum.chime;
        else if (enemyAction == EnemyAction.heal_full) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.three_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.four_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.dec_abs_def_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.unholy_all) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.flare) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.flare2) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.nullify_and_debuff) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.holy) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.holy2) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.death_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.death) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.undo) return SoundFileEnum.flee;
        else if (enemyAction == EnemyAction.curse_blind_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.mute_shock_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.damage_4000) return getAttackSound();
        else if (enemyAction == EnemyAction.damage_3000) return getAttackSound();
        else if (enemyAction == EnemyAction.level_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.hp_left_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.sweep) return getAttackSound();
        else if (enemyAction == EnemyAction.fossilize) return getAttackSound();
        else if (enemyAction == EnemyAction.stone_mute_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.sleep_attack_all) return getAttackSound();
        else if (enemyAction == EnemyAction.nightmare) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.laser) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.solar_flare) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.death_ray) return SoundFileEnum.warp_cube;
        else if (enemyAction == EnemyAction.damage_5000) return getAttackSound();
        else if (enemyAction == EnemyAction.defend2) return SoundFileEnum.shield;
        else if (enemyAction == EnemyAction.large_potion) return SoundFileEnum.item_use;
        else if (enemyAction == EnemyAction.large_tonic) return SoundFileEnum.item_use;
        else if (enemyAction == EnemyAction.shield) return SoundFileEnum.shield;
        else if (enemyAction == EnemyAction.forge) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.hammer_throw) return getAttackSound();
        else if (enemyAction == EnemyAction.anvil_smash) return getAttackSound();
        else if (enemyAction == EnemyAction.armor_break) return getAttackSound();
        else if (enemyAction == EnemyAction.head_break) return getAttackSound();
        else if (enemyAction == EnemyAction.weapon_break) return getAttackSound();
        else if (enemyAction == EnemyAction.mind_break) return getAttackSound();
        else if (enemyAction == EnemyAction.revive) return SoundFileEnum.revive;
        else if (enemyAction == EnemyAction.restore_all) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.harden_all) return SoundFileEnum.shield;
        else if (enemyAction == EnemyAction.faith) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.remedy) return SoundFileEnum.status_heal;
        else if (enemyAction == EnemyAction.regenerate) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.double_fist) return getAttackSound();
        else if (enemyAction == EnemyAction.rain_arrows) return getAttackSound();
        else if (enemyAction == EnemyAction.poison_arrow) return getAttackSound();
        else if (enemyAction == EnemyAction.barrier) return SoundFileEnum.shield;
        else if (enemyAction == EnemyAction.large_potion2) return SoundFileEnum.item_use;
        else if (enemyAction == EnemyAction.persuade) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.double_blade) return getAttackSound();
        else if (enemyAction == EnemyAction.assassinate) return getAttackSound();
        else if (enemyAction == EnemyAction.tri_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.mend2) return SoundFileEnum.heal;
        else if (enemyAction == EnemyAction.battle_cry) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.crusher) return getAttackSound();
        else if (enemyAction == EnemyAction.drain) return getAttackSound();
        else if (enemyAction == EnemyAction.focus) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.focus_all) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.five_finger_discount) return getAttackSound();
        else if (enemyAction == EnemyAction.aether_all) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.mute3) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.give_up_question) return SoundFileEnum.none;
        else if (enemyAction == EnemyAction.fatal_blast) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.fatal_blast2) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.poison_attack3) return getAttackSound();
        else if (enemyAction == EnemyAction.raise_def2) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.blind_shock_attack) return getAttackSound();
        else if (enemyAction == EnemyAction.wreck) return getAttackSound();
        else if (enemyAction == EnemyAction.rearrange) return SoundFileEnum.equip;
        else if (enemyAction == EnemyAction.shock_attack3) return getAttackSound();
        else if (enemyAction == EnemyAction.earth_all3) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.doom2) return SoundFileEnum.black_hole;
        else if (enemyAction == EnemyAction.death_all2) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.pinpoint) return getAttackSound();
        else if (enemyAction == EnemyAction.dodge) return SoundFileEnum.warp_cube;
        else if (enemyAction == EnemyAction.unequip_all) return SoundFileEnum.equip;
        else if (enemyAction == EnemyAction.poison_burn_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.dream) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.poison_all2) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.decrease_str_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.flutter) return getAttackSound();
        else if (enemyAction == EnemyAction.mute_attack3) return getAttackSound();
        else if (enemyAction == EnemyAction.recoil) return getAttackSound();
        else if (enemyAction == EnemyAction.self_destruct) return getAttackSound();
        else if (enemyAction == EnemyAction.stone_sleep_death_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.poison_burn_shock_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.curse_all2) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.swallow) return SoundFileEnum.stairs;
        else if (enemyAction == EnemyAction.sting) return getAttackSound();
        else if (enemyAction == EnemyAction.needle) return getAttackSound();
        else if (enemyAction == EnemyAction.earthquake) return SoundFileEnum.earth;
        else if (enemyAction == EnemyAction.sleep_attack_all2) return getAttackSound();
        else if (enemyAction == EnemyAction.mind_wipe) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.drain2) return SoundFileEnum.status_heal;
        else if (enemyAction == EnemyAction.evasion) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.sleep_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.darkness) return SoundFileEnum.black_hole;
        else if (enemyAction == EnemyAction.sleep_stone_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.aether_all2) return SoundFileEnum.flare;
        else if (enemyAction == EnemyAction.blind_all2) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.splash3) return SoundFileEnum.splash;
        else if (enemyAction == EnemyAction.bite2) return getAttackSound();
        else if (enemyAction == EnemyAction.ink) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.dec_abs_def_all) return SoundFileEnum.debuff;
        else if (enemyAction == EnemyAction.curse_attack_all) return getAttackSound();
        else if (enemyAction == EnemyAction.raise_mag_def) return SoundFileEnum.buff;
        else if (enemyAction == EnemyAction.decay) return getAttackSound();
        else if (enemyAction == EnemyAction.concede) return SoundFileEnum.flee;
        else if (enemyAction == EnemyAction.stone_all) return SoundFileEnum.status;
        else if (enemyAction == EnemyAction.retaliate) return getAttackSound();
        else if (enemyAction == EnemyAction.skewer2) return getAttackSound();
        else throw new RuntimeException("enemyAction " + enemyAction.name() + " does not have a sourceSound");
    }

    /**
     * Returns none whatever the action.
     */
    public SoundFileEnum getTargetSound() {
        return SoundFileEnum.none;
    }

    //---------------------- OTHER METHODS ---------------------------
    public void nextTurn() {
        // Advances timed statuses and temp effects by one turn, then clears the evade flag set by
        // dodge or evasion.
        tempStatuses.enemyNextTurn();
        tempEffects.nextTurn();
        isEvade = false;
    }

    //---------------------- DISPOSE ---------------------------
    @Override
    public void dispose() {
        // Releases both textures; the images were built from them, so the enemy must not be drawn
        // afterwards. tempStatuses is disposed and both affinity maps are emptied.
        if(enemyTexture != null) enemyTexture.dispose();
        if(shadowTexture != null) shadowTexture.dispose();
        if(tempStatuses != null)  tempStatuses.dispose();
        if(elemAffinity != null)  elemAffinity.clear();
        if(statusAffinity != null) statusAffinity.clear();
    }
}

/*
 * Plays a five-frame battle effect strip once at a fixed position on a stage's batch. init picks
 * the effect size from the target kind and loads a PNG named after the animation type, cut into
 * 180×180 frames; render draws and advances the animation only while isAnimating is set.
 * isAnimating is public: other code sets it to start playback, and render clears it through
 * restart once the last frame has passed, which is how BattleSequenceAction learns the effect has
 * ended.
 */
package com.lanrinia.concordia.actions.battle;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Handles 5 frame effect animations for battle.
 */
public class EffectAnimation implements Disposable {

  public static final String TAG = EffectAnimation.class.getName();
  private EffectAnimType effectAnimType;
  private Animation animation;
  private float stateTime;
  private Texture animTexture;
  /**
   * Seconds per frame; the five frames last 0.45 s in total.
   */
  private static final float animDuration = 0.09f;
  private EffectType effectType;
  /* position & dimensions */
  private float x, y, dim;
  private boolean isFlipped;
  private Stage stage;
  public boolean isAnimating;

  public EffectAnimation(Stage stage, float x, float y, EffectType effectType,
      EffectAnimType effectAnimType) {
    this.stage = stage;
    this.x = x;
    this.y = y;
    isAnimating = false;
    isFlipped = false;
    init(effectType, effectAnimType);
  }

  /**
   * Resets time and reloads the texture on each call, so one instance can switch to a new effect
   * in place; isAnimating is left unchanged.
   */
  public void init(EffectType effectType, EffectAnimType effectAnimType) {
    stateTime = 0;
    this.effectType = effectType;
    this.effectAnimType = effectAnimType;
    setDim();
    updateAnimation();
  }

  /**
   * Sets the dimension based on effect type
   */
  private void setDim() {
    // Player effects are mirrored horizontally; an effectType matching no branch keeps the
    // previous dim and flip.
    if (effectType == EffectType.boss) {
      dim = 180;
      isFlipped = false;
    } else if (effectType == EffectType.monster) {
      dim = 90;
      isFlipped = false;
    } else if (effectType == EffectType.player) {
      dim = 64;
      isFlipped = true;
    }
  }

  /**
   * Updates animation src files
   */
  public void updateAnimation() {
    // The previous texture is disposed before loading, so each instance holds one strip at a time.
    if (animTexture != null)
      animTexture.dispose();
    // The file is chosen by the constant's name, so fire1 loads effects/battle/fire1.png.
    String path = "effects/battle/" + effectAnimType.name() + ".png";
    animTexture = new Texture(path);
    animTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
    // 5 frames of animation
    Array<TextureRegion> frames = new Array<TextureRegion>(5);
    // Frames lie side by side on one row, at x 0, 180, 360, 540 and 720.
    frames.add(new TextureAtlas.AtlasRegion(animTexture, 0, 0, 180, 180));
    frames.add(new TextureAtlas.AtlasRegion(animTexture, 180, 0, 180, 180));
    frames.add(new TextureAtlas.AtlasRegion(animTexture, 360, 0, 180, 180));
    frames.add(new TextureAtlas.AtlasRegion(animTexture, 540, 0, 180, 180));
    frames.add(new TextureAtlas.AtlasRegion(animTexture, 720, 0, 180, 180));
    animation = new Animation(animDuration, frames, Animation.PlayMode.NORMAL);
  }

  public void restart() {
    isAnimating = false;
    stateTime = 0;
  }

  public void update(float delta) {}

  public void render(float delta) {
    if (!isAnimating) {
      return;
    }
    stateTime += delta;
    // x and y are the bottom-left of a dim-sized square; the frame is drawn 1.5 × dim square from
    // dim/4 left and below it, spilling a quarter dim past each side: a player (dim 64) draws 96
    // px from x − 16 to x + 80. A flipped draw starts at x + 5/4 dim with negative width, covering
    // the same span mirrored.
    stage.getBatch().draw((TextureRegion) animation.getKeyFrame(stateTime, false),
        isFlipped ? x + dim * 5 / 4 : x - dim / 4, y - dim / 4, (isFlipped ? -dim : dim) * 3 / 2,
        dim * 3 / 2);

    // In NORMAL play mode this becomes true once stateTime reaches 0.45 s; restart then stops
    // drawing and readies the next play.
    if (animation.isAnimationFinished(stateTime)) {
      restart();
    }
  }

  /**
   * render resets stateTime to 0 as soon as the strip ends, so after a completed render this
   * reports false; isAnimating is what tracks completion.
   */
  public boolean isFinished() {
    return animation.isAnimationFinished(stateTime);
  }

  public boolean isBehindAnimation() {
    // TODO: implement these kinds of animations
    return false;
  }

  @Override
  public void dispose() {
    // Only the texture is owned here; the stage is not disposed.
    if (animTexture != null)
      animTexture.dispose();
  }

  /**
   * Each constant needs a matching PNG under effects/battle/, since updateAnimation builds the
   * path from name().
   */
  public enum EffectAnimType {
    acid, aether1, aether2, aether3, aim, antibody, antidote, anvil_smash, ap_absorb, armor_break, atone, attack, attack_direct, awaken, balance, bind, bind_aether, bite, black_hole, blind, blind_attack, buff1, buff2, burn, burn_attack, cast, critical, crusher, crystalize, curse, curse_attack, curse_blind_attack, death, death_attack, death_ray, debuff, dig, disable, doom, drain, eagle_eye, earth_arrow, earth_curse, earth1, earth2, earth3, execution, fin, fire_arrow, fire_curse, fire1, fire2, fire3, five_attack, flare, focus, fossilize, four_attack, gold_damage, grounder, guiding_light, guillotine, hammer_throw, harden, head_break, heal_ap, heal_hp, heal_hp2, hero, hide, holy, ice_arrow, ice_curse, ice1, ice2, ice3, impervious, item_get, item_use, laser, leap, mind_break, mug, mute, mute_attack, mute_shock_attack, nightmare, pestilence, pierce, pinch, plague, poison, poison_arrow, poison_attack, poison_cloud, praise, pray, psychic, quick_attack, rain_arrows, reform, regen, remedy, revive, sacrifice, sanctify, sap_speed, shield, shock, shock_attack, shocked, sleep, sleep_attack, soften, soul_suck, splash1, splash2, steal, stone, stone_attack, stone_mute_attack, swan_song, swipe, three_attack, thunder_arrow, thunder_curse, thunder1, thunder2, thunder3, two_attack, weapon_break, stone_sleep_death, burn_poison, burn_poison_shock, sleep_stone, recoil,
    self_destruct,
    ink, darkness, drain2, earthquake, decay, mind_wipe, swallow,
    none
  }

  public enum EffectType {
    boss, monster, player
  }

}

/*
 * Slides a battle transition image across the screen: it enters from the left, stops centred,
 * waits half a second and slides off to the right, through a scene2d sequence on an Image rather
 * than being an Action itself. The image is scaled to a height derived from the screen and world
 * sizes, and resize recomputes that size and rebuilds the slide, keeping it running if it was.
 * addAction resets the slide and starts it on a group; replaceGroup moves it without restarting.
 */
package com.lanrinia.concordia.actions.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.utils.Constants;

public class BattleTransitionAction implements Disposable {

  @SuppressWarnings("unused")
  public static final String TAG = BattleTransitionAction.class.getName();

  private Action moveAction;
  private Image transitionImage;
  private int width, height;
  private Texture transitionTexture;
  private float duration;

  public BattleTransitionAction(float duration, int worldWidth, int worldHeight) {
    this.duration = duration;
    // Width is the screen width; height is the screen width scaled by the world's height-to-width
    // ratio, never below SCREEN_HEIGHT, so a 1000×2000 world gives twice SCREEN_WIDTH.
    width = Constants.SCREEN_WIDTH;
    // adjust image to height and width of screen ratio
    height =
        (int) Math.ceil(Math.max(Constants.SCREEN_HEIGHT, worldHeight / (float) worldWidth
            * Constants.SCREEN_WIDTH));

    transitionTexture = new Texture(Gdx.files.internal("bgs/transition_battle.png"));
    transitionTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    transitionImage = new Image(transitionTexture);

    init();
  }

  public void init() {
    // The texture is scaled uniformly to height; the image starts one scaled width left of 0,
    // fully out of view, and is 2 px taller than height from y −1 so it overlaps both edges.
    float ratio = height / (float) transitionTexture.getHeight();
    // Remembering whether the old slide was attached lets a resize restart the new one only if the
    // transition was playing.
    boolean running = transitionImage.getActions().contains(moveAction, true);
    transitionImage.removeAction(moveAction);
    transitionImage
        .setBounds(-transitionTexture.getWidth() * ratio, -1, transitionTexture.getWidth() * ratio,
            height + 2);
    initMoveAction();
    if (running)
      transitionImage.addAction(moveAction);
  }

  private void initMoveAction() {
    // From x = −W the first move of (W + width)/2 puts the image at (width − W)/2, centred on the
    // screen width; after 0.5 s moveTo sends it to x = W + width, past the right edge.
    moveAction =
        Actions.sequence(Actions.moveBy((transitionImage.getWidth() + width) / 2, 0, duration),
            Actions.delay(.5f), Actions.moveTo(transitionImage.getWidth() + width, 0, duration));
  }

  /**
   * A new sequence is built so the slide starts from its first step, and the image is put back at
   * its off-screen start.
   */
  private void restart() {
    transitionImage.removeAction(moveAction);
    if (transitionImage.hasParent())
      transitionImage.getParent().removeActor(transitionImage);
    initMoveAction();
    float ratio = height / (float) transitionTexture.getHeight();
    transitionImage.setPosition(-transitionTexture.getWidth() * ratio, -1);
  }

  public void addAction(Group owner) {
    restart();
    owner.addActor(transitionImage);
    transitionImage.addAction(moveAction);
  }

  /**
   * Replaces current group of image to new one
   */
  public void replaceGroup(Group owner) {
    // The current action is kept, so a slide in progress carries on in the new group.
    if (transitionImage.hasParent())
      transitionImage.getParent().removeActor(transitionImage);
    owner.addActor(transitionImage);
  }

  /**
   * To be called after screen resize
   */
  public void resize(float worldWidth, int worldHeight) {
    // SCREEN_RATIO is compared with world height/width: on one side height is fixed to
    // SCREEN_HEIGHT and width grows to SCREEN_HEIGHT / ratio, on the other width is fixed and
    // height grows to ratio × SCREEN_WIDTH, each clamped to the screen minimum.
    float ratio = worldHeight / worldWidth;
    // screen is in horizontal ratio
    if (Constants.SCREEN_RATIO > ratio) {
      // expand to screen height and get width using the ratio.
      height = Constants.SCREEN_HEIGHT;
      width =
          (int) Math.ceil(Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / ratio));
    } else { // screen is in vertical ratio.
      // expand to screen width and get height using the ratio.
      width = Constants.SCREEN_WIDTH;
      height =
          (int) Math.ceil(Math.max(Constants.SCREEN_HEIGHT, ratio * Constants.SCREEN_WIDTH));
    }
    init();
  }

  @Override
  public void dispose() {
    // Only the texture is freed; transitionImage still refers to it, so the transition must not be
    // drawn afterwards.
    transitionTexture.dispose();
  }
}

/*
 * Base for the playable classes: it draws the party leader on the overworld and leaves stats and
 * abilities to subclasses. The constructor picks a frame time from the fast-walk option and runs
 * init, which takes the character atlas from Assets (so Assets.init must already have run) and
 * builds the airship, boat and guard animations; subclasses then call setAnimations with their
 * region prefix. Each frame, setDirectionAnim picks an animation from the travel type and Team's
 * direction, and render draws its current frame, faded by fade, at a screen position that resize
 * keeps in static fields shared by all players.
 */
package com.lanrinia.concordia.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.inventory.Ability;
import com.lanrinia.concordia.mvc.LevelModel;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Move;
import com.lanrinia.concordia.utils.OptionsPreferences;
import com.lanrinia.concordia.utils.TravelType;

import java.util.ArrayList;

public abstract class AbstractPlayer implements Disposable {
	public static final String TAG = AbstractPlayer.class.getName();
	
	public static final String charAtlasFile = "chars/chars.pack";
	/**
	 * Seconds per animation frame; the constructor overwrites it with 0.13 for fast walk or 0.19
	 * otherwise, before init passes it to the vehicle animations.
	 */
	public float animDuration = 0.19f;
	protected Animation upAnimation;
	private Animation downAnimation;
	private Animation leftAnimation;
	private Animation rightAnimation;
	private Animation deadAnimation;
	private Animation animPlayer;
	public float animationStateTime;
	private TextureRegion currentFrame;
	private TextureAtlas charAtlas;
	private Sprite regularTree, darkTree, palmTree;
	private String className;
	// screen position of the character frame (32x48)
	private static int xChar = (Constants.SCREEN_WIDTH - 32) / 2;
	/**
	 * xChar and yChar are static, so a resize on any one player moves where every player is drawn;
	 * the start values centre a 32x48 frame in the fixed screen size.
	 */
	private static int yChar = (int)(Constants.SCREEN_HEIGHT - 48.0) / 2;
	private Airship airship;
	private Boat boat;
	private Guard guard;
	
	// alpha fading effect
	public float alpha, targetAlpha, origAlpha, alphaDuration, alphaTime;
	/**
	 * When true, render shows the first frame of the current animation instead of advancing it.
	 */
	public boolean isSliding;

	
	public AbstractPlayer(String className) {
		this.className = className;
		if (OptionsPreferences.instance.isFastWalk)
			animDuration = 0.13f;
		else
			animDuration = 0.19f;
		// init hands animDuration to the vehicle animations, so the fast-walk choice must come
		// before it.
		init();
	}
	
	public void init() {
		// init alpha fading effect
		isSliding = false;
		alpha = origAlpha = targetAlpha = 1.0f;
		alphaDuration = alphaTime = 0f;
		// Fails if Assets.init has not loaded the character atlas.
		charAtlas = Assets.instance.assetManager.get(charAtlasFile);
		// set texture filters to nearest for atlas images
    	for (Texture texture : charAtlas.getTextures())
    		texture.setFilter(Texture.TextureFilter.Nearest, Constants.getMagFilter());
    	// set default movement direction
    	Team.instance.currDirection = GamePreferences.instance.direction;
    	Team.instance.isMoving = false;
    	// The vehicle and guard animations get the same frame time as the walking ones.
    	boat = new Boat(charAtlas, animDuration);
    	airship = new Airship(charAtlas, animDuration);
    	guard = new Guard(charAtlas, animDuration);

    	animationStateTime = 0f;
       	regularTree = new Sprite(charAtlas.findRegion("guard-d1"));
    	darkTree = new Sprite(charAtlas.findRegion("guard-l1"));
    	palmTree = new Sprite(charAtlas.findRegion("guard-r1"));
	}
	
	/**
	 * Each walking direction loops frames 3, 2, 3, 4 of the class prefix, so frame 3 shows twice
	 * per cycle; e.g. with 0.19 s frames a state time of 0.40 s gives index 2, which is frame 3
	 * again. Must run after init, since it reads charAtlas; these are the animations
	 * setDirectionAnim picks when walking.
	 */
	protected void setAnimations(String className) {
		Array<AtlasRegion> frames = new Array<AtlasRegion>(4);
		frames.add(charAtlas.findRegion(className + "-u3"));
		frames.add(charAtlas.findRegion(className + "-u2"));
		frames.add(charAtlas.findRegion(className + "-u3"));
		frames.add(charAtlas.findRegion(className + "-u4"));
		// Initialize the Animation with the frame interval and array of frames
		upAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(4);
		frames.add(charAtlas.findRegion(className + "-d3"));
		frames.add(charAtlas.findRegion(className + "-d2"));
		frames.add(charAtlas.findRegion(className + "-d3"));
		frames.add(charAtlas.findRegion(className + "-d4"));
		downAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(4);
		frames.add(charAtlas.findRegion(className + "-l3"));
		frames.add(charAtlas.findRegion(className + "-l2"));
		frames.add(charAtlas.findRegion(className + "-l3"));
		frames.add(charAtlas.findRegion(className + "-l4"));
		leftAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);
		
		frames = new Array<AtlasRegion>(4);
		frames.add(charAtlas.findRegion(className + "-r3"));
		frames.add(charAtlas.findRegion(className + "-r2"));
		frames.add(charAtlas.findRegion(className + "-r3"));
		frames.add(charAtlas.findRegion(className + "-r4"));
		rightAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);

		// The dead pose is a single region, so looping it just holds that frame.
		frames = new Array<AtlasRegion>(1);
		frames.add(charAtlas.findRegion(className + "-dead"));
		deadAnimation = new Animation<AtlasRegion>(animDuration, frames, Animation.PlayMode.LOOP);		
	}
	
	/**
	 * Makes the same letterbox choice as GameCamera so the 32x48 frame sits in the middle of the
	 * widened world. Example: if the world becomes 400 wide, xChar = (400 - 32) / 2 = 184 and
	 * yChar stays centred in the fixed height.
	 */
	public void resize(int width, int height) {
		float screenRatio = (float)height / (float)width;
		
		// Is the current screen narrower than our game viewport?
		// vertical black bars on left/right
		if (Constants.SCREEN_RATIO > screenRatio) {
			float worldWidth  = 
					Math.max(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT / screenRatio);
			xChar = (int) (worldWidth - 32) / 2;
			yChar = (int) (Constants.SCREEN_HEIGHT - 48.0) / 2;
		}
		// Current screen is equal or wider than the game viewport.
		// horizontal black bars on top/bottom
		else  {
			float worldHeight = 
					Math.max(Constants.SCREEN_HEIGHT, Constants.SCREEN_WIDTH * screenRatio);
			xChar = (Constants.SCREEN_WIDTH - 32) / 2;
			yChar = (int) (worldHeight - 48.0) / 2;
		}
	}
	
	/**
	 * Reads animPlayer, which only setDirectionAnim sets, so that must have run first. Draws at
	 * the static xChar and yChar, 10 units above yChar, and wraps the draw in its own begin and
	 * end.
	 */
	public void render(OrthographicCamera guiCamera, Batch batch, int x, int y) {
		batch.setProjectionMatrix(guiCamera.combined);
		batch.begin();

		// Looping key frame for animationStateTime; while sliding, time 0 always gives the first
		// frame.
		if (!isSliding)
			currentFrame = (TextureRegion) animPlayer.getKeyFrame(animationStateTime, true);
		else
			// when sliding on a tile, don't animate the character
			currentFrame = (TextureRegion) animPlayer.getKeyFrame(0.0f, true);

		float alpha = fade();

		// The poison tint applies only when the travel type is walk.
		if (LevelModel.showPoison && GamePreferences.instance.currTravelType == TravelType.walk) {
			batch.setColor(Constants.POISON_RED.r, Constants.POISON_RED.g, Constants.POISON_RED.b, alpha);
		}
		else {
			batch.setColor(1.0f, 1.0f, 1.0f, alpha);
		}
		batch.draw(currentFrame, xChar, yChar + 10);
		
		// Colour goes back to opaque white so later draws with this batch are neither tinted nor
		// faded.
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		batch.end();
	}

	/**
	 * Advances a linear fade by the frame's delta time. Example: from 0 to 1 over 0.5 s, after
	 * 0.25 s alpha is 0 + 0.5 * 1 = 0.5. Once the time reaches the duration, alpha takes the
	 * target and the duration is zeroed, so later calls return alpha unchanged until setFade
	 * starts a new fade.
	 */
	private float fade() {
		// if there is no fade, return the current alpha
		if (alphaDuration < 0.01f) {
			return alpha;
		}

		alphaTime += Gdx.graphics.getDeltaTime();
		if (alphaTime < alphaDuration) {
			// linear interpolation from origAlpha to targetAlpha
			alpha = origAlpha + ((alphaTime/alphaDuration)*(targetAlpha-origAlpha));
		}
		else {
			alpha = targetAlpha;
			alphaDuration = alphaTime = origAlpha = targetAlpha = 0f;
		}
		return alpha;
	}
	
	/**
	 * Restarts the fade clock; fade treats a duration under 0.01 s as no fade and leaves alpha as
	 * it is.
	 */
	public void setFade(float origAlpha, float targetAlpha, float alphaDuration) {
		this.origAlpha = origAlpha;
		this.targetAlpha = targetAlpha;
		this.alphaDuration = alphaDuration;
		this.alphaTime = 0f;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	/**
	 * Airship and boat take precedence over everything else. The guard animation is used only on
	 * levels whose name contains "garamond", when Team's key item at index 11 has amount 1 and
	 * obtainedItems[203] is 0; in all other cases the class's walking animation is used.
	 */
	public void setDirectionAnim() {
		if (GamePreferences.instance.currTravelType == TravelType.airship) {
			animPlayer = airship.setDirectionAnim();
		}
		else if (GamePreferences.instance.currTravelType == TravelType.boat) {
			animPlayer = boat.setDirectionAnim();
		}
		else if (GamePreferences.instance.level.name().contains("garamond") && Team.instance.keyItemsList.get(11).getAmount() == 1 && GamePreferences.instance.obtainedItems[203]==0){
			animPlayer = guard.setDirectionAnim();
		}
		else {
			animPlayer = setPlayerDirection();
		}
	}
	
	/**
	 * DEAD selects the single-frame pose; any other direction falls back to the down animation.
	 */
	private Animation setPlayerDirection() {
		if (Team.instance.currDirection == Move.DOWN) {
			return downAnimation;
		}
		else if (Team.instance.currDirection == Move.UP) {
			return upAnimation;
		}
		else if (Team.instance.currDirection == Move.LEFT) {
			return leftAnimation;
		}
		else if (Team.instance.currDirection == Move.RIGHT) {
			return rightAnimation;
		}
		else if (Team.instance.currDirection == Move.DEAD) {
			return deadAnimation;
		}
		// default direction
		return downAnimation;
	}

	public abstract int getClassMaxHp(int lvl);
	
	public abstract int getClassMaxAp(int lvl);
	
	public abstract int getClassMaxXp(int lvl);
	
	public abstract int getClassStrength(int lvl);
	
	public abstract int getClassMagic(int lvl);
	
	public abstract int getClassDefense(int lvl);
	
	public abstract int getClassAbsorption(int lvl);
	
	public abstract int getClassEvasion(int lvl);

	public abstract int getClassAccuracy(int lvl);

	public abstract int getClassAgility(int lvl);
	
	public abstract ArrayList<Ability> getAbilities();

	public abstract void addAbility(Ability ability);

	/**
	 * Compares names ignoring case; an unknown name is logged and null is returned, so callers
	 * must check for null.
	 */
	public static AbstractPlayer getPlayer(String name) {
		if (name.equalsIgnoreCase("blacksmith")) {
			return new Blacksmith();
		}
		else if (name.equalsIgnoreCase("medic")) {
			return new Medic();
		}
		else if (name.equalsIgnoreCase("monk")) {
			return new Monk();
		}
		else if (name.equalsIgnoreCase("ranger")) {
			return new Ranger();
		}
		else if (name.equalsIgnoreCase("redmage")) {
			return new Redmage();
		}
		else if (name.equalsIgnoreCase("thief")) {
			return new Thief();
		}
		else if (name.equalsIgnoreCase("warrior")) {
			return new Warrior();
		}
		else if (name.equalsIgnoreCase("wizard")) {
			return new Wizard();
		}
		else {
			Gdx.app.log(TAG, "player name " + name + " not recognized...");
			return null;
		}
	}
	
	public String getClassName() {
		return className;
	}

	public int getxChar() {
		return xChar;
	}

	public int getyChar() {
		return yChar;
	}
	
	@Override
	public abstract String toString();
	
	
	/**
	 * Drops references and disposes the vehicle helpers; the atlas itself is not disposed here,
	 * because it came from the asset manager, which Assets disposes.
	 */
	@Override
	public void dispose() {
		currentFrame = null;
		boat.dispose();
		airship.dispose();
		guard.dispose();
		charAtlas = null;
	}
}

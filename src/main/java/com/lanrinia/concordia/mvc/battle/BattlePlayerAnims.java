/*
 * Draws one battle character sprite from a shared atlas, picking regions named "<type>-<n>", where
 * n is a BattleFrame ordinal plus one. The all animation holds every pose for one second each, so
 * a single pose is shown by setting stateTime to its ordinal plus 0.5. Callers switch animations
 * with setCurrAnimation or flee, then call update before render each frame. update returns a
 * finished fight animation to the standing pose. While fleeing, it slides the sprite from its
 * start toward a point half a viewport to the right. The atlas must already be loaded in Assets
 * before construction.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

public class BattlePlayerAnims implements Disposable {

	public static final String TAG = "com.lanrinia.concordia.mvc.battle.BattlePlayerAnims";
	public static final int CHAR_DIM = 64;
	public static final String charAtlasFile = "fight/battle_chars.pack";
	/**
	 * Frame length in seconds for the flee animation only; the other animations use their own
	 * fixed lengths.
	 */
	public final float animDuration = 0.2f;
	
	/**
	 * Time passed to getKeyFrame; under the all animation it encodes a pose (ordinal plus 0.5),
	 * not elapsed time.
	 */
	private float stateTime;
	private Vector2 originalPos,targetPos;		// for use with fleeing
	private float lerpSpeed;		// for fleeing
	/**
	 * Bottom-left draw position; update and swapCurrPos replace this object rather than mutate it,
	 * so a reference held elsewhere goes stale.
	 */
	public Vector2 currPos;
	private boolean shadowIsVisible;	// to shadow or not to shadow, that is the question
	private boolean isFleeing;
	public boolean isReady;
	/**
	 * Pose shown while the all animation is current; restart and update turn it into stateTime.
	 */
	public BattleFrame currFrame;
	
	/**
	 * swallowed selects the invisible animation, which render skips entirely.
	 */
	public enum BattleAnimationEnum {all,fight,hit,win,flee,swallowed};
	
	// animations
	private Animation<AtlasRegion> currAnimation,
		allAnimation,	// use key frame
		noneAnimation,	// invisible
		winAnimation,hitAnimation,fightAnimation,fleeAnimation;
	
	private TextureAtlas charAtlas;
	/**
	 * Its name is the region prefix, so changing it needs the animations rebuilt, as setBattleType
	 * does.
	 */
	private BattleType battleType;
	
	/** The shadow texture */
	private Texture shadowTexture;
	
	/** For empty animations */
	private Texture noneTexture;
	/** To dispose of the noneTexture */
	private Pixmap blankPixmap;
	
	public BattlePlayerAnims(Stage stage, BattleType battleType, float startingX, float startingY) {
		this.battleType = battleType;
		originalPos = new Vector2(startingX,startingY);
		currPos = new Vector2(startingX,startingY);
		// The flee target sits half the camera viewport width to the right of the start, at the
		// same height.
		targetPos = new Vector2(startingX + stage.getCamera().viewportWidth / 2,startingY);
		init();
	}
	
	public void init() {
		// AssetManager.get throws if the atlas has not been loaded yet.
		charAtlas = Assets.instance.assetManager.get(charAtlasFile);
		for (Texture texture : charAtlas.getTextures()) {
			// Minification uses nearest-neighbour sampling; the magnification filter comes from
			// Constants.
			texture.setFilter(TextureFilter.Nearest, Constants.getMagFilter());
		}
		
		isReady = false;
		currFrame = BattleFrame.stand;
		stateTime = 0;
		
		initAnimations();
		// start with all
		currAnimation = allAnimation;
		
		// The shadow texture is created and owned here and released in dispose.
		shadowTexture = new Texture(Gdx.files.internal("fight/shadow.png"));
		hideShadow();
	}
	
	/**
	 * Builds every animation for the current battleType; the blank texture and pixmap from any
	 * earlier call are disposed first, so rebuilding does not pile up textures.
	 */
	private void initAnimations() {
		// get the correct prefix, should line up with BattleFrame indices
		String prefix = battleType.name();
		
		Array<AtlasRegion> keyFrames_win = new Array<AtlasRegion>(2);
		keyFrames_win.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.stand.ordinal()+1)));
		keyFrames_win.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.win.ordinal()+1)));
		// Loops between stand and win at 0.6 s per frame.
		winAnimation = new Animation<AtlasRegion>(0.6f, keyFrames_win, PlayMode.LOOP);

		Array<AtlasRegion> keyFrames_fight = new Array<AtlasRegion>(4);
		keyFrames_fight.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight1.ordinal()+1)));
		keyFrames_fight.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight2.ordinal()+1)));
		keyFrames_fight.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight3.ordinal()+1)));
		keyFrames_fight.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.ready.ordinal()+1)));
		// Plays fight1, fight2, fight3 and then ready at 0.1 s each, 0.4 s in all; update ends it.
		fightAnimation = new Animation<AtlasRegion>(0.1f, keyFrames_fight, PlayMode.NORMAL);
		
		Array<AtlasRegion> keyFrames_hit = new Array<AtlasRegion>(1);
		keyFrames_hit.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.hit.ordinal()+1)));
		hitAnimation = new Animation<AtlasRegion>(0.15f, keyFrames_hit, PlayMode.NORMAL);
		
		Array<AtlasRegion> keyFrames_flee = new Array<AtlasRegion>(4);
		keyFrames_flee.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.walk.ordinal()+1)));
		keyFrames_flee.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.stand.ordinal()+1)));
		keyFrames_flee.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.ready.ordinal()+1)));
		keyFrames_flee.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.stand.ordinal()+1)));
		fleeAnimation = new Animation<AtlasRegion>(animDuration, keyFrames_flee, PlayMode.LOOP);
		
		Array<AtlasRegion> keyFrames_none = new Array<AtlasRegion>(1);
		if (noneTexture != null) {
			noneTexture.dispose();
		}
		if (blankPixmap != null) {
			blankPixmap.dispose();
		}
		blankPixmap = new Pixmap(1,1,Pixmap.Format.RGB888);
		blankPixmap.setColor(0,0,0,0);
		blankPixmap.fillRectangle(0, 0, 1, 1);
		noneTexture = new Texture(blankPixmap);
		keyFrames_none.add(new AtlasRegion(noneTexture,0,0,CHAR_DIM,CHAR_DIM));
		// This frame only keeps the animation non-empty; render returns before drawing it.
		noneAnimation = new Animation<AtlasRegion>(1f, keyFrames_none, PlayMode.NORMAL);
		
		Array<AtlasRegion> keyFrames_all = new Array<AtlasRegion>(11);
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.stand.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.ready.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight1.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight2.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.fight3.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.win.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.stone.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.dead.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.hit.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.walk.ordinal()+1)));
		keyFrames_all.add(charAtlas.findRegion(prefix+"-"+(BattleFrame.sleep.ordinal()+1)));
		// One pose per second in BattleFrame order, so time ordinal + 0.5 lands mid-pose; e.g.
		// hit, ordinal 8, is read at 8.5.
		allAnimation = new Animation<AtlasRegion>(1f, keyFrames_all, PlayMode.NORMAL);
	}
	
	public void setBattleType(BattleType battleType) {
		this.battleType = battleType;
		initAnimations();
		// start with all
		currAnimation = allAnimation;
	}
	
	/**
	 * Any other value, including all and null, selects allAnimation; restart then resets the
	 * timing for the new animation.
	 */
	public void setCurrAnimation(BattleAnimationEnum bae) {
		if (bae == BattleAnimationEnum.fight) {
			currAnimation = fightAnimation;
		} else if (bae == BattleAnimationEnum.hit) {
			currAnimation = hitAnimation;
		} else if (bae == BattleAnimationEnum.win) {
			currAnimation = winAnimation;
		} else if (bae == BattleAnimationEnum.flee) {
			currAnimation = fleeAnimation;
		} else if (bae == BattleAnimationEnum.swallowed) {
			currAnimation = noneAnimation;
		} else {
			currAnimation = allAnimation;
		}
		restart();
	}
	
	/**
	 * Compares object identity against the instances built by the latest initAnimations.
	 */
	public BattleAnimationEnum getCurrAnimation() {
		if (currAnimation == fightAnimation) {
			return BattleAnimationEnum.fight;
		} else if (currAnimation == hitAnimation) {
			return BattleAnimationEnum.hit;
		} else if (currAnimation == winAnimation) {
			return BattleAnimationEnum.win;
		} else if (currAnimation == fleeAnimation) {
			return BattleAnimationEnum.flee;
		} else if (currAnimation == noneAnimation) {
			return BattleAnimationEnum.swallowed;
		} else {
			return BattleAnimationEnum.all;
		}
	}	
	
	/**
	 * Looks up one pose directly; e.g. warrior_sword with hit gives region "warrior_sword-9".
	 */
	public AtlasRegion getRegion(BattleFrame frame) {
		String prefix = battleType.name();
		return charAtlas.findRegion(prefix+"-"+(frame.ordinal()+1));
	}
	
	public void restart() {
		if (currAnimation == allAnimation) {
			// Under all, time is pinned to the current pose; other animations start from zero.
			// Clearing lerpSpeed also restarts any flee slide from the start position.
			stateTime = currFrame.ordinal() + 0.5f;
		} else {
			stateTime = 0;
		}
		lerpSpeed = 0;
	}
	
	public boolean shadowIsVisible() {
		return shadowIsVisible;
	}
	
	public void showShadow() {
		shadowIsVisible = true;
	}
	
	public void hideShadow() {
		shadowIsVisible = false;
	}
	
	public void render(Stage stage) {
		if (currAnimation == noneAnimation) {
			return;
		}
		
		// Passing true makes the lookup wrap time for every animation, including those built with
		// PlayMode.NORMAL.
		TextureRegion currKeyFrame  = currAnimation.getKeyFrame(stateTime, true);
		
		if (shadowIsVisible) {
			// Drawn first and 4 pixels lower, so the sprite drawn next covers it.
			stage.getBatch().draw(shadowTexture, currPos.x, currPos.y - 4);
		}
		
		// mirror the frame horizontally while fleeing
		stage.getBatch().draw(currKeyFrame, isFleeing ? currPos.x + currKeyFrame.getRegionWidth() : currPos.x,
			currPos.y, 
			isFleeing ? -currKeyFrame.getRegionWidth() : currKeyFrame.getRegionWidth(),
			currKeyFrame.getRegionHeight());
	}
	
	public void update(float deltaTime) {
		if (currAnimation == noneAnimation) {
			stateTime = 0.5f;	// one is invisible
			return;
		}
		
		if (currAnimation == fightAnimation) {
			// Checks one step ahead, so the switch back happens on the update that would pass the
			// end, about 0.4 s after the start.
			if (currAnimation.isAnimationFinished(stateTime + deltaTime)) {
				setCurrAnimation(BattleAnimationEnum.all);
				// This is set after restart has run, but the block below pins stateTime to stand
				// in the same call.
				currFrame = BattleFrame.stand;
			} 
		}
		
		if (currAnimation == allAnimation) {
			// always make things land on .5f frames
			stateTime = currFrame.ordinal()+0.5f;
		} else {
			// While fleeing, both position and stateTime advance. lerpSpeed grows by delta / 4, so
			// the run takes 4 s; after 2 s the sprite is halfway.
			if (isFleeing) {
				stateTime += deltaTime;
				lerpSpeed += deltaTime / 4;
				// Past 1 the slide is over: the sprite goes back to the all animation and stays at
				// its last lerped position.
				if (lerpSpeed > 1) {
					// end of battle
					stopFleeing();
					lerpSpeed = 0;
				} else {
					// Each step lerps from a fresh copy of originalPos, so the start never moves;
					// e.g. with a 640-wide viewport and lerpSpeed 0.25, the sprite sits 80 pixels
					// right of its start.
					currPos = originalPos.cpy();
					currPos = currPos.lerp(targetPos,lerpSpeed);
				}
			} else if (currAnimation == fleeAnimation) {
				// Without fleeing, the flee animation is held still at currFrame's ordinal plus
				// 0.5; e.g. stand gives 0.5 s, which is the third frame at 0.2 s each.
				stateTime = currFrame.ordinal()+0.5f;
			} else {
				// update with delta
				stateTime += deltaTime;
			}
		}
	}
	
	/**
	 * Unlike setCurrAnimation, this keeps stateTime; isFleeing also makes render mirror the
	 * sprite.
	 */
	public void flee() {
		currAnimation = fleeAnimation;
		isFleeing = true;
		lerpSpeed = 0;
	}
	
	/**
	 * Leaves currPos where the slide stopped; only the animation, the mirroring and the slide
	 * progress are reset.
	 */
	public void stopFleeing() {
		currAnimation = allAnimation;
		isFleeing = false;
		lerpSpeed = 0;
	}
	
	/**
	 * Moves 32 pixels, half of CHAR_DIM, left or right, keeping y.
	 */
	public void swapCurrPos(boolean goLeft) {
		float newX;
		if (goLeft) {
			newX = currPos.x - 32f;
		} else {
			newX = currPos.x + 32f;
		}
		currPos = new Vector2(newX,currPos.y);
	}
	
	/**
	 * Releases only the textures this object created; charAtlas comes from the asset manager and
	 * is not disposed here.
	 */
	@Override
	public void dispose() {
		if (noneTexture != null) {
			noneTexture.dispose();
		}
		if (blankPixmap != null) {
			blankPixmap.dispose();
		}
		shadowTexture.dispose();
	}
}

/*
 * Screen transition that slides two black panels in from above and below until they meet in the
 * middle, holds them closed, then slides them back out. addAction puts the panel group and this
 * action on a stage. When the opening phase ends, the action removes both again and clears Team's
 * transition flag. A loading label at the bottom right is shown only when the closed hold ends
 * after more than two seconds. setDelay changes the hold length, and resize rebuilds the layout
 * and restarts the animation.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.utils.Constants;

public class LevelChangeAction extends Action implements Disposable {
	
	@SuppressWarnings("unused")
	public static final String TAG = LevelChangeAction.class.getName();
	private Image upImage;
	private Image downImage;
	
	private Texture upTexture;
	private Texture downTexture;
	private Pixmap upPixmap;
	
	public Group group;
	private Stage stage;
	private Skin skin;
	
	private float time;
	private float outDuration;
	private float delay;
	private float inDuration;
	private float outSpeed;
	private float inSpeed;
	private int width;
	private int height;
	private Vector2 upPos;
	private Vector2 downPos;
	private Vector2 upTarget;
	private Vector2 downTarget;
	
	private Label loadingText;
	
	public LevelChangeAction (float fadeOut, float delay, float fadeIn, int width, int height) {
		this.outDuration = fadeOut;
		// delay and inDuration hold cumulative end times: fadeOut 0.5, delay 1 and fadeIn 0.5 end
		// the phases at 0.5, 1.5 and 2.0 seconds.
		this.delay = delay + fadeOut;
		this.inDuration = fadeIn + delay + fadeOut;
		this.outSpeed = 1.0f / fadeOut;
		this.inSpeed = 1.0f / fadeIn;
		group = new Group();
		this.skin = Constants.SKIN;
		this.width = width;
		this.height = height;
		init();
		restart();

		loadingText = new Label(Assets.instance.gameStrings.get("loading"), skin, "blank");
		loadingText.setBounds(this.width - loadingText.getWidth() - 10, 10, loadingText.getWidth(), loadingText.getHeight());
		// This tests the raw hold length, while setDelay tests the hold end time, which includes
		// the closing phase.
		if (delay > 2.0f) {
			group.addActor(loadingText);
		}
	}
	
	public void init() {
		// init can run again; textures and the pixmap from an earlier call are released before new
		// ones are made.
		if (upTexture != null) {
			upTexture.dispose();
		}
		if (upPixmap != null) {
			upPixmap.dispose();
		}
		// A single black pixel; each panel image stretches it to the full view size.
		upPixmap = new Pixmap(1, 1, Format.RGBA8888);
		upPixmap.setColor(0, 0, 0, 1);
		upPixmap.fillRectangle(0, 0, width, height);
		upTexture = new Texture(upPixmap);
		upImage = new Image(upTexture);
		upImage.setBounds(0, height + 10, width, height);
		group.addActor(upImage);
		
		if (downTexture != null) {
			downTexture.dispose();
		}
		// Both panels are made from the same pixmap but each gets its own texture.
		downTexture = new Texture(upPixmap);
		downImage = new Image(downTexture);
		downImage.setBounds(0, -height - 10, width, height);
		group.addActor(downImage);
	}
	
	/**
	 * Must be called to show the transition; removeAction does nothing until this has run.
	 */
	public void addAction(Stage stage) {
		this.stage = stage;
		stage.addActor(group);
		stage.addAction(this);
	}
	
	public void removeAction(){
		if (stage != null) {
			stage.getRoot().removeActor(group);
			stage.getRoot().removeAction(this);
		}
	}
	
	public void setDelay(float delay) {
		// Order matters: inSpeed and inDuration are worked out from the old hold end before it is
		// overwritten. With the numbers above, setDelay(3) gives inSpeed 2, inDuration 4.0 and
		// delay 3.5.
		inSpeed = 1.0f / (inDuration - this.delay);
		inDuration = inDuration - this.delay + delay + outDuration;
		this.delay = delay + outDuration;
		if (this.delay > 2f) {
			group.addActor(loadingText);
		} else {
			group.removeActor(loadingText);
		}
	}
	
	@Override
	public void restart() {
		time = 0;
		// With under 0.1 s of closing, the panels are placed closed at the centre with offscreen
		// targets; otherwise they start offscreen and aim for the centre. With height 480 the
		// closed positions are y 230 and -230, so the two 480-high panels overlap by 20 px around
		// the middle.
		if (outDuration < 0.1f) {
			upPos = new Vector2(0, (height / 2) - 10);
			upTarget = new Vector2(0, height + 10);
			downPos = new Vector2(0, (-height / 2) + 10);
			downTarget = new Vector2(0, -height - 10);
		} else {
			upPos = new Vector2(0, height + 10);
			upTarget = new Vector2(0, (height / 2) - 10);
			downPos = new Vector2(0, -height - 10);
			downTarget = new Vector2(0, (-height / 2) + 10);	
		}
		upImage.setPosition(upPos.x, upPos.y);
		downImage.setPosition(downPos.x, downPos.y);
	}
	
	@Override
	public boolean act (float delta) {
		time += delta;
		if (time < outDuration) {

			// Vector2.lerp changes the vector it is called on, so a fresh start vector is made
			// each frame and the fraction time * outSpeed is measured from the offscreen edge.
			upPos = new Vector2(0, height + 10);
			Vector2 upPosition = upPos.lerp(upTarget, (time) * outSpeed);
			upImage.setPosition(upPosition.x, upPosition.y);

			downPos = new Vector2(0, -height - 10);
			Vector2 downPosition = downPos.lerp(downTarget, (time) * outSpeed);
			downImage.setPosition(downPosition.x, downPosition.y);
			
			return false;
		} else if (time < delay) {
			// The targets switch to offscreen during the hold so the opening phase slides the
			// panels back out.
			upTarget = new Vector2(0, height + 10);
			downTarget = new Vector2(0, -height - 10);
			return false;
		} else if (time < inDuration) {
			upPos = new Vector2(0, (height / 2) - 10);
			Vector2 upPosition = upPos.lerp(upTarget, (time - delay) * inSpeed);
			upImage.setPosition(upPosition.x, upPosition.y);
			
			downPos = new Vector2(0, (-height / 2) + 10);
			Vector2 downPosition = downPos.lerp(downTarget, (time - delay) * inSpeed);
			downImage.setPosition(downPosition.x, downPosition.y);
			return false;
		} else {
			// Takes the panel group off the stage and clears Team's transition flag before
			// reporting completion.
			this.removeAction();
			Team.instance.isTransition = false;
			return true;
		}
	}
	
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		group.setSize(width, height);
		loadingText.setPosition(this.width - loadingText.getWidth() - 10, 10);
		upImage.setBounds(0, height + 10, width, height);
		downImage.setBounds(0, -height - 10, width, height);
		// A resize restarts the whole transition from time zero at the new size.
		restart();
	}

	@Override
	public void dispose(){
		// Removes the panel images and the label from the group before their textures are
		// released.
		group.clear();
		upTexture.dispose();
		downTexture.dispose();
		upPixmap.dispose();
		skin = null;
	}
}

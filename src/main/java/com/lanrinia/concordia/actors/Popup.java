package com.lanrinia.concordia.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

/**
 * A timed message box that draws itself over the stage: it fades in, stays for its length and
 * fades out. Popups come from a PopupFactory, which holds the look they share and the batch they
 * draw with; the font and background belong to the skin and are never disposed here.
 */
public class Popup implements Disposable {
	public static final String TAG = Popup.class.getName();

	private static final float FADE_TIME = 0.3f;
	/** Space between the text and the box edge when the background has no padding of its own. */
	private static final float TEXT_PADDING = 8f;

	/**
	 * How long a popup stays on screen, in seconds, fades included.
	 */
	public enum PopupLength {
		MEDIUM(3f),
		LONG(4.5f);

		public final float seconds;

		PopupLength(float seconds) {
			this.seconds = seconds;
		}
	}

	private final PopupFactory factory;
	private final String text;
	private final float duration;
	private final GlyphLayout layout = new GlyphLayout();
	private float stateTime;
	private float x, y, width, height, padX, padY;

	private Popup(PopupFactory factory, String text, PopupLength length, float viewportWidth, float viewportHeight) {
		this.factory = factory;
		this.text = text;
		this.duration = length.seconds;
		resize(viewportWidth, viewportHeight);
	}

	/**
	 * Lays the box out again for a new viewport: left is the gap from the left edge, top the gap
	 * from the top edge, and without a set width the box spans the viewport less both gaps.
	 */
	public void resize(float viewportWidth, float viewportHeight) {
		width = factory.width > 0 ? factory.width : viewportWidth - 2 * factory.left;
		padX = Math.max(TEXT_PADDING, factory.background.getPadLeft());
		padY = Math.max(TEXT_PADDING, factory.background.getPadTop());
		layout.setText(factory.font, text, Color.WHITE, width - 2 * padX, factory.fontAlignment, true);
		height = layout.height + 2 * padY;
		x = factory.left;
		y = viewportHeight - factory.top - height;
	}

	/**
	 * Advances and draws the popup in the camera's coordinates. Returns false once its time is up,
	 * drawing nothing then.
	 */
	public boolean render(float delta, Camera camera) {
		stateTime += delta;
		if (stateTime >= duration) {
			return false;
		}
		float alpha = Math.min(1f, Math.min(stateTime, duration - stateTime) / FADE_TIME);
		SpriteBatch batch = factory.batch;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.setColor(1f, 1f, 1f, alpha);
		factory.background.draw(batch, x, y, width, height);
		batch.setColor(Color.WHITE);
		BitmapFontCache cache = factory.font.getCache();
		cache.clear();
		cache.addText(layout, x + padX, y + height - padY);
		cache.setAlphas(alpha);
		cache.draw(batch);
		batch.end();
		return true;
	}

	@Override
	public void dispose() {
		// The font, the background and the batch are shared through the factory.
	}

	/**
	 * Makes popups of one look. Build it with its Builder; dispose it to free its batch.
	 */
	public static class PopupFactory implements Disposable {
		private final BitmapFont font;
		private final NinePatch background;
		private final float left;
		private final float top;
		private final float width;
		private final int fontAlignment;
		private final SpriteBatch batch = new SpriteBatch();

		private PopupFactory(Builder builder) {
			this.font = builder.font;
			this.background = builder.background;
			this.left = builder.left;
			this.top = builder.top;
			this.width = builder.width;
			this.fontAlignment = builder.fontAlignment;
		}

		public Popup create(String text, PopupLength length, float viewportWidth, float viewportHeight) {
			return new Popup(this, text, length, viewportWidth, viewportHeight);
		}

		@Override
		public void dispose() {
			batch.dispose();
		}

		public static class Builder {
			private BitmapFont font;
			private NinePatch background;
			private float left = 0f;
			private float top = 20f;
			private float width = 0f;
			private int fontAlignment = Align.center;

			public Builder font(BitmapFont font) {
				this.font = font;
				return this;
			}

			public Builder background(NinePatch background) {
				this.background = background;
				return this;
			}

			public Builder left(float left) {
				this.left = left;
				return this;
			}

			public Builder top(float top) {
				this.top = top;
				return this;
			}

			public Builder width(float width) {
				this.width = width;
				return this;
			}

			public Builder fontAlignment(int fontAlignment) {
				this.fontAlignment = fontAlignment;
				return this;
			}

			public PopupFactory build() {
				return new PopupFactory(this);
			}
		}
	}
}

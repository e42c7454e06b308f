package com.lanrinia.concordia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanrinia.concordia.desktop.DesktopPlayServices;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.OptionsPreferences;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {

	@Test
	public void splashGivesWayToTheTitleMenuWhoseOpeningAClickSkips() {
		HeadlessGame.start();
		// A binding saved by an earlier run holds from the start, before the title reads the options
		// again. This class runs in its own JVM, so the options are first read here.
		Gdx.app.getPreferences("com.lanrinia.concordia.options").putInteger("keyMapKeyCode", Input.Keys.M).flush();
		Concordia game = new Concordia(new DesktopPlayServices(), new ConcordiaAchievementMap());
		game.create();
		assertSame(game.splashScreen, game.getScreen());
		assertEquals(Input.Keys.M, OptionsPreferences.keyMap.keycode);
		// 4 s on screen, then the 1 + 3 + 1 s fade.
		for (int i = 0; i < 10; i++) {
			game.getScreen().render(1f);
		}
		TitleMenuScreen title = game.titleMenuScreen;
		assertSame(title, game.getScreen());

		title.inputMultiplexer.touchDown(400, 240, 0, Input.Buttons.LEFT);
		title.inputMultiplexer.touchUp(400, 240, 0, Input.Buttons.LEFT);
		title.render(0.1f);
		Actor newGame = title.titleScreenInputHandler.getCurrActor();
		assertTrue(newGame.hasParent());
		assertSame(Constants.SKIN.get("titleNewGameButton", Button.ButtonStyle.class), ((Button) newGame).getStyle());

		// The first key shows the cursor. The skipped opening does not end again later and pull it
		// back to New Game.
		title.inputMultiplexer.keyDown(Input.Keys.E);
		title.inputMultiplexer.keyDown(Input.Keys.D);
		Actor chosen = title.titleScreenInputHandler.getCurrActor();
		assertNotSame(newGame, chosen);
		for (int i = 0; i < 20; i++) {
			title.stage.act(0.5f);
		}
		assertSame(chosen, title.titleScreenInputHandler.getCurrActor());

		// Back on New Game, interact presses it.
		title.inputMultiplexer.keyDown(Input.Keys.A);
		assertSame(newGame, title.titleScreenInputHandler.getCurrActor());
		title.inputMultiplexer.keyDown(Input.Keys.E);
		assertNotSame(newGame, title.titleScreenInputHandler.getCurrActor());
		assertTrue(title.titleScreenInputHandler.getCurrActor().hasParent());

		game.dispose();
	}
}

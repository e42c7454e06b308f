package com.lanrinia.concordia;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanrinia.concordia.desktop.DesktopPlayServices;
import com.lanrinia.concordia.services.ConcordiaAchievementMap;
import com.lanrinia.concordia.screens.TitleMenuScreen;
import com.lanrinia.concordia.utils.Constants;
import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {

	@Test
	public void splashGivesWayToTheTitleMenuWhoseOpeningAClickSkips() {
		HeadlessGame.start();
		Concordia game = new Concordia(new DesktopPlayServices(), new ConcordiaAchievementMap());
		game.create();
		assertSame(game.splashScreen, game.getScreen());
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

		// The first key shows the cursor, the second presses New Game.
		title.inputMultiplexer.keyDown(Input.Keys.E);
		title.inputMultiplexer.keyDown(Input.Keys.E);
		assertNotSame(newGame, title.titleScreenInputHandler.getCurrActor());
		assertTrue(title.titleScreenInputHandler.getCurrActor().hasParent());

		game.dispose();
	}
}

/*
 * Ends the battle by calling gameOver on the given BattleUi each time its actor is clicked.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameOverListener extends ClickListener{
    BattleUi battleUi;

    public GameOverListener(BattleUi battleUi) {
        this.battleUi = battleUi;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        battleUi.gameOver();
    }
}

/*
 * Builds a snowy map with two exits, two treasures and a falling-snow overlay that fades as the
 * team moves to higher tile rows. goToView logs and returns the next Level for exit tiles, or
 * null. renderOverlay keeps delta, snowOffset and prevPosition across frames. It reads the current
 * tile from game.levelScreen.levelUi, so that UI must exist before the first overlay draw.
 */
package com.lanrinia.concordia.levels.acharel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.World;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class AcharelIntroEast extends Level {

    private static final String tileMap = "acharel_intro_east.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;
    /**
     * prevPosition is the camera position from the last frame, snowOffset is the accumulated shift
     * that follows the camera, and delta cycles through 0 to 2 seconds.
     */
    private Vector2 prevPosition;
    private Vector2 snowOffset;
    private float delta;

    public AcharelIntroEast(Concordia game, int raw_x, int raw_y, Move direction_team_left) {
        super(game, raw_x, raw_y, tileMap, musicFile, direction_team_left, true);

        GamePreferences.instance.level = LevelEnum.acharel_intro_east;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();

        delta = 0.0f;

        //setup our background texture.
        overlayTexture = new Texture(Gdx.files.internal("bgs/snow.png"));
    }


    @Override
    public Level goToView(Vector2 nextTile) {

        //grab the coordinates of the event
        final int raw_x = Math.round(nextTile.x);
        final int raw_y = Math.round(nextTile.y);

        // Three tiles on row 11 (columns 46 to 48) all lead to the World at (283,195).
        if ((raw_x == 46 && raw_y == 11) || (raw_x == 47 && raw_y == 11) || (raw_x == 48 && raw_y == 11)) {
            Gdx.app.log(TAG, "going to the World");
            return new World(game, 283, 195, Move.DOWN);
        }
        else if ((raw_x == 12 && raw_y == 45) || (raw_x == 12 && raw_y == 44) || (raw_x == 12 && raw_y == 43)) {
            Gdx.app.log(TAG, "going to AcharelIntroTop");
            // The team arrives in column 21, one column west of the x 22 exit in AcharelIntroTop.
            return new AcharelIntroTop(game, 21, 22, Move.LEFT);
        }
        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dale_chars.pack");

        //add the treasures
        npcs.addTreasure(49, 28, 8);
        npcs.addTreasure(17, 34, 9);
    }

    @Override
    public BattleMap getBattleMapFile(String battleFile) {
        return BattleMap.acharel;
    }


    @Override
    public String getBattleIndex() {
        return "_acharel";
    }

    @Override
    public void renderOverlay(OrthographicCamera batchCamera, OrthographicCamera bufferCamera) {
        if(overlayTexture == null) {
            return;
        }
        delta += Gdx.graphics.getDeltaTime();
        // Two seconds are taken off once delta passes 2, so delta * 128 moves the texture down 0
        // to 256 pixels before restarting.
        if(delta > 2) {
            delta-=2;
        }
        if(snowOffset == null) {
            snowOffset = new Vector2(0, 0);
        }
        // The offset is wrapped into about plus or minus 128 pixels, one correction per axis per
        // frame.
        if(snowOffset.x > 128f) {
            snowOffset.x -= 128f;
        }
        if(snowOffset.x < -128f) {
            snowOffset.x += 128f;
        }
        if(snowOffset.y > 128f) {
            snowOffset.y -= 128f;
        }
        if(snowOffset.y < -128f) {
            snowOffset.y += 128f;
        }
        int startx = (int) ((batchCamera.viewportWidth/2f) - (overlayTexture.getWidth()));
        int starty = (int) ((batchCamera.viewportHeight/2f) - (overlayTexture.getHeight()) - (delta * 128f));
        if(prevPosition != null) {
            snowOffset.x += Math.round(prevPosition.x - bufferCamera.position.x);
            snowOffset.y += Math.round(prevPosition.y - bufferCamera.position.y);
        }
        batch.setProjectionMatrix(batchCamera.combined);
        //fade the snow out as the current tile row gets higher
        Color color = batch.getColor().cpy();
        // Row 25 gives alpha 0.5, and row 50 or above gives 0, which hides the snow. That factor
        // multiplies the batch's existing alpha.
        float alpha = Math.min(1f, Math.max(0f, 1 - game.levelScreen.levelUi.currTile.y/50f));
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        batch.begin();
        batch.draw(overlayTexture, startx + snowOffset.x, starty + snowOffset.y, overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);
        batch.end();
        batch.setColor(color);
        // On the first frame only the camera position is stored, so the camera shift applies from
        // the second frame.
        if(prevPosition == null) {
            prevPosition = new Vector2(bufferCamera.position.x, bufferCamera.position.y);
        } else {
            prevPosition.set(bufferCamera.position.x, bufferCamera.position.y);
        }

    }
}

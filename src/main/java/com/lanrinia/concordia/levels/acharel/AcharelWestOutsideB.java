/*
 * Defines an outdoor map area built from acharel_west_outside_b.tmx with the acharel music. On
 * construction it records itself as the saved level, marks the team's location as a dungeon, loads
 * NPCs from the dungeon character pack and loads a wind texture as its overlay. goToView turns the
 * tile the player stands on into the next Level, or null when the tile is not an exit.
 * renderOverlay draws the wind each frame. It keeps a timer and the last camera position between
 * frames so the wind drifts over time and shifts against camera movement.
 */
package com.lanrinia.concordia.levels.acharel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class AcharelWestOutsideB extends Level {
    private static final String tileMap = "acharel_west_outside_b.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.acharel;

    private float delta;
    private Vector2 prevPosition;
    private Vector2 windOffset;

    public AcharelWestOutsideB(Concordia game, int tileX, int tileY, Move direction) {
        super(game, tileX, tileY, tileMap, musicFile, direction, true);

        GamePreferences.instance.level = LevelEnum.acharel_west_outside_b;
        Team.instance.currLocation = Constants.Location.DUNGEON;

        addNpcs();
        overlayTexture = new Texture(Gdx.files.internal("bgs/wind.png"));
    }

    @Override
    public Level goToView(Vector2 tile) {
        // Tile coordinates arrive as floats and are rounded so the exact integer checks below
        // match; for example, 28.6 becomes column 29.
        int tileX = Math.round(tile.x);
        int tileY = Math.round(tile.y);

        if (tileX == 16 && tileY == 22) {
            return new AcharelWestInside(game, 35, 16, Move.UP);
        }

        // East
        if (tileX == 29) {
            // The player's row carries over with a shift of 12: leaving from column 29 on row 5
            // arrives on row 17 of AcharelEast, at column 13.
            tileY += 12;
            return new AcharelEast(game, 13, tileY, Move.RIGHT);
        }

        return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/dungeon_chars.pack");
    }

    @Override
    public void renderOverlay(OrthographicCamera overlayCamera, OrthographicCamera camera) {
        if (overlayTexture == null) return;
        // The timer adds frame time and drops 0.25 once it passes 0.25, one subtraction per frame;
        // for example, 0.26 becomes 0.01.
        delta += Gdx.graphics.getDeltaTime();
        if (delta > 0.25) delta = (float)((double)delta - 0.25);
        if (windOffset == null) windOffset = new Vector2(0, 0);

        // The offset wraps by 64 on each axis before this frame's camera movement is added, so
        // during drawing it can briefly sit past ±64.
        if (windOffset.x > 64) windOffset.x -= 64;
        if (windOffset.x < -64) windOffset.x += 64;
        if (windOffset.y < -64) windOffset.y += 64;
        if (windOffset.y > 64) windOffset.y -= 64;

        // delta * 256 adds up to 64 pixels of rightward drift over a 0.25-second cycle, the same
        // span used to wrap windOffset.
        int x = (int)(overlayCamera.viewportWidth / 2 - overlayTexture.getWidth() + delta * 256);
        int y = (int)(overlayCamera.viewportHeight / 2 - overlayTexture.getHeight());

        // The first frame has no stored position, so no shift is added; after that, a camera move
        // of +3 in x lowers windOffset.x by 3.
        if (prevPosition != null) {
            windOffset.x += Math.round(prevPosition.x - camera.position.x);
            windOffset.y += Math.round(prevPosition.y - camera.position.y);
        }

        batch.setProjectionMatrix(overlayCamera.combined);
        batch.begin();
        batch.draw(overlayTexture, x + windOffset.x, y + windOffset.y,
                overlayTexture.getWidth() * 2, overlayTexture.getHeight() * 2);
        batch.end();

        // The position is stored after drawing so the next frame measures camera movement against
        // this frame's position.
        if (prevPosition == null) {
            prevPosition = new Vector2(camera.position.x, camera.position.y);
        } else {
            prevPosition.set(camera.position.x, camera.position.y);
        }
    }

    @Override
    public BattleMap getBattleMapFile(String prevLayer) {
        // The same battle map is returned whatever prevLayer is.
        return BattleMap.acharel_dry;
    }

    @Override
    public String getBattleIndex() {
        return "_acharel_new";
    }
}

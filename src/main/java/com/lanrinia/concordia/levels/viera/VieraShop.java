/*
 * Defines the Viera shop interior as a ShopLevel. The constructor loads its tile map and music,
 * records it as the saved current level with no team location, fills the inherited stock lists,
 * and places chests and a shopkeeper. goToView is polled with the hero's center and returns the
 * Viera town level only at the exit tile. automateHandler pushes the next conversation and turns
 * the shopkeeper on each step.
 */
package com.lanrinia.concordia.levels.viera;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.Concordia;
import com.lanrinia.concordia.characters.Team;
import com.lanrinia.concordia.characters.npcs.AbstractNpc;
import com.lanrinia.concordia.characters.npcs.NpcGroup;
import com.lanrinia.concordia.levels.Level;
import com.lanrinia.concordia.levels.ShopLevel;
import com.lanrinia.concordia.mvc.LevelUI;
import com.lanrinia.concordia.mvc.battle.BattleMap;
import com.lanrinia.concordia.sounds.MusicFileEnum;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;
import com.lanrinia.concordia.utils.Move;

public class VieraShop extends ShopLevel {

    private static final String tileMap = "viera_shop.tmx";
    private static final MusicFileEnum musicFile = MusicFileEnum.viera;
    AbstractNpc shopOwner;

    public VieraShop(Concordia game, int x, int y, Move attachedMove) {
        super(game, x, y, tileMap, musicFile, attachedMove, false);
        GamePreferences.instance.level = LevelEnum.viera_shop;
        Team.instance.currLocation = Constants.Location.NONE;

        // The numbers are passed as given to the inherited ShopLevel stock fields, one array per
        // category.
        items = new int[] { 0, 6, 10, 11, 17, 20, 21, 22, 24, 25, 26, 27 };
        weapons = new int[] { 0, 1, 2, 3, 10, 11, 12, 13, 22, 23, 24, 25, 32, 33,
                                34, 35, 42, 43, 44, 45, 52, 53, 54, 55 };
        armor = new int[] { 0, 1, 2, 3, 12, 13, 20, 21, 22, 29, 30, 31, 32, 44 };
        headgear = new int[] {0, 1, 2, 13, 18, 21, 22 };
        accessories = new int[] { 0, 6, 9, 10 };

        addNpcs();
    }

    @Override
    public Level goToView(Vector2 heroCenterPos) {
        int x = Math.round(heroCenterPos.x);
        int y = Math.round(heroCenterPos.y);

        // Coordinates are rounded first, so a center of (24.6, 11.4) becomes (25, 11) and leaves
        // for Viera at tile (21, 22) facing down. Any other tile returns null, which keeps the
        // hero here.
        if (x == 25 && y == 11)
            return new Viera(game, 21, 22, Move.DOWN);
        else
            return null;
    }

    private void addNpcs() {
        npcs = new NpcGroup("chars/viera_chars.pack");

        npcs.addTreasure(21, 22, 27);
        npcs.addTreasure(22, 22, 28);
        npcs.addTreasure(23, 22, 29);
        npcs.addTreasure(22, 21, 30);
        npcs.addTreasure(23, 21, 31);

        // The returned NPC is kept so automateHandler can turn it later.
        shopOwner = npcs.addNpc(6, 25, 18);
        shopOwner.offset = 0;
    }

    @Override
    public boolean automateHandler(final LevelUI levelUI, int step) {
        levelUI.inputManager.forceNextConversation();

        if (shopOwner == null)
            return false;

        // The shopkeeper is turned using the tile one row below its own position.
        shopOwner.facePlayer(Move.UP, shopOwner.xTile, shopOwner.yTile - 1);

        return false;
    }

    @Override
    public BattleMap getBattleMapFile(String location) {
        return null;
    }
}

/*
 * Builds the scene2d Group that shows one save slot in the load-game list. The first constructor
 * makes an empty slot: a single label sized to the whole slot, with its isEmpty flag set. The
 * second reads GamePreferences.instance.saveFiles[index] for the level, gold, playtime and team.
 * It lays out a slot number, location, gold, time and four portraits with level labels, in rows
 * one third of the slot high. The object owns the portrait textures it creates, which setFaces and
 * dispose release.
 */
package com.lanrinia.concordia.mvc.menu.system;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.LevelEnum;

/** Used to display Save File stats in the Load Game Menu
 * @var FileGroup is the Group that holds the information
 * @variables index is the File Number
 * @variables group is the holder group
 * @variables name is the file number (or "New File" / "Empty")
 * @variables location is the player's location (or blank)
 * @variables gold is how much gold the player has (or blank)
 * @variables time is the player's playtime (or blank)
 * @variables faces are the portraits of the 4 team members
 * @variables faceTextures are the Textures behind the faces
 * @variables levels represents the character's level
 */
public class FileGroup implements Disposable{
    public static final String TAG = FileGroup.class.getName();

    private final float INDEX_WIDTH = 20f;
    private final float EDGE_BUF = 4f;
    private final float TIME_WIDTH = 60f;

    private int index;
    public boolean isEmpty;
    public Group group;
    private Label name;
    private Label location;
    private Label gold;
    private Label time;
    private Image[] faces;
    private Texture[] faceTextures;
    private Label[] levels;

    /** New Save Constructor
     */
    public FileGroup(int index, float width, float height){
        this.index = index;
        // FileGroupList checks isEmpty to ignore clicks on this slot and to leave it out of button
        // navigation.
        this.isEmpty = true;
        this.group = new Group();
        this.name = new Label(Assets.instance.gameStrings.get("new_file"), Constants.SKIN, "blank");
        this.name.setSize(width, height);
        this.location = null;
        this.gold = null;
        this.time = null;
        this.faces = null;
        this.faceTextures = null;
        this.levels = null;
        this.group.addActor(name);
    }


    /** Saved Save Constructor
     */
    public FileGroup(int index, String heading, float width, float height){
        this.index = index;
        // Each row is a third of the slot minus a buffer on both sides, so height 60 gives 60/3 -
        // 8 = 12.
        float heightGiven = height/3f - 2*EDGE_BUF;
        this.isEmpty = false;
        this.group = new Group();
        // The label shows a one-based number, so index 0 reads "1".
        this.name = new Label(String.valueOf(index + 1), Constants.SKIN, "blankLarge");
        this.name.setBounds(EDGE_BUF, EDGE_BUF + 1.5f*heightGiven, INDEX_WIDTH, heightGiven);
        this.name.setAlignment(Align.center, Align.center);
        this.group.addActor(name);

        String levelName = LevelEnum.fromName(GamePreferences.instance.saveFiles[index].level).toString();
        this.location = new Label(levelName, Constants.SKIN, "blank");
        // This reserves the strip taken by the portraits; with height 60 it is (60 - 12 - 4) * 4 =
        // 176, and the location label starts at x = 20 + 8 + 176 = 204.
        float locationWidth = (height - 12 - EDGE_BUF) * 4;
        this.location.setBounds(INDEX_WIDTH + 2*EDGE_BUF + locationWidth,
                -EDGE_BUF + height - 2*heightGiven, width - locationWidth - INDEX_WIDTH - 2*EDGE_BUF, 2*heightGiven);
        this.location.setAlignment(Align.topLeft);
        this.location.setWrap(true);

        this.group.addActor(location);

        this.gold = new Label(GamePreferences.instance.saveFiles[index].gold +
                Assets.instance.gameStrings.get("gold_abbrev"), Constants.SKIN, "fileGroupMono");
        float goldWidth = 4*height;
        this.gold.setBounds(goldWidth + INDEX_WIDTH - 4*EDGE_BUF - 4*EDGE_BUF,
                EDGE_BUF, width - INDEX_WIDTH - goldWidth + 4*EDGE_BUF - TIME_WIDTH - 2*EDGE_BUF, heightGiven);

        this.gold.setAlignment(Align.right);
        this.group.addActor(gold);

        this.time = new Label(GamePreferences.instance.getSavedTime(index), Constants.SKIN, "fileGroupMono");
        // The time label fills the last TIME_WIDTH pixels before the right buffer.
        this.time.setBounds(width - EDGE_BUF - TIME_WIDTH, EDGE_BUF, TIME_WIDTH, heightGiven);
        this.time.setAlignment(Align.right);
        this.group.addActor(time);

        Label level = new Label("L1234567890", Constants.SKIN, "blankSmall");
        level.setHeight(12);

        // Portraits are square with side height - 12 - 2 * EDGE_BUF, so each portrait and its
        // 12-high level label fit in the slot; height 60 gives 40. An x0 of 24 clears the
        // slot-number column.
        setFaces(height - level.getHeight() - 2*EDGE_BUF, 24, EDGE_BUF);
    }

    public void updateEmptyName(boolean create){
        // Filled slots keep their number label; only empty slots switch between the "new_file" and
        // "empty" text.
        if(!isEmpty) return;
        if(create) this.name.setText(Assets.instance.gameStrings.get("new_file"));
        else this.name.setText(Assets.instance.gameStrings.get("empty"));
    }

    /**
     * Reads team[0] to team[3], so the save must hold at least four team members. Any earlier
     * textures are released before new ones are made. Portrait i sits at x0 + (width + EDGE_BUF) *
     * i, so width 40 gives 24, 68, 112 and 156, with each level label below it.
     */
    private void setFaces(float width, float x0, float y0){
        this.faces = null;
        this.levels = null;
        if(this.faceTextures != null){
            for(int i = 0; i < this.faceTextures.length; ++i){
                this.faceTextures[i].dispose();
            }
        }
        this.faces = new Image[4];
        this.levels = new Label[4];
        this.faceTextures = new Texture[4];
        for(int i = 0; i < 4; ++i){
            int lvl = GamePreferences.instance.saveFiles[index].team[i].level;
            this.levels[i] = new Label(Assets.instance.gameStrings.get("level_abbrev") + lvl, Constants.SKIN, "fileGroupMono");
            this.levels[i].setHeight(12);
            this.levels[i].setBounds(x0+(width + EDGE_BUF)*i + EDGE_BUF/2, y0, width, this.levels[i].getHeight());
            this.levels[i].setAlignment(Align.right);
            this.group.addActor(levels[i]);

            String type = GamePreferences.instance.saveFiles[index].team[i].type;
            this.faceTextures[i] = Constants.getFaceTexture(type);
            // Linear filtering smooths the portrait when it is scaled to the computed square size.
            this.faceTextures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.faces[i] = new Image(this.faceTextures[i]);
            this.faces[i].setBounds(x0+(width + EDGE_BUF)*i, y0 + this.levels[i].getHeight(), width, width);
            this.group.addActor(faces[i]);
        }
    }

    @Override
    public void dispose(){
        // Clearing the group detaches every label and portrait before the reference is dropped.
        if(this.group != null){
            this.group.clear();
            this.group = null;
        }
        if(this.faceTextures != null){
            // The textures made in setFaces are released here; an empty slot has none, so the null
            // check skips it.
            for(int i = 0; i < this.faceTextures.length; ++i){
                this.faceTextures[i].dispose();
            }
        }
        this.faces = null;
        this.levels = null;
    }
}

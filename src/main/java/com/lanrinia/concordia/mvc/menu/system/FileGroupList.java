/*
 * Holds a fixed-size array of save slots and one select button per slot for the load-game menu.
 * Slot 0 is stacked at the top. Clicking a filled slot tells LoadGameUi which file to load, tints
 * that button red and rewires right-hand navigation. updateFileButtons links each filled slot's
 * button up and down to the nearest filled neighbours, skipping empty slots. hide disposes every
 * FileGroup and sets its group to null, so setFileGroup must replace a slot before show can add it
 * again.
 */
package com.lanrinia.concordia.mvc.menu.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.actors.DirectionButton;
import com.lanrinia.concordia.actors.DirectionTextButton;
import com.lanrinia.concordia.mvc.mainmenu.LoadGameUi;
import com.lanrinia.concordia.sounds.MusicManager;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.SaveFile;

public class FileGroupList implements Disposable{
    public static final String TAG = FileGroupList.class.getName();

    private FileGroup[] fileGroups;
    private DirectionButton[] fileButtons;
    private LoadGameUi parentUi;
    private Group parent;
    private float baseX;
    private float baseY;
    private float deltaY;
    private float width;
    private float height;

    public FileGroupList(int size, LoadGameUi parent, Group parentGroup,
                         float x0, float y0, float dy, float width, float height){
        this.fileGroups = new FileGroup[size];
        this.fileButtons = new DirectionButton[size];
        this.parentUi = parent;
        this.parent = parentGroup;
        this.baseX = x0;
        this.baseY = y0;
        this.deltaY = dy;
        this.width = width;
        this.height = height;
        init();
    }

    private void init(){
        final int len = this.fileGroups.length;
        for(int i = 0; i < len; ++i){
            this.fileGroups[i] = new FileGroup(i, this.baseX, this.baseY * (this.deltaY+this.height) * (len-1-i));
            this.fileButtons[i] = new DirectionButton(Constants.SKIN, "selectButton");
            // Rows are placed from the top down; with four slots, slot 0 is at baseY + 3 * (deltaY
            // + height) and slot 3 at baseY.
            this.fileButtons[i].setBounds(this.baseX, this.baseY + (len - 1 - i)*(this.deltaY + this.height), this.width, this.height);

            // The anonymous listener needs a final copy of the loop index.
            final int index = i;
            fileButtons[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.app.log(TAG, "File " + index + " Load Button Pressed");
                    // Clicks on empty slots are logged and dropped, with no sound and no
                    // selection.
                    if(fileGroups[index].isEmpty) {
                        Gdx.app.log(TAG, "File " + index + " is empty, skipping clickHandler");
                        return;
                    }
                    MusicManager.instance.playButtonSound();
                    // updateRightButtons runs after setLoadButton, so its hasParent check sees
                    // whatever setLoadButton did to the load button.
                    parentUi.setLoadButton(index);
                    fileButtons[index].setColor(Color.RED);
                    updateRightButtons();
                }
            });
        }

    }

    public void show() {
        for (int i = 0; i < this.fileGroups.length; ++i) {
            // Passing false makes empty slots read "empty" instead of "new file" in this menu.
            this.fileGroups[i].updateEmptyName(false);
            this.parent.addActor(this.fileGroups[i].group);
            // Only filled slots get a button on the stage, so an empty slot cannot be focused or
            // clicked.
            if (!this.fileGroups[i].isEmpty && this.fileButtons[i] != null) {
                this.parent.addActor(this.fileButtons[i]);
            }
        }
        updateFileButtons();
    }

    public void setFileGroup(int index, SaveFile saveFile){
        // The old slot is detached and disposed before it is replaced. A RuntimeException from
        // disposing twice, for example after hide, is logged and ignored.
        if(this.fileGroups[index] != null) {
            this.parent.removeActor(this.fileGroups[index].group);
            try{
                this.fileGroups[index].dispose();
            } catch (RuntimeException e){
                Gdx.app.log(TAG, "fileGroups[" + index + "] already disposed");
            }
        }
        // A null save or a time of -1 marks an unused slot, which gets the single-label
        // constructor.
        if(saveFile == null || saveFile.time == -1){
            Gdx.app.log(TAG, index + " is new save");
            this.fileGroups[index] = new FileGroup(index, this.width, this.height);
        } else {
            Gdx.app.log(TAG, index + " is NOT new save, time(long) = " + saveFile.time);
            this.fileGroups[index] = new FileGroup(index, "File " + (index+1), this.width, this.height);
        }
        // The group is placed in the row for its index, counting down from the top; index 0 goes
        // to baseY + 3 * (deltaY + height).
        this.fileGroups[index].group.setPosition(this.baseX, this.baseY + (this.deltaY + this.height)*(3-index));
    }

    public void hide(){
        for(int i = 0; i < this.fileGroups.length; ++i) {
            this.parent.removeActor(this.fileGroups[i].group);
            try{
                this.fileGroups[i].dispose();
            } catch (RuntimeException e){
                Gdx.app.log(TAG, "fileGroups[" + i + " already disposed");
            }
            this.parent.removeActor(this.fileButtons[i]);
        }
    }

    public void updateFileButtons() {
        for(int i = 0; i < this.fileGroups.length; ++i) {
            if (!this.fileGroups[i].isEmpty && this.fileButtons[i] != null) {
                //CLEAR THINGS
                this.fileButtons[i].setDirectionActors(null, null, null, null, this.parentUi.backButton);

                //LOOP THROUGH UP OPTIONS
                for(int up = i-1; up >= 0; --up){
                    if(!this.fileGroups[up].isEmpty){
                        this.fileButtons[i].setUp(this.fileButtons[up]);
                        break;
                    }
                }
                //LOOP THROUGH DOWN OPTIONS
                for(int down = i+1; down < this.fileGroups.length; ++down){
                    if(!this.fileGroups[down].isEmpty){
                        this.fileButtons[i].setDown(this.fileButtons[down]);
                        break;
                    }
                }


                // Re-adding puts a button on the stage for a slot that became filled after show.
                if (!this.fileGroups[i].isEmpty && this.fileButtons[i] != null) {
                    this.parent.addActor(this.fileButtons[i]);
                }
            }
        }
        updateRightButtons();
    }

    public void clearSelections(){
        for(int i = 0; i < this.fileButtons.length; ++i){
            this.fileButtons[i].setColor(Color.WHITE);
        }
    }

    public void updateRightButtons(){
        // The right-hand target is the load button while it has a parent, otherwise the back
        // button. It is set on every button, empty slots included.
        DirectionTextButton right = this.parentUi.backButton;
        if(this.parentUi.loadButton.hasParent()) right = this.parentUi.loadButton;
        for(int i = 0; i < this.fileButtons.length; ++i){
            this.fileButtons[i].setRight(right);
        }
    }

    /**
     * Returns the topmost filled slot's button, or the given back button when every slot is empty.
     */
    public Actor getFirstActor(Actor backButton){
        for(int i = 0; i < this.fileGroups.length; ++i){
            if(!this.fileGroups[i].isEmpty) return this.fileButtons[i];
        }
        return backButton;
    }

    public Actor getFileButton(int index){
        // An out-of-range index gives null instead of throwing.
        if(index < 0 || index >= this.fileButtons.length) return null;
        return this.fileButtons[index];
    }

    @Override
    public void dispose() {
        for(int i = 0; i < this.fileGroups.length; ++i){
            // The null check covers slots that were never built.
            if(this.fileGroups[i] != null) this.fileGroups[i].dispose();
        }
    }
}

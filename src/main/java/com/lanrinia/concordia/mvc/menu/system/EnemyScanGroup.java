/*
 * Lays out a read-only stat sheet for one Enemy inside `group` on a fixed grid. The grid has two
 * columns, each deltaX wide, and `top` rows, each deltaY tall, with rows counted down from the
 * top. The picture fills the left column's upper four rows. The name and eight stats fill the
 * right column, and affinity and resistance rows sit on the left below the picture. isArena shows
 * base stats as "?" and skips the affinity tables. isBattle shows current/max HP, uses 9 rows and
 * skips the rewards block. The constructor builds everything through init().
 */
package com.lanrinia.concordia.mvc.menu.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.enemies.Enemy;
import com.lanrinia.concordia.inventory.ListUtils;
import com.lanrinia.concordia.utils.Constants;
import com.lanrinia.concordia.utils.GamePreferences;

import java.util.ArrayList;

/**
 * Displays the information of a particular enemy,
 * either in battle or in the main menu.
 */
public class EnemyScanGroup implements Disposable {
    
	public static final String TAG = EnemyScanGroup.class.getName();
    
    public Group group;
    private Enemy enemy;
    
    /* Used in battles */
    private boolean isBattle;
    /**
     * When true, stat values and the affinity tables are left out.
     */
    private boolean isArena;
    
    private Skin skin;
    
    private Image enemyImage;
    private Image enemyShadow;
    
    private Label name;
    private Label hp;
    private Label strength;
    private Label defense;
    private Label magic;
    private Label absorption;
    private Label accuracy;
    private Label evasion;
    private Label agility;
    
    private Table resTable;
    private Table statusTable;
    
    private Label resLabel;
    private Label statusLabel;
    private Label gold;
    private Label experience;
    private Label drop;
    private Label rareDrop;
    private Label stealDrop;
    private Label defeats;
    
    private int width;
    private int height;
    /**
     * The top coordinate is the minimum number
     * of rows the EnemyScanGroup needs to
     * display all the information
     */
    private int top;
    /**
     * Pixel origin of the grid; startX and startY are reset to 24 and 12 by init.
     */
    private int startX;
    private int startY;
    private int deltaX;
    /**
     * Row height, computed in init by dividing the height less 12 px by `top` with integer
     * division.
     */
    private int deltaY;
    
    public EnemyScanGroup(Enemy enemy, int width, int height, boolean isBattle, boolean isArena) {
    	this.enemy = enemy;
    	this.width = width;
    	this.height = height;
    	this.isBattle = isBattle;
    	this.isArena = isArena;
    	// Battle needs rows top-1 down to top-9. The menu adds three reward rows (top-10 to
    	// top-12), so it uses 12.
    	if (isBattle) {
    		this.top = 9;
    	} else {
    		this.top = 12;
    	}
    	this.skin = Constants.SKIN;
    	this.group = new Group();
    	
    	init();
    }
    
    public void init() {
    	// Clearing first lets init be called again without leaving duplicate actors in the group.
    	group.clear();
    	startX = 24;
    	// For width 720 and height 480 in the menu: deltaX = 348 and deltaY = 468/12 = 39. The
    	// right column then starts at x = 372.
    	deltaX = (int) ((width/2)-12.0F);
    	startY = 12;
    	deltaY = (int) (height-12.0F)/top;
    	
        initLabels();
        if (!isArena) {
        	initStatTables();
        }
        if (!isBattle) {
        	initMenuLabels();
        }
    }
    
    private void initLabels() {
    	// The picture is square, capped by both four rows and the column width. With the numbers
    	// above, min(156, 348) gives 156.
    	int size = Math.min(deltaY*4, deltaX);
    	
    	enemyImage = new Image(enemy.enemyImage.getDrawable());
    	// y = 12 + 39*8 = 324, so the picture spans rows top-4 up to top-1.
    	enemyImage.setBounds(startX, startY+deltaY*(top-4), size, size);
    	group.addActor(enemyImage);
    	// The shadow gets the same bounds and is added after the picture, so it draws above it. It
    	// is added only when the enemy's own shadow is visible.
    	if (enemy.shadowImage.isVisible()) {
    		enemyShadow = new Image(enemy.shadowImage.getDrawable());
    		enemyShadow.setBounds(startX, startY+deltaY*(top-4), size, size);
    		group.addActor(enemyShadow);
    	}
    	
        name = new Label(enemy.getName().toUpperCase(), skin, "monoBlank");
        name.setBounds(startX+deltaX, startY+deltaY*(top-1), deltaX, deltaY);
        group.addActor(name);
        
        String hpStat = "?";
        // In battle, current/max HP shows even for arena enemies. In the menu, max HP shows unless
        // the enemy is from the arena, in which case "?" remains.
        if (isBattle) {
        	hpStat = enemy.getCurrHp() + "/" + enemy.getHp();
        } else if (!isArena){
        	hpStat = enemy.getHp() + "";
        }
        // %18s pads on the left to 18 characters, so values end at the same column when a line
        // fits. Longer text is not cut.
        hp = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("hp").toUpperCase() + ": " + hpStat), 
        		skin, "monoBlank");
        hp.setBounds(startX+deltaX, startY+deltaY*(top-2), deltaX, deltaY);
        group.addActor(hp);
        
        String strStat = "?";
        if (!isArena) {
        	strStat = String.valueOf(enemy.getStr());
        }
        strength = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("strength").toUpperCase() + 
        		": " + strStat), 
        		skin, "monoBlank");
        // Each following stat drops one row, ending with agility at top-9, the bottom row in
        // battle (y = startY).
        strength.setBounds(startX+deltaX, startY+deltaY*(top-3), deltaX, deltaY);
        group.addActor(strength);
        
        String defStat = "?";
        if (!isArena) {
            defStat = String.valueOf(enemy.getDef());
        }
        defense = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("defense").toUpperCase() + 
        		": " + defStat), 
        		skin, "monoBlank");
        defense.setBounds(startX+deltaX, startY+deltaY*(top-4), deltaX, deltaY);
        group.addActor(defense);
        
        String magStat = "?";
        if (!isArena) {
        	magStat = String.valueOf(enemy.getMag());
        }
        magic = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("magic").toUpperCase() + 
        		": " + magStat), 
        		skin, "monoBlank");
        magic.setBounds(startX+deltaX, startY+deltaY*(top-5), deltaX, deltaY);
        group.addActor(magic);
        
        String absStat = "?";
        if (!isArena) {
        	absStat = String.valueOf(enemy.getAbs());
        }
        absorption = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("absorption").toUpperCase() + 
        		": " + absStat), 
        		skin, "monoBlank");
        absorption.setBounds(startX+deltaX, startY+deltaY*(top-6), deltaX, deltaY);
        group.addActor(absorption);
        
        String accStat = "?";
        if (!isArena) {
        	accStat = String.valueOf(enemy.getAcc());
        }
        accuracy = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("accuracy").toUpperCase() + 
        		": " + accStat), 
        		skin, "monoBlank");
        accuracy.setBounds(startX+deltaX, startY+deltaY*(top-7), deltaX, deltaY);
        group.addActor(accuracy);
        
        String evaStat = "?";
        if (!isArena) {
        	evaStat = String.valueOf(enemy.getEva());
        }
        evasion = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("evasion").toUpperCase() + 
        		": " + evaStat), 
        		skin, "monoBlank");
        evasion.setBounds(startX+deltaX, startY+deltaY*(top-8), deltaX, deltaY);
        group.addActor(evasion);
        
        String agiStat = "?";
        if (!isArena) {
        	agiStat = String.valueOf(enemy.getAgi());
        }
        agility = new Label(String.format(Assets.instance.gameStrings.getLocale(), 
        		"%18s", Assets.instance.gameStrings.get("agility").toUpperCase() + 
        		": " + agiStat), 
        		skin, "monoBlank");
        agility.setBounds(startX+deltaX, startY+deltaY*(top-9), deltaX, deltaY);
        group.addActor(agility);
        
        resLabel = new Label(Assets.instance.gameStrings.get("affinity").toUpperCase() + ":", skin, "monoBlank");
        // The label sits one row above its table (top-6). Its width comes from its own text and
        // its text is right-aligned.
        resLabel.setBounds(startX, startY+deltaY*(top-5), resLabel.getWidth(), deltaY);
        resLabel.setAlignment(Align.right);
        group.addActor(resLabel);
        
        statusLabel = new Label(Assets.instance.gameStrings.get("resists") + ":", skin, "monoBlank");
        statusLabel.setBounds(startX, startY+deltaY*(top-7), statusLabel.getWidth(), deltaY);
        statusLabel.setAlignment(Align.right);
        group.addActor(statusLabel);
    }
    
    private void initStatTables() {
        ArrayList<String> elemRes = enemy.getElemAffinities();
        // Number of square cells of side deltaY that fit in one column. For 348/39 that is 8.
        int size = deltaX/deltaY;
        resTable = ListUtils.createStatusTable(deltaY, elemRes, size);
        ArrayList<String> statusRes = enemy.getStatusAffinities();
        statusTable = ListUtils.createStatusTable(deltaY, statusRes, size);
        
        // Only logs the overflow; both tables are still built and placed.
        if (elemRes.size() > size || statusRes.size() > size) {
        	Gdx.app.log(TAG, "Enemy " + enemy.getName() + " has either too many affinities or resistances");
        }
        
        resTable.setBounds(startX, startY+deltaY*(top-6), resTable.getWidth(), deltaY);
        statusTable.setBounds(startX, startY+deltaY*(top-8), statusTable.getWidth(), deltaY);
        group.addActor(resTable);
        group.addActor(statusTable);
    }
    
    private void initMenuLabels() {
    	String goldStr = String.valueOf(enemy.getGold());
    	gold = new Label(Assets.instance.gameStrings.get("base_gold") + goldStr, 
    			skin, "monoBlank");
    	// The reward rows are top-10 to top-12, which are rows 2, 1 and 0 when top is 12. They
    	// take the left column for gold, XP and defeats, and the right for drops.
    	gold.setBounds(startX, startY+deltaY*(top-10), deltaX, deltaY);
    	group.addActor(gold);
    	
    	String xpStr = String.valueOf(enemy.getExperience());
    	experience = new Label(Assets.instance.gameStrings.get("base_xp") + xpStr, 
    			skin, "monoBlank");
    	experience.setBounds(startX, startY+deltaY*(top-11), deltaX, deltaY);
    	group.addActor(experience);
    	
    	// The defeat count is indexed by the enemy's ordinal, the same array the enemy list uses
    	// to decide whether View is offered.
    	String defeatStr = String.valueOf(GamePreferences.instance.enemyDefeatedAmts[enemy.getEnemyEnum().ordinal()]);
    	defeats = new Label(Assets.instance.gameStrings.get("defeated").toUpperCase() + ": " + defeatStr, 
    			skin, "monoBlank");
    	defeats.setBounds(startX, startY+deltaY*(top-12), deltaX, deltaY);
    	group.addActor(defeats);
    	
    	String dropStr = enemy.getDropName();
    	drop = new Label(Assets.instance.gameStrings.get("drop") + dropStr, skin, "monoBlank");
    	drop.setBounds(startX+deltaX, startY+deltaY*(top-10), deltaX, deltaY);
    	group.addActor(drop);
    	
    	String rareStr = enemy.getRareDropName();
    	rareDrop = new Label(Assets.instance.gameStrings.get("rare") + rareStr, skin, "monoBlank");
    	rareDrop.setBounds(startX+deltaX, startY+deltaY*(top-11), deltaX, deltaY);
    	group.addActor(rareDrop);
    	
    	String stealStr = enemy.getStealDropName();
    	stealDrop = new Label(Assets.instance.gameStrings.get("steal_item") + stealStr, skin, "monoBlank");
    	stealDrop.setBounds(startX+deltaX, startY+deltaY*(top-12), deltaX, deltaY);
    	group.addActor(stealDrop);
    }
    
    /**
     * Returns the name of the enemy in the EnemyScanGroup
     * 
     * @return String name of the enemy
     */
    public String getEnemyName() {
    	// Returns the label text, so the name comes back upper-cased.
    	return this.name.getText().toString();
    }
	
    @Override
    public void dispose() {
    	this.skin = null;
        group.clear();
        group = null;
        
        enemyImage = null;
        enemyShadow = null;
        // The Enemy is disposed only outside battle; in battle it is left to whoever passed it in.
        if (!isBattle && this.enemy != null) {
        	this.enemy.dispose();
        }
        enemy = null;
    }
}

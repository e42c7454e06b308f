/*
 * Holds a grid position and its level, set once by one of two constructors: a LevelEnum or a
 * level-name string. The one not supplied stays null, and no setters change either after
 * construction.
 */
package com.lanrinia.concordia.mvc;

import com.lanrinia.concordia.utils.LevelEnum;

public class MiniMapLocation {
	private int x;
	private int y;
	private LevelEnum level;
	private String levelName;
	
	public MiniMapLocation(int x, int y, LevelEnum level) {
		this.x = x;
		this.y = y;
		this.level = level;
		this.levelName = null;
	}
	
	public MiniMapLocation(int x, int y, String levelName) {
		this.x = x;
		this.y = y;
		this.level = null;
		this.levelName = levelName;
	}
	
	public LevelEnum getLevel() {
		return this.level;
	}
	
	public String getLevelName() {
		return this.levelName;
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}
}

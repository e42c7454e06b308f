/*
 * Extends the base item with per-class usability flags, elemental attack and resistance factors,
 * status values and stat bonuses, all parsed from strings by the constructor. Usability is a
 * string of '0'/'1' flags whose positions line up with `Constants.CLASSES` ordinals, and
 * `isUsable` and `getDescription` read it that way. The element lists are comma-separated floats,
 * the statuses are a string of single digits, and each stat is a decimal string where null means
 * 0. `clone` copies every array, so the copy shares no arrays with the original.
 */
package com.lanrinia.concordia.inventory;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

/**
 * A (wearable) equipment class with several unique attributes.
 */
public class Equipment extends AbstractItem {
    /**
     * Indexed by `Constants.CLASSES` ordinal, with 8 slots; entries not set by the usability
     * string stay false.
     */
    private boolean[] canUse = new boolean[8];
    public float[] elemAttack;
    public float[] elemResistance;
    private int[] status;
    private int hp;
    private int ap;
    private int str;
    private int mag;
    private int def;
    private int abs;
    private int acc;
    private int eva;
    private int agi;

    public Equipment(String name, int index, int amount, int price, String description, String canUse,
                     String elemAttack, String elemResistance, String statuses, String hp, String ap, String str,
                     String mag, String def, String abs, String acc, String eva, String agi, String icon) {
        super(name, index, amount, description, icon, price);
        setUses(canUse);

        this.elemAttack = new float[5];
        // A null string leaves all five factors at 0. Otherwise missing trailing values become 0,
        // so "1.5,0.5" gives [1.5, 0.5, 0, 0, 0].
        if (elemAttack != null) {
            String[] vals = elemAttack.split(",");
            for (int i = 0; i < this.elemAttack.length; i++) {
                if (i >= vals.length) {
                    this.elemAttack[i] = 0;
                } else {
                    this.elemAttack[i] = Float.parseFloat(vals[i]);
                }
            }
        }

        this.elemResistance = new float[5];
        if (elemResistance != null) {
            String[] vals = elemResistance.split(",");
            for (int i = 0; i < this.elemResistance.length; i++) {
                if (i >= vals.length) {
                    this.elemResistance[i] = 0;
                } else {
                    this.elemResistance[i] = Float.parseFloat(vals[i]);
                }
            }
        }

        this.status = new int[9];
        for (int i = 0; i < this.status.length; i++) this.status[i] = 0;
        // Each character must be one digit, filling slots from 0 upward; any slots past the
        // string's length stay 0.
        setStatuses(statuses);

        this.hp = (hp == null)? 0 : Integer.parseInt(hp);
        this.ap = (ap == null)? 0 : Integer.parseInt(ap);
        this.str = (str == null)? 0 : Integer.parseInt(str);
        this.mag = (mag == null)? 0 : Integer.parseInt(mag);
        this.def = (def == null)? 0 : Integer.parseInt(def);
        this.abs = (abs == null)? 0 : Integer.parseInt(abs);
        this.acc = (acc == null)? 0 : Integer.parseInt(acc);
        this.eva = (eva == null)? 0 : Integer.parseInt(eva);
        this.agi = (agi == null)? 0 : Integer.parseInt(agi);
    }

    private void setUses(String line) {
        for (int i = 0; i < line.length(); i++) {
            // Only '1' marks a class as able to use the item; any other character counts as false.
            canUse[i] = (line.charAt(i) == '1');
        }
    }

    private void setStatuses(String line) {
        for (int i = 0; i < line.length(); i++) {
            status[i] = Integer.parseInt("" + line.charAt(i));
        }
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this item.
     */
    public int[] getStatuses() { return status; }

    public boolean isUsable(Constants.CLASSES charClass) { return canUse[charClass.ordinal()]; }

    public int getHp() { return hp; }

    public int getAp() { return ap; }

    public int getStr() { return str; }

    public int getMag() { return mag; }

    public int getDef() { return def; }

    public int getAbs() { return abs; }

    public int getAcc() { return acc; }

    public int getEva() { return eva; }

    public int getAgi() { return agi; }

    @Override
    public String getDescription() {
        // Builds ", A, B", then drops the leading ", " with `substring(2)` and places the
        // localized "can_equip" label before the names, after the base description. With no usable
        // class, the plain description is returned.
        String usable = "";

        for (int x = 0; x < canUse.length; x++) {
            if (canUse[x]) usable += ", " + capitalize(Constants.getClassName(Constants.CLASSES.values()[x]));
        }

        if (usable.length() > 0) {
            usable = " " + Assets.instance.gameStrings.get("can_equip") + ": " + usable.substring(2);
        }

        return description + usable;
    }

    @Override
    public Equipment clone() {
        // Stats travel through their decimal strings. The usability, element and status arguments
        // given here are then replaced by copies of this item's arrays.
        Equipment equip = new Equipment(name, index, amount, price, description, "0", "0", "0", "",
                "" + hp, "" + ap, "" + str, "" + mag, "" + def, "" + abs, "" + acc, "" + eva, "" + agi, iconName);
        equip.canUse = canUse.clone();
        equip.elemAttack = elemAttack.clone();
        equip.elemResistance = elemResistance.clone();
        equip.status = status.clone();
        return equip;
    }


    private static String capitalize(String s) {
        // Only the first character is uppercased; null or empty input comes back unchanged.
        if (s == null || s.length() == 0) return s;
        char c[] = s.toCharArray();
        c[0] = Character.toUpperCase(c[0]);
        return new String(c);
    }
}

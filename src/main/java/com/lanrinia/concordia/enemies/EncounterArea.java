/*
 * Holds the enemy groups of one encounter area, read once from the XML element's children: each
 * child's name attribute is a comma-separated list of enemy names. getEnemies returns a group
 * chosen at random or by index with empty names dropped, and isGroupValid checks the shape of
 * every stored list.
 */
package com.lanrinia.concordia.enemies;

import com.badlogic.gdx.utils.XmlReader;

import java.util.Arrays;
import java.util.Random;

public class EncounterArea {

    private Random random;
    private String[] enemies;

    // enemies is essentially an array of arrays, each element being a group of enemies that can appear together
    public EncounterArea(XmlReader.Element encounterAreaElem) {

        random = new Random();

        // initialize list of enemy arrays
        this.enemies = new String[encounterAreaElem.getChildCount()];

        // build list of enemy arrays
        for (int i = 0; i < encounterAreaElem.getChildCount(); i++) {

            enemies[i] = encounterAreaElem.getChild(i).getAttribute("name");
        }
    }

    public String[] getEnemies() {

        // Throws if the area has no groups, since Random.nextInt needs a positive bound.
        String group = enemies[random.nextInt(enemies.length)];
        String[] groupSplit = group.split(",");

        int numberOfEnemies = 0;
        // Non-empty names are packed to the front of the same array and that prefix is copied, so
        // "a,,b" gives [a, b]; trailing empties are already removed by split.
        for (String gs : groupSplit) {

            if (!gs.equals("")) {

                groupSplit[numberOfEnemies++] = gs;
            }
        }

        return (Arrays.copyOfRange(groupSplit, 0, numberOfEnemies));
    }

    public int getGroupLength() {

        return enemies.length;
    }

    public String[] getEnemies(int i) {

        if ((i < 0) || (i >= enemies.length)) {

            throw new IndexOutOfBoundsException("index must be in range [0,enemies.length): index=" + i + "; range: [0," + enemies.length + ")");
        }

        String[] arr = enemies[i].split(",");
        int len = 0;
        for (String ee : arr) {

            if (!ee.equals("")) {

                arr[len++] = ee;
            }
        }

        return Arrays.copyOfRange(arr,0,len);
    }

    public boolean isGroupValid() {

        // Each entry must have exactly three commas with only letters or digits between them,
        // empty slots allowed, so ",,," passes and "a,b" fails; an area with no groups returns
        // true.
        for (int i = 0 ; i < enemies.length; i++) {

            if (!enemies[i].matches("[a-zA-Z0-9]*,[a-zA-Z0-9]*,[a-zA-Z0-9]*,[a-zA-Z0-9]*")) {

                return false;
            }
        }

        return true;
    }

}

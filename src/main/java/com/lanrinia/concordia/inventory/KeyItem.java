/*
 * A key item whose count is pinned: any increase sets the amount to 1, and decreases are ignored.
 */
package com.lanrinia.concordia.inventory;

public class KeyItem extends AbstractItem {
    public KeyItem(String n, int c, int p, String d, String l) {
        super(n, c, p, d, l, 1);
    }

    @Override
    public void incAmount(int num) {
        this.amount = 1;
    }

    @Override
    public void decAmount(int num) {
        // Cannot dec amount
    }
}

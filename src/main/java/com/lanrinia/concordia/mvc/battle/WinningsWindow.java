/*
 * Builds a post-battle results panel in a scene2d group. It holds a background image, a
 * top-aligned table of dropped item names, and gold, experience and "dropped" heading labels
 * stacked above that table. init shows an empty result, and updateWinnings clears the group and
 * rebuilds every actor in the same order with new values. The table must be built before the
 * labels, because their y positions come from its bounds.
 */
package com.lanrinia.concordia.mvc.battle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.utils.Constants;

public class WinningsWindow implements Disposable {
    public static final String TAG = WinningsWindow.class.getName();

    private Image window;
    private Label itemsLabel, goldLabel, expLabel;
    private Table droppedItems;

    private Skin skin;
    private Vector2 size;
    public Group group;

    public WinningsWindow(float width, float height) {
        skin = Constants.SKIN;
        // The size is kept so that rebuilds and resize reuse the same dimensions.
        size = new Vector2(width, height);
        group = new Group();

        init();
    }

    public void init() {
        group.clear();
        initWindow();
        initTable(new String[0]);
        initLabels(0, 0);
        initItemsLabel();
    }

    private void initItemsLabel() {
        itemsLabel = new Label(Assets.instance.gameStrings.get("dropped"), skin, "battleMonoBlank");
        // The heading sits 6 above the table's top edge.
        itemsLabel.setBounds(6f, droppedItems.getY() + droppedItems.getHeight() + 6f,
                size.x - 12f, itemsLabel.getHeight());
        group.addActor(itemsLabel);
    }

    private void initWindow() {
        window = new Image(skin, "battle_stats_bg");
        window.setBounds(0, 0, size.x, size.y);
        // The background takes no input.
        window.setTouchable(Touchable.disabled);
        group.addActor(window);
    }

    private void initTable(String[] droppedItemsString) {
        // Height of one line in this style, used to reserve room for the three labels.
        float fontSize = new Label(Assets.instance.gameStrings.get("dropped"), skin,
                "battleMonoBlank").getHeight();
        droppedItems = new Table();
        droppedItems.setTouchable(Touchable.disabled);
        float width = size.x - 12f;
        // The table height leaves 12 of margin, three label lines and 18 of spacing; e.g. size.y
        // 200 and fontSize 20 give 110, so its top is at 116.
        float height = size.y - 12f - 3 * fontSize - 18f;
        droppedItems.setBounds(6, 6, width, height);
        for (int i = 0; i < droppedItemsString.length; i++) {
            // Each item gets its own row; an empty array leaves the table empty.
            droppedItems.row();
            Label itemLabel = new Label(droppedItemsString[i], skin, "battleMonoBlank");
            droppedItems.add(itemLabel);
        }
        droppedItems.align(Align.top);
        group.addActor(droppedItems);
    }

    private void initLabels(int gold, int exp) {
        goldLabel = new Label(Assets.instance.gameStrings.get("gold_recieved") + gold, skin, "battleMonoBlank");
        // Working up from the table top, each line sits 6 above the previous one: heading at top +
        // 6, exp at top + 12 + h, gold at top + 18 + 2h. With top 116 and h 20 that is 122, 148
        // and 174, so gold ends at 194 inside a 200-high window.
        goldLabel.setBounds(6, droppedItems.getY() + droppedItems.getHeight() + 3*6 + 2*goldLabel.getHeight(),
                size.x - 12f, goldLabel.getHeight());
        group.addActor(goldLabel);

        expLabel = new Label(Assets.instance.gameStrings.get("exp_received") + exp, skin, "battleMonoBlank");
        expLabel.setBounds(6f, droppedItems.getY() + droppedItems.getHeight() + 2*6 + expLabel.getHeight(),
                size.x - 12f, expLabel.getHeight());
        group.addActor(expLabel);
    }

    public void updateWinnings(int gold, int exp, String[] droppedItemsString) {
        // Clearing first keeps the previous result's actors from staying on screen.
        group.clear();
        initWindow();
        initTable(droppedItemsString);
        initLabels(gold, exp);
        initItemsLabel();
    }

    public void resize() {
        // Only the background is re-laid from the stored size.
        window.setBounds(0, 0, size.x, size.y);
    }

    @Override
    public void dispose() {
        group.clear();
        // The group is cleared and the references are dropped; the skin is only unreferenced, not
        // disposed.
        group = null;
        window = null;
        skin = null;
    }
}

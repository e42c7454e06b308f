package com.lanrinia.concordia.inventory;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanrinia.concordia.actors.DirectionTable;

public class TableClickListener extends ClickListener {

    public static final String TAG = TableClickListener.class.getCanonicalName();

    private Table table;
    private int index;

    /**
     * Selects the given row when the table is clicked.
     *
     * @param t table containing the row
     * @param i row index
     */
    public TableClickListener(Table t, int i) {
        table = t;
        index = i;
    }

    public void clicked(InputEvent event, float x, float y) {
        // ignore clicks from additional touch pointers when not on desktop
	    if(Gdx.app.getType() != Application.ApplicationType.Desktop && event != null && event.getPointer() > 0) {
	        return;
        }

	    // Only a DirectionTable parent tracks the current row. Other parents get no row update,
	    // but the selection below still changes.
	    if (table.hasParent() && table.getParent() instanceof DirectionTable) {
            ((DirectionTable) table.getParent()).setCurrRow(index);
        }

        // The old selection is copied before selected is overwritten. Swapping these two lines
        // would make prevSelected equal the new index.
        ListUtils.prevSelected = ListUtils.selected;
        ListUtils.selected = index;
    }
}

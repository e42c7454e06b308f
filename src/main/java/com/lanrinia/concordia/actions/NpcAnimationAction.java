/*
 * Moves a freshly built MovingNpc in a straight line from a start point to that point plus an
 * offset over a fixed duration, and draws it on the stage's batch every frame. The constructor and
 * reinit both set the start, current and target positions and then call restart, which zeroes the
 * elapsed time. act then runs update and render once per frame.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.lanrinia.concordia.characters.npcs.MovingNpc;
import com.lanrinia.concordia.utils.Move;

public class NpcAnimationAction extends Action implements Disposable {
    public static final String TAG = NpcAnimationAction.class.getName();
    private float duration;
    private float speed;
    private float time;
    private Stage stage;
    public MovingNpc npc;
    public boolean isFinished;
    private Vector2 origPos;
    private Vector2 currPos;
    private Vector2 targetPos;

    public NpcAnimationAction (Stage stage, String characterName, Move facing, float duration, float x, float y, float xDiff, float yDiff) {
        this.stage = stage;
        npc = new MovingNpc(characterName, facing);
        origPos = new Vector2(x, y);
        currPos = origPos.cpy();
        npc.setPosition(currPos);
        targetPos = new Vector2(x + xDiff, y + yDiff);
        this.duration = duration;
        // speed is the fraction of the path covered per second, so time * speed runs from 0 to 1
        // across the duration; for example, a duration of 2 gives 0.5 per second.
        speed = 1f / duration;
        restart();
    }

    /**
     * Reuses the existing NPC instead of building a new one: only its direction and path change,
     * and the duration and speed are kept.
     */
    public void reinit(Move facing, int x, int y, int xDiff, int yDiff) {
        npc.setDirection(facing);
        origPos = new Vector2(x, y);
        currPos = origPos.cpy();
        npc.setPosition(currPos);
        targetPos = new Vector2(x + xDiff, y + yDiff);
        restart();
    }

    @Override
    public void restart () {
        time = 0;
        isFinished = false;
    }

    @Override
    public boolean act (float delta) {
        update(delta);
        npc.render(stage.getBatch());
        return isFinished;
    }

    private boolean update(float delta) {
        time += delta;
        if (time < duration) {
            npc.stateTime = time;
            // lerp changes its vector in place, so a fresh copy of origPos is interpolated each
            // frame rather than building on last frame's result. With origin (0,0), target (10,0),
            // duration 2 and time 1, the NPC is placed at (5,0).
            currPos = origPos.cpy();
            npc.setPosition(currPos.lerp(targetPos, time * speed));
            return false;
        } else {
            // Once time reaches the duration, the NPC snaps exactly to the target and its
            // animation time is pinned to a fixed value.
            npc.stateTime = 0.05f;
            currPos.set(targetPos);
            npc.setPosition(targetPos);
            return true;
        }
    }

    @Override
    public void dispose() {
        npc.dispose();
    }
}

/*
 * Jitters each given GameCamera around its current position by a random offset scaled by that
 * camera's zoom. update is meant to be called each frame. resetCameras puts every camera back to
 * the position recorded at the start of the last update. finishShake and isDone only set and read
 * a flag.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.math.Vector2;
import com.lanrinia.concordia.camera.GameCamera;

import java.util.Random;

public class ScreenShakeAction {
    private GameCamera[] cameras;
    private Vector2[] basePositions;
    private Random random;
    private float intensity;
    private boolean isDone;

    public ScreenShakeAction(GameCamera[] cameras) {
        // Uses a default intensity of 1.5.
        this(cameras, 1.5f);
    }

    public ScreenShakeAction(GameCamera[] cameras, float intensity) {
        this.cameras = cameras;
        basePositions = new Vector2[cameras.length];
        random = new Random();
        this.intensity = intensity;
        for (int i = 0; i < cameras.length; i++) {
            basePositions[i] = new Vector2(cameras[i].instance.position.x, cameras[i].instance.position.y);
        }
        isDone = false;
    }

    public void update() {
        for (int i = 0; i < cameras.length; i++) {
            // Positions are re-recorded on every update before the jitter is applied, so
            // resetCameras undoes only the most recent update's offset.
            basePositions[i].set(cameras[i].instance.position.x, cameras[i].instance.position.y);
        }
        for (int i = 0; i < cameras.length; i++) {
            // shake range scales with the camera zoom
            float range = intensity * cameras[i].instance.zoom;
            // Each offset is uniform in [-range, range). With intensity 1.5 and zoom 2 the range
            // is 3, so a camera moves by at most 3 units per axis.
            float xDiff = (random.nextFloat() - .5f) * 2f * range;
            float yDiff = (random.nextFloat() - .5f) * 2f * range;
            cameras[i].instance.translate(-xDiff, -yDiff);
        }
    }

    public void resetCameras() {
        for (int i = 0; i < cameras.length; i++) {
            // Restores x and y from the recorded position and sets z to 0.
            cameras[i].instance.position.set(basePositions[i], 0);
        }
    }

    public void finishShake() {
        isDone = true;
    }

    public boolean isDone() {
        return isDone;
    }
}

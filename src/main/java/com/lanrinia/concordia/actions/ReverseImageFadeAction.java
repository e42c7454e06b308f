/*
 * Fades an Image to transparent, keeps it hidden for a hold period, then fades it back to opaque,
 * all driven by accumulated frame time. The constructor stores the end time of each phase rather
 * than its length, so act compares the running time against these cumulative boundaries.
 */
package com.lanrinia.concordia.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ReverseImageFadeAction extends Action {
    private float outDuration, inDuration, outSpeed, inSpeed, delay;
    private float time;
    private Image targetImage;

    public ReverseImageFadeAction(float outDuration, float holdDuration, float inDuration, Image targetImage) {
        this.outDuration = outDuration;
        delay = outDuration + holdDuration;
        // inDuration holds the end of the whole sequence, not the length of the fade-in; arguments
        // 1, 2, 1 give boundaries at 1, 3 and 4 seconds.
        this.inDuration = outDuration + holdDuration + inDuration;
        outSpeed = 1f / outDuration;
        inSpeed = 1f / inDuration;
        this.targetImage = targetImage;
        restart();
    }

    @Override
    public void restart () {
        time = 0;
        targetImage.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public boolean act (float delta) {
        time += delta;
        if (time < outDuration) {
            targetImage.setColor(1f, 1f, 1f, 1f - time*outSpeed);
            return false;
        } else if (time < delay) {
            targetImage.setColor(1f, 1f, 1f, 0f);
            return false;
        } else if (time < inDuration) {
            // Alpha counts up from zero starting when the hold ends, reaching 1 at the final
            // boundary.
            targetImage.setColor(1f, 1f, 1f, (time-delay)*inSpeed);
            return false;
        } else {
            return true;
        }
    }

    public void dispose() {
        targetImage = null;
    }
}

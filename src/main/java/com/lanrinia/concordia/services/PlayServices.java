/*
 * Declares what a platform play-services backend provides to the game. It covers resume and
 * dispose hooks, sign-in and sign-out through a scene2d Button, rating the game, and showing,
 * unlocking, incrementing and step-setting achievements by AchievementsEnum value.
 */
package com.lanrinia.concordia.services;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanrinia.concordia.utils.AchievementsEnum;

public interface PlayServices {
    void onResume();
    void signIn(Button signInButton);
    void signOut();
    Button getSignInButton(int width, int height, int xPadding, int yPadding);
    void rateGame();
    boolean isSignedIn();
    void showAchievements();
    void unlockAchievement(AchievementsEnum cheevoString);
    boolean incrementAchievement(AchievementsEnum cheevoString, int numToIncrement);
    boolean setStepsAchievement(AchievementsEnum cheevoString, int steps);
    void checkAllAchievements();
    void dispose();
}

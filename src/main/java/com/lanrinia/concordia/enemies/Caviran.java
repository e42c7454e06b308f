/*
 * Runs a two-stage boss whose behaviour switches once its current HP falls to half. In the first
 * stage, act counts turns, using sleep_attack_all2 every fourth turn and otherwise swipe or
 * fossilize. Crossing the threshold swaps def and abs, calls resetEnemy, queues fatal_blast and
 * sets secondStage permanently. The second stage draws death_ray, explosion or a stat break, and
 * each break first searches the four player slots for one whose stat is still at its base value.
 */
package com.lanrinia.concordia.enemies;

import com.lanrinia.concordia.asset.Assets;
import com.lanrinia.concordia.characters.Player;
import com.lanrinia.concordia.mvc.battle.BattleTurnAction;
import com.lanrinia.concordia.mvc.battle.EnemyAction;
import com.lanrinia.concordia.mvc.battle.TempEffects;
import com.lanrinia.concordia.utils.GamePreferences;
import com.lanrinia.concordia.utils.Status;

public class Caviran extends Enemy {
    /**
     * Set once the HP threshold is crossed and never cleared, so the transition happens at most
     * once.
     */
    private boolean secondStage;
    private int turn;

    public Caviran(int enemyIndex, EnemyEnum enemyEnum) {
        super(Assets.instance.gameStrings.get("caviran"), "monsters/caviran.png", 20000, 0, 3320, 1360,
                1000, 310, 298, 70, 56, true, 50);

        super.enemyIndex = enemyIndex;
        super.enemyEnum = enemyEnum;

        initWinnings(140000, 10000);
        initDrops(Assets.instance.gameStrings.get("defense_apple"), "", 1f, 0f, "");

        elemAffinity.put(TempEffects.TempElemental.fire_defense, 0.8f);
        elemAffinity.put(TempEffects.TempElemental.earth_defense, 1f);
        elemAffinity.put(TempEffects.TempElemental.ice_defense, 1.4f);
        elemAffinity.put(TempEffects.TempElemental.thunder_defense, 0.5f);

        statusAffinity.put(Status.burn, 0f);
        statusAffinity.put(Status.dead, 0f);

        // These values replace what the super call set, and resetEnemy runs afterwards, so it sees
        // them.
        def = 2000;
        abs = 400;

        resetEnemy();

        secondStage = false;
        turn = 0;
    }

    @Override
    public void act(BattleTurnAction turnAction) {
        if(secondStage) {
            // 30% death_ray, 30% explosion, 20% accuracy break and 20% magic break. Each break
            // path can fall back to one of the two area moves.
            float[] distribution = new float[] {0.3f, 0.3f, 0.2f, 0.2f};
            int actionIndex = chooseAction(distribution);

            if(actionIndex == 0) abilityAction(turnAction, EnemyAction.death_ray);
            else if(actionIndex == 1) abilityAction(turnAction, EnemyAction.explosion);
            else if(actionIndex == 2) {
                int player = getRandomAlivePlayer();
                Player playerObj = GamePreferences.instance.players[player];

                // look for a player whose accuracy is still unmodified
                int counter = 4;
                // Steps through slots mod 4 while battle accuracy differs from base, stopping at a
                // player whose accuracy is unmodified. Starting at slot 2, four steps visit 3, 0, 1 and
                // 2, so every slot is checked.
                while(playerObj.getBattleAccuracy() != playerObj.getAccuracy() && counter > 0) {
                    player = (player + 1) % 4;
                    playerObj = GamePreferences.instance.players[player];
                    counter--;
                }

                // If every slot is already modified, it falls back to the untargeted death_ray.
                if(playerObj.getBattleAccuracy() != playerObj.getAccuracy())
                    abilityAction(turnAction, EnemyAction.death_ray);
                else abilityAction(turnAction, EnemyAction.head_break, player);
            }
            else {
                int player = getRandomAlivePlayer();
                Player playerObj = GamePreferences.instance.players[player];

                // look for a player whose magic is still unmodified
                int counter = 4;
                // Uses the same wrap-around scan as the accuracy branch, but compares battle magic
                // with base magic.
                while(playerObj.getBattleMagic() != playerObj.getMagic() && counter > 0) {
                    player = (player + 1) % 4;
                    playerObj = GamePreferences.instance.players[player];
                    counter--;
                }

                // Unlike the accuracy branch, the fallback here is explosion rather than
                // death_ray.
                if(playerObj.getBattleMagic() != playerObj.getMagic())
                    abilityAction(turnAction, EnemyAction.explosion);
                else abilityAction(turnAction, EnemyAction.mind_break, player);
            }
        }
        else {
            // With a max hp of 1000, any currHp of 500 or less triggers the switch.
            if(currHp <= (hp / 2)) {
                secondStage = true;

                // def falls from 2000 to 400 and abs rises from 400 to 3000, and resetEnemy runs
                // again after the change.
                def = 400;
                abs = 3000;

                resetEnemy();

                abilityAction(turnAction, EnemyAction.fatal_blast);
                // The transition takes up the whole turn. Once secondStage is set, turn is no
                // longer read.
                return;
            }

            turn++;

            // turn is incremented first, so turns 4, 8 and 12 of this stage bring
            // sleep_attack_all2.
            if(turn % 4 == 0) abilityAction(turnAction, EnemyAction.sleep_attack_all2);
            else {
                float[] distribution = new float[] {0.5f, 0.5f};

                int actionIndex = chooseAction(distribution);

                if(actionIndex == 0) abilityAction(turnAction, EnemyAction.swipe);
                else {
                    int player = getRandomAlivePlayer();
                    abilityAction(turnAction, EnemyAction.fossilize, player);
                }
            }
        }
    }
}

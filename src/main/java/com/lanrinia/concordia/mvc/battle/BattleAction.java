/*
 * Holds one chosen battle command: the kind of action, its name, the acting source index and the
 * target indices. The single-target constructor wraps its target in a one-element array, so
 * getTargets returns an array in both cases. The array constructor and setTargets keep the
 * caller's array itself, so later writes to that array show through here.
 */
package com.lanrinia.concordia.mvc.battle;

/* This class stores the destination and chosen action for a battle */
public class BattleAction {
    private BattleActionChoice actionChoice;
    private String actionName;

    // by default, each action only has one target
    private int[] targets;

    /**
     * Index of the acting combatant, given in the same int form as the targets.
     */
    private int source;

    public BattleAction(BattleActionChoice battleActionChoice, String actionName, int singleTarget, int source) {
        this.actionChoice = battleActionChoice;
        this.actionName = actionName;
        this.targets = new int[1];
        this.targets[0] = singleTarget;
        this.source = source;
    }

    public BattleAction(BattleActionChoice battleActionChoice, String actionName, int[] targets, int source) {
        this.actionChoice = battleActionChoice;
        this.actionName = actionName;
        this.targets = targets;
        this.source = source;
    }

    public int[] getTargets() {
        return targets;
    }

    public void setTargets(int[] targets) {
        this.targets = targets;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public BattleActionChoice getActionChoice() {
        return actionChoice;
    }

    public void setActionChoice(BattleActionChoice actionChoice) {
        this.actionChoice = actionChoice;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}

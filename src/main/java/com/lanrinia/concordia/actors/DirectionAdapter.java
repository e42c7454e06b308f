package com.lanrinia.concordia.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanrinia.concordia.mvc.input.AbstractExternalInputHandler;
import com.lanrinia.concordia.utils.Move;

//TODO: might be annoying to set all the direction actors manually; can i
//somehow take the relative position of them and set all that? Problem: some visible/invisible options
public interface DirectionAdapter {
	/**
	 * Wires this actor to its navigation neighbours. Any of them may be null to mean there is no
	 * neighbour that way. Argument order is up, right, down, left, then back.
	 */
	public void setDirectionActors(Actor up, Actor right, Actor down, Actor left, Actor back);
	
 	public void setRight(Actor right);

    public void setLeft(Actor left);

    public void setDown(Actor down);

    public void setUp(Actor up);

    public void setBack(Actor back);

    /**
     * Each go method returns the neighbour to focus, or null when there is none.
     */
    public Actor goRight();

    public Actor goLeft();

    public Actor goDown();

    public Actor goUp();

    public Actor goBack();

    //@param move from most recent frame to this frame and the handler to active actor
	public Actor goToDirection(Move moveDir, AbstractExternalInputHandler handler);
}

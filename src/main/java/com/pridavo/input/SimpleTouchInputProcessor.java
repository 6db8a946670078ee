package com.pridavo.input;

import com.badlogic.gdx.InputAdapter;

/**
 * Input processor for touch-driven handlers: subclasses override the events they use, every other
 * event is ignored and returns false.
 */
public abstract class SimpleTouchInputProcessor extends InputAdapter
{
}

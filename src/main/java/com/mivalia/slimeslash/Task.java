/*
 * Base class whose empty hooks subclasses override as needed.
 */
package com.mivalia.slimeslash;

public class Task {

	public void init() {}

	public void update() {}

	public void setSprite() {}

	public void dispose() {}

	public void draw() {}
}

/*
 * Holds a node's sprite, frame and child lists together with its bounds, flags, index and layer.
 * Each list getter creates an empty ArrayList on its first call and then returns that same live
 * list, so callers fill a list by adding to what they get back. Bounds stay null until setBounds
 * is called.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class Component
{
	protected List sprites;

	protected List frames;

	protected List children;

	protected FloatBlock bounds;

	protected byte flags;

	protected short index;

	protected byte layer;

	public final List getSprites() 
	{
	    if (this.sprites == null) 
	    {
	    	this.sprites = new ArrayList();
	    }
	    return this.sprites;
	}
	
	public final void setLayer(byte layer){
		this.layer = layer;
	}
	
	public final void setBounds(FloatBlock bounds){
		this.bounds = bounds;
	}
	
	public final void setIndex(short index){
		this.index = index;
	}
	
	public final List getFrames() 
	{
	    if (this.frames == null) 
	    {
	    	this.frames = new ArrayList();
	    }
	    return this.frames;
	}
	
	public final void setFlags(byte flags){
		this.flags = flags;
	}
	
	public final List getChildren() 
	{
	    if (this.children == null) 
	    {
	    	this.children = new ArrayList();
	    }
	    return this.children;
	}
	
	public final FloatBlock getBounds(){
		return this.bounds;
	}
	
	public final short getIndex(){
		return this.index;
	}
	
	public final byte getFlags(){
		return this.flags;
	}
}

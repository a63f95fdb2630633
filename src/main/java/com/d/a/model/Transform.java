/*
 * Holds drawing parameters: two type bytes, x and y scale, offset, skew, an alpha and a rotation.
 * Each has a getter and a setter, except mode, which has only a getter. Every field starts at
 * zero, so scale and alpha read 0.0 rather than 1.0 until set. A caller that multiplies by an
 * unset scale therefore gets zero. Code in the same package can also write the protected fields
 * directly.
 */
package com.d.a.model;

public final class Transform
{
	protected byte mode;

	protected byte typeA;

	protected float scaleX;

	protected byte typeB;

	protected float scaleY;

	protected float offsetX;

	protected float offsetY;

	protected float skewX;

	protected float skewY;

	protected float alpha;

	protected float rotation;

	public final byte getTypeA()
	{
	    return this.typeA;
	}
	
	public final void setTypeA(byte typeA)
	{
		this.typeA = typeA;
	}
	
	public final void setScaleX(float scaleX){
		this.scaleX = scaleX;
	}
	
	public final byte getTypeB(){
		return this.typeB;
	}
	
	public final void setTypeB(byte typeB){
		this.typeB = typeB;
	}
	
	public final void setScaleY(float scaleY){
		this.scaleY = scaleY;
	}
	
	public final float getScaleX(){
		return this.scaleX;
	}
	
	public final void setOffsetX(float offsetX){
		this.offsetX = offsetX;
	}
	
	public final float getScaleY(){
		return this.scaleY;
	}
	
	public final void setOffsetY(float offsetY){
		this.offsetY = offsetY;
	}
	
	public final float getOffsetX(){
		return this.offsetX;
	}
	
	public final void setSkewX(float skewX){
		this.skewX = skewX;
	}
	
	public final float getOffsetY(){
		return this.offsetY;
	}
	
	public final void setSkewY(float skewY){
		this.skewY = skewY;
	}
	
	public final float getSkewX(){
		return this.skewX;
	}
	
	public final void setAlpha(float alpha){
		this.alpha = alpha;
	}
	
	public final float getSkewY(){
		return this.skewY;
	}
	
	public final void setRotation(float rotation){
		this.rotation = rotation;
	}
	
	public final float getAlpha(){
		return this.alpha;
	}
	
	public final float getRotation(){
		return this.rotation;
	}
	
	public final byte getMode(){
		return this.mode;
	}
}

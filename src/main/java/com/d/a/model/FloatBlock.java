/*
 * Holds five float values, each with a getter and a setter and no validation, so each reads 0.0
 * until set. It serves as the bounds object of Component, and code in the same package can also
 * write the protected fields.
 */
package com.d.a.model;

public final class FloatBlock
{
	protected float valueA;

	protected float valueB;

	protected float valueC;

	protected float valueD;

	protected float valueE;

	public final float getValueA() 
	{
	    return this.valueA;
	}
	
	public final void setValueA(float valueA){
		this.valueA = valueA;
	}
	
	public final float getValueB(){
		return this.valueB;
	}
	
	public final void setValueB(float valueB){
		this.valueB = valueB;
	}
	
	public final float getValueC(){
		return this.valueC;
	}
	
	public final void setValueC(float valueC){
		this.valueC = valueC;
	}
	
	public final float getValueD(){
		return this.valueD;
	}
	
	public final void setValueD(float valueD){
		this.valueD = valueD;
	}
	
	public final float getValueE(){
		return this.valueE;
	}
	
	public final void setValueE(float valueE){
		this.valueE = valueE;
	}
}

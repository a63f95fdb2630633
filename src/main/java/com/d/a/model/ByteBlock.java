/*
 * Holds five byte values, each with a getter and a setter and no checks, so each reads as zero
 * until it is set. The fields are protected, so code in the same package can also write them
 * directly.
 */
package com.d.a.model;

public final class ByteBlock
{
	protected byte flagA;

	protected byte flagB;

	protected byte flagC;

	protected byte flagD;

	protected byte flagE;

	public final byte getFlagA()
	{
	    return this.flagA;
	}
	
	public final void setFlagA(byte flagA){
		this.flagA = flagA;
	}
	
	public final byte getFlagB(){
		return this.flagB;
	}
	
	public final void setFlagB(byte flagB)
	{
		this.flagB = flagB;
	}

	public final byte getFlagC(){
		return this.flagC;
	}
	
	public final void setFlagC(byte flagC){
		this.flagC = flagC;
	}
	
	public final byte getFlagD(){
		return this.flagD;
	}
	
	public final void setFlagD(byte flagD){
		this.flagD = flagD;
	}
	
	public final byte getFlagE(){
		return this.flagE;
	}
	
	public final void setFlagE(byte flagE){
		this.flagE = flagE;
	}
}

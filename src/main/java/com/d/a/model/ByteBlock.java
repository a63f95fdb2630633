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
	
	public final void setFlagA(byte flag_a){
		this.flagA = flag_a;
	}
	
	public final byte getFlagB(){
		return this.flagB;
	}
	
	public final void setFlagB(byte flag_b)
	{
		this.flagB = flag_b;
	}

	public final byte getFlagC(){
		return this.flagC;
	}
	
	public final void setFlagC(byte flag_c){
		this.flagC = flag_c;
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
	
	public final void setFlagE(byte value_e){
		this.flagE = value_e;
	}
}

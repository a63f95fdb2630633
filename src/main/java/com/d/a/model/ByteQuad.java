/*
 * Holds four byte codes, each with a getter and a setter and no checks. Each starts at zero, and
 * code in the same package can also write the protected fields directly.
 */
package com.d.a.model;

public final class ByteQuad
{
	protected byte codeA;

	protected byte codeB;

	protected byte codeC;

	protected byte codeD;

	public final byte getCodeA(){
	    return this.codeA;
	}
	
	public final void setCodeA(byte codeA){
		this.codeA = codeA;
	}
	
	public final byte getCodeB(){
		return this.codeB;
	}
	
	public final void setCodeB(byte codeB){
		this.codeB = codeB;
	}
	
	public final byte getCodeC(){
		return this.codeC;
	}
	
	public final void setCodeC(byte codeC){
		this.codeC = codeC;
	}
	
	public final byte getCodeD(){
		return this.codeD;
	}
	
	public final void setCodeD(byte codeD){
		this.codeD = codeD;
	}
}

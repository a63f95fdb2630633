/*
 * Holds a kind, a name and a width and height stored as shorts. Only the name can be read back
 * through a getter.
 */
package com.d.a.model;

public final class NamedItem
{
	protected byte kind;

	protected String name;

	protected short width;

	protected short height;

	public final String getName(){
	    return this.name;
	}
	
	public final void setKind(byte kind){
		this.kind = kind;
	}
	
	public final void setName(String name){
		this.name = name;
	}
	
	public final void setWidth(short width){
		this.width = width;
	}
	
	public final void setHeight(short height){
		this.height = height;
	}
}

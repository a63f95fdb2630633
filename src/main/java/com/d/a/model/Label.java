/*
 * Holds a kind, a text and a value list that is created empty on first access. getValues returns
 * the live list, so additions go straight into this object.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class Label
{
	protected List values;

	protected byte kind;

	protected String text;

	public final List getValues() 
	{
	    if (this.values == null) 
	    {
	    	this.values = new ArrayList();
	    }
	    return this.values;
	}
	
	public final void setKind(byte kind){
		this.kind = kind;
	}
	
	public final void setText(String text){
		this.text = text;
	}
	
	public final String getText(){
		return this.text;
	}
}

/*
 * Holds a kind, a label and a value list that is created empty on first access. minLevel and
 * maxLevel are public fields that callers set directly, with no range checks.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class Entry
{
	protected List values;

	protected byte kind;

	protected String label;

	public byte minLevel;

	public byte maxLevel;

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
	
	public final void setLabel(String label){
		this.label = label;
	}
}

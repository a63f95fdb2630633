/*
 * Holds two independent lists, each created empty on its first getter call and then returned as
 * the same live list.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class ListPair
{
	protected List first;

	protected List second;

	public final List getFirst() 
	{
	    if (this.first == null) 
	    {
	    	this.first = new ArrayList();
	    }
	    return this.first;
	}
	
	public final List getSecond() 
	{
	    if (this.second == null) 
	    {
	    	this.second = new ArrayList();
	    }
	    return this.second;
	}
}

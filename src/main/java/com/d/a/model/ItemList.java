/*
 * Wraps one list, which is created empty on the first getItems call and reused after that.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class ItemList
{
	protected List items;

	public final List getItems() {
	    if (this.items == null) 
	    {
	    	this.items = new ArrayList();
	    }
	    return this.items;
	}
}

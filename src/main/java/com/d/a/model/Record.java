/*
 * Holds a text, a code, a count, a visibility flag, a child list and an ItemList holder. The child
 * list is created empty on first access and returned live. The holder stays null until setHolder
 * is called, so getHolder can return null.
 */
package com.d.a.model;

import java.util.ArrayList;
import java.util.List;

public final class Record
{
	protected String text;

	protected short code;

	protected short count;

	protected boolean visible;

	protected List children;

	/**
	 * The holder is shared by reference, not copied, so changes made through getHolder reach every
	 * owner of the same ItemList.
	 */
	protected ItemList holder;
	
	public final ItemList getHolder() 
	{
		return this.holder;
	}
	
	public final void setHolder(ItemList holder){
		this.holder = holder;
	}
	
	public final void setText(String text){
		this.text = text;
	}
	
	public final void setCode(short code){
		this.code = code;
	}
	
	public final void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public final List getChildren() 
	{
	    if (this.children == null) 
	    {
	    	this.children = new ArrayList();
	    }
	    return this.children;
	}
	
	public final void setCount(short count){
		this.count = count;
	}
	
	public final short getCount(){
		return this.count;
	}
}

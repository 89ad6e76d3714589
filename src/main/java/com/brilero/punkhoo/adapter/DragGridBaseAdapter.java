package com.brilero.punkhoo.adapter;

/**
 * Contract for adapters whose items can be moved from one position to another, hidden at a
 * position, or removed by position.
 */
public interface DragGridBaseAdapter {
	public void reorderItems(int oldPosition, int newPosition);  
	  
    public void setHideItem(int hidePosition);  
      
    public void removeItem(int position);  

}

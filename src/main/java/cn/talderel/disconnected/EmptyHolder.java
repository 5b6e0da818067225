/*
 * A class with no fields or behaviour beyond a no-argument constructor.
 */
package cn.talderel.disconnected;

class EmptyHolder {

	EmptyHolder() {
	    super();
	}
	
}

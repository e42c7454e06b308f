/*
 * Abstract pair of calls: start capturing input for one mapping slot, then stop capturing.
 */
package com.lanrinia.concordia.mvc.input.mapping;

import com.lanrinia.concordia.mvc.input.InputMappingEnum;

public abstract class MapperInterface {

	public abstract void listenForInput(InputMappingEnum mapping);

	public abstract void finishListening();

}

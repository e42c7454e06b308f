/*
 * Declares a renderer class with no fields or methods.
 */
package com.lanrinia.concordia.mvc;

public class WorldRenderer {
}
